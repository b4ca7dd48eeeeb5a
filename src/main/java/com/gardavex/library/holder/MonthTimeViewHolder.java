/*
 * Holds one month's page. It finds the inner RecyclerView by id in the item view and lays it out
 * as a seven-column grid, so seven day cells fill each row.
 */
package com.gardavex.library.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gardavex.library.R;

/**
 * 一个月的布局：七列的日期网格
 */
public class MonthTimeViewHolder extends RecyclerView.ViewHolder {

    public RecyclerView plan_time_recycler_content;

    public MonthTimeViewHolder(View itemView, Context context) {
        super(itemView);
        plan_time_recycler_content = (RecyclerView) itemView.findViewById(R.id.plan_time_recycler_content);
        plan_time_recycler_content.setLayoutManager(new GridLayoutManager(context, 7));
    }
}
