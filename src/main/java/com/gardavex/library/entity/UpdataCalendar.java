/*
 * Immutable wrapper that carries the tapped DayTimeEntity from the day grid to its listener.
 */
package com.gardavex.library.entity;

/**
 * 点击某一天后交给日历更新选择的事件
 */
public class UpdataCalendar {

    private DayTimeEntity day;

    public UpdataCalendar(DayTimeEntity day) {
        this.day = day;
    }

    public DayTimeEntity getDay() {
        return day;
    }
}
