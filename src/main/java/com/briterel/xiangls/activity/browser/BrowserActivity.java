/*
 * Shows a web page in a WebView. The page's URL and title come from intent extras, or from an
 * advertising entry that overrides both. onCreate reads the extras and configures the WebView,
 * then loads the page and shows a loading dialog. A static handler dismisses that dialog one
 * second later, whether or not the page has finished loading. The "main" and "from" extras decide
 * whether leaving this screen opens MainActivity, and every link is loaded inside the same
 * WebView.
 */
package com.briterel.xiangls.activity.browser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.MainActivity;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.vo.AdvertiseStartBean;

import java.lang.ref.WeakReference;

/**
 * 显示html5的界面
 */

public class BrowserActivity extends BaseActivity  {
    @BindView(R.id.webview)
    WebView webview;
    /**
     * When the "advertising" extra is present, its name and link replace the title and url extras.
     */
    private AdvertiseStartBean.ResultBean.ListBean advertising;


    /**
     * Defaults apply when the intent lacks the extra: isTitle 1, main 0; main == 1 makes title-bar
     * back open MainActivity.
     */
    private int isTitle = 1, main = 0;
    private String title = "", url = "";
    /**
     * from == 3 sends both title-bar back and hardware back to MainActivity.
     */
    private int from = 0;
    private String admission = "";
    private String shopId = "";
    private String carId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected void onBackClick() {
        // Title-bar back: the parent's handling runs first, then the optional MainActivity
        // launches, then this screen finishes.
        super.onBackClick();
        if (main == 1) {
            startActivity(new Intent(this, MainActivity.class));
        }
        if (from == 3) {
            doNext();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // For from == 3, MainActivity is started and this screen finished before the key
                // reaches the parent's default back handling.
                if (from == 3) {
                    doNext();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void doNext() {
        Intent mainIntent = new Intent();
        mainIntent.setClass(BrowserActivity.this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // The title can be null when no extra was given; the text is set only when
        // SomeUtil.isStrNull says it is not empty.
        if (!SomeUtil.isStrNull(title)) {
            mTvTitle.setText(title);
        }
    }

    @Override
    protected void onTvRClick() {
        super.onTvRClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mLoad();
        mListener();
    }

    private void mListener() {
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigated URL is loaded in this same WebView, and returning true marks the
                // navigation as handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }


    private void mInit() {
        isTitle = getIntent().getIntExtra("isTitle", 1);
        main = getIntent().getIntExtra("main", 0);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        from = getIntent().getIntExtra("from", 0);
        admission = getIntent().getStringExtra("admission");
        shopId = getIntent().getStringExtra("shopId");
        carId = getIntent().getStringExtra("carId");
        advertising = (AdvertiseStartBean.ResultBean.ListBean) getIntent()
                .getSerializableExtra("advertising");
        if (advertising != null) {
            title = advertising.getAd_name();
            url = advertising.getAd_link();
        }

        // The WebView is configured before mLoad calls loadUrl, so the first page already gets
        // these settings.
        webview.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = webview.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        //设置相关的Web设置
        webSettings.setJavaScriptEnabled(true); //启用js
        webSettings.setBuiltInZoomControls(true); //启用内置缩放装置
        webSettings.setDomStorageEnabled(true);//启用dom storage api
        // setDisplayZoomControls needs API 11, so zoom stays enabled but its on-screen buttons are
        // hidden only from Honeycomb on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setDisplayZoomControls(false);
        }


    }


    private void mLoad() {
        // Any exception from loadUrl is printed, and the dialog and handler still run.
        try {
            webview.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The dialog closes on a fixed one-second timer, not when the page reports onPageFinished.
        dialogShow();
        myHandler = new MyHandler(this);
        // myHandler is static and replaced on each mLoad; the shared runnable reads it when it
        // fires, one second later.
        myHandler.postDelayed(myRunnable, 1000);

    }


    private static MyHandler myHandler;

    private static class MyHandler extends Handler {
        /**
         * A weak reference keeps the handler from holding the activity; if the activity is
         * collected, the dismiss is skipped.
         */
        private final WeakReference<BrowserActivity> mActivty;

        public MyHandler(BrowserActivity activity) {
            mActivty = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BrowserActivity activity = mActivty.get();
            super.handleMessage(msg);
            if (activity != null) {
                // 关闭加载对话框
                activity.dialogDismiss();
            }
        }

    }

    /**
     * Static and shared by all instances: it sends an empty message to the current myHandler,
     * whose handleMessage dismisses the dialog.
     */
    private static final Runnable myRunnable = new Runnable() {
        public void run() {
            myHandler.sendMessage(myHandler.obtainMessage());
        }
    };


}
