/*
 * Receives WeChat SDK callbacks and relays each payment result as a package-scoped "we.chat.pay"
 * broadcast with an errCode extra, then closes. onCreate builds the IWXAPI and hands it the launch
 * intent; onNewIntent passes later intents to that same instance.
 */
package com.briterel.xiangls.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.briterel.xiangls.base.Constants;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * 支付
     */
    public void init() {
        api = WXAPIFactory.createWXAPI(this, Constants.AppID_WEIXIN);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent() calls return it instead of the first launch
        // intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq req) {

        // Requests are only logged; nothing is broadcast and the activity stays open.
        Log.d("tag", "onPayFinish, errCode = 1");

    }

    @Override
    public void onResp(BaseResp resp) {
        // setPackage limits delivery to receivers in this app's own package.
        switch (resp.errCode) {
            case -2:
                //用户取消
                sendBroadcast(new Intent("we.chat.pay").setPackage(getPackageName()).putExtra("errCode", -2));
                break;

            case -1:
                //错误码
                sendBroadcast(new Intent("we.chat.pay").setPackage(getPackageName()).putExtra("errCode", -1));
                break;

            case 0:
                //发送成功
                sendBroadcast(new Intent("we.chat.pay").setPackage(getPackageName()).putExtra("errCode", 0));
                break;

            // Any other code is reported as -1, like an error, so listeners only ever receive 0,
            // -1 or -2.
            default:
                sendBroadcast(new Intent("we.chat.pay").setPackage(getPackageName()).putExtra("errCode", -1));

                break;
        }
        // Runs after every branch, so each response closes this screen.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen without sending any broadcast from here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                finish();
                return true;
            } catch (Exception e) {
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
