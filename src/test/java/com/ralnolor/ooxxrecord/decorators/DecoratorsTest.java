/*
 * Robolectric test of three calendar decorators' shouldDecorate, checked against days counted from
 * today; Robolectric supplies the Context that the selector decorator needs.
 */
package com.ralnolor.ooxxrecord.decorators;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DecoratorsTest {

    @Test
    public void unusedDecoratorsMatchTheirDays() {
        CalendarDay today = CalendarDay.today();
        CalendarDay tomorrow = CalendarDay.from(today.getDate().plusDays(1));

        // Seven days in a row cover each weekday once, and day-of-week values 6 and 7 are Saturday
        // and Sunday, so whatever today is, only those two must match.
        for (int i = 0; i < 7; i++) {
            LocalDate day = today.getDate().plusDays(i);
            assertEquals(day.toString(), day.getDayOfWeek().getValue() >= 6,
                    new HighlightWeekendsDecorator().shouldDecorate(CalendarDay.from(day)));
        }
        // A new CurrentDayDecorator matches today; after setDate it matches the new date and no
        // longer today.
        CurrentDayDecorator current = new CurrentDayDecorator();
        assertTrue(current.shouldDecorate(today));
        current.setDate(tomorrow.getDate());
        assertTrue(current.shouldDecorate(tomorrow));
        assertFalse(current.shouldDecorate(today));

        // Built with a list holding only today, the selector matches that day and not the next.
        HighLightSelectorDecorator selector = new HighLightSelectorDecorator(RuntimeEnvironment.getApplication(),
                Collections.singletonList(today));
        assertTrue(selector.shouldDecorate(today));
        assertFalse(selector.shouldDecorate(tomorrow));
    }
}
