/*
 * Lists students in a RecyclerView with the item_student layout, one row per entry of the list
 * given to the constructor. onBindViewHolder loads the avatar through GlideImageLoader and fills
 * in the name, account, bind time and optional term text. It also wires the row's edit icon to
 * report its position to the AdapterActionInterface set through setActionInterface, which must be
 * set before the user can tap a row.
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
import com.briterel.xiangls.vo.SelectStudentBean;

import java.util.List;

public class studentAdapter extends RecyclerView.Adapter<studentAdapter.MyHolder> {
    private Context mContext;
    private List<SelectStudentBean.ResultBean.ListBean> mList;

    public studentAdapter(Context context, List<SelectStudentBean.ResultBean.ListBean> mList) {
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
        SelectStudentBean.ResultBean.ListBean bean = mList.get(position);
        GlideImageLoader.getInstance().displayImage(mContext, bean.getHead_pic(),
                holder.icon, false, 1, 1);
        String nickname = bean.getNickname();
        String markname = bean.getMark_name();
        // When a mark name exists the label reads "mark(nickname)"; for example, mark "Ann" and
        // nickname "a1" give "Ann(a1)". Otherwise only the nickname shows.
        holder.id.setText(!TextUtils.isEmpty( markname )?markname+"("+nickname+")":nickname);
        holder.zhanghao.setText( "账号: " + bean.getMobile() );
        holder.time.setText( "绑定时间: " + bean.getFirst_student_time_str() );
        // The term line is hidden when its name is null or empty and made visible again otherwise,
        // since a recycled holder may still be GONE from an earlier row.
        if (TextUtils.isEmpty( bean.getMonitor_number_name() ))
            holder.tv_code.setVisibility( View.GONE );
        else{
            holder.tv_code.setText("所属学期："+bean.getMonitor_number_name());
            holder.tv_code.setVisibility(View.VISIBLE);
        }

        // A new listener replaces the old one at each bind and reports the position this row was
        // bound with.
        holder.iv_ed.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionInterface.doChose( position );
            }
        } );
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView icon, iv_ed;
        TextView id, zhanghao, time, tv_code;

        public MyHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            id = (TextView) itemView.findViewById(R.id.tv_id);
            zhanghao = (TextView) itemView.findViewById(R.id.tv_zhanghao);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_ed = (ImageView) itemView.findViewById(R.id.iv_ed);
            tv_code = (TextView) itemView.findViewById( R.id.tv_code );
        }
    }


    /**
     * Holds the callback that onClick invokes with the bound row position.
     */
    private AdapterActionInterface actionInterface;

    public void setActionInterface(AdapterActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }

    public interface AdapterActionInterface {
        void doChose(int index);
    }

}
