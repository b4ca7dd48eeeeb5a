/*
 * Lists shareable gift packs (MineShareGiveBean.ResultBean.ListBean) with rows built from
 * item_give. Binding fills in price, remaining count, subject name and close time. It resets the
 * batch line and the action button to hidden, then shows or greys parts according to status and
 * type. Type 1 items also show a batch number, count against batch_num and are labelled 分享.
 * Tapping the detail text opens ShareDetailActivity, and tapping the action button opens
 * SharePresentedActivity. Both receive the same type and id extras.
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
import com.briterel.xiangls.activity.mine.ShareDetailActivity;
import com.briterel.xiangls.activity.mine.SharePresentedActivity;
import com.briterel.xiangls.vo.MineShareGiveBean;

import java.util.List;

public class MineShareGiveAdapter extends RecyclerView.Adapter<MineShareGiveAdapter.MyHolder> {
    private Context mContext;
    /**
     * Held by reference and may be null, which getItemCount reports as zero rows.
     */
    private List<MineShareGiveBean.ResultBean.ListBean> mList;


    public MineShareGiveAdapter(Context context, List<MineShareGiveBean.ResultBean.ListBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_give, parent, false);
        return new MyHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        MineShareGiveBean.ResultBean.ListBean bean = mList.get(position);
        holder.jiage.setText(bean.getPrice());
        // Shows remaining over bought, e.g. leftover 3 and buy_count 10 give "数量: 3/10". The
        // type-1 branch below replaces this.
        holder.shuliang.setText("数量: " + bean.getLeftover_count() + "/" + bean.getBuy_count());
        holder.title.setText(bean.getSubject_name());
        holder.time.setText("截止时间:" + bean.getClose_time());

        // Both views are hidden first so a recycled row does not keep the visibility from its
        // previous item.
        holder.tv_pihao.setVisibility(View.GONE);
        holder.zhengli.setVisibility(View.GONE);
        // Status 2 hides the action button and greys the symbol, price and count. Any other status
        // shows the button in the main colour. Title and time are never recoloured.
        if (bean.getStatus() == 2) {        //作废
            holder.zhengli.setVisibility(View.GONE);
            holder.tvFuhao.setTextColor(mContext.getResources().getColor(R.color.word_color3));
            holder.jiage.setTextColor(mContext.getResources().getColor(R.color.word_color3));
            holder.shuliang.setTextColor(mContext.getResources().getColor(R.color.word_color3));
        } else {
            holder.zhengli.setVisibility(View.VISIBLE);
            holder.tvFuhao.setTextColor(mContext.getResources().getColor(R.color.main));
            holder.jiage.setTextColor(mContext.getResources().getColor(R.color.main));
            holder.shuliang.setTextColor(mContext.getResources().getColor(R.color.main));
        }

        // The default label is set on every bind so a row reused after a type-1 item loses its 分享
        // text.
        holder.zhengli.setText("赠礼");
        //type 分享类型：1分享礼，2赠礼，3助力券
        if (bean.getType() == 1) {
            holder.tv_pihao.setVisibility(View.VISIBLE);
            holder.tv_pihao.setText("批次号: " + bean.getBatch());
            // For a type 1 item, leftover 3 with batch_num 20 shows "数量: 3/20", whatever buy_count
            // is.
            holder.shuliang.setText("数量: " + bean.getLeftover_count() + "/" + bean.getBatch_num());
            holder.zhengli.setText("分享");
        }

        // The detail link is active for every status.
        holder.mingxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(mContext, ShareDetailActivity.class);
                Intent intent = new Intent(mIntent);
                // Only type 1 maps to "1", so types 2 and 3 both send "2". The extras go into a
                // copy of the explicit Intent that targets the activity.
                intent.putExtra("type", bean.getType() == 1 ? "1" : "2");
                intent.putExtra("subject_points_id", bean.getId());
                mContext.startActivity(intent);
            }
        });

        // The action button is GONE for status 2, so this listener can only fire for other
        // statuses.
        holder.zhengli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(mContext, SharePresentedActivity.class);
                Intent intent = new Intent(mIntent);
                intent.putExtra("type", bean.getType() == 1 ? "1" : "2");
                intent.putExtra("subject_points_id", bean.getId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mList == null ? 0 : mList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView tvFuhao;
        TextView jiage;
        TextView time;
        TextView title;
        TextView tv_pihao;
        TextView shuliang;
        TextView zhengli;
        TextView mingxi;

        public MyHolder(View itemView) {
            super(itemView);
            tvFuhao = itemView.findViewById(R.id.tv_fuhao);
            tv_pihao = itemView.findViewById(R.id.tv_pihao);
            // The field name zhengli is bound to the view id tv_zengli.
            zhengli = itemView.findViewById(R.id.tv_zengli);
            mingxi = itemView.findViewById(R.id.tv_mingxi);
            time = itemView.findViewById(R.id.tv_time);
            title = itemView.findViewById(R.id.tv_title);
            shuliang = itemView.findViewById(R.id.tv_shuliang);
            jiage = itemView.findViewById(R.id.tv_jiage);
        }
    }
}
