/*
 * Robolectric tests of the main screen. Each test builds MainActivity, works its calendar through
 * CalendarCells and its two buttons through tap. It then checks both the OxRecord rows read back
 * with DBHelper and the toasts, dots, bold text and selection the user sees. Saves run
 * asynchronously, so the helpers idle the main looper after storing or tapping before anything is
 * read. In tap strings, 'o' and 'x' stand for presses of the two buttons. The tests show that
 * "ooxx" adds one to the selected day's count, "xxoo" takes one away, and a wrong sequence is
 * reported on the fifth tap.
 */
package com.ralnolor.ooxxrecord.ui.main;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Toast;

import com.ralnolor.ooxxrecord.R;
import com.ralnolor.ooxxrecord.db.DBHelper;
import com.ralnolor.ooxxrecord.db.OxRecord;
import com.ralnolor.ooxxrecord.ui.record.RecordActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;

import static com.ralnolor.ooxxrecord.CalendarCells.cell;
import static com.ralnolor.ooxxrecord.CalendarCells.dotColor;
import static com.ralnolor.ooxxrecord.CalendarCells.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new instance for each test, so each test reads its own today.
     */
    private final LocalDate today = LocalDate.now();

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Stores a record with the date as yyyy-MM-dd text and the year-month as year, dash and
     * unpadded month (3 for March), then idles so the async save is done before the activity
     * starts.
     */
    private static void store(LocalDate date, int times) {
        OxRecord record = new OxRecord();
        record.setOxDate(date.toString());
        record.setOxDateYearMonth(date.getYear() + "-" + date.getMonthValue());
        record.setOxTimes(times);
        record.saveAsync();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each character presses one button: 'o' the ooBtn, any other character the xxBtn.
     */
    private static void tap(MainActivity activity, String taps) {
        for (char c : taps.toCharArray()) {
            activity.findViewById(c == 'o' ? R.id.ooBtn : R.id.xxBtn).performClick();
        }
        // The save or delete runs after the last tap returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Count stored for the date, or 0 when no row exists; only the first matching row is read.
     */
    private static int times(LocalDate date) {
        List<OxRecord> list = DBHelper.getOXRecordListByDate(date.toString());
        return list.isEmpty() ? 0 : list.get(0).getOxTimes();
    }

    /**
     * Compares only against the latest toast, so earlier toasts in the same test go unchecked.
     */
    private void assertToast(MainActivity activity, int text) {
        assertEquals(activity.getString(text), ShadowToast.getTextOfLatestToast());
    }

    /**
     * True when the first StyleSpan on the cell's text is bold; a cell with no StyleSpan counts as
     * not bold.
     */
    private boolean bold(MainActivity activity, LocalDate date) {
        Spanned text = (Spanned) cell(activity, date).getText();
        StyleSpan[] styles = text.getSpans(0, text.length(), StyleSpan.class);
        return styles.length > 0 && styles[0].getStyle() == Typeface.BOLD;
    }

    /**
     * Idling the looper for one second first lets delayed work posted by the activity run before
     * visibility is read.
     */
    private static boolean shown(MainActivity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void startShowsTodaySelectedAndThisMonthsRecords() throws Exception {
        // A day of this month other than today: the 1st, or the 2nd when today is the 1st.
        LocalDate recordDay = today.withDayOfMonth(today.getDayOfMonth() == 1 ? 2 : 1);
        store(recordDay, 1);
        MainActivity activity = start();

        assertTrue(cell(activity, today).isSelected());
        assertTrue(bold(activity, today));
        assertFalse(shown(activity, R.id.todayBtn));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_hint).getVisibility());
        // The stored record gives its day a red dot, while today, with no record, has none.
        assertEquals(Integer.valueOf(Color.RED), dotColor(activity, recordDay));
        assertNull(dotColor(activity, today));
    }

    @Test
    public void ooxxRecordsTheSelectedDay() throws Exception {
        MainActivity activity = start();

        // The first "ooxx" creates today's row with count 1, and the second raises it to 2 in the
        // same row, as the single-row check confirms.
        tap(activity, "ooxx");
        assertEquals(1, times(today));
        assertToast(activity, R.string.save_success);
        assertEquals(Integer.valueOf(Color.RED), dotColor(activity, today));
        tap(activity, "ooxx");
        assertEquals(2, times(today));
        assertEquals(1, DBHelper.getOXRecordList().size());
    }

    @Test
    public void xxooLowersTheCountThenDeletes() throws Exception {
        // Starting from 2, one "xxoo" lowers the count to 1, a second removes the row and its dot,
        // and a third, with nothing left to delete, gives the delete error toast.
        store(today, 2);
        MainActivity activity = start();

        tap(activity, "xxoo");
        assertEquals(1, times(today));
        assertToast(activity, R.string.delete_success);
        tap(activity, "xxoo");
        assertTrue(DBHelper.getOXRecordList().isEmpty());
        assertToast(activity, R.string.delete_success);
        assertNull(dotColor(activity, today));
        tap(activity, "xxoo");
        assertToast(activity, R.string.delete_error_hint);
    }

    @Test
    public void aWrongSequenceIsResetOnTheFifthTap() {
        MainActivity activity = start();

        // Four taps that form neither sequence give no toast. The fifth gives the click error as a
        // short toast, and a following "ooxx" still records, so the sequence starts over.
        tap(activity, "oxox");
        assertNull(ShadowToast.getLatestToast());
        tap(activity, "o");
        assertToast(activity, R.string.click_error_hint);
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        tap(activity, "ooxx");
        assertEquals(1, times(today));
    }

    @Test
    public void pickingADayMovesTheSelectionAndBackToTodayReturns() {
        // A neighbouring day in the shown month: tomorrow on the 1st, otherwise yesterday, so no
        // paging is needed.
        LocalDate other = today.getDayOfMonth() == 1 ? today.plusDays(1) : today.minusDays(1);
        MainActivity activity = start();

        cell(activity, other).performClick();
        // The selector decorator moves with the selection and bolds the picked day.
        assertTrue(cell(activity, other).isSelected() && bold(activity, other));
        assertFalse(cell(activity, today).isSelected());
        assertTrue(shown(activity, R.id.todayBtn));
        // With another day picked, the buttons record that day, not today.
        tap(activity, "ooxx");
        assertEquals(1, times(other));

        // Back to today reselects today and hides the button again.
        activity.findViewById(R.id.todayBtn).performClick();
        assertTrue(cell(activity, today).isSelected());
        assertFalse(shown(activity, R.id.todayBtn));
    }

    @Test
    public void pagingDotsThatMonthsRecords() throws Exception {
        // Every month has a 15th, so withDayOfMonth cannot fail here.
        LocalDate nextMonth = today.plusMonths(1).withDayOfMonth(15);
        LocalDate lastMonth = today.minusMonths(1).withDayOfMonth(15);
        store(nextMonth, 1);
        store(lastMonth, 1);
        MainActivity activity = start();

        // One page forward shows next month, and two back pass this month to reach last month.
        page(activity, "next month");
        assertEquals(Integer.valueOf(Color.RED), dotColor(activity, nextMonth));
        page(activity, "previous month");
        page(activity, "previous month");
        assertEquals(Integer.valueOf(Color.RED), dotColor(activity, lastMonth));
    }

    @Test
    public void menuShowsHelpAndOpensTheRecords() {
        MainActivity activity = start();

        // Help shows help_content as a long toast; settings starts RecordActivity, checked by the
        // class name of the next started intent's component.
        shadowOf(activity).clickMenuItem(R.id.action_help);
        assertToast(activity, R.string.help_content);
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(RecordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
