/*
 * Shows gift-pack items (MineShareGiveBean.ResultBean.ListBean) in rows inflated from
 * R.layout.coupon. Binding attaches one action: tapping the tv_zengli view opens
 * SharePresentedActivity for that item. The type extra is always "1", and the item's id is passed
 * as subject_points_id. Texts in the row are not written by this adapter, so they show what the
 * layout supplies.
 */
package com.briterel.xiangls.adapter.ticket;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.mine.SharePresentedActivity;
import com.briterel.xiangls.vo.MineShareGiveBean;

import java.util.List;

public class couponAdapter extends RecyclerView.Adapter<couponAdapter.MyHolder> {

    private Context mContext;

    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<MineShareGiveBean.ResultBean.ListBean> mList;

    public couponAdapter(Context context, List<MineShareGiveBean.ResultBean.ListBean> list) {
        mContext = context;
        mList = list;
    }


    @NonNull
    @Override
    public couponAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.coupon, parent, false);
        return new couponAdapter.MyHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull couponAdapter.MyHolder holder, int position) {
        // This guard matches getItemCount, which already reports zero rows for a null list, so
        // binding does not normally happen then.
        if (mList != null) {
            MineShareGiveBean.ResultBean.ListBean bean = mList.get(position);


            // A new listener per bind ensures a recycled holder opens the current item, not an
            // earlier one.
            holder.zhengli.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent1 = new Intent(new Intent(mContext, SharePresentedActivity.class));
                    // Unlike the type-dependent value used elsewhere, this always sends "1",
                    // whatever the item's own type is.
                    intent1.putExtra("type", "1");
                    intent1.putExtra("subject_points_id", bean.getId());
                    mContext.startActivity(intent1);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // Null is treated as an empty list.
        return mList == null ? 0 : mList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView zhengli;
        TextView mingxi;
        TextView pihao;
        TextView time;
        TextView title;
        TextView shuliang;
        TextView jiage;

        public MyHolder(View itemView) {
            super(itemView);
            zhengli = itemView.findViewById(R.id.tv_zengli);
            mingxi = itemView.findViewById(R.id.tv_mingxi);
            pihao = itemView.findViewById(R.id.tv_pihao);
            time = itemView.findViewById(R.id.tv_time);
            title = itemView.findViewById(R.id.tv_title);
            shuliang = itemView.findViewById(R.id.tv_shuliang);
            jiage = itemView.findViewById(R.id.tv_jiage);


        }
    }
}
