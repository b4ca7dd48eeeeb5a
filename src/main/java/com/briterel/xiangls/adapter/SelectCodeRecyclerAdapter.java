/*
 * Lists NumberListBean entries by name and marks the entry whose id equals currentSelect with
 * white text on the main color and the selected state; every other entry gets word_color1 text on
 * the bg_FFFFFF color. setCurrentSelect only stores the id and does not notify the adapter, so the
 * highlight moves only after the caller refreshes the list.
 */
package com.briterel.xiangls.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.vo.SelectStudentBean;

import java.util.List;

/**
 * 班级编号列表，当前选中的编号高亮；点击由 LFRecyclerView 的 OnItemClickListener 处理
 */
public class SelectCodeRecyclerAdapter extends RecyclerView.Adapter<SelectCodeRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<SelectStudentBean.ResultBean.NumberListBean> list;
    /**
     * Starts empty, so no row is marked until an id is set. A null value is accepted and also
     * marks nothing.
     */
    private String currentSelect = "";

    public SelectCodeRecyclerAdapter(Context context, List<SelectStudentBean.ResultBean.NumberListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 选中编号的 id，调用方随后刷新列表
     */
    public void setCurrentSelect(String currentSelect) {
        this.currentSelect = currentSelect;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_code, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SelectStudentBean.ResultBean.NumberListBean bean = list.get(position);
        holder.tv_code_name.setText(bean.getName());
        // The selected flag, text color and background are all set in both states, because a
        // recycled holder may still carry the colors of a row that was selected before.
        boolean selected = currentSelect != null && currentSelect.equals(bean.getId());
        holder.tv_code_name.setSelected(selected);
        holder.tv_code_name.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.word_color1));
        holder.tv_code_name.setBackgroundColor(context.getResources().getColor(selected ? R.color.main : R.color.bg_FFFFFF));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_code_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_code_name = (TextView) itemView.findViewById(R.id.tv_code_name);
        }
    }
}
