/*
 * Value object for one calendar cell: the day, the 1-based month, the year and the month's list
 * position, all fixed at construction with no validation. getDateValue packs the date into one int
 * for ordering, and toString formats it.
 */
package com.gardavex.library.entity;

import java.io.Serializable;
import java.util.Locale;

/**
 * 日历中的一天。day 为 0 表示月初前的空白格；month 从 1 开始；monthPosition 是所在月份在列表中的位置
 */
public class DayTimeEntity implements Serializable {

    private int day;
    private int month;
    private int year;
    private int monthPosition;

    public DayTimeEntity(int day, int month, int year, int monthPosition) {
        this.day = day;
        this.month = month;
        this.year = year;
        this.monthPosition = monthPosition;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public int getMonthPosition() {
        return monthPosition;
    }

    /**
     * 便于比较先后，例如 2024-03-05 得到 20240305
     */
    public int getDateValue() {
        // The ordering holds only while day and month stay below 100. A blank cell with day 0
        // packs just below that month's 1st, for example 20240300.
        return year * 10000 + month * 100 + day;
    }

    /**
     * yyyy-MM-dd，例如 2024-03-05
     */
    @Override
    public String toString() {
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
    }
}
