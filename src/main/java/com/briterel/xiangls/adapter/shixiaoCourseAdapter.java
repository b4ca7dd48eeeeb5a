/*
 * Shows a fixed three rows inflated from item_shixiao_course; it takes no data and its holder
 * looks up no views, so each row shows the layout as inflated.
 */
package com.briterel.xiangls.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briterel.xiangls.R;

public class shixiaoCourseAdapter extends RecyclerView.Adapter<shixiaoCourseAdapter.MyHolder> {
    private Context mContext;

    public shixiaoCourseAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 创建ViewHolder并返回，这里传入的参数ViewGroup就是我们的RecyclerView
     */
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_shixiao_course, parent, false);
        MyHolder holder = new MyHolder(mView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is constant, so the list always has three rows whatever data exists elsewhere.
        return 3;
    }

    class MyHolder extends RecyclerView.ViewHolder {

        public MyHolder(View itemView) {
            super(itemView);
        }
    }


}
