package com.mivaro.yuntai.chat.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base helper that opens one named, versioned database. Subclasses supply onCreate and onUpgrade.
 */
public abstract class GenericSQLiteOpenHelper extends SQLiteOpenHelper {

    public GenericSQLiteOpenHelper(Context context, String databaseName,
                                   int databaseVersion) {
        // A null cursor factory makes queries return the default cursor type.
        super(context, databaseName, null, databaseVersion);
    }

    /**
     * Convenience method for executing a SQL statement with the provided
     * bindings.
     *
     * @param db   The database on which to execute the statement.
     * @param sql  The SQL statement to be executed.
     * @param args The bindings for the placehounders in the sql string.
     */
    public static void executeSql(SQLiteDatabase db, String sql, Object[] args) {
        // args are bound in order to the ? placeholders in sql.
        db.execSQL(sql, args);
    }

    /**
     * Gets the SQLiteDatabase object with read write mode and calls the
     * {@link #executeSql(SQLiteDatabase, String, Object[])} method to perform
     * the sql execution. If anything goes wrong, a {@link
     * android.database.SQLException SQLException} will be thrown.
     *
     * @param sql  The SQL statement to be executed.
     * @param args The bindings for the placehounders in the sql string.
     */
    public void executeSqlOnWritable(String sql, Object[] args) {
        // getWritableDatabase opens the database, running onCreate or onUpgrade first when needed,
        // so the first call can take noticeably longer than later ones.
        executeSql(getWritableDatabase(), sql, args);
    }

}
