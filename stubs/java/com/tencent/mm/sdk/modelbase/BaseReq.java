/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk; not rebuilt: WeChat is an outside service):
 * a request that WeChat sends to the app.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();
}
