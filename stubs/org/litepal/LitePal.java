// Stands in for LitePal's LitePal class, written from the app's calls (initialize, order/where + find).
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LitePal {

    private static SQLiteOpenHelper helper;

    private final String where, order;
    private final String[] args;

    private LitePal(String where, String[] args, String order) {
        this.where = where;
        this.args = args;
        this.order = order;
    }

    /** Reads assets/litepal.xml and builds a new helper for this context. */
    public static void initialize(Context context) {
        String name = null;
        int version = 1;
        List<Class<?>> classes = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, "UTF-8");
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                String v = p.getAttributeValue(null, "value");
                switch (p.getName()) {
                    case "dbname": name = v; break;
                    case "version": version = Integer.parseInt(v); break;
                    case "mapping": classes.add(Class.forName(p.getAttributeValue(null, "class"))); break;
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // ".db" is always appended, so a dbname of "notes.db" gives "notes.db.db". LitePal appends
        // the suffix only when the name lacks it.
        helper = new SQLiteOpenHelper(context, name + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Class<?> c : classes) {
                    StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + c.getSimpleName()
                            + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
                    for (Field f : fields(c)) sql.append(", ").append(f.getName()).append(' ').append(type(f));
                    db.execSQL(sql.append(')').toString());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // An upgrade only re-runs CREATE TABLE IF NOT EXISTS, so fields added to a model
                // that already has a table never become columns. LitePal compares the models with
                // the existing tables and alters them to match.
                onCreate(db);
            }
        };
    }

    /**
     * Each static call returns its own query with only the order or only the where set, and there
     * are no instance methods to chain. LitePal's fluent query lets where, order and others be
     * combined before find.
     */
    public static LitePal order(String order) {
        return new LitePal(null, null, order);
    }

    public static LitePal where(String... conditions) {
        return new LitePal(conditions[0], Arrays.copyOfRange(conditions, 1, conditions.length), null);
    }

    public <T> List<T> find(Class<T> cls) {
        List<T> list = new ArrayList<>();
        List<Field> fields = fields(cls);
        try (Cursor c = db().query(cls.getSimpleName(), null, where, args, null, null, order)) {
            Field id = LitePalSupport.class.getDeclaredField("id");
            id.setAccessible(true);
            while (c.moveToNext()) {
                T o = cls.getDeclaredConstructor().newInstance();
                id.setLong(o, c.getLong(c.getColumnIndex("id")));
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    Class<?> t = f.getType();
                    if (t == long.class) f.setLong(o, c.getLong(i));
                    else if (t == int.class) f.setInt(o, c.getInt(i));
                    else if (t == short.class) f.setShort(o, c.getShort(i));
                    else if (t == boolean.class) f.setBoolean(o, c.getInt(i) != 0);
                    else if (t == float.class) f.setFloat(o, c.getFloat(i));
                    else if (t == double.class) f.setDouble(o, c.getDouble(i));
                    else f.set(o, c.getString(i));
                }
                list.add(o);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }

    /** For LitePalSupport: the open database. */
    public static SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    /** For LitePalSupport: the declared non-static fields of cls that map to columns. */
    public static List<Field> fields(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        for (Field f : cls.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || type(f) == null) continue;
            f.setAccessible(true);
            list.add(f);
        }
        return list;
    }

    private static String type(Field f) {
        Class<?> t = f.getType();
        if (t == String.class) return "TEXT";
        if (t == float.class || t == double.class) return "REAL";
        if (t == long.class || t == int.class || t == short.class || t == boolean.class) return "INTEGER";
        return null;
    }
}
