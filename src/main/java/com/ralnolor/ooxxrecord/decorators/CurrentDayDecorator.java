/*
 * Marks one calendar day, today when the decorator is built, by rendering its label bold and 1.2
 * times larger. The calendar asks shouldDecorate for each cell and applies decorate to matching
 * ones; setDate swaps the target, and cells keep their old look until the calendar's decorators
 * are invalidated.
 */
package com.ralnolor.ooxxrecord.decorators;

import android.graphics.Typeface;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import org.threeten.bp.LocalDate;

public class CurrentDayDecorator implements DayViewDecorator {

    private CalendarDay date;
    public CurrentDayDecorator() {
        super();
        date = CalendarDay.today();
    }
    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // CalendarDay equality compares year, month and day, so only the one stored date matches.
        return date != null && day.equals(date);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
        view.addSpan(new RelativeSizeSpan(1.2f));
    }

    /**
     * We're changing the dates, so make sure to call {@link MaterialCalendarView#invalidateDecorators()}
     * after calling this method
     *
     * @param date Date to highlight
     */
    public void setDate(LocalDate date) {
        this.date = CalendarDay.from(date);
    }
}
