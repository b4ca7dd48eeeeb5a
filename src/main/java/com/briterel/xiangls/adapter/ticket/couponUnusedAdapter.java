/*
 * Shows a list of coupon rows in a RecyclerView, one item_coupon_unused layout per
 * couponBean.ResultBean. onCreateViewHolder inflates a row, and the holder looks up its five text
 * views once; onBindViewHolder then fills them from the bean at that position. A row whose
 * use_status is 0 gets an action label that opens DetailCourseActivity for the coupon's subject.
 * Any other status puts back the label text the layout had when the holder was built, with no
 * click handling.
 */
package com.briterel.xiangls.adapter.ticket;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.course.DetailCourseActivity;
import com.briterel.xiangls.vo.couponBean;

import java.util.List;

public class couponUnusedAdapter extends RecyclerView.Adapter<couponUnusedAdapter.MyHolder> {

    private Context mContext;
    /**
     * Holds the caller's list reference, not a copy, so later edits to that list show only after
     * the owner notifies the adapter; binding skips when it is null.
     */
    private List<couponBean.ResultBean> mList;

    public couponUnusedAdapter(Context context, List<couponBean.ResultBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_unused, parent, false);
        MyHolder mHolder = new MyHolder(mView);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        if (mList != null) {
            final couponBean.ResultBean bean = mList.get(position);
            // Colors and size are set on every bind, not once, because holders are reused across
            // rows; setTextSize takes sp.
            holder.fuhao.setTextColor(mContext.getResources().getColor(R.color.bg_F73657));
            holder.jiage.setTextColor(mContext.getResources().getColor(R.color.bg_F73657));
            holder.title.setTextColor(mContext.getResources().getColor(R.color.bg_333333));
            holder.time.setTextColor(mContext.getResources().getColor(R.color.bg_333333));
            holder.type.setTextColor(mContext.getResources().getColor(R.color.bg_FFFFFF));
            holder.type.setTextSize(13);
            holder.type.setBackgroundColor(mContext.getResources().getColor(R.color.bg_F73657));
            int use_status = bean.getUse_status();
            // Only status 0 is actionable: 0 shows the label and attaches a listener, while 1 or
            // any other value takes the else branch.
            if (use_status == 0) {
                holder.type.setText("立即使用");
                holder.type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, DetailCourseActivity.class);
                        // The listener reads the final bean captured at bind time, so the id and
                        // subject type sent match the row that was tapped.
                        intent.putExtra("id", bean.getSubject_id());
                        intent.putExtra("subject_type", bean.getSubject_type());
                        mContext.startActivity(intent);
                    }
                });
            } else {
                holder.type.setText(holder.defaultType);
                // Clearing the listener stops a recycled holder from keeping the navigation of a
                // status-0 row it showed before.
                holder.type.setOnClickListener(null);
            }
            holder.jiage.setText(bean.getPrice());
            holder.title.setText(bean.getSubject_name());
            holder.time.setText("截止时间:" + bean.getEnd_time_str());
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView fuhao, jiage, title, time, type;
        /**
         * Captured in the constructor, before any bind has changed the label, so it keeps the
         * layout's own text to restore for non-zero statuses.
         */
        CharSequence defaultType;

        public MyHolder(View itemView) {
            super(itemView);
            fuhao = itemView.findViewById(R.id.tv_fuhao);
            jiage = itemView.findViewById(R.id.tv_jiage);
            title = itemView.findViewById(R.id.tv_biaoti);
            time = itemView.findViewById(R.id.tv_time);
            type = itemView.findViewById(R.id.tv_type);
            defaultType = type.getText();
        }
    }
}
