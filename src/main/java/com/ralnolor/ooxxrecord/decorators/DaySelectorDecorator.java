/*
 * Puts a small red dot under every day whose record is flagged as a day entry. The constructor
 * parses each such record's date once into CalendarDay values; the calendar then calls
 * shouldDecorate per cell, which is a linear lookup in that list, and decorate adds the dot.
 */
package com.ralnolor.ooxxrecord.decorators;

import android.content.Context;
import android.graphics.Color;

import com.ralnolor.ooxxrecord.db.WorkTimeMonthEntity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Show a red dot in the bottom of each day entry
 */
public class DaySelectorDecorator implements DayViewDecorator {

    private List<CalendarDay> mList = new ArrayList<>();

    public DaySelectorDecorator(Context context, List<WorkTimeMonthEntity> list) {

        for (WorkTimeMonthEntity entity : list){

            if (entity.isDayOrNight()){
                String stringDate = entity.getDate();
                // The date string is read by position as yyyyMMdd, e.g. "20190315" gives year
                // 2019, month 3, day 15; a shorter or non-numeric string throws while the
                // decorator is being built.
                int year = Integer.parseInt(stringDate.substring(0, 4));
                int month = Integer.parseInt(stringDate.substring(4, 6));
                int day = Integer.parseInt(stringDate.substring(6, 8));

                mList.add(CalendarDay.from(year, month, day));
            }
        }

    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return mList.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new DotSpan(5, Color.RED));
    }
}
