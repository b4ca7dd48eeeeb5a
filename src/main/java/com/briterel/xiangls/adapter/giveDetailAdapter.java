/*
 * Lists ShareGiveInfoBean entries as numbered rows in item_give_detil, each with a user avatar and
 * nickname, a points_sn code, and add and use times. Only the first row also shows the
 * ll_head_item block inside its own layout, instead of a separate view type. Avatars go through
 * the GlideImageLoader singleton, and a null list gives zero rows in getItemCount.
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
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.vo.ShareGiveInfoBean;

import java.util.List;

public class giveDetailAdapter extends RecyclerView.Adapter<giveDetailAdapter.MyHolder> {

    private Context mContext;
    private List<ShareGiveInfoBean.ResultBean.ListBean> mList;

    public giveDetailAdapter(Context context, List<ShareGiveInfoBean.ResultBean.ListBean> list) {
        mContext = context;
        mList = list;
    }
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_give_detil, parent, false);
        MyHolder mHolder = new MyHolder(mView);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // Hidden first on every bind because a holder that once showed row 0 can be recycled for a
        // later row; only position 0 turns it back on.
        holder.ll_head_item.setVisibility(View.GONE);
        if (position == 0) {
            //是第一条显示头信息
            holder.ll_head_item.setVisibility(View.VISIBLE);
        }
        ShareGiveInfoBean.ResultBean.ListBean bean = mList.get(position);
        // Row numbers are 1-based: position 0 shows "1", position 4 shows "5".
        holder.xuhao.setText((position+1)+"");
        // Without user_info the avatar is hidden and the name becomes "----", so a recycled row
        // does not keep another user's details.
        if ( bean.getUser_info() == null){
            holder.icon.setVisibility(View.GONE);
            holder.name.setText("----");
        }else {
            holder.icon.setVisibility(View.VISIBLE);
            GlideImageLoader.getInstance().displayImage(mContext, bean.getUser_info().getHead_pic(), holder.icon,false,1,1);
            holder.name.setText(bean.getUser_info().getNickname());
        }

        // Below, youhuima is selected only when is_delete is exactly "1"; null, empty or any other
        // value clears it, and the else branch resets recycled rows.
        holder.youhuima.setText(bean.getPoints_sn());
        //标注删除线
        if (!TextUtils.isEmpty(bean.getIs_delete()) && bean.getIs_delete().equals("1")){
            holder.youhuima.setSelected(true);
        }else {
            holder.youhuima.setSelected(false);
        }
        holder.lingqutime.setText(bean.getAdd_time_str());
        // The raw use_time is what is tested with SomeUtil.isStrNull, but the display text is
        // use_time_str; otherwise the text is cleared so a recycled row does not keep an old time.
        if (!SomeUtil.isStrNull(bean.getUse_time())){
            holder.shiyongtime.setText(bean.getUse_time_str());
        }else {
            holder.shiyongtime.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mList==null?0:mList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_head_item;
        TextView xuhao;
        ImageView icon;
        TextView name;
        TextView youhuima;
        TextView lingqutime;
        TextView shiyongtime;

        public MyHolder(View itemView) {
            super(itemView);
            ll_head_item=itemView.findViewById(R.id.ll_head_item);
            xuhao=itemView.findViewById(R.id.tv_xuhao);
            icon=itemView.findViewById(R.id.iv_icon);
            name=itemView.findViewById(R.id.tv_name);
            youhuima=itemView.findViewById(R.id.tv_youhuima);
            lingqutime=itemView.findViewById(R.id.tv_lingqutime);
            shiyongtime=itemView.findViewById(R.id.tv_shiyongtime);
        }
    }
}
