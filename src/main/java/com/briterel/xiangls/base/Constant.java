/*
 * Holds the preference key strings for the user token and VIP flag.
 */
package com.briterel.xiangls.base;

/**
 * 常量静态类
 */
public interface Constant {

    //userToken
    String USER_TOKEN = "user_token";
    String USER_ISVIP = "user_vip";
}
