/*
 * Shows a lecturer's courses as item_begincourse rows in a RecyclerView, each with a cover image,
 * name, lesson count and a status line, and opens DetailCourseCopyActivity for a course when its
 * row is tapped. The constructor takes layout params that every holder applies to its cover image
 * when it is created. onBindViewHolder fills one row per position, choosing the status text from
 * the course's status code and attaching a click listener that carries the course id.
 */
package com.briterel.xiangls.adapter.jiangshicourse;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.course.DetailCourseCopyActivity;
import com.briterel.xiangls.imageloader.GlideImageLoader;
import com.briterel.xiangls.vo.MineLecturerCourseBean;

import java.util.List;

public class MineLecturerCourseListAdapter extends RecyclerView.Adapter<MineLecturerCourseListAdapter.MyHolder> {
    private Context mContext;
    private List<MineLecturerCourseBean.ResultBean.ListBean> mList;
    /**
     * One shared params object, set on the cover image of every holder, so all covers get the same
     * size.
     */
    private RelativeLayout.LayoutParams params;

    public MineLecturerCourseListAdapter(Context mContext, List<MineLecturerCourseBean.ResultBean.ListBean> mList, RelativeLayout.LayoutParams params) {
        this.mContext = mContext;
        this.mList = mList;
        this.params = params;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // false keeps the inflated row detached; RecyclerView attaches it and the parent only
        // supplies layout params.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_begincourse, parent, false);
        return new MyHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // No null check is needed here because getItemCount reports zero rows for a null list, so
        // no position is bound. The bean is final so the click listener below can capture it.
        final MineLecturerCourseBean.ResultBean.ListBean bean=mList.get(position);
        GlideImageLoader.getInstance().displayImage(mContext, bean.getSubject_img(), holder.icon, true, 0, 0);
        holder.title.setText(bean.getSubject_name());
        holder.keshi.setText(bean.getWork() + "节课");
        // Status 0 shows the work string, 1 shows a count, for example a class count of 3 gives
        // "已上课3节", and 2 shows a fixed text; any other code sets no text.
        switch (bean.getStatus()) {
            case 0:
                holder.time.setText(bean.getWork_str());
                break;
            case 1:
                holder.time.setText("已上课" + bean.getClass_count() + "节");
                break;
            case 2:
                holder.time.setText("课程已完结");
                break;
            default:
                break;
        }
        // A new listener is set on each bind, replacing the one from the row's earlier course, so
        // a tap always opens the course now shown.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DetailCourseCopyActivity.class);
                // The detail screen receives the course id under the key "id".
                intent.putExtra("id", bean.getId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        ImageView icon;
        TextView title;
        TextView keshi;
        TextView time;

        public MyHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            keshi = itemView.findViewById(R.id.tv_keshi);
            time = itemView.findViewById(R.id.tv_time);
            // Applied once per holder, so rows bound later keep the same image size without
            // setting it again.
            icon.setLayoutParams(params);
        }
    }
}
