/*
 * Runs the settings screen. On each resume it shows the image cache size and the app version name,
 * and reads the user's wx_openid. The rows open the phone, binding, about and feedback screens.
 * The bt_back button and the cache row each open a confirm dialog built from the same two-button
 * layout. Confirming log-out starts LoginActivity and finishes this screen. Confirming the cache
 * clear wipes the Glide disk cache, and 1800 ms later a static handler reaches the activity
 * through a weak reference to show a done message and refresh the size through mInit.
 */
package com.briterel.xiangls.activity.setting;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.util.GlideCacheUtil;
import com.briterel.xiangls.util.SomeUtil;

import java.lang.ref.WeakReference;

/**
 * 设置页面
 */

public class SettingsActivity extends BaseActivity {
    @BindView(R.id.bt_back)
    Button mBtBack;
    @BindView(R.id.tv_auth_txt)
    TextView tvAuthTxt;
    @BindView(R.id.view_auth)
    View view_auth;
    @BindView(R.id.ll_phone)
    LinearLayout mLlPhone;
    @BindView(R.id.ll_huancun)
    LinearLayout mLlHuancun;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.ll_shouquan)
    LinearLayout mLlShouquan;
    @BindView(R.id.ll_guanyu)
    LinearLayout mLlGuanyu;
    @BindView(R.id.ll_fankui)
    LinearLayout mLlFankui;
    @BindView (R.id.tv_version)
    TextView tvVersion;
    /**
     * Last size string from GlideCacheUtil; if SomeUtil.isStrNull reports it empty, "0M" is shown
     * instead.
     */
    private String cache = "0";
    /**
     * Static so the static runnable can reach it. It is replaced by a new handler each time a
     * cache clear is confirmed.
     */
    private static MyHandler myHandler;
    /**
     * Static, so it keeps no reference to an activity. It reads myHandler only when it runs, so it
     * posts to whichever handler was assigned last.
     */
    private static final Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            // The message carries nothing; MyHandler reacts to any message the same way.
            myHandler.sendMessage(myHandler.obtainMessage());
        }
    };
    private String wx_openid = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("设置");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    /**
     * Views are filled in onResume, not here, so coming back from a child screen also refreshes
     * the cache size.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoad();
        mListener();
    }

    /**
     * Called from onResume and from MyHandler once a clear finishes. It recomputes the size rather
     * than caching it, so the text always reflects the disk at call time.
     */
    private void mInit() {
        cache = GlideCacheUtil.getInstance().getCacheSize(this);
        tvCache.setText(SomeUtil.isStrNull(cache) ? "0M" : cache);
        wx_openid = LoginHelper.getUserInfo().getWx_openid();


        // Shows "V " plus versionName, or just "V " when getLocalVersion returns an empty string.
        tvVersion.setText("V "+getLocalVersion ());
    }

    private void mLoad() {
    }

    private void mListener() {
    }

    @OnClick({R.id.bt_back, R.id.ll_phone, R.id.ll_huancun, R.id.ll_shouquan, R.id.ll_guanyu, R.id.ll_fankui})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // This button does not close the screen; it opens the log-out confirmation.
            case R.id.bt_back:
                initBreak();
                break;

            case R.id.ll_phone:
                startActivity(new Intent(this, ModifyPhonectivity.class));
                break;
            case R.id.ll_huancun:
                disPlayClearDialog();
                break;
            case R.id.ll_shouquan:
                startActivity(new Intent(this, AuthBindActivity.class));
                break;
            case R.id.ll_guanyu:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.ll_fankui:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            default:
                break;
        }
    }

    //退出账号
    private void initBreak() {
        // The dialog is shown before its window content is set, and the three text views are then
        // found in that window. With setCancelable(false), only md_tv2 or md_tv3 can close it.
        final Dialog myDialog = new Dialog(SettingsActivity.this, R.style.myDialogStyle);
        myDialog.show();
        myDialog.setCancelable(false);
        myDialog.getWindow().setContentView(R.layout.mydialog_two_sim);
        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        md_tv1.setText("确定要退出账号?");
        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        // Confirm path: the dialog is dismissed first, then LoginActivity is started and this
        // screen finishes.
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();

                startActivity(new Intent(SettingsActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    //清理缓存
    private void disPlayClearDialog() {
        // Same layout and setup as the log-out dialog; only the prompt and the confirm action
        // differ.
        final Dialog myDialog = new Dialog(SettingsActivity.this, R.style.myDialogStyle);
        myDialog.show();
        myDialog.setCancelable(false);
        myDialog.getWindow().setContentView(R.layout.mydialog_two_sim);
        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        md_tv1.setText("确定清除本地缓存？");
        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                displayMessage("正在清理中...");
                GlideCacheUtil.getInstance().clearImageDiskCache(SettingsActivity.this);
                // The handler is built inside a click callback, so it is bound to the main looper,
                // and handleMessage may touch views.
                myHandler = new MyHandler(SettingsActivity.this);
                // Example: confirming at t=0 shows "正在清理中..." at once, and at about t=1.8 s shows
                // "清理完毕" with the recomputed size.
                myHandler.postDelayed(myRunnable, 1800);
                myDialog.dismiss();
            }
        });
    }

    /**
     * Static with a WeakReference, so a pending delayed message does not keep a finished activity
     * alive.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<SettingsActivity> mActivty;

        public MyHandler(SettingsActivity activity) {
            mActivty = new WeakReference<SettingsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SettingsActivity activity = mActivty.get();
            super.handleMessage(msg);
            // If the activity has been collected, the message is dropped with no UI work.
            if (activity != null) {
                activity.displayMessage("清理完毕");
                activity.mInit();//刷新缓存大小和版本号
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mInit();
    }


    /**
     * 获取本地软件版本号  versionName
     */
    private String getLocalVersion() {
        // Flags 0 request only basic package data. Any exception leaves s as "", so the caller
        // never gets null.
        PackageManager pm = getPackageManager();
        PackageInfo info = null;
        String s = "";
        try {
            info = pm.getPackageInfo(getPackageName(), 0);
            s = info.versionName;
        } catch (Exception e) {

        }
        return s;
    }

}
