/*
 * Shows a splash screen, then opens either the splash ad screen or the main screen, depending on
 * whether an ad was received. initData starts two paths at once: a 3-second timer, and an ad
 * request whose success or failure posts goAd after another 2 seconds. The first goAd to run
 * navigates and sets cando to false, so every later call does nothing. onDestroy also clears cando
 * under the same lock, so a timer still pending cannot start a screen after this one is gone.
 */
package com.briterel.xiangls.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.jaeger.library.StatusBarUtil;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.activity.splashad.SplashAdActivity;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseSimpleListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.vo.AdvertiseStartBean;

import java.util.List;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * The first ad item from the response. It stays null when the request fails or the list is
     * empty, and then goAd opens the main screen.
     */
    private AdvertiseStartBean.ResultBean.ListBean adDataBean;
    private String fileDir = "";
    private String fileName = "";
    private String version_url = "";
    private String newVersion = "";
    private String isUpdate = "0";
    private String isOpen = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    private void toMain() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                finish();
            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Takes the same lock as the synchronized goAd, so a delayed goAd that runs after destroy
        // reads false and does not navigate.
        synchronized (this) {
            cando = false;
        }
        super.onDestroy();
    }

    private void initView() {
        initData();

    }

    private void initData() {
        //如果3秒没有请求成功执行跳转
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                goAd();
            }
        }, 3000);

        //请求广告页
        HttpActionImpl.getInstance().get_Action(this, Api.splash_ad + "2", false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                AdvertiseStartBean adBean = (AdvertiseStartBean) JsonUtil.getInstance().jsonObj(result, AdvertiseStartBean.class);
                if (adBean != null && adBean.getResult() != null) {
                    List<AdvertiseStartBean.ResultBean.ListBean> data = adBean.getResult().getList();
                    // Only the first entry is used; a null or empty list leaves adDataBean null.
                    if (data != null && data.size() > 0) {
                        adDataBean = data.get(0);
                    }
                }
                // Delays navigation so the splash stays visible for 2 more seconds after a
                // successful reply.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goAd();
                    }
                }, 2000);
            }

            @Override
            public void onFailure(String strMsg) {
                // A failure still waits 2 seconds. goAd then finds no ad and opens the main
                // screen, unless the 3-second timer has already navigated.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goAd();
                    }
                }, 2000);
            }
        });
    }

    private boolean isgo = true;
    /**
     * Stays true until one navigation happens or the activity is destroyed; goAd acts only while
     * it is true.
     */
    private boolean cando = true;

    /**
     * Runs from the fallback timer and from the request callbacks. Synchronizing on this shares
     * the lock with onDestroy, and the cando check allows at most one navigation.
     */
    private synchronized void goAd() {

        try {
            if (cando) {
                if (isgo) {
                    if (adDataBean == null) {
                        //无广告
                        Intent mainIntent = new Intent(this, MainActivity.class);
                        startActivity(mainIntent);
                        finish();
                        cando = false;
                    } else {
                        //有广告
                        Intent mainIntent = new Intent(this, SplashAdActivity.class);
                        // The ad travels under the key "advertising", and the receiving screen has
                        // to read that same key.
                        mainIntent.putExtra("advertising", adDataBean);
                        startActivity(mainIntent);
                        // Finishing the splash means Back on the next screen does not return here.
                        finish();
                        cando = false;
                    }
                } else {
                    isgo = true;
                }
            }

        } catch (Exception e) {

        }
    }
}
