/*
 * Holds a date string and a flag, both set only by the constructor; getDate returns an empty
 * string for a null date.
 */
package com.ralnolor.ooxxrecord.db;

public class WorkTimeMonthEntity {

    private String date;

    private boolean dayOrNight;

    public WorkTimeMonthEntity(String date, boolean dayOrNight) {
        this.date = date;
        this.dayOrNight = dayOrNight;
    }

    public String getDate() {
        return date==null?"":date;
    }

    public boolean isDayOrNight() {
        return dayOrNight;
    }
}
