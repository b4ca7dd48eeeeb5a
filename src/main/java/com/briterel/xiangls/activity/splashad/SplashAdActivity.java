/*
 * Full-screen splash that shows an ad image from the "advertising" extra with a 3-second
 * countdown. A worker thread sleeps one second, decrements qitime and messages QiHandler on the
 * main thread. QiHandler updates the counter text, or navigates to MainActivity once qitime
 * reaches 0. Tapping the image interrupts the worker and opens BrowserActivity with the ad's name
 * and link. Tapping the counter interrupts it and goes straight to the main screen. onDestroy also
 * interrupts the thread.
 */
package com.briterel.xiangls.activity.splashad;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.MainActivity;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.activity.browser.BrowserActivity;
import com.briterel.xiangls.imageloader.GlideImageLoader;
import com.briterel.xiangls.vo.AdvertiseStartBean;

/**
 * SplashAdActivity
 */

public class SplashAdActivity extends BaseActivity {

    private Thread qithread;
    private QiHandler qiHandler;
    /**
     * Seconds left. The worker writes it and QiHandler reads it; trace 3 to 2 to 1 to 0, and the
     * message sent at 0 calls qiGo(false).
     */
    private int qitime = 3;
    private AdvertiseStartBean.ResultBean.ListBean advertising;

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_ad;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mLoad();
        mListener();
    }

    private void mInit() {
        //自定义全屏
        getWindow()
                //两个属性，设置全屏，隐藏顶部通知栏
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // May be null when the launcher passes no ad; the image load below is then skipped and the
        // view keeps its layout default.
        advertising = (AdvertiseStartBean.ResultBean.ListBean) getIntent().getSerializableExtra("advertising");
        if (advertising != null && advertising.getAd_code() != null)
            GlideImageLoader.getInstance().displayImage(this, advertising.getAd_code(), iv, true, 0, 0);

        // 倒计时线程，每秒通知一次界面
        qithread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop ends when qitime hits 0 or when any exception occurs. That includes
                // InterruptedException from a tap or onDestroy, and a null qiHandler after
                // onDestroy.
                while (qitime != 0) {
                    try {
                        Thread.sleep(1000);
                        qitime--;
                        qiHandler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        break;
                    }
                }

            }
        });
        // Assigned before start, so the first message, about one second later, finds a handler.
        // Being created on the main thread, it runs handleMessage on the UI thread.
        qiHandler = new QiHandler();
        tvTime.setText("" + qitime);
        qithread.start();
    }

    private void mLoad() {
    }

    private void mListener() {
        iv.setOnClickListener(listener);
        llTime.setOnClickListener(listener);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv:
                    if (qithread != null)
                        qithread.interrupt();
                    // Interrupting first stops further ticks, so the countdown does not trigger
                    // its own navigation after this one.
                    qiGo(true);
                    break;
                case R.id.ll_time:
                    if (qithread != null)
                        qithread.interrupt();
                    qiGo(false);
                    break;
            }
        }
    };

    /**
     * True opens the ad link in BrowserActivity with title, url and from=3, using fields of
     * advertising. False opens MainActivity. Either way, this splash finishes.
     */
    private void qiGo(boolean isgoadv) {
        Intent mainIntent = new Intent();
        if (isgoadv) {
            mainIntent.setClass(this, BrowserActivity.class);
            mainIntent.putExtra("title", advertising.getAd_name());
            mainIntent.putExtra("url", advertising.getAd_link());
            mainIntent.putExtra("from", 3);
        } else {
            mainIntent.setClass(this, MainActivity.class);
        }

        startActivity(mainIntent);
        finish();
    }

    public class QiHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Zero means the worker has finished its last sleep, so the splash ends on the
                // main screen.
                if (qitime == 0) {
                    qiGo(false);
                } else {
                    tvTime.setText("" + qitime);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The interrupt breaks the worker out of sleep. Nulling qiHandler makes any later send throw
     * inside the worker's try, which also ends its loop.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (qithread != null) {
            qithread.interrupt();
            qithread = null;
            qiHandler = null;
        }
    }

    /**
     * Keeps the base setup, then passes this activity, 16 and null to the StatusBarUtil call, so
     * the status bar is drawn over the full-screen image.
     */
    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // StatusBarUtil(侵入布局)
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 16, null);
    }
}
