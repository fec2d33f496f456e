/*
 * Puts a small black dot under each day whose record is not flagged as a day entry, the complement
 * of the red-dot decorator built from the same kind of records. Dates are parsed once at
 * construction and matched per cell by list lookup.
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

public class NightSelectorDecorator implements DayViewDecorator {

    private List<CalendarDay> mList = new ArrayList<>();

    public NightSelectorDecorator(Context context, List<WorkTimeMonthEntity> list) {
        for (WorkTimeMonthEntity entity : list){
            if (!entity.isDayOrNight()){
                String stringDate = entity.getDate();
                // Positional parse of a yyyyMMdd string: "20190315" becomes 2019, 3 and 15; a
                // malformed string throws in the constructor.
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
        view.addSpan(new DotSpan(5, Color.BLACK));
    }

}
