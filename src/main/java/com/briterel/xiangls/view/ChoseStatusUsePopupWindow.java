/*
 * Shows a drop-down of four status choices, marks the one matching the status passed in, and hands
 * the tapped choice to DoActionInterface before closing. The constructor stores the Activity, its
 * Window and the current status, then initView inflates the layout, colours the rows and wires the
 * click handlers. The window's layout params are read once into lp and shared by the two
 * changeLight methods, which animate the host window's alpha. No code here calls those methods,
 * not even the empty dismiss listener, so the owner must call them itself if it wants the dimming.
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

public class ChoseStatusUsePopupWindow extends PopupWindow {
    private TextView tv_01, tv_02, tv_03, tv_04;
    private Activity context;
    private Window window;
    private View myView;
    /**
     * Params object read from the host window; both animators change its alpha field and push it
     * back each frame.
     */
    private WindowManager.LayoutParams lp;
    private DoActionInterface doActionInterface;
    /**
     * Status code to highlight; the row order does not follow numeric order, see the switch below.
     */
    private String status = "";

    /**
     * status must not be null, since initView uses it in a String switch, which throws
     * NullPointerException on null.
     */
    public ChoseStatusUsePopupWindow(Activity context, Window window, String status) {
        super(context);
        this.context = context;
        this.window = window;
        this.status = status;
        initView();

    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myView = inflater.inflate(R.layout.popup_layout_status_use_item, null);

        tv_01 = (TextView) myView.findViewById(R.id.tv_01);
        tv_02 = (TextView) myView.findViewById(R.id.tv_02);
        tv_03 = (TextView) myView.findViewById(R.id.tv_03);
        tv_04 = (TextView) myView.findViewById(R.id.tv_04);

        // All four rows are reset to white with normal text before the switch, so at most one row
        // ends up red; a status outside "", "3", "1", "2" leaves none highlighted.
        tv_01.setBackgroundResource(R.color.colorWhite);
        tv_01.setTextColor(context.getResources().getColor(R.color.word_color1));
        tv_02.setBackgroundResource(R.color.colorWhite);
        tv_02.setTextColor(context.getResources().getColor(R.color.word_color1));
        tv_03.setBackgroundResource(R.color.colorWhite);
        tv_03.setTextColor(context.getResources().getColor(R.color.word_color1));
        tv_04.setBackgroundResource(R.color.colorWhite);
        tv_04.setTextColor(context.getResources().getColor(R.color.word_color1));
        // Codes map to rows as "" to tv_01, "3" to tv_02, "1" to tv_03 and "2" to tv_04; for
        // example status "1" paints the third row red, not the second.
        switch (status) {
            case "":
                tv_01.setBackgroundResource(R.color.colorRed);
                tv_01.setTextColor(context.getResources().getColor(R.color.colorWhite));
                break;
            case "3":
                tv_02.setBackgroundResource(R.color.colorRed);
                tv_02.setTextColor(context.getResources().getColor(R.color.colorWhite));
                break;
            case "1":
                tv_03.setBackgroundResource(R.color.colorRed);
                tv_03.setTextColor(context.getResources().getColor(R.color.colorWhite));
                break;
            case "2":
                tv_04.setBackgroundResource(R.color.colorRed);
                tv_04.setTextColor(context.getResources().getColor(R.color.colorWhite));
                break;
        }

        tv_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler sends its row's code and display label, then dismisses; the
                // callback is used without a check, so it must be set before the popup is shown.
                doActionInterface.doChoseItem("", "全部");
                dismiss();
            }
        });
        tv_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Second row sends "3", matching the switch above so that a reopened popup
                // highlights the row last chosen.
                doActionInterface.doChoseItem("3", "未使用");
                dismiss();
            }
        });
        tv_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doChoseItem("1", "已使用");
                dismiss();
            }
        });
        tv_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doChoseItem("2", "已过期");
                dismiss();
            }
        });

        this.setContentView(myView);

        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable plus a background drawable lets the back key and outside touches dismiss the
        // popup; the drawable is fully transparent so only the layout shows.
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
     * Animates lp.alpha from 0.4 up to 1.0 over 300 ms and writes lp back to the window on every
     * frame, restoring full brightness.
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
     * Animates lp.alpha from 1.0 down to 0.4 over 300 ms with the same per-frame write, dimming
     * the host window.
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
     * Receives the tapped row's code and its display label, exactly as hard-coded in the four
     * click handlers.
     */
    public interface DoActionInterface {
        void doChoseItem(String status, String statusMessage);
    }

}
