/*
 * Stand-in for the Umeng share/login SDK (com.umeng.socialize; not rebuilt: a sign-in and share
 * service): the callbacks of an authorization, on the main thread.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {

    void onStart(SHARE_MEDIA share_media);

    /** data holds openid, unionid, accessToken, name, gender and iconurl. */
    void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data);

    void onError(SHARE_MEDIA share_media, int action, Throwable t);

    void onCancel(SHARE_MEDIA share_media, int action);
}
