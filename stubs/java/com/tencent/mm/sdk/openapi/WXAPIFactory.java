/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk; not rebuilt: WeChat is an outside service).
 * No WeChat pays on this device, so whatever reaches the app's pay entry activity is answered as
 * a payment cancelled by the user (ERR_USER_CANCEL): it is never paid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

    /** The pay answer's type (COMMAND_PAY_BY_WX). */
    private static final int TYPE_PAY = 5;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || handler == null) {
                    return false;
                }
                BaseResp resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return TYPE_PAY;
                    }
                };
                resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                resp.errStr = "支付未完成";
                handler.onResp(resp);
                return true;
            }
        };
    }
}
