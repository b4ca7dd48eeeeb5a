/*
 * RecyclerView adapter for a course's class list that highlights the currently open class and
 * gates taps by sign-up state. Each row shows the class name and a play icon. The row whose id
 * equals the given id gets the active icon and the main color, and class_type 1 rows get a type
 * icon and a different label. When is_sign is 0, a row shows either a trial label (is_test 1) or a
 * lock. Tapping any other class passes its position to ActionInterface.doChoseOpen when the user
 * is signed up or the class is a trial; otherwise a short toast asks the user to sign up first.
 */
package com.briterel.xiangls.activity.coursedetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.util.ToastUtil;
import com.briterel.xiangls.vo.DetailCourseClassMediaBean;

import java.util.List;

public class MediaDetailClassListRecyclerAdapter extends RecyclerView.Adapter<MediaDetailClassListRecyclerAdapter.ViewHolder> {
    private Context context;

    private List<DetailCourseClassMediaBean.CourseClassInfoBean> list;
    //定义接口
    private ActionInterface actionInterface;
    /**
     * Id of the currently open class; it must be non-null because equals is called on it for every
     * row and every tap.
     */
    private String id;
    /**
     * By the code, 1 opens every class and 0 shows labels or locks. Any other value, for example
     * 2, shows neither, yet taps still go through the is_test check.
     */
    private int is_sign = 0;

    public MediaDetailClassListRecyclerAdapter(Context context, List<DetailCourseClassMediaBean.CourseClassInfoBean> list, String id, int is_sign) {
        this.context = context;
        this.list = list;
        this.id = id;
        this.is_sign = is_sign;
    }

    @Override
    public MediaDetailClassListRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_video_detail_class_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MediaDetailClassListRecyclerAdapter.ViewHolder holder, final int position) {
        final DetailCourseClassMediaBean.CourseClassInfoBean bean1 = list.get(position);
        holder.tv_class_name.setText(bean1.getClass_name());
        // The icon and color are reset before the highlight check because rows are recycled;
        // without the reset a reused row would keep a previous highlight.
        holder.iv_play.setImageResource(R.mipmap.details_play_n);
        holder.tv_class_name.setTextColor(context.getResources().getColor(R.color.word_color1));
        if (id.equals(bean1.getId())) {
            holder.iv_play.setImageResource(R.mipmap.details_play);
            holder.tv_class_name.setTextColor(context.getResources().getColor(R.color.main));
        }
        // The label text and type icon are reset the same way, and then only class_type 1 switches
        // them.
        holder.tv_test.setText("试听");
        holder.iv_class_type.setVisibility(View.GONE);
        if (bean1.getClass_type() == 1) {
            holder.iv_class_type.setVisibility(View.VISIBLE);
            holder.tv_test.setText("试看");
        }

        // The label is hidden and the lock is removed first. With is_sign 0, a row with is_test 1
        // shows the label, and any other is_test shows the lock.
        holder.tv_test.setVisibility(View.INVISIBLE);
        holder.iv_class_lock.setVisibility(View.GONE);
        if (is_sign == 0) {
            if (bean1.getIs_test() == 1) {
                holder.tv_test.setVisibility(View.VISIBLE);
            } else {
                holder.iv_class_lock.setVisibility(View.VISIBLE);
            }
        }

        // The listener is set again on each bind so it captures this row's bean and position.
        holder.ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the class that is already open does nothing.
                if (!id.equals(bean1.getId())) {
                    if (is_sign == 1) {
                        // The callback must be set through setActionInterface before the user taps
                        // a row.
                        actionInterface.doChoseOpen(position);
                    } else {
                        if (bean1.getIs_test() == 1) {
                            actionInterface.doChoseOpen(position);
                        } else {
                            ToastUtil.showShortToast(context, "请先报名后学习");
                        }
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, and otherwise the list size.
        return (list == null || list.size() == 0) ? 0 : list.size();
    }

    //自定义ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_play;
        private LinearLayout ll_1;
        private ImageView iv_class_type;
        private TextView tv_class_name;
        private TextView tv_test;
        private ImageView iv_class_lock;
        private TextView tv_study_num;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
            ll_1 = (LinearLayout) itemView.findViewById(R.id.product_cell_layout1);
            iv_class_type = (ImageView) itemView.findViewById(R.id.iv_class_type);
            tv_class_name = (TextView) itemView.findViewById(R.id.tv_class_name);
            tv_test = (TextView) itemView.findViewById(R.id.tv_test);
            iv_class_lock = (ImageView) itemView.findViewById(R.id.iv_class_lock);
            tv_study_num = (TextView) itemView.findViewById(R.id.tv_study_num);
        }
    }

    //定义设置监听的方法
    public void setActionInterface(ActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }

    //定义接口
    public interface ActionInterface {
        /**
         * Receives the adapter position, which indexes into the list given to the constructor.
         */
        void doChoseOpen(int position);
    }

}
