/*
 * Shows one image, loaded by Glide from the given path, in a full-screen popup that closes when
 * the image is tapped. The constructor builds the view and at once starts dimming the host window,
 * and the dismiss listener runs the reverse fade. Both fades go through changeLight, which writes
 * into the lp attributes of the window passed in.
 */
package com.briterel.xiangls.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.briterel.xiangls.R;

/**
 * 图片预览：全屏显示一张图片（网络地址或本地路径），点击图片关闭。显示期间页面变暗
 */
public class ImagePopupWindow extends PopupWindow {

    private Window window;
    private WindowManager.LayoutParams lp;

    public ImagePopupWindow(Activity context, Window window, String path) {
        super(context);
        this.window = window;

        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The stub image shows while loading and also when the load fails, so an empty or bad path
        // still leaves a picture to tap and close.
        Glide.with(context).load(path).placeholder(R.mipmap.ic_stub).error(R.mipmap.ic_stub).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        this.setContentView(imageView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // lp must be read before changeLight runs, because its update listener writes lp.alpha and
        // re-applies lp to the window on every frame.
        lp = window.getAttributes();
        changeLight(1.0f, 0.4f);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                changeLight(0.4f, 1.0f);
            }
        });
    }

    private void changeLight(float from, float to) {
        // Example: changeLight(1.0f, 0.4f) moves the window alpha from 1.0 to 0.4 over 300 ms, and
        // the dismiss listener later runs 0.4 back to 1.0.
        ValueAnimator animation = ValueAnimator.ofFloat(from, to);
        animation.setDuration(300);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (Float) animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
        animation.start();
    }
}
