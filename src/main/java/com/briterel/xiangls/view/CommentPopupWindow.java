/*
 * Provides a full-width input bar for typing a comment, with cancel and send buttons, shown over a
 * dimmed host window. Building the popup in initView already starts dimming the window, and the
 * dismiss listener restores it, so brightness tracks the popup's life from construction to
 * dismissal. Send passes trimmed, non-empty text to ActionInterface but does not close the popup,
 * leaving that to the owner. popupInputMethodWindow raises the keyboard for the text field, and
 * updataContentHint changes the hint and can clear earlier text between uses.
 */
package com.briterel.xiangls.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.util.ToastUtil;

public class CommentPopupWindow extends PopupWindow {

    private Activity context;
    private Window window;
    private TextView tv_cancel, tv_send;
    private EditText et_content;
    /**
     * Params of the host window, read once and shared by both dim animators.
     */
    private WindowManager.LayoutParams lp;
    private ActionInterface actionInterface;

    public CommentPopupWindow(Activity context, Window window) {
        super(context);
        this.context = context;
        this.window = window;
        initView();
    }

    /**
     * Suppression covers the setSoftInputMode call below, which passes a PopupWindow constant.
     */
    @SuppressLint("WrongConstant")
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myView = inflater.inflate(R.layout.popup_layout_comment, null);

        tv_cancel = (TextView) myView.findViewById(R.id.tv_cancel);
        tv_send = (TextView) myView.findViewById(R.id.tv_send);
        et_content = (EditText) myView.findViewById(R.id.et_content);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input of only spaces counts as empty; for example "  hi "
                // is sent as "hi" and "   " shows the prompt toast instead.
                if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    ToastUtil.showShortToast(context, context.getResources().getString(R.string.comment_class_pw_send_prompt));
                } else {
                    // A missing callback is skipped, so send does nothing for valid text until
                    // setActionInterface is called; the popup stays open either way.
                    if (actionInterface != null) {
                        actionInterface.doChoseAction(et_content.getText().toString().trim());
                    }
                }
            }
        });


        this.setContentView(myView);

        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setFocusable(true);
        // Outside touches are not made a dismiss trigger, so the cancel button and back key are
        // the intended ways to close it.
        this.setOutsideTouchable(false);
        ColorDrawable cd = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(cd);
        this.setAnimationStyle(R.style.popwindow_anim_style);

        lp = window.getAttributes();
        // Dimming starts here during construction, before the popup is shown, so a popup built but
        // never shown leaves the window at 0.4 alpha.
        changeLight2Show();

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the host window's brightness whenever the popup closes, whether through
                // cancel, the back key or the owner.
                changeLight2close();
            }
        });

        this.setSoftInputMode(INPUT_METHOD_NEEDED);
        // Resizes the popup's window when the soft keyboard opens so the input row stays above it.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }


    /**
     * Animates lp.alpha from 0.4 to 1.0 over 300 ms, calling setAttributes each frame so the
     * window redraws brighter.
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
     * Animates lp.alpha from 1.0 to 0.4 over 300 ms the same way, darkening the Activity behind
     * the popup.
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

    public void setActionInterface(ActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }

    /**
     * Posting with zero delay runs the request on a later pass of the calling thread's message
     * loop, after the current work such as showing the popup; it must be called on a thread with a
     * Looper.
     */
    public void popupInputMethodWindow() {
        Handler handle = new Handler();
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) et_content.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_content, 0);
            }
        }, 0);

    }

    /**
     * Sets the hint to hint_str and, when isclear is true, empties the field, so one popup can be
     * reused for different reply targets.
     */
    public void updataContentHint(boolean isclear, String hint_str) {
        if (et_content != null) {
            et_content.setHint(hint_str);
            if (isclear) {
                et_content.setText(null);
            }
        }
    }


    public interface ActionInterface {
        void doChoseAction(String content);
    }
}
