// Stands in for LitePal's LitePalSupport, written from the app's calls (the save/update/delete methods OxRecord uses).
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;
import org.litepal.crud.async.SaveExecutor;
import org.litepal.crud.async.UpdateOrDeleteExecutor;

import java.lang.reflect.Field;
import java.util.Arrays;

public class LitePalSupport {

    /** Row id; 0 until saved or loaded. Not a mapped field of the subclass, so never a column. */
    private long id;

    /**
     * The update or insert runs later, on the main looper, not on a worker thread as in LitePal.
     * The listen callback is still delivered on the main thread.
     */
    public SaveExecutor saveAsync() {
        return new SaveExecutor(() -> id > 0
                ? LitePal.db().update(table(), values(false), "id = ?", new String[]{"" + id}) > 0 : insert());
    }

    public SaveExecutor saveOrUpdateAsync(String... conditions) {
        return new SaveExecutor(() -> LitePal.db().update(table(), values(false), conditions[0], rest(conditions)) > 0
                || insert());
    }

    public UpdateOrDeleteExecutor updateAllAsync(String... conditions) {
        return new UpdateOrDeleteExecutor(() -> LitePal.db().update(table(), values(true), conditions[0], rest(conditions)));
    }

    public UpdateOrDeleteExecutor deleteAsync() {
        return new UpdateOrDeleteExecutor(() -> {
            int n = LitePal.db().delete(table(), "id = ?", new String[]{"" + id});
            id = 0;
            return n;
        });
    }

    private boolean insert() {
        long r = LitePal.db().insert(table(), null, values(false));
        if (r > 0) id = r;
        return r > 0;
    }

    private String table() {
        return getClass().getSimpleName();
    }

    private static String[] rest(String[] conditions) {
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** All mapped fields, or only those holding a non-default value (not 0, false or null). */
    private ContentValues values(boolean setOnly) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : LitePal.fields(getClass())) {
                Object v = f.get(this);
                String k = f.getName();
                if (setOnly && (v == null || v.equals(false) || v instanceof Number && ((Number) v).doubleValue() == 0)) continue;
                if (v instanceof Boolean) cv.put(k, (Boolean) v ? 1 : 0);
                else if (v instanceof Float || v instanceof Double) cv.put(k, ((Number) v).doubleValue());
                else if (v instanceof Number) cv.put(k, ((Number) v).longValue());
                else cv.put(k, (String) v);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return cv;
    }
}
