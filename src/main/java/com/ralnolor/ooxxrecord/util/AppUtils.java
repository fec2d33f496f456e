package com.ralnolor.ooxxrecord.util;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.ChronoUnit;

/**
 * Dates as compact yyyyMMdd text.
 */
public class AppUtils {

    /**
     * Every day of the month (1–12), in order, e.g. "20190301" to "20190331".
     */
    public static List<String> getMonthFullDay(int year, int month) {
        List<String> days = new ArrayList<>();
        LocalDate day = LocalDate.of(year, month, 1);
        while (day.getMonthValue() == month) {
            days.add(day.format(DateTimeFormatter.BASIC_ISO_DATE));
            day = day.plusDays(1);
        }
        return days;
    }

    /**
     * Days from one yyyyMMdd date to another; negative when to is earlier.
     */
    public static int daysBetween(String from, String to) {
        return (int) ChronoUnit.DAYS.between(LocalDate.parse(from, DateTimeFormatter.BASIC_ISO_DATE),
                LocalDate.parse(to, DateTimeFormatter.BASIC_ISO_DATE));
    }
}
