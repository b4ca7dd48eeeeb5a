/*
 * Base fragment that inflates the layout id a subclass returns, binds its ButterKnife fields, then
 * looks up an optional title bar and sends its clicks to overridable hooks. The setter helpers
 * show the matching bar view, so they only work after onCreateView has run initTitle. The loading
 * dialog, the toast and the network cancel all go through the host activity, and on destroy the
 * dialog is dismissed and that activity's requests are cancelled.
 */
package com.briterel.xiangls.activity.abase;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briterel.xiangls.R;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.util.DialogUtil;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.util.ToastUtil;

/**
 * 加载fragment的基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener{
    /**
     * These title bar fields are filled by initTitle and stay null when the layout has no bar.
     */
    public ImageView mImgBack;//返回按钮
    public TextView mTvTitle;//标题
    public TextView mTvRight;//右侧文字
    public ImageView mImgRight;//右侧按钮
    public RelativeLayout mRlTitleBar;//bar 对象

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 返回实现普通Fragment的子类视图Id
     */
    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // A return of 0 means no layout, and the fragment falls back to Fragment's default view,
        // which is null.
        if (getLayoutId() != 0) {
            // Attach is false because the fragment manager adds the view to the container itself.
            view = inflater.inflate(getLayoutId(), container, false);
            //view初始化
            ButterKnife.bind(this, view);
            // This runs after bind, so a subclass override of initTitle can already use its bound
            // fields.
            initTitle(view);
        } else {
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    /**
     * 子类复写这个实现bar view
     * @param view
     */
    protected void initTitle(View view) {
        try {
            // If the layout lacks one of these ids, the first call on the null view throws. The
            // catch then stops the setup without failing the inflate, and the fields after it stay
            // unset.
            mRlTitleBar = (RelativeLayout) view.findViewById(R.id.titlebar);
            mImgBack = (ImageView) view.findViewById(R.id.titlebar_img_back);
            mImgTitle = (ImageView) view.findViewById(R.id.titlebar_image_title);
            mTvTitle = (TextView) view.findViewById(R.id.titlebar_text_title);
            mTvRight = (TextView) view.findViewById(R.id.titlebar_tv_right);
            mImgRight = (ImageView) view.findViewById(R.id.titlebar_img_right);

            // The title text keeps its layout visibility, but these four views stay hidden until a
            // setter shows them.
            mImgBack.setVisibility(View.GONE);
            mImgTitle.setVisibility(View.GONE);
            mTvRight.setVisibility(View.GONE);
            mImgRight.setVisibility(View.GONE);

            // Only these three views report clicks here; the text title and image title are not
            // clickable.
            mImgBack.setOnClickListener(this);
            mImgRight.setOnClickListener(this);
            mTvRight.setOnClickListener(this);

        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void onClick(View view) {
        // Each bar id maps to its hook, and any other id is ignored.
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
     * Bar back 返回按钮触发事件
     */
    public void onBackClick() {

    }

    /**
     * bar 右侧文字点击事件
     */
    protected void onTvRClick() {

    }

    /**
     * bar 右侧按钮触发事件
     */
    protected void onImgRClick() {

    }

    public ImageView mImgTitle;//bar图片标题

    /**
     * Each setter needs initTitle to have found its view, or it throws a NullPointerException.
     */
    protected void setTitle(String title) {
        mTvTitle.setText(title);
        mTvTitle.setVisibility(View.VISIBLE);
    }

    protected void setTitleColor(int resId) {
        mTvTitle.setTextColor(resId);
    }

    protected void setBackImage(int resId) {
        mImgBack.setImageResource(resId);
        mImgBack.setVisibility(View.VISIBLE);
    }

    protected void setTitleBackground(int resId) {
        mRlTitleBar.setBackgroundResource(resId);
    }

    protected void setImgTitle(int resId) {
        mImgTitle.setImageResource(resId);
        mImgTitle.setVisibility(View.VISIBLE);
    }

    protected void setImgRight(int resId) {
        mImgRight.setImageResource(resId);
        mImgRight.setVisibility(View.VISIBLE);
    }

    protected void setTvRight(String title) {
        mTvRight.setText(title);
        mTvRight.setVisibility(View.VISIBLE);
    }

    /**
     * The toast is shown only when SomeUtil.isStrNull reports the message as not empty, and it
     * uses the host activity as context.
     */
    protected void displayMessage(String message) {
        //不为空字符串
        if (!SomeUtil.isStrNull(message))
            //执行跳出信息
            ToastUtil.showShortToast(this.getActivity(), message);
    }

    @Override
    public void onDestroy() {
        // Cleanup is keyed by the host activity, so any dialog or request the activity started is
        // also affected.
        super.onDestroy();
        //关闭dialog
        DialogUtil.getInstance().dismissDialog(getActivity());
        //取消当前页面的网络请求
        HttpActionImpl.getInstance().cancelHttp(this.getActivity());
    }

    /**
     * 显示对话框
     */
    public void dialogShow() {
        //显示dialog
        DialogUtil.getInstance().showDialog(getActivity());
    }

    /**
     * 关闭dialog
     */
    public void dialogDismiss() {
        // This matches dialogShow and uses the same DialogUtil instance and host activity.
        DialogUtil.getInstance().dismissDialog(getActivity());
    }

}
