/*
 * Stores, marks and removes log entries in the bizdata table, where the session id is kept in the
 * logSysContent column. Writes use a precompiled statement inside a transaction that is marked
 * successful only after every row succeeds. An early false return or an exception therefore rolls
 * the whole batch back when endTransaction runs in finally. Static methods reach the database
 * through DbManager, which must already be initialised. selectUploadFailLogs goes through the
 * singleton's mapper and AbstractDao.queryAll. Errors are logged and turned into false, null or
 * zero.
 */
package com.mivaro.sastatistics.tools.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.mivaro.sastatistics.tools.SaLog;
import com.mivaro.sastatistics.tools.entity.BizDbDataEntity;

import java.util.ArrayList;
import java.util.List;

public class BizDao extends AbstractDao<BizDbDataEntity> {
    /**
     * volatile so the double-checked creation in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile BizDao instance;
    private BizEntityMapper mapper;

    private BizDao() {
        // 初始化 mapper
        mapper = new BizEntityMapper();
    }

    public static BizDao getInstance() {
        if (instance == null) {
            synchronized (BizDao.class) {
                if (instance == null) {
                    instance = new BizDao();
                }
            }
        }
        return instance;
    }

    /**
     * Parameter positions follow the column order shared by the insert and update statements:
     * type, status, content, session id, and for updates the id last to fill "where logId=?".
     * Every value is bound as text, and SQLite's integer column affinity converts numeric text
     * back to integers.
     */
    private static void bindEntity(final SQLiteStatement statement, final BizDbDataEntity entity, final boolean addId) {
        statement.bindString(1, String.valueOf(entity.getLogType()));
        statement.bindString(2, String.valueOf(entity.getUploadStatus()));
        statement.bindString(3, String.valueOf(entity.getLogContent()));
        statement.bindString(4, String.valueOf(entity.getSessionId()));
        if (addId) {
            statement.bindString(5, String.valueOf(entity.getId()));
        }
    }

