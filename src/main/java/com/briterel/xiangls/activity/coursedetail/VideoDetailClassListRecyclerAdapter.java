/*
 * Adapter for the lesson list of a video course. Each row compares its bean's id with the
 * adapter's id to mark the current lesson, and combines is_sign with the bean's is_test to show a
 * trial label, a lock or neither. Taps on other lessons go to ActionInterface.doChoseOpen when
 * allowed, while setId finds the new lesson's position and reports it through doStartOpen.
 * setActionInterface must be called before any row can be tapped, because the click handler calls
 * the listener directly.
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
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.util.ToastUtil;
import com.briterel.xiangls.vo.CourseClassInfoBean;

import java.util.List;

/**
 * 视频课程的课节目录。id 对应的课节高亮；setId 换课节后通过 doStartOpen 开始播放该课节。
 * 锁和试看标签取决于 is_sign（1 已报名，0 未报名）
 */
public class VideoDetailClassListRecyclerAdapter extends RecyclerView.Adapter<VideoDetailClassListRecyclerAdapter.ViewHolder> {
    private Context context;

    private List<CourseClassInfoBean> list;
    //定义接口
    private ActionInterface actionInterface;
    private String id;
    /**
     * Read on every bind and every click; setIs_sign redraws all rows so locks and labels follow
     * it.
     */
    private int is_sign = 0;

    public VideoDetailClassListRecyclerAdapter(Context context, List<CourseClassInfoBean> list, String id) {
        this.context = context;
        this.list = list;
        this.id = id;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
        notifyDataSetChanged();
    }

    /**
     * 高亮 id 对应的课节，并让页面开始播放它
     */
    public void setId(String id) {
        // The redraw happens before the early return, so the highlight moves even when no listener
        // is set or no lesson matches.
        this.id = id;
        notifyDataSetChanged();
        if (list == null || actionInterface == null) {
            return;
        }
        // Only the first matching id starts. Example: ids a, b, c and setId("b") call
        // doStartOpen(1). A null id matches nothing.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() != null && list.get(i).getId().equals(id)) {
                actionInterface.doStartOpen(i);
                break;
            }
        }
    }

    @Override
    public VideoDetailClassListRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_video_detail_class_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoDetailClassListRecyclerAdapter.ViewHolder holder, final int position) {
        final CourseClassInfoBean bean = list.get(position);
        // current and position are captured at each bind, so the click handler sees the values
        // from the last bind of this holder.
        final boolean current = bean.getId() != null && bean.getId().equals(id);
        holder.tv_class_name.setText(bean.getClass_name());
        // A study count that SomeUtil.isStrNull reports as empty is shown as "0次学习".
        holder.tv_study_num.setText((SomeUtil.isStrNull(bean.getStudy_count()) ? "0" : bean.getStudy_count()) + "次学习");
        holder.iv_play.setImageResource(current ? R.mipmap.details_play : R.mipmap.details_play_n);
        holder.tv_class_name.setTextColor(context.getResources().getColor(current ? R.color.main : R.color.word_color1));
        holder.tv_test.setText("试听");
        // Every view is reset before the conditional changes, because holders are recycled between
        // rows.
        holder.iv_class_type.setVisibility(View.GONE);
        // class_type 1 是视频：显示类型图标和"试看"
        if (bean.getClass_type() == 1) {
            holder.iv_class_type.setVisibility(View.VISIBLE);
            holder.tv_test.setText("试看");
        }

        // 未报名时：可试看的显示试看标签，其余显示锁
        holder.tv_test.setVisibility(View.INVISIBLE);
        holder.iv_class_lock.setVisibility(View.GONE);
        // With is_sign 1 a row shows neither the label nor the lock; with 0, is_test 1 shows the
        // label and any other value shows the lock.
        if (is_sign == 0) {
            if (bean.getIs_test() == 1) {
                holder.tv_test.setVisibility(View.VISIBLE);
            } else {
                holder.iv_class_lock.setVisibility(View.VISIBLE);
            }
        }

        holder.ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点当前课节不处理；已报名可打开任意课节，未报名只能打开试看课节
                if (!current) {
                    // is_sign values other than 0 and 1 show no lock, but here they take the same
                    // path as not signed up.
                    if (is_sign == 1 || bean.getIs_test() == 1) {
                        actionInterface.doChoseOpen(position);
                    } else {
                        ToastUtil.showShortToast(context, "请先报名后学习");
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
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
         * Called for a row the user tapped, while doStartOpen is called from setId.
         */
        void doChoseOpen(int position);

        void doStartOpen(int position);
    }
}
