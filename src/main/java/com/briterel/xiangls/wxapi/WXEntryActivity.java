package com.briterel.xiangls.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信分享与微信登录回调config
 */
public class WXEntryActivity extends WXCallbackActivity {
}
