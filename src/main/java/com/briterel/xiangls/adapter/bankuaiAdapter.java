/*
 * Binds a list of GoodsListBean items into item_qita rows showing an image, name, study count,
 * lesson count, two prices and points, and opens DetailCourseActivity for the tapped item. The
 * list given to the constructor is stored as is and read on every bind and count, so changes the
 * caller makes to it appear after the usual notify calls. Glide loads each item's subject_img into
 * the row's icon using the adapter's context.
 */
package com.briterel.xiangls.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.course.DetailCourseActivity;
import com.briterel.xiangls.vo.bankuaiBean;

import java.util.List;

//版块通用的
public class bankuaiAdapter extends RecyclerView.Adapter<bankuaiAdapter.MyHolder> {

    /**
     * Backing list, stored as given; getItemCount calls size() on it directly, so it must be
     * non-null.
     */
    private List<bankuaiBean.ResultBean.InfoBean.GoodsListBean> mList;
    private Context mContext;

    public bankuaiAdapter(Context context, List<bankuaiBean.ResultBean.InfoBean.GoodsListBean> list ) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_qita, parent, false);
        MyHolder mHolder = new MyHolder(mView);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        if (mList != null) {
            // Fetches the item for this position; the strike-through added to yuanjia just below
            // is OR-ed into the paint's existing flags, so flags already set on that paint are
            // kept.
            final bankuaiBean.ResultBean.InfoBean.GoodsListBean bean = mList.get(position);
            //添加删除线
            holder.yuanjia.getPaint().setFlags(holder.yuanjia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            Glide.with(mContext).load(bean.getSubject_img()).into(holder.icon);
            holder.name.setText(bean.getSubject_name());
            // Counts get a text suffix: study_count 35 shows "35次学习" and work 12 shows "12课时".
            holder.cishu.setText(bean.getStudy_count()+"次学习");
            holder.keshi.setText(bean.getWork()+"课时");
            // Both prices get a ¥ prefix exactly as received, e.g. price "99.00" shows "¥99.00";
            // no formatting or rounding happens here.
            holder.yuanjia.setText("¥"+bean.getPrice());
            holder.xianjia.setText("¥"+bean.getCheap_price());
            holder.jifen.setText(bean.getPoints() + "积分");


            //条目的点击事件
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bean is final and captured on each bind, and the listener is replaced on
                    // every bind, so a tap opens the item this holder was last bound to; its id
                    // travels as the subject_id extra.
                    Intent intent = new Intent(mContext, DetailCourseActivity.class);
                    intent.putExtra("subject_id",bean.getId());
                    Log.d("课程详情", "传数据==" + bean.getId());
                    mContext.startActivity(intent);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the views of one item_qita row, found once when the row is created so later binds do
     * not search the view tree again.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout item;
        TextView yuanjia;
        ImageView icon;
        TextView name;
        TextView cishu;
        TextView keshi;
        TextView jifen;
        TextView xianjia;

        public MyHolder(View itemView) {
            super(itemView);
            item= itemView.findViewById(R.id.ll_item);
            yuanjia = itemView.findViewById(R.id.tv_yuanjia);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
            cishu = itemView.findViewById(R.id.tv_cishu);
            keshi = itemView.findViewById(R.id.tv_keshi);
            jifen = itemView.findViewById(R.id.tv_jifen);
            yuanjia=itemView.findViewById(R.id.tv_yuanjia);
            xianjia=itemView.findViewById(R.id.tv_xianjia);
        }
    }
}
