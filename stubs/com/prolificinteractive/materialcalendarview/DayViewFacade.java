// Stand-in for the calendar widget library's DayViewFacade, written from the app's calls.
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/** Collects what the matching decorators want for one day; the calendar applies it to the cell. */
public class DayViewFacade {

    final List<Object> spans = new ArrayList<>();
    Drawable background;
    Drawable selection;

    public void addSpan(Object span) {
        spans.add(span);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        background = drawable;
    }

    public void setSelectionDrawable(Drawable drawable) {
        selection = drawable;
    }
}
