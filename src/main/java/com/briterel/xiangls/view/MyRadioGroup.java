/*
 * Keeps one RadioButton checked among all buttons found below this layout, however deeply nested.
 * When a view is added, attachButtons walks it and hooks the shared mChildListener onto each
 * button. Checking one button then unchecks the rest through uncheckOthers, records its id in
 * mCheckedId and tells the outside listener.
 */
package com.briterel.xiangls.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组：与 RadioGroup 相同，但 RadioButton 可以放在嵌套的布局中（如多行按钮）
 */
public class MyRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }

    /**
     * Id of the checked button, or View.NO_ID when none is checked.
     */
    private int mCheckedId = View.NO_ID;
    /**
     * True while uncheckOthers runs, so the unchecks it causes return early instead of clearing
     * mCheckedId.
     */
    private boolean mProtectFromCheckedChange = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mProtectFromCheckedChange) {
                return;
            }
            if (isChecked) {
                //选中一个时取消其余的选中
                mProtectFromCheckedChange = true;
                uncheckOthers(MyRadioGroup.this, buttonView);
                mProtectFromCheckedChange = false;
                mCheckedId = buttonView.getId();
                // The outside listener hears only about a button becoming checked, never about one
                // being unchecked.
                if (mOnCheckedChangeListener != null) {
                    mOnCheckedChangeListener.onCheckedChanged(MyRadioGroup.this, mCheckedId);
                }
            } else if (buttonView.getId() == mCheckedId) {
                // Unchecking the recorded button leaves nothing checked; unchecking any other
                // button leaves mCheckedId alone.
                mCheckedId = View.NO_ID;
            }
        }
    };

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only views added directly to this layout are walked; a nested group is scanned for the
        // buttons it holds at that moment.
        attachButtons(child);
    }

    private void attachButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            // Checked state is tracked by id, so a button without one gets a generated id.
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            // This replaces any listener already set on the button. If several buttons start
            // checked, the last one visited becomes mCheckedId.
            button.setOnCheckedChangeListener(mChildListener);
            if (button.isChecked()) {
                mCheckedId = button.getId();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attachButtons(group.getChildAt(i));
            }
        }
    }

    private void uncheckOthers(View view, CompoundButton checked) {
        if (view instanceof RadioButton) {
            if (view != checked) {
                ((RadioButton) view).setChecked(false);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                uncheckOthers(group.getChildAt(i), checked);
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }
}
