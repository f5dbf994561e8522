/*
 * Checks YunTaiDatabaseHelper's schema directly through SQLiteDatabase. Two full message rows for
 * one chat are inserted with insertOrThrow. They are then read back filtered by user, contact,
 * channel and app code, sorted by time descending, and single columns are compared.
 */
package com.mivaro.yuntai.chat.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The chat database that DBManager stores messages in: a fresh install holds every column that
 * DBManager.insertMessage writes, and the messages of one chat come back newest first, as
 * DBManager.queryMessages asks for them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YunTaiDatabaseHelperTest {

    /**
     * Builds one full row for user u1, contact c1, channel g1 and chat chat1 under app code SNYT;
     * yx_msg_version takes the same value as the time, and yx_msg_read_flag is not set here.
     */
    private static ContentValues message(String msgId, long time, String content) {
        ContentValues cv = new ContentValues();
        cv.put("yx_current_user_id", "u1");
        cv.put("yx_contact_id", "c1");
        cv.put("yx_channel_id", "g1");
        cv.put("yx_chat_id", "chat1");
        cv.put("yx_msg_id", msgId);
        cv.put("yx_msg_content", content);
        cv.put("yx_msg_type", "100");
        cv.put("yx_msg_send_state", 3);
        cv.put("yx_msg_time", time);
        cv.put("yx_msg_read_state", 0);
        cv.put("yx_msg_direction", 1);
        cv.put("yx_file_url", "");
        cv.put("yx_app_code", "SNYT");
        cv.put("yx_msg_version", time);
        cv.put("yx_msg_chat_type", "1");
        cv.put("yx_ims_width", "order1");
        cv.put("yx_ims_hetight", "2");
        cv.put("yx_msg_is_show_tip", 0);
        cv.put("yx_msg_show_tip", "");
        cv.put("yx_msg_video_type", 0);
        cv.put("yx_msg_video_id", "");
        cv.put("yx_msg_msgQuote", "quoted");
        return cv;
    }

    @Test
    public void storesMessagesWithEveryColumnAndReadsThemNewestFirst() {
        // Opening a writable database through the helper creates the schema on this first run, so
        // the inserts below test what a fresh install holds.
        SQLiteDatabase db = new YunTaiDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // insertOrThrow throws if any column named by message() is missing, so both inserts pass
        // only when the schema holds every one of them.
        assertNotEquals(-1L, db.insertOrThrow("sn_message", null, message("m1", 1000L, "hello")));
        assertNotEquals(-1L, db.insertOrThrow("sn_message", null, message("m2", 2000L, "again")));

        // With descending time order, m2 (time 2000) comes before m1 (time 1000), so the first row
        // read must be m2.
        Cursor cursor = db.query("sn_message", null,
                "yx_current_user_id=? and yx_contact_id=? and yx_channel_id=? and yx_app_code=?",
                new String[]{"u1", "c1", "g1", "SNYT"}, null, null, "yx_msg_time desc ");
        try {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("m2", cursor.getString(cursor.getColumnIndex("yx_msg_id")));
            assertEquals("again", cursor.getString(cursor.getColumnIndex("yx_msg_content")));
            assertEquals("quoted", cursor.getString(cursor.getColumnIndex("yx_msg_msgQuote")));
            // getColumnIndex gives -1 for a missing column, which makes getInt fail, so this
            // checks that the column exists and reads 0 for a row that never set it.
            assertEquals(0, cursor.getInt(cursor.getColumnIndex("yx_msg_read_flag")));
        } finally {
            cursor.close();
        }
    }
}
