/*
 * Lists the entries of the given list in a RecyclerView by reusing the item_student row layout,
 * with its edit icon and term line hidden. MyHolder hides those two views once when a row is
 * inflated, and since nothing here shows them again, recycled rows stay the same. onBindViewHolder
 * fills in the avatar, name, account and bind time from the entry at each position.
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
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.imageloader.GlideImageLoader;
import com.briterel.xiangls.vo.subordinateBean;

import java.util.List;

public class subordinateAdapter extends RecyclerView.Adapter<subordinateAdapter.MyHolder> {
    private Context mContext;
    private List<subordinateBean.ResultBean.ListBean> mList;

    public subordinateAdapter(Context context, List<subordinateBean.ResultBean.ListBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    /**
     * 创建ViewHolder并返回，这里传入的参数ViewGroup就是我们的RecyclerView
     */
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_student, parent, false);
        MyHolder holder = new MyHolder(mView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // A null list yields a count of 0, so this guard only skips work that would not be
        // requested.
        if (mList != null) {
            subordinateBean.ResultBean.ListBean bean = mList.get(position);
            GlideImageLoader.getInstance().displayImage(mContext, bean.getHead_pic(), holder.icon, false, 1, 1);
            String nickname = bean.getNickname();
            String markname = bean.getMark_name();
            // The name reads "mark(nickname)" when a mark name is set, else just the nickname, as
            // in studentAdapter; the bind time comes from first_lower_time rather than the student
            // field.
            holder.id.setText(!TextUtils.isEmpty(markname) ? markname + "(" + nickname + ")" : nickname);
            holder.zhanghao.setText("账号: " + bean.getMobile());
            holder.time.setText("绑定时间: " + bean.getFirst_lower_time());
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView icon, iv_ed;
        TextView id, zhanghao, time,tv_code;

        public MyHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            id = (TextView) itemView.findViewById(R.id.tv_id);
            zhanghao = (TextView) itemView.findViewById(R.id.tv_zhanghao);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_ed = (ImageView) itemView.findViewById(R.id.iv_ed);
            // Hidden once here, not per bind, because this adapter never makes these views visible
            // again.
            iv_ed.setVisibility(View.GONE);
            tv_code = (TextView) itemView.findViewById( R.id.tv_code );
            tv_code.setVisibility(View.GONE);
        }
    }

}
