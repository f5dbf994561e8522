/*
 * Exposes the chat SQLite tables through a ContentProvider, mapping each content URI to a table
 * through the static UriMatcher and its numeric codes. Most codes come in pairs: a collection path
 * for the whole table and a "/#" path whose numeric last segment becomes an _id filter. insert,
 * query, update and delete switch on the same codes but each accepts a different subset of them.
 * The session-list code is served only by query, with one hand-built join over chats, contact
 * details and messages. Reads and writes go through the database helper obtained in onCreate, and
 * bulkInsert wraps message and quick-reply batches in one transaction around repeated insert()
 * calls.
 */
package com.mivaro.yuntai.chat.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.group.switcher.YxSwitchManager;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

/**
 * Its state is the helper and resolver set in onCreate, so every operation assumes onCreate has
 * already run.
 */
public class YunTaiProvider extends ContentProvider {

    /**
     * Shared by all instances and filled once in the static block at the end. match() returns
     * UriMatcher.NO_MATCH for unregistered URIs, and every switch sends that to its default
     * branch.
     */
    private static final UriMatcher uriMatcher;

    /**
     * Set in onCreate. bulkInsert checks it for null, while the other operations dereference it
     * directly.
     */
    private YunTaiDatabaseHelper dbHelper = null;
    /**
     * Used for change notifications after a successful insert and as the resolver that query
     * cursors register with.
     */
    private ContentResolver contentResolver;

