/*
 * Shows courses as item_begincourse rows in a RecyclerView, loading each course image with Glide
 * and setting its name and lesson count. onCreateViewHolder inflates a row and MyHolder finds its
 * views once; onBindViewHolder then fills them for one position. The list given to the constructor
 * is kept as is, so updates need the caller to notify the adapter.
 */
package com.briterel.xiangls.adapter.jiangshicourse;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briterel.xiangls.R;
import com.briterel.xiangls.vo.beginCourseBean;

import java.util.List;

public class beginCourseAdapter extends RecyclerView.Adapter<beginCourseAdapter.MyHolder> {
    private Context mContext;
    private List<beginCourseBean.ResultBean.ListBean> mList;

    public beginCourseAdapter(Context mContext, List<beginCourseBean.ResultBean.ListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params only; false leaves attaching the row to RecyclerView.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_begincourse, parent, false);
        return new MyHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        if (mList != null) {
            beginCourseBean.ResultBean.ListBean bean = mList.get(position);
            // Glide loads the image into the holder's icon, replacing whatever a recycled row
            // showed before.
            Glide.with(mContext).load(bean.getSubject_img()).into(holder.icon);
            holder.title.setText(bean.getSubject_name());
            // The lesson count is the work value followed by "节课", so a work of 12 shows "12节课".
            holder.keshi.setText(bean.getWork() + "节课");
        }
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows, so binding never reads from it.
        return mList == null ? 0 : mList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView keshi;
        TextView time;

        public MyHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            keshi = itemView.findViewById(R.id.tv_keshi);
            // The time view is looked up, but this adapter's bind never sets text on it.
            time = itemView.findViewById(R.id.tv_time);
        }
    }
}
