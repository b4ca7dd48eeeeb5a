/*
 * Shows the finished-change screen, then sends the user to log in. onCreate schedules a task on a
 * main-thread handler that, after 3000 ms, starts LoginActivity and finishes this activity.
 * onDestroy clears the handler's queue, so leaving early stops the pending jump from firing.
 */
package com.briterel.xiangls.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.activity.acc.LoginActivity;

/**
 * xiugaiOKActivity
 */

public class xiugaiOKActivity extends BaseActivity {

    private Handler mHandler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xiugai;
    }

    @Override
    public void initTitle() {
        super.initTitle ();
        mTvTitle.setText ("修改手机号码");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick ();
        finish ();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        mInit ();
        mLoad ();
    }

    public void mInit() {
        // Created during onCreate, so it uses the main looper, and the delayed task runs on the UI
        // thread.
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable(){
            public void run() {
                //execute the task
                startActivity (new Intent (xiugaiOKActivity.this, LoginActivity.class));
                finish ();

            }
        }, 3000);

    }

    public void mLoad() {

    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // A null token removes every pending callback and message on this handler, including
            // the 3000 ms jump.
            mHandler.removeCallbacksAndMessages (null);
        }
        super.onDestroy ();
    }


}
