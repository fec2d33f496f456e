// Stand-in for the calendar widget library's OnMonthChangedListener, written from the app's calls.
package com.prolificinteractive.materialcalendarview;

public interface OnMonthChangedListener {

    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
