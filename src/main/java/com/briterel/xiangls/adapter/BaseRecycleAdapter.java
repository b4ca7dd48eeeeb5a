/*
 * Generic RecyclerView adapter: subclasses give the row layout and fill each row in bindData,
 * while the base class inflates rows and reports whole-row taps by position.
 */
package com.briterel.xiangls.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用 RecyclerView 适配器：子类给出条目布局并绑定数据，整行点击交给 RvItemOnclickListener
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseRecycleAdapter.BaseViewHolder> {

    protected List<T> datas;
    private RvItemOnclickListener rvItemOnclickListener;

    public BaseRecycleAdapter(List<T> datas) {
        this.datas = datas;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        bindData(holder, position);
        // Set after bindData, so any click listener a subclass puts on itemView there is replaced.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rvItemOnclickListener != null) {
                    // The position is read at tap time, so it stays right after inserts or
                    // removals without a rebind; it may be RecyclerView.NO_POSITION while the
                    // layout is updating.
                    rvItemOnclickListener.RvItemOnclick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * 换成新的数据并刷新
     */
    public void updata(List<T> datas) {
        // Replaces the reference and redraws every row; null shows an empty list.
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * 条目布局
     */
    protected abstract int getLayoutId();

    /**
     * 把 position 位置的数据绑定到 holder
     */
    protected abstract void bindData(BaseViewHolder holder, int position);

    public void setRvItemOnclickListener(RvItemOnclickListener rvItemOnclickListener) {
        this.rvItemOnclickListener = rvItemOnclickListener;
    }

    public interface RvItemOnclickListener {
        void RvItemOnclick(int position);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public View getView(int id) {
            // Looks the view up on each call, with no caching.
            return itemView.findViewById(id);
        }
    }
}
