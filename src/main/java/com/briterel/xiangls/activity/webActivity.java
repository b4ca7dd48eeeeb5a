/*
 * Shows a web page in a WebView under the shared title bar. onCreate reads name and path, enables
 * JavaScript and DOM storage, and loads path if it is present. initTitle, run from onStart after
 * onCreate, shows name as the title. The back button and system back both step back through page
 * history before closing.
 */
package com.briterel.xiangls.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.util.SomeUtil;

/**
 * 显示一个 H5 页面：标题取 "name"，地址取 "path"
 */
public class webActivity extends BaseActivity {

    @BindView(R.id.web)
    WebView webView;

    private String name = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        if (!SomeUtil.isStrNull(name)) {
            mTvTitle.setText(name);
        }
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        // Delegating here gives the bar button the same history handling as system back.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // 先在页面内后退，退到第一页再关闭
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is missing; initTitle then leaves the title text unchanged.
        name = getIntent().getStringExtra("name");
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 页面内的链接继续在本页打开
        webView.setWebViewClient(new WebViewClient());
        String path = getIntent().getStringExtra("path");
        if (!SomeUtil.isStrNull(path)) {
            webView.loadUrl(path);
        }
    }
}
