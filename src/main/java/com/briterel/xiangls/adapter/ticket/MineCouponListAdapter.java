/*
 * Lists the user's coupons in a RecyclerView, one row per MineCouponBean.ResultBean, built from
 * item_coupon_unused. MyHolder finds the row's five text views once. onBindViewHolder fills in the
 * price, subject name and deadline, then picks colours and a label from use_status. Only a
 * status-0 row does anything when its label is tapped: it opens DetailCourseActivity for that
 * coupon's subject. The adapter keeps the caller's list by reference, so any change to the list
 * must be followed by a notify call.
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
import com.briterel.xiangls.vo.MineCouponBean;

import java.util.List;

public class MineCouponListAdapter extends RecyclerView.Adapter<MineCouponListAdapter.MyHolder> {
    /**
     * Used to inflate rows, to resolve colours and to start the detail screen.
     */
    private Context mContext;
    /**
     * May be null, in which case getItemCount reports no rows.
     */
    private List<MineCouponBean.ResultBean> mList;


    public MineCouponListAdapter(Context context, List<MineCouponBean.ResultBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_unused, parent, false);
        return new MyHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // There is no null check here because binding only happens for positions below
        // getItemCount, which is 0 for a null list.
        MineCouponBean.ResultBean bean = mList.get(position);
        holder.jiage.setText(bean.getPrice());
        holder.title.setText(bean.getSubject_name());
        holder.time.setText("截止时间:" + bean.getEnd_time_str());

        // Held in a local so the click listener below can read it after binding.
        int use_status = bean.getUse_status();
        // Holders are recycled, so each case resets all text colours, the label size, its
        // background and its text. A status outside 0–2 matches no case, and the row keeps the
        // styling it had for its previous item.
        switch (bean.getUse_status()) {
            case 0:     //未使用
                holder.fuhao.setTextColor(mContext.getResources().getColor(R.color.bg_F73657));
                holder.jiage.setTextColor(mContext.getResources().getColor(R.color.bg_F73657));
                holder.title.setTextColor(mContext.getResources().getColor(R.color.bg_333333));
                holder.time.setTextColor(mContext.getResources().getColor(R.color.bg_333333));

                holder.type.setTextColor(mContext.getResources().getColor(R.color.bg_FFFFFF));
                // setTextSize(float) is in sp, so the active label is 13sp and the greyed labels
                // are 14sp.
                holder.type.setTextSize(13);
                holder.type.setBackgroundResource(R.drawable.shape_coners_right_frame_main_bg);
                holder.type.setText("立即使用");
                break;
            case 1:     //已使用
                holder.fuhao.setTextColor(mContext.getResources().getColor(R.color.bg_aaaaaa));
                holder.jiage.setTextColor(mContext.getResources().getColor(R.color.bg_aaaaaa));
                holder.title.setTextColor(mContext.getResources().getColor(R.color.bg_aaaaaa));
                holder.time.setTextColor(mContext.getResources().getColor(R.color.bg_aaaaaa));

                holder.type.setTextColor(mContext.getResources().getColor(R.color.bg_666666));
                holder.type.setTextSize(14);
                holder.type.setBackgroundResource(R.drawable.shape_rectangle_click_up);
                holder.type.setText("已使用");
                break;
            case 2:     //已过期
                holder.fuhao.setTextColor(mContext.getResources().getColor(R.color.bg_aaaaaa));
                holder.jiage.setTextColor(mContext.getResources().getColor(R.color.bg_aaaaaa));
                holder.title.setTextColor(mContext.getResources().getColor(R.color.bg_aaaaaa));
                holder.time.setTextColor(mContext.getResources().getColor(R.color.bg_aaaaaa));

                holder.type.setTextColor(mContext.getResources().getColor(R.color.bg_666666));
                holder.type.setTextSize(14);
                holder.type.setBackgroundResource(R.drawable.shape_rectangle_click_up);
                // An expired coupon whose is_delete is 1 is labelled 已作废. Any other is_delete
                // value gives 已过期.
                if (bean.getIs_delete() == 1)
                    holder.type.setText("已作废");
                else
                    holder.type.setText("已过期");
                break;
        }

        // A new listener is set on every bind, replacing the previous item's listener, so a tap
        // always uses this row's bean.
        holder.type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows with any status other than 0 still receive the click but ignore it.
                if (use_status == 0) {
                    Intent intent = new Intent(mContext, DetailCourseActivity.class);
                    intent.putExtra("id", bean.getSubject_id());
                    intent.putExtra("subject_type", bean.getSubject_type());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView fuhao;
        TextView jiage;
        TextView title;
        TextView time;
        TextView type;

        public MyHolder(View itemView) {
            super(itemView);
            fuhao = itemView.findViewById(R.id.tv_fuhao);
            jiage = itemView.findViewById(R.id.tv_jiage);
            title = itemView.findViewById(R.id.tv_biaoti);
            time = itemView.findViewById(R.id.tv_time);
            type = itemView.findViewById(R.id.tv_type);
        }
    }
}
