/*
 * Gives the currently selected day a custom selection drawable plus bold text enlarged 1.2 times.
 * The date starts null, so nothing is decorated until setDate is called; after that the caller
 * must invalidate the calendar's decorators for the change to show.
 */
package com.ralnolor.ooxxrecord.decorators;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import com.ralnolor.ooxxrecord.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import org.threeten.bp.LocalDate;

/**
 * Use a custom selector
 */
public class MySelectorDecorator implements DayViewDecorator {

    private final Drawable drawable;
    private CalendarDay date;

    public MySelectorDecorator(Activity context) {
        drawable = ContextCompat.getDrawable(context, R.drawable.my_selector);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return date != null && day.equals(date);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // setSelectionDrawable replaces the cell's selection background, while the two spans
        // restyle only the label text.
        view.setSelectionDrawable(drawable);
        view.addSpan(new StyleSpan(Typeface.BOLD));
        view.addSpan(new RelativeSizeSpan(1.2f));
    }

    public void setDate(LocalDate date) {
        this.date = CalendarDay.from(date);
    }
}
