/*
 * Horizontal, page-snapping RecyclerView of months, ending at the current month, that picks a date
 * range. The constructor clears the static range in DayTimeAdapter, wires a MonthTimeAdapter whose
 * day taps go to selectDay, and listens for child attaches and scroll stops. setMonthNum builds
 * the month list and jumps to its last page. When scrolling settles on a different page,
 * notifyMonth reports that month. selectDay updates the shared startDay and stopDay, reports a
 * finished range with its inclusive day count, and refreshes the month list.
 */
package com.gardavex.library.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.gardavex.library.adapter.DayTimeAdapter;
import com.gardavex.library.adapter.MonthTimeAdapter;
import com.gardavex.library.entity.DayTimeEntity;
import com.gardavex.library.entity.MonthTimeEntity;
import com.gardavex.library.entity.UpdataCalendar;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 横向翻页的日期区间选择器：每页一个月，最后一页是当前月。第一次点击选开始日期，第二次点击选结束日期
 */
public class CalendarView extends RecyclerView {

    private ArrayList<MonthTimeEntity> months = new ArrayList<>();
    private MonthTimeAdapter monthTimeAdapter;
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper = new PagerSnapHelper();
    private onCalendarSelect onCalendarSelect;
    private int phoneWidth = 0;
    /**
     * Stays -1 until setMonthNum runs; after that it holds the index of the page last treated as
     * current.
     */
    private int currentPosition = -1;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The range lives in static fields, so without this a new view would show a selection left
        // over from an earlier one.
        DayTimeAdapter.startDay = null;
        DayTimeAdapter.stopDay = null;
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(this);
        monthTimeAdapter = new MonthTimeAdapter(months, context);
        monthTimeAdapter.setActionInterface(new MonthTimeAdapter.ActionInterface() {
            @Override
            public void onDaySelect(UpdataCalendar event) {
                selectDay(event.getDay());
            }
        });
        setAdapter(monthTimeAdapter);
        // 每个月占一屏宽
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Pages keep their laid-out width until setPhoneWidth gives a positive value. The
                // width is applied only on attach, so pages attached before the call keep their
                // old width.
                if (phoneWidth > 0) {
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    lp.width = phoneWidth;
                    view.setLayoutParams(lp);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 停下后以对齐到的那一页为当前月份
                View snapView = snapHelper.findSnapView(layoutManager);
                // Only the idle state counts, so a fling across several pages reports once, for
                // the page it snaps to.
                if (newState == SCROLL_STATE_IDLE && snapView != null) {
                    notifyMonth(layoutManager.getPosition(snapView));
                }
            }
        });
    }

    /**
     * 显示到当前月为止的 num 个月
     */
    public void setMonthNum(int num) {
        months.clear();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);
        // Goes back num - 1 months from the 1st. For example, num 3 in May 2024 starts at March
        // and yields March, April and May.
        calendar.add(Calendar.MONTH, -(num - 1));
        for (int i = 0; i < num; i++) {
            // Calendar months are 0-based, hence the +1 to match the 1-based MonthTimeEntity.
            months.add(new MonthTimeEntity(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
            calendar.add(Calendar.MONTH, 1);
        }
        monthTimeAdapter.notifyDataSetChanged();
        // Set without a callback, so notifyMonth skips this page when a scroll later settles on
        // it.
        currentPosition = months.size() - 1;
        scrollToPosition(currentPosition);
    }

    public void setPhoneWidth(int phoneWidth) {
        this.phoneWidth = phoneWidth;
    }

    public void setStartDayEn(DayTimeEntity startDayEn) {
        DayTimeAdapter.startDay = startDayEn;
        // The whole month list is refreshed because the range set here can touch any page.
        monthTimeAdapter.notifyDataSetChanged();
    }

    public void setStopDayEn(DayTimeEntity stopDayEn) {
        DayTimeAdapter.stopDay = stopDayEn;
        monthTimeAdapter.notifyDataSetChanged();
    }

    /**
     * 设置监听后立即回调当前显示的月份
     */
    public void setOnCalendarSelect(onCalendarSelect onCalendarSelect) {
        this.onCalendarSelect = onCalendarSelect;
        // The bounds check skips the immediate callback until setMonthNum has built the list.
        if (currentPosition >= 0 && currentPosition < months.size()) {
            onCalendarSelect.OnMonthSwhit(months.get(currentPosition));
        }
    }

    private void notifyMonth(int position) {
        // Out-of-range positions and the page already reported are ignored, so settling again on
        // the same page fires nothing.
        if (position < 0 || position >= months.size() || position == currentPosition) {
            return;
        }
        currentPosition = position;
        if (onCalendarSelect != null) {
            onCalendarSelect.OnMonthSwhit(months.get(position));
        }
    }

    /**
     * 没有开始日期或区间已选完时，点击的日期成为新的开始；否则早于开始的日期替换开始，不早于的成为结束并回调
     */
    private void selectDay(DayTimeEntity day) {
        DayTimeEntity start = DayTimeAdapter.startDay;
        // For example, with start 20240305 and no stop, tapping 20240303 moves the start and
        // tapping 20240310 sets the stop. A tap after a complete range starts over. Tapping the
        // start day again gives a one-day range, since an equal value is not earlier.
        if (start == null || DayTimeAdapter.stopDay != null || day.getDateValue() < start.getDateValue()) {
            DayTimeAdapter.startDay = day;
            DayTimeAdapter.stopDay = null;
        } else {
            DayTimeAdapter.stopDay = day;
            if (onCalendarSelect != null) {
                // The listener hears only about complete ranges; choosing a start alone is not
                // reported.
                onCalendarSelect.OnDaySelect(start, day, daysBetween(start, day));
            }
        }
        monthTimeAdapter.notifyDataSetChanged();
    }

    /**
     * 区间包含的天数，首尾都算，例如 3 月 1 日到 3 月 3 日为 3 天
     */
    private int daysBetween(DayTimeEntity start, DayTimeEntity stop) {
        Calendar from = Calendar.getInstance();
        // clear() drops the time of day that getInstance filled in, so both calendars sit at
        // midnight and leftover milliseconds cannot skew the difference.
        from.clear();
        from.set(start.getYear(), start.getMonth() - 1, start.getDay());
        Calendar to = Calendar.getInstance();
        to.clear();
        to.set(stop.getYear(), stop.getMonth() - 1, stop.getDay());
        // Rounding after dividing by one day's milliseconds absorbs a daylight-saving hour, so 23
        // hours counts as one day; the +1 then counts both ends.
        return (int) Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / (24d * 60 * 60 * 1000)) + 1;
    }

    /**
     * OnDaySelect receives a finished range with its inclusive day count, and OnMonthSwhit
     * receives the month on the settled page.
     */
    public interface onCalendarSelect {
        void OnDaySelect(DayTimeEntity startDay, DayTimeEntity endDay, int day);

        void OnMonthSwhit(MonthTimeEntity entity);
    }
}
