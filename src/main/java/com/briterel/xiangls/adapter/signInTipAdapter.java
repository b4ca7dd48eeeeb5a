/*
 * Shows a numbered list of tips in a RecyclerView, one item_signintip row per entry of the list
 * given to the constructor, each row a single text view filled in onBindViewHolder.
 */
package com.briterel.xiangls.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.vo.signInLiShiBean;

import java.util.List;

public class signInTipAdapter extends RecyclerView.Adapter<signInTipAdapter.MyHolder> {
    private Context mContext;
    private List<signInLiShiBean.ResultBean.ContentBean> tipList;

    public signInTipAdapter(Context context,List<signInLiShiBean.ResultBean.ContentBean> tipList) {
        this.mContext = context;
        this.tipList = tipList;
    }

    /**
     * 创建ViewHolder并返回，这里传入的参数ViewGroup就是我们的RecyclerView
     */
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_signintip, parent, false);
        MyHolder holder = new MyHolder(mView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // When the list is null, getItemCount returns 0, so no binding happens. With items, the
        // row text is the 1-based number, the name and a trailing dot; for example, position 0
        // with name "Walk" gives "1.Walk.".
        if (tipList != null){
            signInLiShiBean.ResultBean.ContentBean bean = tipList.get(position);
            holder.tip.setText((position+1)+"."+bean.getName()+".");
        }

    }

    @Override
    public int getItemCount() {
        return tipList == null ? 0 : tipList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tip;

        public MyHolder(View itemView) {
            super(itemView);
            tip = itemView.findViewById(R.id.tv_tip);
        }
    }


}
