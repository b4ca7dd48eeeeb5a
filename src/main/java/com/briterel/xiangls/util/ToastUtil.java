/*
 * Shows a short toast, skipping the call when the context or the message is null.
 */
package com.briterel.xiangls.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息工具类
 */
public class ToastUtil {

    /**
     * 短时间显示提示
     */
    public static void showShortToast(Context context, String message) {
        if (context == null || message == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
