/*
 * Shows exactly two rows inflated from item_free_course; onBindViewHolder sets nothing and the
 * holder keeps no view references, so both rows show the layout as inflated. The count is fixed in
 * getItemCount and no list or data source is involved.
 */
package com.briterel.xiangls.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briterel.xiangls.R;

public class freeCourseAdapter extends RecyclerView.Adapter<freeCourseAdapter.MyHolder> {

    private Context mContext;

    public freeCourseAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_free_course, parent, false);
        MyHolder mHolder = new MyHolder(mView);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Fixed count of two rows, independent of the context passed in.
        return 2;
    }

    class MyHolder extends RecyclerView.ViewHolder {

        public MyHolder(View itemView) {
            super(itemView);
        }
    }
}
