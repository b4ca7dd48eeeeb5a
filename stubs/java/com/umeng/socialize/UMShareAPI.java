/*
 * Stand-in for the Umeng share/login SDK (com.umeng.socialize; not rebuilt: a sign-in and share
 * service). A WeChat authorization completes with an identity for this device: an openid made
 * once from the device's ANDROID_ID (a random id where there is none) and kept in
 * SharedPreferences, and a new access token for each authorization, which deleteOauth drops.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private static final String PREFS = "umeng_socialize";
    private static final String KEY_OPENID = "openid";
    private static final String KEY_TOKEN = "access_token";
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;

    private static UMShareAPI mInstance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (mInstance == null) {
            mInstance = new UMShareAPI(context);
        }
        return mInstance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Drops the authorization (access token); the device's identity stays. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA media, final UMAuthListener listener) {
        prefs().edit().remove(KEY_TOKEN).apply();
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(media, ACTION_DELETE, new HashMap<String, String>());
                }
            });
        }
    }

    /** Authorizes and reports this device's identity to the listener. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA media, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(media);
        SharedPreferences prefs = prefs();
        String openid = prefs.getString(KEY_OPENID, null);
        if (openid == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String seed = androidId != null && androidId.length() > 0 ? androidId : UUID.randomUUID().toString();
            openid = "o" + UUID.nameUUIDFromBytes(seed.getBytes(Charset.forName("UTF-8"))).toString().replace("-", "");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        prefs.edit().putString(KEY_OPENID, openid).putString(KEY_TOKEN, token).apply();
        final Map<String, String> data = new HashMap<>();
        data.put("openid", openid);
        data.put("unionid", "u" + openid.substring(1));
        data.put("accessToken", token);
        data.put("name", "微信用户" + openid.substring(openid.length() - 4));
        data.put("gender", "");
        data.put("iconurl", "");
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(media, ACTION_AUTHORIZE, data);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // getPlatformInfo answers without opening another screen, so no result is waited for here.
    }
}
