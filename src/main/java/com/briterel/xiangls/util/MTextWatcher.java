/*
 * Keeps an amount typed into an EditText in shape: at most the given number of decimals, a 0
 * before a leading point, and only a point after a leading 0.
 */
package com.briterel.xiangls.util;

import android.widget.EditText;

/**
 * 金额输入限制：小数点后最多保留 decimals 位
 */
public class MTextWatcher {

    /**
     * 在 TextWatcher.onTextChanged 中调用，按需改写输入框内容
     */
    public static void onTextChanged(EditText et, int decimals, CharSequence s) {
        String str = s.toString();
        int point = str.indexOf(".");
        // 小数位超出时截掉多余的位数
        if (point >= 0 && str.length() - 1 - point > decimals) {
            // With decimals 2, "12.345" has its point at index 2, so the first 5 characters are
            // kept, giving "12.34".
            str = str.substring(0, point + decimals + 1);
            et.setText(str);
            et.setSelection(str.length());
            return;
        }
        // 以小数点开头时补 0
        if (str.startsWith(".")) {
            str = "0" + str;
            et.setText(str);
            et.setSelection(str.length());
            return;
        }
        // 0 开头后面只能跟小数点
        if (str.startsWith("0") && str.length() > 1 && str.charAt(1) != '.') {
            et.setText(str.substring(0, 1));
            et.setSelection(1);
        }
    }
}
