/*
 * Reads rows from an SQLite database into a caller's list. queryAll hands a raw SQL string to
 * executeQuery, which walks the cursor and has the row collector add one mapped object per row.
 * The cursor is closed afterwards, and query errors are printed rather than thrown, so a failed
 * query leaves the list holding whatever rows were added before the failure.
 */
package com.mivaro.sastatistics.tools.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.List;

public abstract class AbstractDao<T> {
    private final RowCollector collector = new DefaultRowCollector();

    private static <T> int executeQuery(final String sql,
                                        final RowCollector collector, final RowMapper<T> mapper, final List<T> list,
                                        SQLiteDatabase database) {
        // An empty or null statement returns zero without touching the database.
        if (TextUtils.isEmpty(sql)) {
            return 0;
        }
        Cursor c = null;
        int rows = 0;
        try {
            c = database.rawQuery(sql, null);
            if (c != null) {
                while (c.moveToNext()) {
                    rows++;
                    collector.collect(c, mapper, list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(c);
        }
        return rows;
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The row count from executeQuery is discarded, so callers check the list size instead.
     */
    public final <T> void queryAll(String sql, List<T> list,
                                   RowMapper<T> mapper, SQLiteDatabase database) {
        executeQuery(sql, collector, mapper, list, database);
    }

    public interface RowMapper<T> {
        T map(final Cursor c);
    }

    public interface RowCollector {
        <T> boolean collect(final Cursor c, final RowMapper<T> mapper, final List<T> list);
    }

    /**
     * Declared as an inner class, so each dao instance builds and owns its own collector.
     */
    public final class DefaultRowCollector implements RowCollector {
        @Override
        public final <T> boolean collect(final Cursor c, final RowMapper<T> mapper, final List<T> list) {
            if (c == null || list == null) {
                return false;
            }
            list.add(mapper.map(c));
            return true;
        }

    }
}
