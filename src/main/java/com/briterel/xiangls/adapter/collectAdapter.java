/*
 * Binds saved-course entries from collectBean into item_health_course rows, reading every shown
 * value from each entry's nested subject_info. Points, the biaopian tag and the price follow
 * subject_info fields: points of "0" hide the points text, is_charge_vip of 1 shows biaopian, and
 * is_charge of 1 replaces the price with "免费". Because rows are recycled, each branch sets
 * visibility and text explicitly both ways.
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

import com.bumptech.glide.Glide;
import com.briterel.xiangls.R;
import com.briterel.xiangls.vo.collectBean;

import java.util.List;

//收藏通用的
public class collectAdapter extends RecyclerView.Adapter<collectAdapter.MyHolder> {

    private Context mContext;
    /**
     * Stored as given; getItemCount calls size() on it, so it must be non-null.
     */
    private List<collectBean.ResultBean.ListBean> mList;

    public collectAdapter(Context context, List<collectBean.ResultBean.ListBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_health_course, parent, false);
        MyHolder mHolder = new MyHolder(mView);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        if (mList != null) {
            final collectBean.ResultBean.ListBean bean = mList.get(position);
            collectBean.ResultBean.ListBean.SubjectInfoBean subject_info = bean.getSubject_info();
            // A row whose subject_info is null has its fields cleared.
            if (subject_info != null) {
                Glide.with(mContext).load(bean.getSubject_info().getSubject_img()).into(holder.icon);
                holder.title.setText(bean.getSubject_info().getSubject_name());
                holder.cishu.setText(bean.getSubject_info().getStudy_count()+"次学习");
                holder.keshi.setText(bean.getSubject_info().getWork()+"课时");

                // Both flags are compared with 1 exactly; any other value, 0 included, counts as
                // off.
                int is_charge_vip = bean.getSubject_info().getIs_charge_vip();
                int is_charge = bean.getSubject_info().getIs_charge();
                String points = bean.getSubject_info().getPoints();
                // Compared as text, so only exactly "0" hides the view; "5" shows "5积分".
                if ("0".equals(points)){
                    holder.jifen.setVisibility(View.GONE);
                }else {
                    holder.jifen.setVisibility(View.VISIBLE);
                    holder.jifen.setText(points+"积分");
                }
                if (is_charge_vip == 1) {
                    holder.biaopian.setVisibility(View.VISIBLE);
                } else {
                    holder.biaopian.setVisibility(View.GONE);
                }

                // The free flag takes precedence over any price data; cheap_price is consulted
                // only when is_charge is not 1.
                if (is_charge == 1) {
                    holder.jiage.setText("免费");
                } else {
                    String cheap_price = bean.getSubject_info().getCheap_price();
                    // Falls back to the full price when cheap_price is null, empty or exactly
                    // "0.00": cheap "0.00" with price "199.00" shows "¥199.00", while cheap
                    // "59.00" shows "¥59.00".
                    if (TextUtils.isEmpty(cheap_price) || "0.00".equals(cheap_price)){
                        holder.jiage.setText("¥"+  bean.getSubject_info().getPrice());
                    }else {
                        holder.jiage.setText("¥"+ cheap_price);
                    }
                }
            } else {
                // Going through into() with a null model cancels any request still pending on this
                // ImageView and replaces its image, so the row does not show the previous course
                // picture.
                Glide.with(mContext).load((String) null).into(holder.icon);
                holder.title.setText("");
                holder.cishu.setText("");
                holder.keshi.setText("");
                holder.jifen.setVisibility(View.GONE);
                holder.biaopian.setVisibility(View.GONE);
                holder.jiage.setText("");
            }
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the seven views of one row, found once per inflated item_health_course layout.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView biaopian;
        ImageView icon;
        TextView title;
        TextView cishu;
        TextView keshi;
        TextView jifen;
        TextView jiage;

        public MyHolder(View itemView) {
            super(itemView);
            biaopian = itemView.findViewById(R.id.tv_biaoqian);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            cishu = itemView.findViewById(R.id.tv_cishu);
            keshi = itemView.findViewById(R.id.tv_keshi);
            jifen = itemView.findViewById(R.id.tv_jifen);
            jiage = itemView.findViewById(R.id.tv_jiage);
        }
    }
}
