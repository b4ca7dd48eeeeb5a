/*
 * Draws one month as a weekday header plus a grid of square day cells, each one seventh of the
 * width. mCalendar stays on the 1st of the shown month, and from it getRows, onMeasure and onDraw
 * take the leading blank cells and the day count. setSelectDate turns date strings into
 * year-month-day keys, and onDraw builds the same keys for each day to decide which days get a
 * filled circle.
 */
package com.briterel.xiangls.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.briterel.xiangls.R;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 签到月历：显示一个月的日期，已签到的日期画实心圆，今天画圆圈；lastMonth / nextMonth 切换月份
 */
public class CalendarView extends View {
    /**
     * Starts with Sunday to match DAY_OF_WEEK - 1, which gives 0 for Sunday.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final Pattern NUMBER = Pattern.compile("\\d+");

    private Calendar mCalendar = Calendar.getInstance();//显示的月份
    /**
     * A set, so repeated dates collapse into one key.
     */
    private final Set<String> mSelectDates = new HashSet<>();//已签到日期，键 "年-月(0起)-日"

    private Paint mTextPaint;
    private Paint mCirclePaint;
    private int mSignColor;
    private int mTextColor;
    private int mWeekColor = 0xFF999999;
    private float mWeekHeight;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pinning the day to 1 lets lastMonth and nextMonth add months without clamping a day such
        // as the 31st, and makes DAY_OF_WEEK the weekday of the 1st.
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mSignColor = getResources().getColor(R.color.main);
        mTextColor = getResources().getColor(R.color.word_color1);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        mWeekHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
    }

    public int getYear() {
        return mCalendar.get(Calendar.YEAR);
    }

    /**
     * 月份，0 表示 1 月
     */
    public int getMonth() {
        return mCalendar.get(Calendar.MONTH);
    }

    public void lastMonth() {
        mCalendar.add(Calendar.MONTH, -1);
        // The row count can change between 4 and 6, so the height is measured again before the
        // redraw.
        requestLayout();
        invalidate();
    }

    public void nextMonth() {
        mCalendar.add(Calendar.MONTH, 1);
        requestLayout();
        invalidate();
    }

    /**
     * 已签到的日期，如 "2019-05-03"、"2019-05-03 08:00:00"，或时间戳（秒）
     */
    public void setSelectDate(List<String> dates) {
        // Each call replaces the whole set, and entries that toKey cannot read are skipped.
        mSelectDates.clear();
        if (dates != null) {
            for (String date : dates) {
                String key = toKey(date);
                if (key != null) {
                    mSelectDates.add(key);
                }
            }
        }
        invalidate();
    }

    private String toKey(String date) {
        if (date == null) {
            return null;
        }
        Matcher m = NUMBER.matcher(date);
        if (!m.find()) {
            return null;
        }
        String first = m.group();
        // A first digit run longer than four digits is read as epoch seconds in the default time
        // zone; otherwise the first three runs are the year, the 1-based month and the day.
        if (first.length() > 4) {
            //只有一个长数字时按秒级时间戳处理
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(Long.parseLong(first) * 1000L);
            return key(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }
        int year = Integer.parseInt(first);
        if (!m.find()) {
            return null;
        }
        int month = Integer.parseInt(m.group());
        if (!m.find()) {
            return null;
        }
        // The month is stored 0-based, so "2019-05-03 08:00:00" gives "2019-4-3"; fewer than three
        // digit runs give null.
        return key(year, month - 1, Integer.parseInt(m.group()));
    }

    private String key(int year, int month, int day) {
        return year + "-" + month + "-" + day;
    }

    private int getRows() {
        int offset = mCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        int days = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Rounds up to whole weeks: a 31-day month starting on Saturday needs (6 + 31 + 6) / 7 = 6
        // rows, and a 28-day month starting on Sunday needs (0 + 28 + 6) / 7 = 4.
        return (offset + days + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = width / 7;
        // The height spec is ignored; the height is the header plus one square cell per row.
        setMeasuredDimension(width, (int) (mWeekHeight + cell * getRows()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / 7f;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Half of ascent plus descent shifts the baseline so the text is centred vertically on a
        // given y.
        float textOffset = -(fm.ascent + fm.descent) / 2f;

        //星期行
        mTextPaint.setColor(mWeekColor);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cell * i + cell / 2f, mWeekHeight / 2f + textOffset, mTextPaint);
        }

        Calendar today = Calendar.getInstance();
        int year = getYear();
        int month = getMonth();
        int offset = mCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        int days = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        float radius = cell * 0.36f;
        for (int day = 1; day <= days; day++) {
            // Cells fill row by row after the offset blanks, so with offset 3, day 5 is index 7,
            // which is column 0 of row 1.
            int index = offset + day - 1;
            float cx = cell * (index % 7) + cell / 2f;
            float cy = mWeekHeight + cell * (index / 7) + cell / 2f;
            boolean signed = mSelectDates.contains(key(year, month, day));
            boolean isToday = today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) == month
                    && today.get(Calendar.DAY_OF_MONTH) == day;
            // A signed day gets a filled circle even when it is today, so today's outline circle
            // shows only while today is unsigned.
            if (signed) {
                mCirclePaint.setStyle(Paint.Style.FILL);
                mCirclePaint.setColor(mSignColor);
                canvas.drawCircle(cx, cy, radius, mCirclePaint);
            } else if (isToday) {
                mCirclePaint.setStyle(Paint.Style.STROKE);
                mCirclePaint.setColor(mSignColor);
                canvas.drawCircle(cx, cy, radius, mCirclePaint);
            }
            // White text on a filled circle, and the normal text colour elsewhere.
            mTextPaint.setColor(signed ? 0xFFFFFFFF : mTextColor);
            canvas.drawText(String.valueOf(day), cx, cy + textOffset, mTextPaint);
        }
    }
}
