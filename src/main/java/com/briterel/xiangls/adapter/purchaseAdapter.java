/*
 * Lists purchase records in a RecyclerView, one item_purchase row per entry of the list given to
 * the constructor. MyHolder finds the seven text views once per inflated row, and onBindViewHolder
 * fills each from the entry at that position, adding fixed prefixes and labels.
 */
package com.briterel.xiangls.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.vo.purchaseBean;

import java.util.List;

public class purchaseAdapter extends RecyclerView.Adapter<purchaseAdapter.MyHolder> {
    private Context mContext;
    private List<purchaseBean.ResultBean> mList;

    public purchaseAdapter(Context context, List<purchaseBean.ResultBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    /**
     * 创建ViewHolder并返回，这里传入的参数ViewGroup就是我们的RecyclerView
     */
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_purchase, parent, false);
        MyHolder holder = new MyHolder(mView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        purchaseBean.ResultBean bean = mList.get(position);

        // The level label is "VIP" followed by the raw time_num value, so "3" shows as "VIP3"; the
        // amount gets a "¥" prefix the same way.
        holder.dengji.setText("VIP"+ bean.getTime_num());
        holder.name.setText(bean.getOrder_member_name());
        holder.jiage.setText("¥"+bean.getAccount());
        holder.danhao.setText(bean.getOrder_sn_wkf());
        holder.time.setText( bean.getCtime());
        // The validity range reads "start 至 end" only when both strings are non-empty; if either
        // is null or empty the row shows "--" instead, so a half range is never displayed.
        String status_time = bean.getStatus_time();
        String end_time = bean.getEnd_time();
        if (!TextUtils.isEmpty(status_time) && !TextUtils.isEmpty(end_time)){
            holder.youxiaoqi.setText(status_time + " 至 " + end_time );
        } else {
            holder.youxiaoqi.setText( "--" );
        }
        holder.fangshi.setText( bean.getPay_name() );
    }

    @Override
    public int getItemCount(){
        // A null list counts as empty, so no rows are bound.
        return mList == null ? 0 : mList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView dengji, name, jiage, danhao, time, youxiaoqi, fangshi;

        public MyHolder(View itemView) {
            super(itemView);
            dengji = (TextView) itemView.findViewById(R.id.tv_vip_dengji);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            jiage = (TextView) itemView.findViewById(R.id.tv_jiage);
            danhao = (TextView) itemView.findViewById(R.id.tv_danhao);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            youxiaoqi = (TextView) itemView.findViewById(R.id.tv_youxiaoqi);
            fangshi = (TextView) itemView.findViewById(R.id.tv_zhifufangshi);
        }
    }


}
