/*
 * Renders one month's days as centred TextViews in a RecyclerView grid and reports taps on them.
 * Each bind paints a cell from the shared static startDay and stopDay: both ends get the main
 * background, and days strictly between them get the main text colour. A blank cell gets no text
 * and no click. A tap does not change the selection itself; it wraps the day in an UpdataCalendar
 * and hands it to the ActionInterface, which decides the new range.
 */
package com.gardavex.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardavex.library.R;
import com.gardavex.library.entity.DayTimeEntity;
import com.gardavex.library.entity.UpdataCalendar;

import java.util.ArrayList;

/**
 * 一个月内日期网格的适配器。起止日期由日历统一保存在 startDay / stopDay 中，所有月份据此着色
 */
public class DayTimeAdapter extends RecyclerView.Adapter<DayTimeAdapter.DayViewHolder> {

    /**
     * 选中的开始、结束日期；只选了开始时 stopDay 为 null
     */
    public static DayTimeEntity startDay;
    /**
     * Static, so every adapter instance reads the same range. Whoever changes it has to refresh
     * the adapters for the cells to repaint.
     */
    public static DayTimeEntity stopDay;

    private ArrayList<DayTimeEntity> days;
    private Context context;
    private ActionInterface actionInterface;

    public DayTimeAdapter(ArrayList<DayTimeEntity> days, Context context) {
        this.days = days;
        this.context = context;
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(14);
        // Converts 40 dp to pixels; for example, a density of 3 gives a 120-pixel row.
        int height = (int) (40 * context.getResources().getDisplayMetrics().density);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return new DayViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, int position) {
        final DayTimeEntity entity = days.get(position);
        TextView tv = (TextView) holder.itemView;
        // Colours and the listener are reset first because holders are recycled. Without this, a
        // cell reused from a selected day would keep its highlight or its click.
        tv.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        tv.setTextColor(context.getResources().getColor(R.color.word_color1));
        tv.setOnClickListener(null);
        // 月初前的空白格
        if (entity.getDay() == 0) {
            tv.setText("");
            return;
        }
        tv.setText(String.valueOf(entity.getDay()));
        int value = entity.getDateValue();
        // Comparing packed date values matches the same calendar day even when the DayTimeEntity
        // objects differ, for example a start set from outside.
        if (isSame(startDay, value) || isSame(stopDay, value)) {
            tv.setBackgroundColor(context.getResources().getColor(R.color.main));
            tv.setTextColor(context.getResources().getColor(R.color.white));
        } else if (startDay != null && stopDay != null
                && value > startDay.getDateValue() && value < stopDay.getDateValue()) {
            tv.setTextColor(context.getResources().getColor(R.color.main));
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionInterface != null) {
                    actionInterface.onDaySelect(new UpdataCalendar(entity));
                }
            }
        });
    }

    private boolean isSame(DayTimeEntity day, int value) {
        return day != null && day.getDateValue() == value;
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty grid instead of a crash.
        return days == null ? 0 : days.size();
    }

    static class DayViewHolder extends RecyclerView.ViewHolder {
        DayViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ActionInterface {
        void onDaySelect(UpdataCalendar event);
    }

    public void setActionInterface(ActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }
}
