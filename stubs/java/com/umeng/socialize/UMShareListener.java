/*
 * Stand-in for the Umeng share/login SDK (com.umeng.socialize; not rebuilt: a sign-in and share
 * service): the callbacks of a ShareAction, on the main thread.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
