/*
 * Lists give2Bean results as rows of the item_coupon_unused layout. Each bind writes only three
 * things: the price, the points_sn value into the title view, and the end time converted by
 * timeUtil.str_timechuo. Colors, the symbol view and the type label keep their layout values, and
 * no click handling is attached.
 */
package com.briterel.xiangls.adapter.ticket;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.util.timeUtil;
import com.briterel.xiangls.vo.give2Bean;

import java.util.List;

public class giveExpiredAdapter extends RecyclerView.Adapter<giveExpiredAdapter.MyHolder>{

    private Context mContext;
    /**
     * Kept by reference; binding does nothing when it is null.
     */
    private List<give2Bean.ResultBean> mList;

    public giveExpiredAdapter(Context context, List<give2Bean.ResultBean> list){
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
            give2Bean.ResultBean bean = mList.get(position);
            holder.jiage.setText(bean.getPrice());
            holder.title.setText(bean.getPoints_sn());
            // The raw end time goes through timeUtil.str_timechuo, and the returned string is
            // shown as is, with no prefix.
            holder.time.setText(timeUtil.str_timechuo(bean.getEnd_time()));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        /**
         * All five views are found once per holder, so binding does no repeated findViewById
         * lookups.
         */
        TextView fuhao, jiage, title, time, type;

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
