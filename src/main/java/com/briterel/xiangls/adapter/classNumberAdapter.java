/*
 * Fills a RecyclerView with a fixed 15 rows inflated from item_class_number; the count depends on
 * no data and onBindViewHolder sets nothing, so each row shows the layout as inflated.
 */
package com.briterel.xiangls.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.xiangls.R;

public class classNumberAdapter extends RecyclerView.Adapter<classNumberAdapter.MyHolder> {

    private Context mContext;

    public classNumberAdapter(Context context ) {
        mContext = context;
    }
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_class_number, parent, false);
        MyHolder mHolder = new MyHolder(mView);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Hard-coded count: the list shows 15 rows whatever context or data the screen has.
        return 15;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        CheckBox mCheckBox;
        TextView name;
        LinearLayout item;


        public MyHolder(View itemView) {
            super(itemView);
            mCheckBox = itemView.findViewById(R.id.iv_box);
            name = itemView.findViewById(R.id.tv_name);
            item=itemView.findViewById(R.id.ll_ltem);
        }
    }
}
