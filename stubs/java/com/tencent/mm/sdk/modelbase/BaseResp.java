/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk; not rebuilt: WeChat is an outside service):
 * WeChat's answer to a request of the app, with its error code.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;

    public abstract int getType();
}
