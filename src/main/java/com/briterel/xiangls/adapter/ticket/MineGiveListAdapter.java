/*
 * Lists gift coupons from MineGiveBean.ResultBean in a RecyclerView, using the same
 * item_coupon_unused row and styling rules as the coupon list. Each bind writes the price, subject
 * name and deadline. It then switches on use_status to set the colours, label size, label
 * background and label text. When the label of an unused (status 0) row is tapped,
 * DetailCourseActivity opens with that row's subject id and type. The list is stored as given, not
 * copied, so changes made by the caller only show after the adapter is notified.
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
import com.briterel.xiangls.vo.MineGiveBean;

import java.util.List;

public class MineGiveListAdapter extends RecyclerView.Adapter<MineGiveListAdapter.MyHolder> {
    /**
     * Inflates rows, resolves colour resources and launches the detail activity.
     */
    private Context mContext;
    /**
     * Can be null; getItemCount then treats it as empty.
     */
    private List<MineGiveBean.ResultBean> mList;


    public MineGiveListAdapter(Context context, List<MineGiveBean.ResultBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, the parent only supplies layout params, and RecyclerView
        // attaches the row itself.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_unused, parent, false);
        return new MyHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // This is safe without a null check because RecyclerView only binds positions that
        // getItemCount (0 for null) allows.
        MineGiveBean.ResultBean bean = mList.get(position);
        holder.jiage.setText(bean.getPrice());
        holder.title.setText(bean.getSubject_name());
        holder.time.setText("截止时间:" + bean.getEnd_time_str());

        // Captured once so the anonymous listener can decide later whether a tap opens anything.
        int use_status = bean.getUse_status();
        // Every branch restyles all four texts and the label, because a recycled holder still
        // carries the last item's look. Values other than 0, 1 or 2 skip the switch and leave that
        // look unchanged.
        switch (bean.getUse_status()) {
            case 0:     //未使用
                holder.fuhao.setTextColor(mContext.getResources().getColor(R.color.bg_F73657));
                holder.jiage.setTextColor(mContext.getResources().getColor(R.color.bg_F73657));
                holder.title.setTextColor(mContext.getResources().getColor(R.color.bg_333333));
                holder.time.setTextColor(mContext.getResources().getColor(R.color.bg_333333));

                holder.type.setTextColor(mContext.getResources().getColor(R.color.bg_FFFFFF));
                // The unused state's label is 13sp, one step smaller than the 14sp used for used
                // and expired rows.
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
                // Within status 2, is_delete equal to 1 selects 已作废. Every other value selects
                // 已过期.
                if (bean.getIs_delete() == 1)
                    holder.type.setText("已作废");
                else
                    holder.type.setText("已过期");
                break;
        }

        // The listener is replaced on each bind so that a reused holder never opens the previous
        // item's subject.
        holder.type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For status 1 or 2 the click is consumed with no effect.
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
        // Returns 0 for a null list so the RecyclerView shows nothing.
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
