/*
 * Base activity for screens that share a title bar. onCreate inflates the layout named by
 * getLayoutId, binds views with ButterKnife and registers the activity with MyApplication, and
 * setContentView then tints the status bar. Each onStart looks up the title bar views, hides the
 * optional ones, routes their clicks through onClick to the overridable hooks, and calls initTitle
 * last. Permission results are split into granted and denied lists for two hooks. onDestroy
 * dismisses this activity's dialog, cancels its requests and unregisters it.
 */
package com.briterel.xiangls.activity.abase;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.briterel.xiangls.R;
import com.briterel.xiangls.application.MyApplication;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.util.DialogUtil;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * view 基类
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    //返回布局
    public abstract int getLayoutId();


    /**
     * These title bar fields are reassigned on every onStart and stay null before the first one; a
     * layout without the bar leaves some of them null.
     */
    public ImageView mImgBack;//返回按钮
    public TextView mTvTitle;//标题
    public TextView mTvRight;//右侧文字
    public ImageView mImgRight;//右侧按钮
    public RelativeLayout mRlTitleBar;//bar 对象
    public View mDivider;//titlebar bottom  divider
    public ImageView mImgTitle;//bar图片标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass that returns 0 gets no content view and no ButterKnife binding here, so it
        // must set and bind its own layout; all other subclasses can use bound fields right after
        // super.onCreate.
        if (getLayoutId() != 0) {
            //绑定layout
            setContentView(getLayoutId());
            //view初始化
            ButterKnife.bind(this);
        }
        // Registered with MyApplication so finishActivity(Class) and AppExit reach it; balanced
        // by finishActivity in onDestroy.
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout set through this override, including later calls, recolors the status bar.
        setStatusBar();
    }

    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorWhite), 24);
    }

    @Override
    protected void onStart() {
        // The title bar is looked up on every onStart; a layout without one skips initTitle.
        try {
            mRlTitleBar = (RelativeLayout) findViewById(R.id.titlebar);
            mImgBack = (ImageView) findViewById(R.id.titlebar_img_back);
            mImgTitle = (ImageView) findViewById(R.id.titlebar_image_title);
            mTvTitle = (TextView) findViewById(R.id.titlebar_text_title);
            mTvRight = (TextView) findViewById(R.id.titlebar_tv_right);
            mImgRight = (ImageView) findViewById(R.id.titlebar_img_right);
            mDivider = (View) findViewById(R.id.titlebar_divider);
            // The optional views are hidden before initTitle on every onStart, so a subclass that
            // shows them must do it in initTitle rather than onCreate, or they are hidden again
            // when the activity comes back to the foreground.
            mImgTitle.setVisibility(View.GONE);
            mTvRight.setVisibility(View.GONE);
            mImgRight.setVisibility(View.GONE);

            mImgBack.setOnClickListener(this);
            mImgRight.setOnClickListener(this);
            mTvRight.setOnClickListener(this);

            initTitle();
        } catch (Exception e) {
        }

        super.onStart();
    }

    public void initTitle() {

    }

    @Override
    public void onClick(View view) {
        // Clicks from views with other ids fall through and do nothing; a subclass that attaches
        // this listener elsewhere must override onClick.
        switch (view.getId()) {
            case R.id.titlebar_img_back:
                onBackClick();
                break;
            case R.id.titlebar_img_right:
                onImgRClick();
                break;
            case R.id.titlebar_tv_right:
                onTvRClick();
                break;
        }
    }

    /**
     * bar 右侧文字点击事件
     */
    protected void onTvRClick() {

    }

    /**
     * Bar back 返回按钮触发事件
     */
    protected void onBackClick() {

    }

    /**
     * bar 右侧按钮触发事件
     */
    protected void onImgRClick() {

    }

    protected void displayMessage(String message) {
        //不为空字符串
        if (!SomeUtil.isStrNull(message))
            //执行跳出信息
            ToastUtil.showShortToast(this, message);
    }

    /**
     * 运行时权限的结果：全部授予时调用 onPermissionsGranted，否则以被拒绝的权限调用
     * onPermissionsDenied
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // A permission with no matching grant entry counts as denied. Example: permissions
        // [CAMERA, RECORD_AUDIO] with results [GRANTED, DENIED] give denied = [RECORD_AUDIO], so
        // onPermissionsDenied is called.
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // An empty permissions array leaves both lists empty and takes the denied branch with an
        // empty list.
        if (denied.isEmpty() && !granted.isEmpty()) {
            onPermissionsGranted(requestCode, granted);
        } else {
            onPermissionsDenied(requestCode, denied);
        }
    }

    /**
     * 申请的权限全部授予
     */
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * 申请的权限有被拒绝的
     */
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    protected void onDestroy() {
        // dialogShow and dialogDismiss pass this same activity, so a dialog still showing at
        // destroy is dismissed here.
        super.onDestroy();
        //关闭dialog
        DialogUtil.getInstance().dismissDialog(this);
        //取消当前页面的网络请求
        HttpActionImpl.getInstance().cancelHttp(this);
        MyApplication.getInstance().finishActivity(this);
    }

    /**
     * 显示对话框
     */
    public void dialogShow() {
        //显示dialog
        DialogUtil.getInstance().showDialog(this);
    }

    /**
     * 关闭dialog
     */
    public void dialogDismiss() {
        DialogUtil.getInstance().dismissDialog(this);
    }
}
