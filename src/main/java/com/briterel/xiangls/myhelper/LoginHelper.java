/*
 * Holds login state in the "SHARE_DATE" preference group, with the user profile also cached in a
 * static field. init loads the profile JSON only when an access token is stored, and drops the
 * stored profile otherwise. updateUserInfo is the one path that changes the cached profile, and it
 * keeps field and storage in step. The token, user id, mobile and the media flag are read from and
 * written to preferences on each call, with no in-memory copy. logout blanks the profile, token
 * and user id, and isLogin looks only at the token.
 */
package com.briterel.xiangls.myhelper;

import android.text.TextUtils;

import com.briterel.xiangls.application.MyApplication;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.vo.MineInfoBean;

/**
 * 描述 : 登录工具类
 */

public class LoginHelper {
    private static String USER_INFO = "info";
    private static MineInfoBean.ResultBean mUserInfo;

    /**
     * 初始化用户
     */
    public static void init() {
        String token = getToken();
        if (TextUtils.isEmpty(token)) {
            // Without a token the stored profile is removed, so a later init cannot load it
            // either, and getUserInfo stays null.
            PreferenceHelper.remove(MyApplication.getInstance(), "SHARE_DATE", USER_INFO);
        } else {
            String infoStr = PreferenceHelper.readString(MyApplication.getInstance(),
                    "SHARE_DATE", USER_INFO, "");
            if (!TextUtils.isEmpty(infoStr)) {
                mUserInfo = (MineInfoBean.ResultBean) JsonUtil.getInstance().jsonObj(infoStr, MineInfoBean.ResultBean.class);
                if (mUserInfo != null) {
                    // Going through setUserInfo rewrites the stored JSON from the parsed bean as
                    // well as setting the field.
                    setUserInfo(mUserInfo);
                }
            }
        }
    }


    public static void setUserInfo(MineInfoBean.ResultBean userInfo) {
        if (userInfo != null) {
            updateUserInfo(userInfo);
        }
    }

    public static MineInfoBean.ResultBean getUserInfo() {
        return mUserInfo;
    }

    public static void updateUserInfo(MineInfoBean.ResultBean userInfo) {
        if (userInfo != null) {
            mUserInfo = userInfo;
            PreferenceHelper.write(MyApplication.getInstance(),
                    "SHARE_DATE", USER_INFO, JsonUtil.getInstance().objJsonString(userInfo));
        }
    }

    /**
     * Returns "" when the token was never set or after logout, which is what isLogin tests for.
     */
    public static String getToken() {
        String token = PreferenceHelper.readString(MyApplication.getInstance(),
                "SHARE_DATE", "access_token", "");
        return token;

    }

    public static void setToken(String token) {
        PreferenceHelper.write(MyApplication.getInstance(),
                "SHARE_DATE", "access_token", token);
    }

    public static String getUserId() {
        String userId = PreferenceHelper.readString(MyApplication.getInstance(),
                "SHARE_DATE", "user_id", "");
        return userId;

    }


    public static void setUserId(String userId) {
        PreferenceHelper.write(MyApplication.getInstance(),
                "SHARE_DATE", "user_id", userId);
    }

    public static String getMobile() {
        String mobile = PreferenceHelper.readString(MyApplication.getInstance(),
                "SHARE_DATE", "mobile", "");
        return mobile;

    }

    public static void setMobile(String mobile) {
        PreferenceHelper.write(MyApplication.getInstance(),
                "SHARE_DATE", "mobile", mobile);
    }

    /**
     * Reads 0 when the flag has never been written.
     */
    public static int getIs_First_Media() {
        int is_first = PreferenceHelper.readInt(MyApplication.getInstance(),
                "SHARE_DATE", "is_first_in_media", 0);
        return is_first;

    }

    public static void setIs_First_Media(int is_first) {
        PreferenceHelper.write(MyApplication.getInstance(),
                "SHARE_DATE", "is_first_in_media", is_first);
    }

    /**
     * Keys are overwritten with "" rather than removed, so readers get the same "" default as for
     * a missing key; mobile and is_first_in_media are left as they were.
     */
    public static void logout() {
        mUserInfo = null;
        PreferenceHelper.write(MyApplication.getInstance(),
                "SHARE_DATE", USER_INFO, "");
        PreferenceHelper.write(MyApplication.getInstance(),
                "SHARE_DATE", "access_token", "");
        PreferenceHelper.write(MyApplication.getInstance(),
                "SHARE_DATE", "user_id", "");
    }


    /**
     * 是否登录
     */
    public static boolean isLogin() {
        // Depends only on the token, so this is true right after setToken even if no profile has
        // been set.
        return !TextUtils.isEmpty(getToken());
    }
}
