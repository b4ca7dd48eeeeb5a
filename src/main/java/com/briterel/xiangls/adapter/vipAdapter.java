/*
 * Lists member plans with a buy button each, one item_vip row per entry of the given list.
 * onBindViewHolder shows the name and the "¥"-prefixed price. A tap on the buy view passes the
 * view, price and id to the ButtonInterface registered through buttonSetOnclick.
 */
package com.briterel.xiangls.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.vo.vipBean;

import java.util.List;

public class vipAdapter extends RecyclerView.Adapter<vipAdapter.MyHolder> {
    private Context mContext;
    private List<vipBean.ResultBean.MemberBean> mList;


    public vipAdapter(Context context, List<vipBean.ResultBean.MemberBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    /**
     * 创建ViewHolder并返回，这里传入的参数ViewGroup就是我们的RecyclerView
     */
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_vip, parent, false);
        MyHolder holder = new MyHolder(mView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        if (mList != null) {
            // The entry is final so the click listener can capture it; the listener is replaced on
            // each bind, so a recycled row always reports its current entry.
            final vipBean.ResultBean.MemberBean bean = mList.get(position);
            holder.title.setText(bean.getMember_name());
            holder.jiage.setText("¥"+bean.getPrice());
            holder.buy.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before a ButtonInterface is registered do nothing.
                    if (buttonInterface != null)
                        buttonInterface.onclick(v,bean.getPrice(),bean.getId());
                }
            } );

        }

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    class MyHolder extends RecyclerView.ViewHolder {
        TextView title, jiage, buy;
        public MyHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            jiage = itemView.findViewById(R.id.tv_jiage);
            buy =  itemView.findViewById(R.id.tv_buy);
        }
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface){
        this.buttonInterface=buttonInterface;
    }
    /**
     * Null until buttonSetOnclick is called; it may be set before or after binding, since the
     * listener reads it at click time.
     */
    private ButtonInterface buttonInterface;
    public interface ButtonInterface {
        void onclick(View view,String price,String id);
    }
}