    @Override
    public boolean onCreate() {
        Context context = getContext();
        dbHelper = YunTaiDatabaseHelper.getInstance(context);
        contentResolver = context.getContentResolver();
        // Returning true reports a successful start. No database is opened here; each operation
        // asks the helper for one when it runs.
        return true;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI, so callers cannot resolve types through this
        // provider.
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String url = "insert() uri=" + uri;
        // The values are copied into a new ContentValues so the insert does not touch the caller's
        // object; a null argument becomes an empty set.
        if (values == null) {
            values = new ContentValues();
        } else {
            values = new ContentValues(values);
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Checked before the try so that a database that cannot be opened surfaces as
        // IllegalStateException instead of as a failed insert.
        if(db == null) {
            throw new IllegalStateException("Couldn't open database for " + uri);
        }
        // Stays 0 if the switch throws, and SQLiteDatabase.insert itself returns -1 on failure.
        // Either way the row id is not positive and the SQLException below is thrown.
        long rowID = 0;
        try {
            // Every collection code has a case here, while sn_session_list and every "/#" id URI
            // reach the default branch.
            switch (uriMatcher.match(uri)) {
                //消息
                case 1000:
                    rowID = db.insert("sn_message", null, values);
                    break;
                //会话
                case 1002:
                    rowID = db.insert("sn_chat_info", null, values);
                    break;
                //联系人
                case 1004:
                    rowID = db.insert("sn_contact", null, values);
                    break;
                //联系人详情
                case 1006:
                    rowID = db.insert("sn_contact_details", null, values);
                    break;
                //转接会话
                case 1008:
                    rowID = db.insert("sn_trans_chat_info", null, values);
                    break;
                //转接消息
                case 1010:
                    rowID = db.insert(" sn_trans_message", null, values);
                    break;
                //用户
                case 1012:
                    rowID = db.insert(" sn_user", null, values);
                    break;
                //记录
                case 1023:
                    rowID = db.insert("sn_read", null, values);
                    break;
                //等待查关系
                case 1014:
                    rowID = db.insert("sn_wait_query_chat_info", null, values);
                    break;
                //XXX: track order hint
                case 1019:
                    rowID = db.insert("sn_track_order_hint", null, values);
                    break;
                //robot session
                case 1025:
                    rowID = db.insert("t_robotSession", null, values);
                    break;
                //评价
                case 1021:
                    rowID = db.insert("sn_chat_evaluate", null, values);
                    break;
                //快捷短语
                case 1017:
                    rowID = db.insert("sn_quick_reply", null, values);
                    break;
                // This IllegalArgumentException is caught by the handler below, so an unknown URI
                // also reaches the caller as the SQLException.
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
        }catch (Exception e){
            //忽略，由下面的行号判断处理
        }
        // Built from the request URI for the failure message only; for sn_message with rowID -1
        // the message names .../sn_message/-1.
        Uri notify = ContentUris.withAppendedId(uri, rowID);
        if(rowID > 0) {
            // On success the returned URI and the notification both use
            // YunTaiDataInfo.Message.DIRECTORY_URI plus the new row id, whatever table was
            // written; row 42 in sn_contact gives DIRECTORY_URI/42.
            notify = ContentUris.withAppendedId(YunTaiDataInfo.Message.DIRECTORY_URI, rowID);
            // A null observer means no observer is excluded, so every observer registered for that
            // URI is told.
            contentResolver.notifyChange(notify, null);
        }else {
            throw new SQLException("Failed to insert row into " + notify);
        }
        return notify;
    }

    /**
     * Returns a SQLiteQueryBuilder cursor registered for changes on the request URI for table
     * URIs, or a raw-query cursor, possibly null, for the session list.
     */
    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // Holds the _id filter for id URIs and stays null for collection URIs.
        String where = null;
        switch (uriMatcher.match(uri)) {
            //消息
            case 1001:
                where = "_id=" + uri.getLastPathSegment();
            // Each id case above sets where and has no break, so it falls into its collection case
            // and both pick the same table. The "/#" pattern matches only a numeric segment, so
            // sn_message/15 gives where "_id=15".
            case 1000:
                qb.setTables("sn_message");
                break;
            //会话
            case 1003:
                where = "_id=" + uri.getLastPathSegment();
            case 1002:
                qb.setTables("sn_chat_info");
                break;
            //联系人
            case 1005:
                where = "_id=" + uri.getLastPathSegment();
            case 1004:
                qb.setTables("sn_contact");
                break;
            //联系人详情
            case 1007:
                where = "_id=" + uri.getLastPathSegment();
            case 1006:
                qb.setTables("sn_contact_details");
                break;
            //转接会话
            case 1009:
                where = "_id=" + uri.getLastPathSegment();
            case 1008:
                qb.setTables("sn_trans_chat_info");
                break;
            //转接消息
            case 1011:
                where = "_id=" + uri.getLastPathSegment();
            case 1010:
                qb.setTables(" sn_trans_message");
                break;
            //用户
            case 1013:
                where = "_id=" + uri.getLastPathSegment();
            case 1012:
                qb.setTables(" sn_user");
                break;
            //等待查关系
            case 1015:
                where = "_id=" + uri.getLastPathSegment();
            case 1014:
                qb.setTables("sn_wait_query_chat_info");
                break;
            //评价
            case 1022:
                where = "_id=" + uri.getLastPathSegment();
            case 1021:
                qb.setTables("sn_chat_evaluate");
                break;
            //记录
            case 1024:
                where = "_id=" + uri.getLastPathSegment();
            case 1023:
                qb.setTables("sn_read");
                break;
            //XXX: track order hint
            case 1020:
                where = "_id=" + uri.getLastPathSegment();
            case 1019:
                qb.setTables("sn_track_order_hint");
                break;
            //robot session
            case 1026:
                where = "_id=" + uri.getLastPathSegment();
            case 1025:
                qb.setTables("t_robotSession");
                break;
            //快捷短语
            case 1018:
                where = "_id=" + uri.getLastPathSegment();
            case 1017:
                qb.setTables("sn_quick_reply");
                break;
            //会话
            case 1016:
                // The session list ignores projection, selection and sortOrder, and only
                // selectionArgs[0] is used, as the current user id.
                try {
                    // With no arguments the user id comes from YunTaiChatConfig, or falls back to
                    // an empty string when no user info is stored.
                    if (selectionArgs == null || selectionArgs.length == 0) {
                        YunTaiUserInfo userInfo1 = YunTaiChatConfig.getInstance(getContext()).getUserInfo();
                        selectionArgs = new String[] { userInfo1 == null ? "" : userInfo1.userID };
                    }
                    String inner;
                    String mInner;
                    //开关区分新旧两版会话列表SQL
                    if (YxSwitchManager.isSwitchOpen(getContext(), "old_sql_Switch")) {
                        inner = " from ( select * from (select *, max(sn_message.yx_msg_time) from ";
                        mInner  = ") mmm left join ";
                    } else {
                        inner = " from ( select * from (select * from ";
                        mInner  = " order by sn_message.yx_msg_time desc) mmm left join ";
                    }
                    // Unlike the table path, this database is not null-checked; any failure lands
                    // in the catch below.
                    SQLiteDatabase db = dbHelper.getReadableDatabase();
                    // Left-joins sn_chat_info to sn_contact_details on yx_contact_id, then to
                    // subquery m. m pairs one grouped message row per channel, contact and app
                    // code (mmm) with that group's count of messages in the bound read state
                    // (mmc). The OR block lets '', 'null' and SQL NULL channel ids match each
                    // other, because plain = never matches NULL; a chat with a NULL channel still
                    // joins a message group whose channel is ''. Chats with no messages keep null
                    // message columns, and count is null when a group has no matching messages.
                    String sql = new StringBuffer().append("SELECT ")
                            //appChatinfo
                            .append("sn_chat_info").append(".").append("_id").append(",")
                            .append("sn_chat_info").append(".").append("yx_current_user_id").append(",")
                            .append("sn_chat_info").append(".").append("yx_channel_id").append(",")
                            .append("sn_chat_info").append(".").append("yx_chat_id").append(",")
                            .append("sn_chat_info").append(".").append("yx_contact_id").append(",")
                            .append("sn_chat_info").append(".").append("yx_app_code").append(",")
                            .append("sn_chat_info").append(".").append("yx_contact_type").append(",")
                            .append("sn_chat_info").append(".").append("yx_contact_remarks_name").append(",")
                            .append("sn_chat_info").append(".").append("yx_visit_area").append(",")
                            .append("sn_chat_info").append(".").append("yx_draft_content").append(",")
                            .append("sn_chat_info").append(".").append("yx_draft_time").append(",")
                            .append("sn_chat_info").append(".").append("yx_contact_is_top").append(",")
                            .append("sn_chat_info").append(".").append("yx_chat_state").append(",")
                            .append("sn_chat_info").append(".").append("yx_chat_track_state").append(",")
                            //appContactDetails
                            .append("sn_contact_details").append(".").append("yx_role_name").append(",")
                            .append("sn_contact_details").append(".").append("yx_contact_nickname").append(",")
                            .append("sn_contact_details").append(".").append("yx_contact_portrait_url").append(",")
                            .append("sn_contact_details").append(".").append("yx_name").append(",")
                            .append("m.").append("yx_msg_id").append(" as ").append("yx_msg_id").append(",")
                            .append("m.").append("yx_msg_content").append(" as ").append("yx_msg_content").append(",")
                            .append("m.").append("yx_msg_time").append(" as ").append("yx_msg_time").append(",")
                            .append("m.").append("yx_msg_type").append(" as ").append("yx_msg_type").append(",")
                            .append("m.").append("yx_msg_direction").append(" as ").append("yx_msg_direction").append(",")
                            .append("m.").append("yx_msg_is_show_tip").append(" as ").append("yx_msg_is_show_tip").append(",")
                            .append("m.").append("yx_msg_show_tip").append(" as ").append("yx_msg_show_tip").append(",")
                            .append("m.").append("yx_msg_send_state").append(" as ").append("yx_msg_send_state").append(",")
                            .append("m.").append("count").append(" as ").append("count")
                            .append(" from ")
                            .append("sn_chat_info")
                            .append(" left join ")
                            .append("sn_contact_details")
                            .append(" on ")
                            .append("sn_chat_info").append(".").append("yx_contact_id")
                            .append(" = ")
                            .append("sn_contact_details").append(".").append("yx_contact_id")
                            .append(" left join ")
                            .append("(")
                            .append("select ")
                            .append("mm.").append("yx_current_user_id").append(",")
                            .append("mm.").append("yx_channel_id").append(",")
                            .append("mm.").append("yx_contact_id").append(",")
                            .append("mm.").append("yx_app_code").append(",")
                            .append("mm.").append("yx_msg_id").append(",")
                            .append("mm.").append("yx_msg_content").append(",")
                            .append("mm.").append("yx_msg_time").append(",")
                            .append("mm.").append("yx_msg_type").append(",")
                            .append("mm.").append("yx_msg_direction").append(",")
                            .append("mm.").append("yx_msg_is_show_tip").append(",")
                            .append("mm.").append("yx_msg_show_tip").append(",")
                            .append("mm.").append("yx_msg_send_state").append(",")
                            .append("mm.").append("count").append(inner)
                            .append("sn_message")
                            .append(" where ").append("sn_message").append(".").append("yx_current_user_id").append("=? ")
                            .append(" group by ").append("sn_message").append(".").append("yx_channel_id").append(",")
                            .append("sn_message").append(".").append("yx_contact_id").append(",")
                            .append("sn_message").append(".").append("yx_app_code")
                            .append(mInner)

                            //消息未读数
                            .append("(").append("select ").append("count(*) as count ").append(",")
                            .append("sn_message").append(".").append("yx_current_user_id").append(",")
                            .append("sn_message").append(".").append("yx_channel_id").append(",")
                            .append("sn_message").append(".").append("yx_contact_id").append(",")
                            .append("sn_message").append(".").append("yx_app_code")
                            .append(" from ").append("sn_message")
                            .append(" where ").append("sn_message").append(".").append("yx_current_user_id").append("=? ")
                            .append(" and ").append("sn_message").append(".").append("yx_msg_read_state").append("=? ")
                            .append(" group by ").append("sn_message").append(".").append("yx_channel_id").append(",")
                            .append("sn_message").append(".").append("yx_contact_id").append(",")
                            .append("sn_message").append(".").append("yx_app_code")
                            .append(") mmc ")
                            .append(" on ").append("mmm.").append("yx_current_user_id").append("=").append("mmc.").append("yx_current_user_id")
                            .append(" and ").append("mmm.").append("yx_channel_id").append("=").append("mmc.").append("yx_channel_id")
                            .append(" and ").append("mmm.").append("yx_contact_id").append("=").append("mmc.").append("yx_contact_id")
                            .append(" and ").append("mmm.").append("yx_app_code").append("=").append("mmc.").append("yx_app_code")
                            .append(") mm )")
                            .append(" m on ").append("sn_chat_info").append(".")
                            .append("yx_current_user_id").append(" = ")
                            .append("m.").append("yx_current_user_id")
                            .append(" and ").append("((")
                            .append("sn_chat_info").append(".").append("yx_channel_id")
                            .append(" = ").append("m.").append("yx_channel_id")
                            .append(" ) ")
                            .append(" or ")
                            .append("(")
                            .append("sn_chat_info").append(".").append("yx_channel_id")
                            .append(" = ").append("''").append(" and ").append(" m.").append("yx_channel_id")
                            .append(" = ").append("''").append(")")
                            .append(" or ")
                            .append("(")
                            .append("sn_chat_info").append(".").append("yx_channel_id")
                            .append(" = ").append("'null'").append(" and ").append(" m.").append("yx_channel_id")
                            .append(" = ").append("'null'").append(")")
                            .append(" or ")
                            .append("(")
                            .append("sn_chat_info").append(".").append("yx_channel_id")
                            .append(" = ").append("'null'").append(" and ").append(" m.").append("yx_channel_id")
                            .append(" = ").append("''").append(")")
                            .append(" or ")
                            .append("(")
                            .append("sn_chat_info").append(".").append("yx_channel_id")
                            .append(" = ").append("''").append(" and ").append(" m.").append("yx_channel_id")
                            .append(" = ").append("'null'").append(")")
                            .append(" or ")
                            .append("(")
                            .append("sn_chat_info").append(".").append("yx_channel_id")
                            .append(" IS NULL ").append(" and ").append(" m.").append("yx_channel_id")
                            .append(" = ").append("'null'").append(")")
                            .append(" or ")
                            .append("(")
                            .append("sn_chat_info").append(".").append("yx_channel_id")
                            .append(" IS NULL ").append(" and ").append(" m.").append("yx_channel_id")
                            .append(" IS NULL ").append(")")
                            .append(" or ")
                            .append("(")
                            .append("sn_chat_info").append(".").append("yx_channel_id")
                            .append(" IS NULL ").append(" and ").append(" m.").append("yx_channel_id")
                            .append(" = ''").append(")")
                            .append(" or ")
                            .append("(")
                            .append("sn_chat_info").append(".").append("yx_channel_id")
                            .append(" IS NULL ").append(" and ").append(" m.").append("yx_channel_id")
                            .append(" IS NULL ").append(")")
                            .append(" or ")
                            .append("(")
                            .append("sn_chat_info").append(".").append("yx_channel_id")
                            .append(" = '' ").append(" and ").append(" m.").append("yx_channel_id")
                            .append(" IS NULL ").append(")")
                            .append(" or ")
                            .append("(")
                            .append("sn_chat_info").append(".").append("yx_channel_id")
                            .append(" = 'null' ").append(" and ").append(" m.").append("yx_channel_id")
                            .append(" IS NULL ").append(")")
                            .append(")")
                            .append(" and ").append("sn_chat_info").append(".")
                            .append("yx_contact_id").append(" = ")
                            .append("m.").append("yx_contact_id")
                            .append(" and ").append("sn_chat_info").append(".")
                            .append("yx_app_code").append(" = ")
                            .append("m.").append("yx_app_code")
                            .append(" where ").append("sn_chat_info").append(".")
                            .append("yx_current_user_id").append("= ").append("?")
                            .toString();

                    // Logs the SQL text only; the argument values are bound separately and do not
                    // appear in it.
                    YunTaiLog.logInfo("YunTaiProvider", "SQL = " + sql);
                    // Binds four placeholders in order: the user id for the message subquery, the
                    // user id and "0" for the read-state count, and the user id for the outer chat
                    // filter. User id u7 gives {u7, u7, 0, u7}. This cursor gets no notification
                    // URI.
                    return db.rawQuery(sql, new String[]{selectionArgs[0], selectionArgs[0], String.valueOf(0), selectionArgs[0]});
                }catch (Exception e){
                    // Any exception, such as a SQL error or a null user id among the bound
                    // arguments, is logged and turns into a null cursor.
                    YunTaiLog.logInfo("YunTaiProvider", "Query session list occurred exception = " + e);
                    return null;
                }
            // query has a case for every registered code and both session-list paths return, so
            // only unregistered URIs reach this branch.
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if(where != null) {
            // SQLiteQueryBuilder combines this filter with the caller's selection using AND;
            // sn_contact/3 with selection "yx_name=?" filters on _id=3 AND yx_name=?.
            qb.appendWhere(where);
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if(db == null) {
            throw new IllegalStateException("Couldn't open database for " + uri);
        }
        // Applies no GROUP BY or HAVING. A null projection returns every column, and selectionArgs
        // bind only the caller's placeholders because the id is inlined.
        Cursor c = qb.query(
                db,
                projection,
                selection,
                selectionArgs,
                null,
                null,
                sortOrder);
        try {
            // Registers the cursor to be told of changes to the request URI. A failure here is
            // ignored and the cursor is still returned.
            c.setNotificationUri(contentResolver, uri);
        }catch (Exception e){
            //ignore
        }
        return c;
    }

    /**
     * Returns the number of rows changed by SQLiteDatabase.update. Unlike insert, no change
     * notification is sent.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String url = "update() uri=" + uri;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db == null) {
            throw new IllegalStateException("Couldn't open database for " + uri);
        }
        int rows = 0;
        String table;
        // For id URIs the filter is prepended as text, and a null selection leaves the id filter
        // alone. Cases other than 1001 fall through into
        // their collection case, which sets the same table again. Evaluate and robot session
        // accept only their collection URIs, and quick reply, read record and track order hint are
        // rejected here.
        switch (uriMatcher.match(uri)) {
            //消息
            case 1001:
                table = "sn_message";
                // For sn_message/5 with selection "yx_msg_read_state=?", the filter becomes "_id =
                // 5 AND yx_msg_read_state=?". The caller's selectionArgs still line up, because
                // the id is written into the text and not bound.
                selection = "_id = " + uri.getLastPathSegment() + (selection == null ? "" : " AND " + selection);
                break;
            case 1000:
                table = "sn_message";
                break;
            //会话
            case 1003:
                table = "sn_chat_info";
                selection = "_id = " + uri.getLastPathSegment() + (selection == null ? "" : " AND " + selection);
            case 1002:
                table = "sn_chat_info";
                break;
            //联系人
            case 1005:
                table = "sn_contact";
                selection = "_id = " + uri.getLastPathSegment() + (selection == null ? "" : " AND " + selection);
            case 1004:
                table = "sn_contact";
                break;
            //联系人详情
            case 1007:
                table = "sn_contact_details";
                selection = "_id = " + uri.getLastPathSegment() + (selection == null ? "" : " AND " + selection);
            case 1006:
                table = "sn_contact_details";
                break;
            //转接会话
            case 1009:
                table = "sn_trans_chat_info";
                selection = "_id = " + uri.getLastPathSegment() + (selection == null ? "" : " AND " + selection);
            case 1008:
                table = "sn_trans_chat_info";
                break;
            //转接消息
            case 1011:
                table = " sn_trans_message";
                selection = "_id = " + uri.getLastPathSegment() + (selection == null ? "" : " AND " + selection);
            case 1010:
                table = " sn_trans_message";
                break;
            //用户
            case 1013:
                table = " sn_user";
                selection = "_id = " + uri.getLastPathSegment() + (selection == null ? "" : " AND " + selection);
            case 1012:
                table = " sn_user";
                break;

            //等待查关系
            case 1015:
                table = "sn_wait_query_chat_info";
                selection = "_id = " + uri.getLastPathSegment() + (selection == null ? "" : " AND " + selection);
            case 1014:
                table = "sn_wait_query_chat_info";
                break;
            //评价
            case 1021:
                // Only the collection URI is accepted for evaluations, so the row filter has to
                // come through selection.
                table = "sn_chat_evaluate";
                break;
            //robot session
            case 1025:
                // Robot sessions are likewise updated only through the collection URI and the
                // caller's selection.
                table = "t_robotSession";
                break;
            default:
                throw new IllegalArgumentException("Unknow Uri:" + uri);
        }
        // A null selection on a collection URI updates every row of the table.
        rows = db.update(table, values, selection, selectionArgs);
        return rows;
    }

    /**
     * Returns the number of rows removed. As with update, no change notification is sent.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String url = "delete() uri=" + uri;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db == null) {
            throw new IllegalStateException("Couldn't open database for " + uri);
        }
        int rows = 0;
        String table;
        // For id URIs the filter is appended after the caller's selection, if there is one.
        // This matcher accepts quick reply and track order hint collections,
        // unlike update, but no "/#" form for them.
        switch (uriMatcher.match(uri)) {
            //消息
            case 1001:
                table = "sn_message";
                // For sn_message/9 with selection "yx_chat_id=?", the filter becomes "yx_chat_id=?
                // AND  _id = 9"; with a null selection it is just " _id = 9".
                selection = (selection == null ? "" : selection + " AND ") +" _id = " + uri.getLastPathSegment();
                break;
            case 1000:
                table = "sn_message";
                break;
            //会话
            case 1003:
                table = "sn_chat_info";
                selection = (selection == null ? "" : selection + " AND ") +" _id = " + uri.getLastPathSegment();
            case 1002:
                table = "sn_chat_info";
                break;
            //联系人
            case 1005:
                table = "sn_contact";
                selection = (selection == null ? "" : selection + " AND ") +" _id = " + uri.getLastPathSegment();
            case 1004:
                table = "sn_contact";
                break;
            //联系人详情
            case 1007:
                table = "sn_contact_details";
                selection = (selection == null ? "" : selection + " AND ") +" _id = " + uri.getLastPathSegment();
            case 1006:
                table = "sn_contact_details";
                break;
            //转接会话
            case 1009:
                table = "sn_trans_chat_info";
                selection = (selection == null ? "" : selection + " AND ") +" _id = " + uri.getLastPathSegment();
            case 1008:
                table = "sn_trans_chat_info";
                break;
            //转接消息
            case 1011:
                table = " sn_trans_message";
                selection = (selection == null ? "" : selection + " AND ") +" _id = " + uri.getLastPathSegment();
            case 1010:
                table = " sn_trans_message";
                break;
            //用户
            case 1013:
                table = " sn_user";
                selection = (selection == null ? "" : selection + " AND ") +" _id = " + uri.getLastPathSegment();
            case 1012:
                table = " sn_user";
                break;

            //等待查关系
            case 1015:
                table = "sn_wait_query_chat_info";
                selection = (selection == null ? "" : selection + " AND ") +" _id = " + uri.getLastPathSegment();
            case 1014:
                table = "sn_wait_query_chat_info";
                break;
            //XXX: track order hint
            case 1019:
                table = "sn_track_order_hint";
                break;
            //robot session
            case 1025:
                table = "t_robotSession";
                break;
            //评价
            case 1021:
                // Evaluations can be deleted only through the collection URI, and read records are
                // not accepted here.
                table = "sn_chat_evaluate";
                break;
            //快捷短语
            case 1017:
                table = "sn_quick_reply";
                break;
            default:
                throw new IllegalArgumentException("Unknow Uri:" + uri);
        }
        // A null selection on a collection URI deletes every row of the table, and the returned
        // count includes them all.
        rows = db.delete(table, selection, selectionArgs);
        return rows;
    }

    /**
     * Returns the number of rows written. The two transactional branches insert rows one by one
     * through insert(), so each row gets the same copying, table choice and notification as a
     * single insert.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {

        // Matched with uri.equals, so only the exact message CONTENT_URI takes this branch; the
        // same URI with an id or query appended goes to the platform default.
        if (uri.equals(YunTaiDataInfo.Message.CONTENT_URI) && dbHelper != null) {
            YunTaiLog.logWarning("YunTaiProvider", "bulk insert message");
            // insert() asks the helper for a writable database again; the rows join this
            // transaction when that call returns the same database object.
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try {
                db.beginTransaction();
                // The first row whose insert throws, such as the SQLException for a non-positive
                // row id, skips setTransactionSuccessful. A null values array fails the same way,
                // at values.length. Each row that succeeds sends its notification before the batch
                // commits.
                for (int i = 0; i < values.length; i++)
                    insert(uri, values[i]);
                db.setTransactionSuccessful();
                // Every element reached this point without an exception, so the array length is
                // the number of rows written.
                return values.length;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // endTransaction commits only if setTransactionSuccessful ran and rolls back
                // otherwise. It sits in finally so the transaction closes on both paths.
                db.endTransaction();
            }
        }
        else if(uri.equals(YunTaiDataInfo.QuickReply.CONTENT_URI) && dbHelper != null){

            // Same transaction pattern as the message branch, taken only for the exact quick reply
            // CONTENT_URI.
            YunTaiLog.logWarning("YunTaiProvider", "bulk insert reply");
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try {
                db.beginTransaction();
                for (int i = 0; i < values.length; i++)
                    insert(uri, values[i]);
                db.setTransactionSuccessful();
                return values.length;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // On an exception the quick reply batch is rolled back whole and control falls
                // through to return 0.
                db.endTransaction();
            }
        }
        else
            return super.bulkInsert(uri, values);
        // Both transactional branches return the row count on success and 0 when the batch is
        // rolled back. Other URIs use the platform default, which calls insert() once per row.
        return 0;
    }

    static {
        // Each table gets one code for its collection path and the next code for its "/#" path,
        // where # matches only a numeric segment. sn_session_list has a single code and no table
        // of its own. Paths are matched exactly as written, leading spaces included, and the
        // switches use the same strings as table names.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // All paths share this authority, so a URI with any other authority gets NO_MATCH.
        uriMatcher.addURI("com.mivaro.yuntai.chat.provider", "sn_message", 1000);
        uriMatcher.addURI("com.mivaro.yuntai.chat.provider", "sn_message/#", 1001);
        uriMatcher.addURI("com.mivaro.yuntai.chat.provider", "sn_chat_info", 1002);
        uriMatcher.addURI("com.mivaro.yuntai.chat.provider", "sn_chat_info/#", 1003);
        // Served only by query; insert, update and delete have no case for this code.
        uriMatcher.addURI("com.mivaro.yuntai.chat.provider", "sn_session_list", 1016);//会话列表
        uriMatcher.addURI("com.mivaro.yuntai.chat.provider", "sn_contact", 1004);
        uriMatcher.addURI("com.mivaro.yuntai.chat.provider", "sn_contact/#", 1005);
        uriMatcher.addURI("com.mivaro.yuntai.chat.provider", "sn_contact_details", 1006);
        uriMatcher.addURI("com.mivaro.yuntai.chat.provider", "sn_contact_details/#", 1007);
        uriMatcher.addURI("com.mivaro.yuntai.chat.provider", "sn_trans_chat_info", 1008);
        uriMatcher.addURI("com.mivaro.yuntai.chat.provider", "sn_trans_chat_info/#", 1009);
        uriMatcher.addURI("com.mivaro.yuntai.chat.provider", " sn_trans_message", 1010);
        uriMatcher.addURI("com.mivaro.yuntai.chat.provider", " sn_trans_message/#", 1011);
        uriMatcher.addURI("com.mivaro.yuntai.chat.provider", " sn_user", 1012);
        uriMatcher.addURI("com.mivaro.yuntai.chat.provider", " sn_user/#", 1013);
        uriMatcher.addURI("com.mivaro.yuntai.chat.provider", "sn_wait_query_chat_info", 1014);
        uriMatcher.addURI("com.mivaro.yuntai.chat.provider", "sn_wait_query_chat_info/#", 1015);
        uriMatcher.addURI("com.mivaro.yuntai.chat.provider", "sn_quick_reply", 1017);
        // The quick reply id path is handled only by query, and update rejects quick reply URIs
        // altogether.
        uriMatcher.addURI("com.mivaro.yuntai.chat.provider", "sn_quick_reply/#", 1018);
        //XXX: track order hint
        uriMatcher.addURI("com.mivaro.yuntai.chat.provider", "sn_track_order_hint", 1019);
        // The track order hint id path is handled only by query.
        uriMatcher.addURI("com.mivaro.yuntai.chat.provider", "sn_track_order_hint/#", 1020);
        //评价
        uriMatcher.addURI("com.mivaro.yuntai.chat.provider", "sn_chat_evaluate", 1021);
        // The evaluation id path is handled only by query; insert, update and delete use the
        // collection path.
        uriMatcher.addURI("com.mivaro.yuntai.chat.provider", "sn_chat_evaluate/#", 1022);
        //记录
        uriMatcher.addURI("com.mivaro.yuntai.chat.provider", "sn_read", 1023);
        // Read records are handled only by insert and query, and the id path only by query.
        uriMatcher.addURI("com.mivaro.yuntai.chat.provider", "sn_read/#", 1024);
        uriMatcher.addURI("com.mivaro.yuntai.chat.provider", "t_robotSession", 1025);
        // The robot session id path is handled only by query; insert, update and delete take only
        // the collection path.
        uriMatcher.addURI("com.mivaro.yuntai.chat.provider", "t_robotSession/#", 1026);
    }
}
