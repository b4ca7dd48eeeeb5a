/*
 * Supplies a RecyclerView with a fixed run of 20 rows inflated from item_mode_attendance, plus one
 * optional header view at position 0 once setHeaderView has been called. getItemViewType decides
 * from mHeaderView whether position 0 is the header; onCreateViewHolder hands that same header
 * view to the header holder, and MyHolder skips its ImageView lookup for it. Clicks on the
 * shangpian image of normal rows go to the ButtonInterface registered through buttonSetOnclick,
 * together with the holder's current adapter position.
 */
package com.briterel.xiangls.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.briterel.xiangls.R;

public class VideoModeAttendanceAdapter extends RecyclerView.Adapter<VideoModeAttendanceAdapter.MyHolder> {




    /**
     * Single header instance, passed as is to the holder for the header row instead of being
     * inflated.
     */
    private View mHeaderView;
    /**
     * Null until buttonSetOnclick is called; while null, image clicks do nothing.
     */
    private ButtonInterface buttonInterface;
    private Context mContext;

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;

    }
    public VideoModeAttendanceAdapter(Context context) {
        mContext = context;

    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Announces the one-row shift from 20 to 21 rows that a non-null header causes in
        // getItemCount.
        notifyItemInserted(0);
    }

    public static final int TYPE_HEADER = 0;  //说明是带有header的
    public static final int TYPE_NORMAL = 2;  //说明是正常状态的view

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A header holder is built only when a header exists; otherwise every view type falls
        // through to the inflated row layout.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new MyHolder(mHeaderView);
        }
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_mode_attendance, parent, false);
        MyHolder mHolder = new MyHolder(mView);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof MyHolder) {
                // The listener reads getAdapterPosition when clicked, not at bind time, so with a
                // header the first normal row reports 1, not 0.
                holder.shangpian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (buttonInterface != null) {
                            buttonInterface.onclick(v, holder.getAdapterPosition());
                        }
                    }
                });
                return;
            }
            return;
        } else if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }

    }

    @Override
    public int getItemCount() {
        // 20 rows without a header, 21 with one; the count is not tied to any data.
        return mHeaderView == null && mHeaderView == null ? 20 : 21;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView shangpian;

        public MyHolder(View itemView) {
            super(itemView);
            // Header holders return before the lookup, leaving shangpian null; onBindViewHolder
            // only touches it for TYPE_NORMAL rows.
            if (itemView == mHeaderView) {
                return;
            }
            shangpian = (ImageView) itemView.findViewById(R.id.iv_shangqian);
        }
    }

    /**
     * Row-click callback: gets the clicked image view and the holder's adapter position, which
     * counts the header when one is set.
     */
    public interface ButtonInterface {
        public void onclick(View view, int position);
    }
}
