/*
 * Shows purchased courses from buyCourseBean in item_buy_course rows and reports taps on a row's
 * xinxi view, with the position and that order's order_sn, to a ButtonInterface set through
 * buttonSetOnclick. Course details come from each entry's nested subject_info, including an end
 * date built by timeUtil.str_timechuo from close_time. The xinxi view is shown only for orders
 * whose shipping_type is 1.
 */
package com.briterel.xiangls.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briterel.xiangls.R;
import com.briterel.xiangls.util.timeUtil;
import com.briterel.xiangls.vo.buyCourseBean;

import java.util.List;

public class buycourseAdapter extends RecyclerView.Adapter<buycourseAdapter.MyHolder> {

    /**
     * Stored as given and read on every bind and count; it must be non-null.
     */
    private List<buyCourseBean.ResultBean.ListBean> buyList;
    private ButtonInterface buttonInterface;


    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    private Context mContext;

    public buycourseAdapter(Context context, List<buyCourseBean.ResultBean.ListBean> buyList) {
        mContext = context;
        this.buyList = buyList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_buy_course, parent, false);
        MyHolder mHolder = new MyHolder(mView);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        final buyCourseBean.ResultBean.ListBean bean = buyList.get(position);
        Log.d("xxxxxxxxxxx", "数据==" + bean.toString());
        buyCourseBean.ResultBean.ListBean.SubjectInfoBean subject_info = bean.getSubject_info();
        if (subject_info != null) {
            Glide.with(mContext).load(bean.getSubject_info().getSubject_img()).into(holder.icon);
            holder.name.setText(bean.getSubject_info().getSubject_name());
            // Lesson count gets a suffix, e.g. work 8 shows "8节课"; close_time passes through
            // timeUtil.str_timechuo before it is put after the "有效期至:" label.
            holder.keshi.setText(bean.getSubject_info().getWork() + "节课");
            holder.youxiaoqi.setText("有效期至:  " + timeUtil.str_timechuo (bean.getSubject_info().getClose_time()));
        }
        // Visibility is set on every bind and then decided by shipping_type: 1 shows xinxi, any
        // other value hides it, so a recycled row never keeps the previous row's state.
        holder.xinxi.setVisibility(View.VISIBLE);
        if (bean.getShipping_type() == 1) {
            holder.xinxi.setVisibility(View.VISIBLE);
        } else {
            holder.xinxi.setVisibility(View.GONE);
        }
        // The listener captures the position and the order number at bind time, so the values
        // passed are those of this holder's latest bind.
        holder.xinxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonInterface != null) {
                    buttonInterface.onclick(v, position, bean.getOrder_sn());
                }
            }
        });
    }

    @Override
    public int getItemCount()

    {
        return buyList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView xinxi;
        TextView name;
        TextView keshi;
        TextView youxiaoqi;

        public MyHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            xinxi = itemView.findViewById(R.id.tv_xinxi);
            name = itemView.findViewById(R.id.tv_name);
            keshi = itemView.findViewById(R.id.tv_keshi);
            youxiaoqi = itemView.findViewById(R.id.tv_youxiaoqi);
        }
    }

    /**
     * Receives the tapped view, the row position and the order_sn of that row's order.
     */
    public interface ButtonInterface {
        public void onclick(View view, int position,String mString);
    }


}
