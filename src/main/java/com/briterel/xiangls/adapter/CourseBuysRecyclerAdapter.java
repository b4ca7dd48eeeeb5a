/*
 * Shows purchased courses that can no longer be watched in a RecyclerView, one row per
 * CourseInfoBean with image, name, lesson or set count and a fixed notice. A "续费" button appears
 * only when the course is renewable and its seconds-based end time has passed, and it is hidden
 * otherwise. Both a tap on the row and a tap on that button open DetailCourseActivity with the
 * course sid and subject_type.
 */
package com.briterel.xiangls.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.course.DetailCourseActivity;
import com.briterel.xiangls.imageloader.GlideImageLoader;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.vo.CourseInfoBean;

import java.util.Date;
import java.util.List;

public class CourseBuysRecyclerAdapter extends RecyclerView.Adapter<CourseBuysRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<CourseInfoBean> list;
    private LinearLayout.LayoutParams param;

    public CourseBuysRecyclerAdapter(Context context, List<CourseInfoBean> list, LinearLayout.LayoutParams param) {
        this.context = context;
        this.list = list;
        this.param = param;
    }


    @Override
    public CourseBuysRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout_* attributes are not applied
        // to the row.
        View view = View.inflate(context, R.layout.recyclerview_course_buys_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseBuysRecyclerAdapter.ViewHolder holder, int position) {
        final CourseInfoBean bean = list.get(position);
        GlideImageLoader.getInstance().displayImage(context, bean.getSubject_img(), holder.ivGood, true, 0, 0);
        holder.tvName.setText(bean.getSubject_name());
        holder.tvClass.setText((SomeUtil.isStrNull(bean.getWork()) ? "0" : bean.getWork()) + "节课");
        // The notice is fixed text and does not depend on the course's end time.
        holder.tvValidityTime.setText("该课程已不能观看");

        // The end time is in seconds, so the current milliseconds are divided by 1000.0. Both
        // branches set visibility because a recycled holder keeps its last state. The else branch
        // hides the button without restoring its styling, since it is not shown.
        if (bean.getIs_renew() == 1 && bean.getUse_end_type() == 1 && bean.getUse_end_time() < new Date().getTime() / 1000.0) {
            holder.tvAddress.setVisibility(View.VISIBLE);
            holder.tvAddress.setBackgroundResource(R.drawable.yuanjiao_fenhong);
            holder.tvAddress.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvAddress.setText("续费");
        } else {
            holder.tvAddress.setVisibility(View.GONE);
        }

        // Reset to INVISIBLE before the check so a recycled row from a set does not keep its
        // marker.
        holder.iv_course_type.setVisibility(View.INVISIBLE);
        if (bean.getSubject_type() == 2) {//代表是一套课程
            holder.iv_course_type.setVisibility(View.VISIBLE);
            // Type 2 replaces the lesson label set above with a set count, where a null or empty
            // work value shows as "0套课程".
            holder.tvClass.setText((SomeUtil.isStrNull(bean.getWork()) ? "0" : bean.getWork()) + "套课程");
        }


        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DetailCourseActivity.class);
                intent.putExtra("id", bean.getSid());
                intent.putExtra("subject_type", bean.getSubject_type());
                context.startActivity(intent);
            }
        });

        holder.tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The renew button opens the same detail screen with the same extras as the row
                // tap.
                Intent intent = new Intent(context, DetailCourseActivity.class);
                intent.putExtra("id", bean.getSid());
                intent.putExtra("subject_type", bean.getSubject_type());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows.
        int size = 0;
        if (list != null && list.size() != 0) {
            size = list.size();
        }
        return size;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_good_img;
        private ImageView ivGood;
        private ImageView iv_course_type;
        private TextView tvName;
        private TextView tvClass;
        private TextView tvValidityTime;
        private TextView tvAddress;
        private LinearLayout llItem;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_good_img = itemView.findViewById(R.id.rl_good_img);
            ivGood = itemView.findViewById(R.id.iv_good);
            iv_course_type = itemView.findViewById(R.id.iv_course_type);
            tvName = itemView.findViewById(R.id.tv_name);
            tvClass = itemView.findViewById(R.id.tv_class);
            tvValidityTime = itemView.findViewById(R.id.tv_validity_time);
            tvAddress = itemView.findViewById(R.id.tv_address);
            llItem = itemView.findViewById(R.id.ll_item);
            // The caller's LayoutParams are applied once per created holder, and the same instance
            // is shared by every row's image container.
            rl_good_img.setLayoutParams(param);
        }
    }

    private DoActionInterface doActionInterface;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public interface DoActionInterface {
        void doRenewAction(int position);
    }


}
