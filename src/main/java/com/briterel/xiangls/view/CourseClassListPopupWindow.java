package com.briterel.xiangls.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.coursedetail.MediaDetailClassListRecyclerAdapter;
import com.briterel.xiangls.util.ToastUtil;
import com.briterel.xiangls.vo.DetailCourseClassMediaBean;

import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * Lists a course's class entries in a full-width popup with a count header and a close button,
 * over a dimmed host window. The constructor stores the Activity, Window, list, class_id and
 * is_sign, then initView builds a one-column LFRecyclerView backed by
 * MediaDetailClassListRecyclerAdapter. A tap reaches the adapter's callback, which checks the
 * entry's class type and either shows a toast or passes the position to ActionInterface and
 * closes. Dimming starts during construction and is undone by the dismiss listener, both through
 * the shared lp object.
 */
public class CourseClassListPopupWindow extends PopupWindow {

    private Activity context;
    private Window window;
    private WindowManager.LayoutParams lp;
    private ActionInterface actionInterface;
    private View myView;
    private ImageView ivClose;
    private LFRecyclerView rlv;
    private TextView tv_class_num;
    private String class_id;
    /**
     * Passed straight to the adapter; this class does not read it otherwise.
     */
    private int is_sign = 0;

    private MediaDetailClassListRecyclerAdapter mediaDetailClassListRecyclerAdapter;
    /**
     * Same list the adapter shows; the tap handler indexes it with the adapter's position, so both
     * must refer to the same entries.
     */
    private List<DetailCourseClassMediaBean.CourseClassInfoBean> list;

    public CourseClassListPopupWindow(Activity context, Window window, List<DetailCourseClassMediaBean.CourseClassInfoBean> list, String class_id, int is_sign) {
        super(context);
        this.context = context;
        this.window = window;
        this.list = list;
        this.class_id = class_id;
        this.is_sign = is_sign;

        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myView = inflater.inflate(R.layout.popup_layout_course_class_list, null);
        ivClose = (ImageView) myView.findViewById(R.id.iv_close);
        rlv = (LFRecyclerView) myView.findViewById(R.id.rlv);
        tv_class_num = (TextView) myView.findViewById(R.id.tv_class_num);

        // A span count of 1 gives a single vertical column, one class entry per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        rlv.setLayoutManager(layoutManager);
        // Loading more and pull-to-refresh are turned off because the whole list arrives through
        // the constructor.
        rlv.setLoadMore(false);
        rlv.setRefresh(false);
        // A null list counts as zero; for example a list of 12 entries shows the count 12 inside
        // the label.
        tv_class_num.setText("(共" + (list == null ? 0 : list.size()) + "节)");

        mediaDetailClassListRecyclerAdapter = new MediaDetailClassListRecyclerAdapter(context, list, class_id, is_sign);
        mediaDetailClassListRecyclerAdapter.setActionInterface(new MediaDetailClassListRecyclerAdapter.ActionInterface() {
            @Override
            public void doChoseOpen(int position) {
                DetailCourseClassMediaBean.CourseClassInfoBean bean = list.get(position);
                // Entries with class_type 0 are not opened: the toast is shown and the popup stays
                // open; any other type is forwarded.
                if (bean.getClass_type() == 0) {
                    ToastUtil.showShortToast(context, "课节内容正在编辑,请稍后");
                } else {
                    // actionInterface is used without a check, so setActionInterface must be
                    // called before the user can tap an entry.
                    CourseClassListPopupWindow.this.actionInterface.doChoseAction(position);
                    // Dismissing right after the callback also triggers the dismiss listener,
                    // which restores the host window's brightness.
                    CourseClassListPopupWindow.this.dismiss();
                }
            }
        });

        rlv.setAdapter(mediaDetailClassListRecyclerAdapter);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        this.setContentView(myView);

        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setFocusable(true);
        // Outside touches are not set up to close the popup, leaving the close icon and the back
        // key to dismiss it.
        this.setOutsideTouchable(false);
        ColorDrawable cd = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(cd);
        this.setAnimationStyle(R.style.popwindow_anim_style);

        lp = window.getAttributes();
        // Dimming begins at construction, before the popup is shown; the matching restore only
        // runs on dismiss.
        changeLight2Show();

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                changeLight2close();
            }
        });

    }


    /**
     * Moves lp.alpha from 0.4 to 1.0 over 300 ms, writing lp back to the window on each frame.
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
     * Moves lp.alpha from 1.0 to 0.4 over 300 ms in the same way, dimming the Activity behind the
     * list.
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
     * position is the adapter position of the tapped entry, forwarded only when its class_type is
     * not 0.
     */
    public interface ActionInterface {
        void doChoseAction(int position);
    }
}
