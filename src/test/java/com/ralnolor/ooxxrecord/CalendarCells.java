package com.ralnolor.ooxxrecord;

import android.app.Activity;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayView;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.threeten.bp.LocalDate;

/**
 * Reads the calendar of a screen as a person sees it: its day cells, their dots, its paging buttons.
 */
public final class CalendarCells {

    /** The shown cell of that day, or null when the day is not shown. */
    public static DayView cell(Activity activity, LocalDate date) {
        return find(activity.findViewById(R.id.calendarView), CalendarDay.from(date));
    }

    private static DayView find(View view, CalendarDay day) {
        if (view instanceof DayView && day.equals(view.getTag())) {
            return (DayView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DayView found = find(((ViewGroup) view).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The colour of the day's dot, or null when it has none. */
    public static Integer dotColor(Activity activity, LocalDate date) throws Exception {
        Spanned text = (Spanned) cell(activity, date).getText();
        DotSpan[] dots = text.getSpans(0, text.length(), DotSpan.class);
        if (dots.length == 0) {
            return null;
        }
        Field color = DotSpan.class.getDeclaredField("color");
        color.setAccessible(true);
        return color.getInt(dots[0]);
    }

    /** Taps the calendar's "previous month" or "next month" button. */
    public static void page(Activity activity, String description) {
        ArrayList<View> buttons = new ArrayList<>();
        activity.findViewById(R.id.calendarView).findViewsWithText(buttons, description,
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        buttons.get(0).performClick();
    }
}
