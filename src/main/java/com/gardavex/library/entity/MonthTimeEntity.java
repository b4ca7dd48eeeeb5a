/*
 * Immutable pair of a year and a 1-based month, one per calendar page; no range check is made.
 */
package com.gardavex.library.entity;

/**
 * 日历中的一个月，month 从 1 开始
 */
public class MonthTimeEntity {

    private int year;
    private int month;

    public MonthTimeEntity(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }
}
