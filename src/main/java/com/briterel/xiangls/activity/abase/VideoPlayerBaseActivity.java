package com.briterel.xiangls.activity.abase;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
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

/**
 * 播放器 的 view 基类
 */
public abstract class VideoPlayerBaseActivity extends AppCompatActivity implements View.OnClickListener {
    //返回布局
    public abstract int getLayoutId();


    public ImageView mImgBack;//返回按钮
    public TextView mTvTitle;//标题
    public TextView mTvRight;//右侧文字
    public ImageView mImgRight;//右侧按钮
    public RelativeLayout mRlTitleBar;//bar 对象
    public View mDivider;//titlebar bottom  divider

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a layout id of 0, no content view is set and nothing is bound, but the window flags
        // below still apply.
        if (getLayoutId() != 0) {
            //绑定layout
            setContentView(getLayoutId());
            //view初始化
            ButterKnife.bind(this);
        }

        // This registers with MyApplication and is balanced by finishActivity in onDestroy.
        MyApplication.getInstance().addActivity(this);
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists from API 19 on, so older devices keep their
        // system bars.
        if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            // Sticky immersive mode hides the status and navigation bars; a swipe shows them
            // briefly, and then they hide again.
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        // Keeps the screen on while this window is visible, so playback is not cut by the screen
        // timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setStatusBar();
    }

    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorWhite), 24);
    }

    @Override
    protected void onStart() {
        // The title bar is looked up again on every onStart, so it runs each time the activity
        // becomes visible. Unlike the fragment, the back button stays visible.
        try {
            mRlTitleBar = (RelativeLayout) findViewById(R.id.titlebar);
            mImgBack = (ImageView) findViewById(R.id.titlebar_img_back);
            mImgTitle = (ImageView) findViewById(R.id.titlebar_image_title);
            mTvTitle = (TextView) findViewById(R.id.titlebar_text_title);
            mTvRight = (TextView) findViewById(R.id.titlebar_tv_right);
            mImgRight = (ImageView) findViewById(R.id.titlebar_img_right);
            mDivider = (View) findViewById(R.id.titlebar_divider);
            mImgTitle.setVisibility(View.GONE);
            mTvRight.setVisibility(View.GONE);
            mImgRight.setVisibility(View.GONE);


            mImgBack.setOnClickListener(this);
            mImgRight.setOnClickListener(this);
            mTvRight.setOnClickListener(this);

            // initTitle runs only if every bar view was found; if one is missing, the exception
            // skips it.
            initTitle();
        } catch (Exception e) {
        }

        super.onStart();
    }

    public void initTitle() {

    }

    @Override
    public void onClick(View view) {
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

    public ImageView mImgTitle;//bar图片标题

    protected void displayMessage(String message) {
        //不为空字符串
        if (!SomeUtil.isStrNull(message))
            //执行跳出信息
            ToastUtil.showShortToast(this, message);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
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