    /**
     * 根据日志type更新所有日志的状态为已上传
     *
     * @param logType 日志类型
     * @return 已上传|true
     */
    public static boolean markUploadedByType(int logType) {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        try {
            // Only rows still at status 0 are touched, so a second call for the same type changes
            // nothing.
            SQLiteStatement statement = db.compileStatement("update bizdata set logUploadStatus=1 where logType=? and logUploadStatus=0");
            db.beginTransaction();
            statement.bindString(1, String.valueOf(logType));
            final long executeUpdateDelete = statement.executeUpdateDelete();
            SaLog.info("BizDao", "update by logtype(" + logType + ") result>" + executeUpdateDelete);
            // Returning here skips setTransactionSuccessful, so endTransaction in finally rolls
            // the update back.
            if (-1 == executeUpdateDelete) {
                return false;
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.e("BizDao", "batch update status by type, exception :", e);
        } finally {
            try {
                if (db != null) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                Log.e("BizDao", "batch update status by type, end exception :", e);
            }
        }
        return false;
    }

    /**
     * batch insert or update the logs.
     *
     * @param sql  "insert into bizdata(logType,logUploadStatus,logBizContent,logSysContent) values(?,?,?,?)"/"update bizdata set logType=?,logUploadStatus=?,logBizContent=?,logSysContent=? where logId=?"
     * @param logs the logs to write
     * @return true if every log was written
     */
    private static boolean batchInsertOrUpdate(String sql, List<BizDbDataEntity> logs) {
        if (logs == null) {
            return false;
        }
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        try {
            SQLiteStatement statement = db.compileStatement(sql);
            db.beginTransaction();
            for (BizDbDataEntity entity : logs) {
                // The update form is recognised only by exact string equality with this text. Any
                // other SQL, including the insert used by insertAll, binds four values and no id.
                bindEntity(statement, entity, "update bizdata set logType=?,logUploadStatus=?,logBizContent=?,logSysContent=? where logId=?".equals(sql));
                long executeInsert = statement.executeInsert();
                SaLog.info("BizDao", "insert result>" + executeInsert + ";info>" + entity.describe());
                if (-1 == executeInsert) {
                    return false;
                }
                // Each entity receives the row id SQLite assigned; for example, the third insert
                // into a newly created table gets id 3.
                entity.setId(executeInsert);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.e("BizDao", "batch insert or update log, exception :", e);
        } finally {
            try {
                if (db != null) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                Log.e("BizDao", "batch insert or update log, end exception :", e);
            }
        }
        return false;
    }

    /**
     * Writes all logs in one transaction: either every row is stored, or the transaction rolls
     * back and false is returned. A null list also returns false.
     */
    public static boolean insertAll(List<BizDbDataEntity> logs) {
        return batchInsertOrUpdate("insert into bizdata(logType,logUploadStatus,logBizContent,logSysContent) values(?,?,?,?)", logs);
    }

    /**
     * An id that is missing or already at status 1 updates zero rows, which does not count as a
     * failure. The first -1 result returns before setTransactionSuccessful, rolling back the
     * earlier ids in the batch.
     */
    public static boolean markUploadedByIds(long[] ids) {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        try {
            SQLiteStatement statement = db.compileStatement("update bizdata set logUploadStatus=1 where logId=? and logUploadStatus=0");
            db.beginTransaction();
            for (long id : ids) {
                statement.bindString(1, String.valueOf(id));
                if (-1 == statement.executeUpdateDelete()) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.e("BizDao", "batch update status by id, exception :", e);
        } finally {
            try {
                if (db != null) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                Log.e("BizDao", "batch update status by id, end exception :", e);
            }
        }
        return false;
    }

    /**
     * Returns up to maxSize ids, or null when the table is empty or the query fails, so callers
     * must check for null rather than an empty array.
     */
    public static long[] selectIdsWithLimit(long maxSize) {
        Cursor cursor = null;
        long[] logIds = null;
        SaLog.info("BizDao", "selectIds count：" + maxSize);
        try {
            cursor = DbManager.getInstance().getDatabase().rawQuery("select logId from bizdata limit ?", new String[]{String.valueOf(maxSize)});
            if (cursor != null && cursor.getCount() > 0) {
                // The array is sized from getCount, which matches the number of rows moveToNext
                // will visit.
                logIds = new long[cursor.getCount()];
                for (int i = 0; cursor.moveToNext(); i++) {
                    logIds[i] = cursor.getLong(cursor.getColumnIndex("logId"));
                }
            }
            return logIds;
        } catch (Exception e) {
            Log.e("BizDao", "select log by count, exception: ", e);
        } finally {
            closeCursor(cursor);
        }
        return logIds;
    }

    /**
     * Yields 0 both for an empty table and when the query fails.
     */
    public static long countAll() {
        Cursor c = null;
        int count = 0;
        try {
            c = DbManager.getInstance().getDatabase().rawQuery("select count(*) from bizdata", new String[0]);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                count = c.getInt(0);
            }
        } catch (Exception e) {
            Log.e("BizDao", "counts all, exception: ", e);
        } finally {
            closeCursor(c);
        }
        SaLog.info("BizDao", "count: " + count);
        return count;
    }

    /**
     * Ids with no matching row delete nothing and still count as success, so true means the
     * transaction committed, not that every id existed.
     */
    public static boolean deleteByIds(final long[] ids) {
        if (ids == null || ids.length == 0) {
            return false;
        }
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        try {
            SQLiteStatement statement = db.compileStatement("delete from bizdata where logId=?");
            db.beginTransaction();
            for (long id : ids) {
                statement.bindLong(1, id);
                statement.executeUpdateDelete();
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.e("BizDao", " batch delete log by Id , exception: ", e);
        } finally {
            try {
                if (db != null) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                Log.e("BizDao", " batch delete log by Id , end exception: ", e);
            }
        }
        return false;
    }

    /**
     * 根据logType和上传失败的日志数量获取日志
     *
     * @param logType 日志类型
     * @param maxSize 最大条数
     * @return 日志列表
     */
    public final List<BizDbDataEntity> selectUploadFailLogs(int logType, int maxSize) {
        List<BizDbDataEntity> list = new ArrayList<>();
        // Example with logType 2 and maxSize 50: the subquery picks, among type-2 rows at status
        // 1, the logSysContent value that sorts last. The outer query then returns at most 50
        // type-2, status-1 rows carrying that same value, so one call yields logs of a single
        // session. The having clause keeps every group.
        String sql = "select * from bizdata where logType=" + logType + " and logUploadStatus =  1 and logSysContent =  (select logSysContent from bizdata where logType=" + logType + " and logUploadStatus =  1 group by logSysContent having count(logSysContent) >=0 order by logSysContent desc limit  1) "
                + " limit " + maxSize;
        try {
            SQLiteDatabase db = DbManager.getInstance().getDatabase();
            // Query failures are already caught inside queryAll, so the list comes back empty or
            // partial rather than throwing.
            queryAll(sql, list, mapper, db);
        } catch (Exception e) {
            Log.e("BizDao", "select upload log by type and size, exception: ", e);
        }
        SaLog.info("BizDao", "selectUploadFailLogByLogTypeAndMaxSize logType：" + logType + "   result：" + list.size());
        return list;
    }

    /**
     * Turns the current cursor row into an entity by reading columns by name, so the column order
     * of select * does not matter; logSysContent becomes the session id.
     */
    private final class BizEntityMapper implements RowMapper {
        @Override
        public final Object map(Cursor cursor) {
            BizDbDataEntity info = new BizDbDataEntity();
            info.setId(cursor.getInt(cursor.getColumnIndex("logId")));
            info.setLogType(cursor.getInt(cursor.getColumnIndex("logType")));
            info.setUploadStatus(cursor.getInt(cursor.getColumnIndex("logUploadStatus")));
            info.setLogContent(cursor.getString(cursor.getColumnIndex("logBizContent")));
            info.setSessionId(cursor.getString(cursor.getColumnIndex("logSysContent")));
            return info;
        }
    }
}
