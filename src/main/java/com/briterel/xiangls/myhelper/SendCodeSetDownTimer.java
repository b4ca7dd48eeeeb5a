/*
 * Counts down for an SMS-code button: construction switches the TextView to a grey rounded
 * background and disables it, each tick shows the remaining seconds, and the finish callback
 * restores the button text, a pink background and clickability.
 */
package com.briterel.xiangls.myhelper;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.briterel.xiangls.R;

/**
 * 描述 : 发送短信倒计时辅助类
 */

public class SendCodeSetDownTimer extends CountDownTimer {
    private Context context;
    private TextView textView = null;


    /**
     * @param millisInFuture    总时长
     * @param countDownInterval 间隔
     */
    public SendCodeSetDownTimer(long millisInFuture, long countDownInterval, Context context, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.textView = textView;
        // Applied when the timer is constructed, before start() is called, so the button is
        // disabled even if the countdown never begins.
        textView.setBackgroundResource(R.drawable.yuanjiao_huise_yibaoming);
        textView.setClickable(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Milliseconds are truncated to whole seconds; 4 999 ms displays as "4".
        long leftTime = millisUntilFinished / 1000;
        textView.setText(String.format(context.getString(R.string.phone_re_code), String.valueOf(leftTime)));

    }

    @Override
    public void onFinish() {
        textView.setText(context.getString(R.string.phone_re_code_btn));
        // Background and clickability are restored together, undoing both constructor changes.
        textView.setBackgroundResource(R.drawable.yuanjiao_fenhong);
        textView.setClickable(true);
    }

}
