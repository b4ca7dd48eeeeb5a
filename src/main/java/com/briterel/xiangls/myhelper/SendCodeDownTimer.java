/*
 * Drives a verification-code button during a countdown: it disables and recolors the TextView when
 * built, shows the seconds remaining on each tick, and restores the button text and makes it
 * clickable when the countdown ends.
 */
package com.briterel.xiangls.myhelper;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.briterel.xiangls.R;

/**
 * 描述 : 获取验证码倒计时辅助类
 */

public class SendCodeDownTimer extends CountDownTimer{
    private Context context;
    private TextView textView;
    /**
     * @param millisInFuture    总时长
     * @param countDownInterval 间隔
     */
    public SendCodeDownTimer(long millisInFuture, long countDownInterval, Context context, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.textView = textView;
        // Colour and clickability change as soon as the timer is built, before start() is called.
        textView.setTextColor(context.getResources().getColor(R.color.word_color3));
        textView.setClickable(false);

    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so a tick at 59 400 ms shows "59", not "60".
        long leftTime = millisUntilFinished/1000;
        textView.setText(String.format(context.getString(R.string.phone_re_code), String.valueOf(leftTime)));

    }

    @Override
    public void onFinish() {
        textView.setText(context.getString(R.string.phone_re_code_btn));
        // The colour set in the constructor is not restored here.
        textView.setClickable(true);
    }

}
