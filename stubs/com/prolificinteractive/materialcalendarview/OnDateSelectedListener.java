// Stand-in for the calendar widget library's OnDateSelectedListener, written from the app's calls.
package com.prolificinteractive.materialcalendarview;

public interface OnDateSelectedListener {

    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
