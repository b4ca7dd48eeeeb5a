/*
 * Collects app-wide values: request, result and message codes, a page size, placeholder keys for
 * third-party SDKs, and mutable static fields. The location fields, the home-reload flag, the
 * subject and class ids and the VIP-open flag are static state, so every screen in the process
 * reads and writes the same copy. HomeFragment uses the isHome flag to decide whether to fetch its
 * category list again. None of this state is persisted, so the fields return to their initial
 * values when the process restarts.
 */
package com.briterel.xiangls.base;

public class Constants {
    /**
     * Request and result codes run from 1001 to 1006, one number apart.
     */
    public static final int REQUEST_CODE = 1001;
    public static final int RESULT_CODE_SUCCESS = 1002;
    public static final int RESULT_CODE_0 = 1003;
    public static final int RESULT_CODE_1 = 1004;
    public static final int RESULT_CODE_2 = 1005;
    public static final int RESULT_CODE_3 = 1006;

    public static final String version = "101";
    /* 微信分享appid appkey */
    public static String AppID_WEIXIN = "YOUR_WECHAT_APP_ID";
    public static String APPKEY_WEIXIN = "YOUR_WECHAT_APP_SECRET";

    /**
     * Sent to the server as the client platform; 1 marks Android.
     */
    public static final String Device_type = "1";//1安卓，2IOS，3Web
    public static final String CaptchaId = "YOUR_CAPTCHA_ID";//滑动验证码识别id
    public static final String UMENG_CHANNEL_ID = "com";
    public static final String AppID_UMENG = "YOUR_UMENG_APP_KEY";

    /* 极光account appkey */
    public static String AppID_Jpush = "YOUR_JPUSH_APP_ID";
    public static String APPKEY_Jpush = "YOUR_JPUSH_APP_KEY";

    /**
     * 纬度
     */
    public static String latitude = null;
    /**
     * 经度
     */
    public static String longitude = null;
    /**
     * 省级
     */
    public static String province = null;
    /**
     * 市级
     */
    public static String city = null;
    /**
     * 地址
     */
    public static String address = null;

    /**
     * Number of items requested per page in paged lists.
     */
    public static final int PAGE_LIMIT = 20;//每页显示的条数
    public static final String COMMENT_MODULE = "课程";
    /**
     * 更换用户头像标识
     */
    public static final int REQUEST_CODE_HEAD = 2001;
    /**
     * 跳转到设置界面后返回到个人中心
     */
    public static final int RESULT_ACTIVITY_1 = 1010;
    public static final int RESULT_ACTIVITY_2 = 1011;
    public static final int RESULT_ACTIVITY_3 = 1012;
    public static final int RESULT_ACTIVITY_4 = 1013;
    public static final int RESULT_ACTIVITY_5 = 1014;
    /**
     * The HANDLE_ values are distinct from one another, but some reuse numbers from the codes
     * above (HANDLE_ERROR and REQUEST_CODE are both 1001), so they are only comparable within the
     * same kind of message.
     */
    public static final int HANDLE_END = 1020;
    public static final int HANDLE_ERROR = 1001;
    public static final int HANDLE_AD = 1006;
    public static final int HANDLE_UPLOAD = 3000;
    public static final int HANDLE_SHARE = 3001;
    public static final int HANDLE_ISLOGIN = 1010;
    public static final int HANDLE_SLEEP = 1005;
    public static final int HANDLE_PRODUCT = 1002;
    public static final int HANDLE_AUTHCODE = 1008;
    public static final int HANDLE_TIMESTAMP = 1009;
    public static final int HANDLE_RECORD = 1017;
    public static final int HANDLE_SET = 1016;
    public static final int HANDLE_SCROLLTASK = 1007;

    public static boolean ORDER_SHIP_EDIT_REFRESH = false;


    /**
     * True means the home category list must be fetched again; HomeFragment clears it after a
     * successful load and sets it back on failure or destroy.
     */
    private static Boolean isHome = true;

    public static Boolean getIsHome() {
        return isHome;
    }

    public static void setIsHome(Boolean isHome) {
        Constants.isHome = isHome;
    }


    /**
     * Shared across screens and null until a setter runs.
     */
    private static String subject_id;

    public static String getSubject_id() {
        return subject_id;
    }

    public static void setSubject_id(String subject_id) {
        Constants.subject_id = subject_id;
    }


    private static String class_id;

    public static String getClass_id() {
        return class_id;
    }

    public static void setClass_id(String class_id) {
        Constants.class_id = class_id;
    }

    /**
     * Starts at 0; a value of 1 marks that VIP was opened.
     */
    private static int is_open = 0;//是否是开通vip =1，直接进入学习数据

    public static int getIs_open() {
        return is_open;
    }

    public static void setIs_open(int is_open) {
        Constants.is_open = is_open;
    }
}
