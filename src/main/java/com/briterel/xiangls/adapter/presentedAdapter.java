/*
 * Shows a numbered list of records in a RecyclerView, one item_presented row per entry of the list
 * given to the constructor. MyHolder finds the row's views once per inflation. onBindViewHolder
 * fills them from the entry at each position, adding a header above the first row, and an avatar
 * with a shortened nickname when user info is present.
 */
package com.briterel.xiangls.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.imageloader.GlideImageLoader;
import com.briterel.xiangls.vo.ShareGiveInfoBean;

import java.util.List;

public class presentedAdapter extends RecyclerView.Adapter<presentedAdapter.MyHolder> {
    private Context mContext;
    private List<ShareGiveInfoBean.ResultBean.ListBean> mList;

    public presentedAdapter(Context context, List<ShareGiveInfoBean.ResultBean.ListBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    /**
     * 创建ViewHolder并返回，这里传入的参数ViewGroup就是我们的RecyclerView
     */
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_presented, parent, false);
        MyHolder holder = new MyHolder(mView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // Holders are recycled, so the header is hidden first and shown only at position 0;
        // without this reset, a reused top row would keep its header.
        holder.ll_head_item.setVisibility(View.GONE);
        if (position == 0)
            holder.ll_head_item.setVisibility(View.VISIBLE);

        final ShareGiveInfoBean.ResultBean.ListBean bean = mList.get(position);
        holder.xuhao.setText(position + 1 + "");
        // Without user info, the avatar is hidden and a dashed placeholder replaces the name.
        if (bean.getUser_info() == null) {
            holder.icon.setVisibility(View.GONE);
            holder.name.setText("-----------------");
        } else {
            // Made visible again because a recycled holder may have hidden it for a row without
            // user info.
            holder.icon.setVisibility(View.VISIBLE);
            GlideImageLoader.getInstance().displayImage(mContext, bean.getUser_info().getHead_pic(), holder.icon, false, 1, 1);
            // Nicknames over 8 characters keep their first 8 plus "...", so "abcdefghij" shows as
            // "abcdefgh..."; shorter or empty ones are set unchanged.
            if (!TextUtils.isEmpty(bean.getUser_info().getNickname()) && bean.getUser_info().getNickname().length() > 8) {
                holder.name.setText(bean.getUser_info().getNickname().substring(0, 8) + "...");
            } else {
                holder.name.setText(bean.getUser_info().getNickname());
            }
        }
        holder.time.setText(bean.getAdd_time_str());
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_head_item;
        TextView xuhao, name, time;
        ImageView icon;

        public MyHolder(View itemView) {
            super(itemView);
            ll_head_item = (LinearLayout) itemView.findViewById(R.id.ll_head_item);
            xuhao = (TextView) itemView.findViewById(R.id.tv_xuhao);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }


}
