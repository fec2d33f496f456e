/*
 * Robolectric tests of the record list screen. Records are stored first, then a RecordActivity is
 * built and its RecyclerView rows are read back by view id. One test checks the empty state and
 * the row order. The other edits a remark through the long-press dialog and checks both the
 * database and the shown row.
 */
package com.ralnolor.ooxxrecord.ui.record;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnolor.ooxxrecord.R;
import com.ralnolor.ooxxrecord.db.DBHelper;
import com.ralnolor.ooxxrecord.db.OxRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    /**
     * Each record gets the same remark and a caller-chosen timeSystem value; saving is async, so
     * the looper is idled before returning.
     */
    private static void store(String date, int times, long timeSystem) {
        OxRecord record = new OxRecord();
        record.setOxDate(date);
        record.setOxTimes(times);
        record.setOxTimeSystem(timeSystem);
        record.setRemark("无");
        record.saveAsync();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a new activity on each call and idles the looper so the loaded records are bound
     * before rows are read.
     */
    private static RecyclerView list() {
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.rv_record);
    }

    /**
     * Reads the TextView with that id inside the laid-out row at that child index.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsRecordsNewestFirstOrShowsTheEmptyState() {
        RecyclerView empty = list();
        // With no records, the activity shows the record_empty toast and the adapter's single
        // empty row: a FrameLayout wrapping an ImageView.
        assertEquals(empty.getContext().getString(R.string.record_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(1, empty.getChildCount());
        assertTrue(((FrameLayout) empty.getChildAt(0)).getChildAt(0) instanceof ImageView);

        // timeSystem rises with save order (1, 2, 3), but the expected rows run from the latest
        // date to the earliest. That order is by date, not by timeSystem, which would put the
        // third record first.
        store("2026-03-05", 2, 1L);
        store("2026-11-20", 1, 2L);
        store("2025-12-01", 3, 3L);
        RecyclerView list = list();
        String date = list.getContext().getString(R.string.list_date);
        assertEquals(3, list.getChildCount());
        assertEquals(date + "2026-11-20", text(list, 0, R.id.tv_item_date));
        assertEquals(date + "2026-03-05", text(list, 1, R.id.tv_item_date));
        assertEquals(date + "2025-12-01", text(list, 2, R.id.tv_item_date));
        // Each row's text is its label string followed by the value.
        assertEquals(list.getContext().getString(R.string.list_times) + "2", text(list, 1, R.id.tv_item_times));
        assertEquals(list.getContext().getString(R.string.list_remark) + "无", text(list, 1, R.id.tv_item_remark));
    }

    /**
     * Long-presses a row, checks the dialog's title and hint, then types the remark and presses
     * OK. The input is the first child of the AlertDialog's custom panel, where a view set with
     * setView goes.
     */
    private static void remark(RecyclerView list, int row, String remark) {
        list.getChildAt(row).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = (EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        assertEquals(list.getContext().getString(R.string.list_remark),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(list.getContext().getString(R.string.remark_hint), input.getHint().toString());
        input.setText(remark);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void longPressEditsThatRecordsRemark() {
        store("2026-03-05", 1, 1L);
        store("2026-11-20", 1, 2L);
        RecyclerView list = list();
        String label = list.getContext().getString(R.string.list_remark);

        // Row 1 holds the earlier of the two dates, so only that record's remark changes.
        remark(list, 1, "生日");
        assertEquals("生日", DBHelper.getOXRecordListByDate("2026-03-05").get(0).getRemark());
        assertEquals("无", DBHelper.getOXRecordListByDate("2026-11-20").get(0).getRemark());
        assertEquals(label + "生日", text(list, 1, R.id.tv_item_remark));

        // An empty remark leaves both the stored and the shown remark as they were.
        remark(list, 1, "");
        assertEquals("生日", DBHelper.getOXRecordListByDate("2026-03-05").get(0).getRemark());
        assertEquals(label + "生日", text(list, 1, R.id.tv_item_remark));
    }
}
