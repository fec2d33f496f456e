// Stand-in for the calendar widget library's day cell, written from the app's calls.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** One day cell; its tag is the CalendarDay it shows (null while blank). */
public class DayView extends TextView {

    public DayView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }
}
