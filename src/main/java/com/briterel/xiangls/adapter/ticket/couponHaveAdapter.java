/*
 * Lists coupons (couponBean.ResultBean) in item_coupon_unused rows, each labelled 已使用. Binding
 * writes price, subject name and deadline. The price falls back to "0.00" when SomeUtil.isStrNull
 * flags it. No colours or click actions are set.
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
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.vo.couponBean;

import java.util.List;

public class couponHaveAdapter extends RecyclerView.Adapter<couponHaveAdapter.MyHolder> {

    private Context mContext;
    /**
     * Kept by reference; a null list shows as empty through getItemCount.
     */
    private List<couponBean.ResultBean> mList;


    public couponHaveAdapter(Context context, List<couponBean.ResultBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public couponHaveAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_unused, parent, false);
        return new couponHaveAdapter.MyHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull couponHaveAdapter.MyHolder holder, int position) {
        // There is no null check here because rows are only bound when getItemCount, which is 0
        // for null, allows them.
        couponBean.ResultBean bean = mList.get(position);
        // When SomeUtil.isStrNull returns true for the price, the row shows "0.00" instead of the
        // raw value.
        holder.jiage.setText(SomeUtil.isStrNull(bean.getPrice()) ? "0.00":bean.getPrice());
        holder.title.setText(bean.getSubject_name());
        holder.time.setText("截止时间:" + bean.getEnd_time_str());

                // Fixed label, independent of any status field on the bean.
                holder.type.setText("已使用");

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list.
        return mList==null ?0:mList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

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
