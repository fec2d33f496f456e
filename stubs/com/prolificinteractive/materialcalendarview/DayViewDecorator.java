// Stand-in for the calendar widget library's DayViewDecorator, written from the app's calls.
package com.prolificinteractive.materialcalendarview;

public interface DayViewDecorator {

    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
