/*
 * Callbacks for a text request that tell an expired login apart from other failures.
 */
package com.briterel.xiangls.myinterfaces;

/**
 * 描述 : 需要登录的请求的回调, onLogin 表示登录已失效
 */
public interface ResponseLoginListener {
    void onSuccess(String result);

    void onLogin(String msg);

    void onFailure(String msg);
}
