/*
 * Finds the views of a ShareDetailActivity layout by id and stores them in that activity's fields,
 * and clears the same fields again on unbind. Both constructors end in the two-argument one, which
 * fills all nineteen fields at once and remembers the activity. unbind uses that remembered
 * activity to null each field and can succeed only once per binding object.
 */
package com.briterel.xiangls.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.xiangls.R;

public class ShareDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; unbind sets it to null, and that null is how a second
     * unbind call is detected.
     */
    private ShareDetailActivity target;

    @UiThread
    public ShareDetailActivity_ViewBinding(ShareDetailActivity target) {
        // Uses the window's decor view as the root to search, so the activity's content view must
        // already be set when this runs or the lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareDetailActivity_ViewBinding(ShareDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type; the quoted field name only appears in that error message.
        target.tvJiage = Utils.findRequiredViewAsType(source, R.id.tv_jiage, "field 'tvJiage'", TextView.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvFafang = Utils.findRequiredViewAsType(source, R.id.tv_fafang, "field 'tvFafang'", TextView.class);
        target.tvYilingqu = Utils.findRequiredViewAsType(source, R.id.tv_yilingqu, "field 'tvYilingqu'", TextView.class);
        target.tvYishiyong = Utils.findRequiredViewAsType(source, R.id.tv_yishiyong, "field 'tvYishiyong'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvScreen1 = Utils.findRequiredViewAsType(source, R.id.tv_screen1, "field 'tvScreen1'", TextView.class);
        target.tvScreen2 = Utils.findRequiredViewAsType(source, R.id.tv_screen2, "field 'tvScreen2'", TextView.class);
        target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", RecyclerView.class);
        target.tv01 = Utils.findRequiredViewAsType(source, R.id.tv_01, "field 'tv01'", TextView.class);
        target.tv02 = Utils.findRequiredViewAsType(source, R.id.tv_02, "field 'tv02'", TextView.class);
        target.tv03 = Utils.findRequiredViewAsType(source, R.id.tv_03, "field 'tv03'", TextView.class);
        target.tv04 = Utils.findRequiredViewAsType(source, R.id.tv_04, "field 'tv04'", TextView.class);
        target.tv05 = Utils.findRequiredViewAsType(source, R.id.tv_05, "field 'tv05'", TextView.class);
        target.tv06 = Utils.findRequiredViewAsType(source, R.id.tv_06, "field 'tv06'", TextView.class);
        target.ll_present = Utils.findRequiredViewAsType(source, R.id.ll_present, "field 'll_present'", LinearLayout.class);
        target.tv07 = Utils.findRequiredViewAsType(source, R.id.tv_07, "field 'tv07'", TextView.class);
        target.tvZuofei = Utils.findRequiredViewAsType(source, R.id.tv_zuofei, "field 'tvZuofei'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is read into a local and cleared before the views are released, so a second
        // call fails at the null check instead of nulling fields twice.
        ShareDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference lets the layout be collected while the activity object
        // itself may still be referenced.
        target.tvJiage = null;
        target.tvTitle1 = null;
        target.tvCount = null;
        target.tvFafang = null;
        target.tvYilingqu = null;
        target.tvYishiyong = null;
        target.tvTime = null;
        target.tvScreen1 = null;
        target.tvScreen2 = null;
        target.rlList = null;
        target.tv01 = null;
        target.tv02 = null;
        target.tv03 = null;
        target.tv04 = null;
        target.tv05 = null;
        target.tv06 = null;
        target.ll_present = null;
        target.tv07 = null;
        target.tvZuofei = null;
    }
}
