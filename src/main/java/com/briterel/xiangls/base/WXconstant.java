/*
 * Holds the WeChat app id and secret as static strings.
 */
package com.briterel.xiangls.base;

public class WXconstant {
    /**
     * 微信APPID
     */
    public static String WECHAT_APPID = "YOUR_WECHAT_APP_ID";
    public static String WECHAT_SECRET = "YOUR_WECHAT_APP_SECRET";

}
