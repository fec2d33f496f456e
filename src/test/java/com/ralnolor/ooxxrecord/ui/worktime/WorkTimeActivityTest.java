/*
 * Robolectric tests of the work-time screen, whose state is a start date and a period in days,
 * kept as strings in the worktime preferences file. start writes those strings before building the
 * activity, so each test sets its own state. The tests check the summary text, the dot colour of
 * every day in a shown month, and how the two menu dialogs change the stored values. assertMarks
 * holds the rule for the dots: a day's offset from the start, modulo the period, is red in the
 * first half and black in the second.
 */
package com.ralnolor.ooxxrecord.ui.worktime;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ralnolor.ooxxrecord.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.ralnolor.ooxxrecord.CalendarCells.cell;
import static com.ralnolor.ooxxrecord.CalendarCells.dotColor;
import static com.ralnolor.ooxxrecord.CalendarCells.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkTimeActivityTest {

    private final LocalDate today = LocalDate.now();
    /**
     * First day of the current month, a start date that lies inside the shown month.
     */
    private final LocalDate first = today.withDayOfMonth(1);

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("worktime", Context.MODE_PRIVATE);
    }

    /**
     * yyyyMMdd: the ISO text with its dashes removed, the form stored under inittime.
     */
    private static String ymd(LocalDate date) {
        return date.toString().replace("-", "");
    }

    private static WorkTimeActivity start(LocalDate init, int period) {
        if (init != null) {
            // commit writes at once, so the values are in place before the activity reads them;
            // with init null nothing is written.
            prefs().edit().putString("inittime", ymd(init)).putString("periodtime", "" + period).commit();
        }
        return Robolectric.buildActivity(WorkTimeActivity.class).setup().get();
    }

    /**
     * isShown also needs every parent to be visible; the one-second idle lets delayed work run
     * first.
     */
    private static boolean shown(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity.findViewById(R.id.todayBtn).isShown();
    }

    /**
     * Expected summary: start label and yyyyMMdd, a newline, then the period label, the number and
     * the 天 suffix.
     */
    private static void assertTime(Activity activity, LocalDate init, int period) {
        assertEquals(activity.getString(R.string.init_time) + ymd(init) + "\n" + activity.getString(R.string.period_time)
                + period + "天", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
    }

    /** Red dots in the first half of each period counted from start, black in the second. */
    private static void assertMarks(Activity activity, LocalDate start, int period, LocalDate month) throws Exception {
        // Walks every day of the given month, from the 1st until the month changes.
        for (LocalDate d = month.withDayOfMonth(1); d.getMonth() == month.getMonth(); d = d.plusDays(1)) {
            // floorMod keeps the offset in 0..period-1 for days before the start too. With period
            // 20, a day 3 days early gives -3, floorMod 17, so black, where % would give -3 and
            // red.
            long k = Math.floorMod(d.toEpochDay() - start.toEpochDay(), (long) period);
            // period / 2 is integer division: with period 14, offsets 0 to 6 are red and 7 to 13
            // black.
            assertEquals(d.toString(), Integer.valueOf(k < period / 2 ? Color.RED : Color.BLACK), dotColor(activity, d));
        }
    }

    /**
     * Opens the period dialog from the menu, types into its input and presses OK, then idles so
     * the handling and any toast are done before checks.
     */
    private static void period(Activity activity, String text) {
        shadowOf(activity).clickMenuItem(R.id.action_period_settings);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(text);
        dialog.getButton(BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartAsksForAStartDate() {
        WorkTimeActivity activity = start(null, 0);

        // With no stored start date, the first start shows this prompt as a long toast.
        assertEquals(activity.getString(R.string.worktime_init_time_null), ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void storedStartAndPeriodAreShownAndMarked() throws Exception {
        WorkTimeActivity activity = start(first, 20);

        assertTime(activity, first, 20);
        assertMarks(activity, first, 20, today);
    }

    @Test
    public void menuStartDateStoresItAndReturnsToToday() throws Exception {
        LocalDate picked = today.minusDays(40);
        WorkTimeActivity activity = start(today, 14);
        // Paging away first lets the test see that a new start date brings the calendar back to
        // today.
        page(activity, "next month");

        shadowOf(activity).clickMenuItem(R.id.action_time_settings);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, hence the minus one.
        dialog.updateDate(picked.getYear(), picked.getMonthValue() - 1, picked.getDayOfMonth());
        dialog.getButton(BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The picked date is stored as yyyyMMdd, today is reselected, and the summary and marks
        // use the new start with the old period.
        assertEquals(ymd(picked), prefs().getString("inittime", null));
        assertTrue(cell(activity, today).isSelected());
        assertTime(activity, picked, 14);
        assertMarks(activity, picked, 14, today);
    }

    @Test
    public void menuPeriodRefusesBadInputAndStoresAnEvenOne() throws Exception {
        WorkTimeActivity activity = start(first, 20);
        // Inputs and expected toasts pair by index. 0, 400 and abc give error_handle, the empty
        // input gives remark_hint, and the odd 7 gives the not-supported toast.
        String[] inputs = {"0", "", "400", "7", "abc"};
        int[] toasts = {R.string.error_handle, R.string.remark_hint, R.string.error_handle,
                R.string.error_handle_not_support, R.string.error_handle};

        for (int i = 0; i < inputs.length; i++) {
            period(activity, inputs[i]);
            assertEquals(inputs[i], activity.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
        }
        // None of the five is stored, so the period stays 20 until 14 is accepted and the marks
        // follow it.
        assertEquals("20", prefs().getString("periodtime", null));
        period(activity, "14");
        assertEquals("14", prefs().getString("periodtime", null));
        assertMarks(activity, first, 14, today);
    }

    @Test
    public void tappingADayShowsBackToTodayAndPagingMarksThatMonth() throws Exception {
        // No month has more than 31 days, so 33 days back puts the start in an earlier month.
        LocalDate start = today.minusDays(33);
        // A neighbouring day in the shown month: tomorrow on the 1st, otherwise yesterday.
        LocalDate other = today.getDayOfMonth() == 1 ? today.plusDays(1) : today.minusDays(1);
        WorkTimeActivity activity = start(start, 20);

        // The back-to-today button is hidden at start, appears after another day is tapped, and
        // hides again once it is pressed.
        assertFalse(shown(activity));
        cell(activity, other).performClick();
        assertTrue(shown(activity));
        // Marks are also checked in the next and previous months, so the colouring carries across
        // month changes.
        page(activity, "next month");
        assertMarks(activity, start, 20, today.plusMonths(1));
        page(activity, "previous month");
        page(activity, "previous month");
        assertMarks(activity, start, 20, today.minusMonths(1));

        activity.findViewById(R.id.todayBtn).performClick();
        assertTrue(cell(activity, today).isSelected());
        assertMarks(activity, start, 20, today);
        assertFalse(shown(activity));
    }

    @Test
    public void marksFollowTheRuleAroundTheStartDate() throws Exception {
        // Month starts before the start date, in a period's first half, in its second half.
        for (LocalDate start : new LocalDate[]{first.plusDays(11), first.minusDays(29), first.minusDays(10)}) {
            // For each start, the 1st of this month has offset -11 (floorMod 9, red), 29 (9, red)
            // and 10 (black) in turn, giving the three cases above.
            assertMarks(start(start, 20), start, 20, today);
        }
        // Days past the month's end are counted, not shown.
        WorkTimeActivity activity = start(today, 100);
        // Next month's offsets from today run from at least 1 to at most 61, so the change from
        // red to black at offset 50 can fall inside it.
        page(activity, "next month");
        assertMarks(activity, today, 100, today.plusMonths(1));
    }
}
