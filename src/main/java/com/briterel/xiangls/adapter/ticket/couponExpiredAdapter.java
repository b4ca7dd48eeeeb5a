/*
 * Lists coupons (couponBean.ResultBean) in item_coupon_unused rows. Each row shows price, subject
 * name and deadline, and its status label is always 已过期. No colours or click handlers are set, so
 * rows keep the layout's styling.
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
import com.briterel.xiangls.vo.couponBean;

import java.util.List;

public class couponExpiredAdapter extends RecyclerView.Adapter<couponExpiredAdapter.MyHolder> {
    private Context mContext;
    /**
     * May be null; both getItemCount and binding handle that case.
     */
    private List<couponBean.ResultBean> mList;


    public couponExpiredAdapter(Context context, List<couponBean.ResultBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public couponExpiredAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_unused, parent, false);
        return new couponExpiredAdapter.MyHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull couponExpiredAdapter.MyHolder holder, int position) {
        // getItemCount already returns 0 for null, so this check only matters if something binds
        // rows directly.
        if (mList != null) {
            couponBean.ResultBean bean = mList.get(position);
            holder.jiage.setText(bean.getPrice());
            holder.title.setText(bean.getSubject_name());
            holder.time.setText("截止时间:" + bean.getEnd_time_str());


            // The label is fixed and is not read from the bean, so every row in this list reads
            // 已过期.
            holder.type.setText("已过期");

        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return mList == null ? 0 : mList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        /**
         * Found in the row but never touched, so it keeps the layout's text and colour.
         */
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
