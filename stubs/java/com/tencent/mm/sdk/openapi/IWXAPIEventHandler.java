/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk; not rebuilt: WeChat is an outside service):
 * the app's receiver of what IWXAPI.handleIntent reads.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
