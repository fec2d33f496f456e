// Stand-in for the calendar widget library's CalendarMode, written from the app's calls.
package com.prolificinteractive.materialcalendarview;

public enum CalendarMode {
    MONTHS
}
