/*
 * Runs a resend-code countdown on one TextView. start() greys the text, removes its click listener
 * and runs a timer that updates the text each second. onFinish restores the text, the available
 * colour and the stored listener. The setters return this so they can be chained before start().
 */
package com.briterel.xiangls.util;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.briterel.xiangls.R;

/**
 * 获取验证码倒计时：计时中文字变灰且不可点，结束后恢复颜色并可再次点击
 */
public class CountDownUtil {
    private TextView mTextView;
    private long mCountDownMillis = 60000;
    private int availableColorId = android.R.color.black;
    private int unavailableColorId = android.R.color.darker_gray;
    private View.OnClickListener mOnClickListener;
    /**
     * Kept so that a second start() can cancel the running timer; otherwise two timers would keep
     * writing to the same TextView.
     */
    private CountDownTimer mCountDownTimer;

    public CountDownUtil(TextView textView) {
        this.mTextView = textView;
    }

    /**
     * 倒计时总时长（毫秒）
     */
    public CountDownUtil setCountDownMillis(long millis) {
        this.mCountDownMillis = millis;
        return this;
    }

    /**
     * 可点击和计时中的文字颜色（颜色资源 id）
     */
    public CountDownUtil setCountDownColor(int availableColorId, int unavailableColorId) {
        this.availableColorId = availableColorId;
        this.unavailableColorId = unavailableColorId;
        return this;
    }

    /**
     * 倒计时结束后点击文字时执行
     */
    public CountDownUtil setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        return this;
    }

    public void start() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mTextView.setOnClickListener(null);
        mTextView.setClickable(false);
        mTextView.setTextColor(mTextView.getResources().getColor(unavailableColorId));
        mCountDownTimer = new CountDownTimer(mCountDownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds, so 59,200 ms left shows 60 and 200 ms shows 1; plain
                // division would show 0 before onFinish.
                mTextView.setText(mTextView.getContext().getString(R.string.phone_re_code,
                        String.valueOf((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                mTextView.setText(mTextView.getContext().getString(R.string.phone_re_code_btn));
                mTextView.setTextColor(mTextView.getResources().getColor(availableColorId));
                mTextView.setOnClickListener(mOnClickListener);
                // With no listener set, the text stays unclickable after the countdown.
                mTextView.setClickable(mOnClickListener != null);
            }
        };
        mCountDownTimer.start();
    }
}
