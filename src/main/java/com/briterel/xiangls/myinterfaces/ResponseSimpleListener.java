/*
 * Callbacks for a plain text request: the response body or an error message.
 */
package com.briterel.xiangls.myinterfaces;

/**
 * 描述 : 普通请求的回调, 成功时返回服务器的原始字符串
 */
public interface ResponseSimpleListener {
    void onSuccess(String result);

    void onFailure(String msg);
}
