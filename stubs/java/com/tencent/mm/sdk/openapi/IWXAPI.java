/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk; not rebuilt: WeChat is an outside service).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

    /** Hands WeChat's answer to the app's entry activity to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
