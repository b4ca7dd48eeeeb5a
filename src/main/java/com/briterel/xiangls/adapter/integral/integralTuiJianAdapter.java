/*
 * Binds account log entries to item_integral_all rows in a RecyclerView, writing each entry's
 * description, change time and pay points into its row. MyHolder finds the row's four text views
 * once when it is created, and onBindViewHolder fills them for a position. The adapter holds the
 * caller's list rather than a copy, so changes to it show only after the adapter is notified.
 */
package com.briterel.xiangls.adapter.integral;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.vo.jifenxiangqingBean;

import java.util.List;

public class integralTuiJianAdapter extends RecyclerView.Adapter<integralTuiJianAdapter.MyHolder> {
    private Context mContext;
    private List<jifenxiangqingBean.ResultBean.AccountLogBean> mList;

    public integralTuiJianAdapter(Context mContext, List<jifenxiangqingBean.ResultBean.AccountLogBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent so its layout params apply, but false keeps it
        // detached until RecyclerView adds it.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_integral_all, parent, false);
        return new MyHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        if (mList != null) {
            jifenxiangqingBean.ResultBean.AccountLogBean bean=mList.get(position);
            // Each bind hides the second title, so every row shows a single title.
            holder.title2.setVisibility(View.GONE);
            holder.title.setText(bean.getDesc());
            holder.time.setText(bean.getChange_time());
            holder.count.setText(bean.getPay_points());
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is not reached for it.
        return mList == null ? 0 : mList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView title2;
        TextView time;
        TextView count;

        public MyHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title1);
            title2 = itemView.findViewById(R.id.tv_title2);
            time = itemView.findViewById(R.id.tv_time);
            count = itemView.findViewById(R.id.tv_count);
        }
    }
}
