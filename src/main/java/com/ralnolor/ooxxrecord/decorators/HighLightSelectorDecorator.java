/*
 * Draws one background drawable behind each day in a caller-supplied list, loading the drawable
 * once from resources and reusing it for every matching cell.
 */
package com.ralnolor.ooxxrecord.decorators;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.ralnolor.ooxxrecord.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.List;

/**
 * Highlight a list days (For showing selected)
 */
public class HighLightSelectorDecorator implements DayViewDecorator {

    private final Drawable drawable;
    private List<CalendarDay> mList;

    public HighLightSelectorDecorator(Context context, List<CalendarDay> list) {
        drawable = ContextCompat.getDrawable(context, R.drawable.ic_panorama_fish_eye_black_24dp);
        // The list is kept by reference, so adding or removing days in it changes which cells
        // match the next time the calendar re-runs its decorators.
        mList = list;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return mList.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(drawable);
    }

}
