/*
 * Tints the background of every Saturday and Sunday cell with one shared color drawable; the
 * decision depends only on the day of the week, so the decorator holds no date state and never
 * needs retargeting.
 */
package com.ralnolor.ooxxrecord.decorators;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import org.threeten.bp.DayOfWeek;

/**
 * Highlight Saturdays and Sundays
 */
public class HighlightWeekendsDecorator implements DayViewDecorator {
    private static final int color = Color.parseColor("#228BC34A");
    private final Drawable highlightDrawable = new ColorDrawable(color);

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // getDate turns the CalendarDay into a LocalDate so its DayOfWeek can be compared; every
        // other weekday returns false.
        DayOfWeek weekDay = day.getDate().getDayOfWeek();
        return weekDay == DayOfWeek.SATURDAY || weekDay == DayOfWeek.SUNDAY;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(highlightDrawable);
    }
}
