/*
 * Shows a drop-down of three status choices, paints the row matching the status passed in red, and
 * reports a tap back through DoActionInterface before closing. The constructor stores the host
 * Activity and Window, then builds everything in initView. The window's layout params are captured
 * once into lp. The two changeLight methods animate that shared object's alpha to dim and restore
 * the host window. Nothing in this class calls them, so dimming happens only if the owner calls
 * them around showing and dismissing.
 */
package com.briterel.xiangls.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briterel.xiangls.R;

public class ChoseStatusRePopupWindow extends PopupWindow {
    private TextView tv_01, tv_02, tv_03;
    private Activity context;
    private Window window;
    private View myView;
    /**
     * Same params object the host window returned; both animators change its alpha in place and
     * write it back on every frame.
     */
    private WindowManager.LayoutParams lp;
    private DoActionInterface doActionInterface;
    /**
     * Status code that picks the highlighted row: "" picks the first row, "1" the second and "2"
     * the third.
     */
    private String status = "";

    /**
     * status must be non-null, because initView switches on it and a String switch on null throws
     * NullPointerException.
     */
    public ChoseStatusRePopupWindow(Activity context, Window window, String status) {
        super(context);
        this.context = context;
        this.window = window;
        this.status = status;
        initView();

    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myView = inflater.inflate(R.layout.popup_layout_status_re_item, null);

        tv_01 = (TextView) myView.findViewById(R.id.tv_01);
        tv_02 = (TextView) myView.findViewById(R.id.tv_02);
        tv_03 = (TextView) myView.findViewById(R.id.tv_03);

        // Every row is reset to a white background with normal text first, so after the switch at
        // most one row is red; a status matching no case leaves all three white.
        tv_01.setBackgroundResource(R.color.colorWhite);
        tv_01.setTextColor(context.getResources().getColor(R.color.word_color1));
        tv_02.setBackgroundResource(R.color.colorWhite);
        tv_02.setTextColor(context.getResources().getColor(R.color.word_color1));
        tv_03.setBackgroundResource(R.color.colorWhite);
        tv_03.setTextColor(context.getResources().getColor(R.color.word_color1));

        // Example: status "2" passes the first two cases and paints tv_03 red with white text.
        switch (status) {
            case "":
                tv_01.setBackgroundResource(R.color.colorRed);
                tv_01.setTextColor(context.getResources().getColor(R.color.colorWhite));
                break;
            case "1":
                tv_02.setBackgroundResource(R.color.colorRed);
                tv_02.setTextColor(context.getResources().getColor(R.color.colorWhite));
                break;
            case "2":
                tv_03.setBackgroundResource(R.color.colorRed);
                tv_03.setTextColor(context.getResources().getColor(R.color.colorWhite));
                break;
        }

        tv_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the code and its display label, then closes; setDoActionInterface must be
                // called before the popup is shown, since the listener is used without a check.
                doActionInterface.doChoseItem("", "全部");
                dismiss();
            }
        });
        tv_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doChoseItem("1", "已领取");
                dismiss();
            }
        });
        tv_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doChoseItem("2", "未领取");
                dismiss();
            }
        });

        this.setContentView(myView);

        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable plus a non-null background lets the back key and outside touches close the
        // popup; the fully transparent drawable adds no visible frame.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        ColorDrawable cd = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(cd);

        lp = window.getAttributes();

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

    }

    /**
     * Raises the host window's alpha from 0.4 back to 1.0 over 300 ms; each animation frame copies
     * the value into lp.alpha and calls setAttributes so the window redraws at that transparency.
     */
    public void changeLight2close() {
        ValueAnimator animation = ValueAnimator.ofFloat(0.4f, 1.0f);
        animation.setDuration(300);
        animation.start();
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (Float) animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }

    /**
     * Lowers the host window's alpha from 1.0 to 0.4 over 300 ms, dimming the Activity behind the
     * popup by the same per-frame write as changeLight2close.
     */
    public void changeLight2Show() {
        ValueAnimator animation = ValueAnimator.ofFloat(1.0f, 0.4f);
        animation.setDuration(300);
        animation.start();
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (Float) animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    /**
     * status receives the code hard-coded in the tapped row's handler ("", "1" or "2") and
     * statusMessage receives that row's display label.
     */
    public interface DoActionInterface {
        void doChoseItem(String status, String statusMessage);
    }

}
