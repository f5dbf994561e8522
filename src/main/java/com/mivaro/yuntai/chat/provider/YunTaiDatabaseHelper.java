/*
 * Builds and migrates the SQLite schema for the chat data store, kept in a file named
 * yuntai_chat.db. onCreate creates every table on a fresh database: definitions taken from
 * YunTaiDataInfo, five group and point-conversation tables whose SQL is written here, and the
 * robot session table. onUpgrade brings an older database forward by testing the old version
 * number against a series of ranges, each of which adds tables or columns. Every range that
 * includes the old version runs, in file order, so one call applies all steps from that version
 * onward. The private create methods are shared by both paths, and getInstance hands out one
 * helper held in a static field.
 */
package com.mivaro.yuntai.chat.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mivaro.yuntai.chat.utils.YunTaiLog;

/**
 * Description : YunTaiDatabaseHelper
 * SQL升级语句
 * PackageName : com.mivaro.yuntai.chat.provider
 */
public class YunTaiDatabaseHelper extends GenericSQLiteOpenHelper {
    /**
     * Shared helper created on the first getInstance call; it keeps the Context from that first
     * call, and later calls ignore their argument.
     */
    private static YunTaiDatabaseHelper instance;
    public YunTaiDatabaseHelper(Context context) {
        // Passes the file name and 17 to the superclass; the branches in onUpgrade handle old
        // versions up to 16, so a database already at 17 takes none of them.
        super(context, "yuntai_chat.db", 17);
    }

    /**
     * 创建群消息游标表
     *
     * @param db
     */
    private void createGroupMessageSectionTable(SQLiteDatabase db) {
        // Holds message position data per user and group. SQLite gives anchor numeric affinity
        // from its LONG type name, while the two VARCHAR view sequence columns keep their values
        // as text. IF NOT EXISTS lets both onCreate and the upgrade step for versions 1 to 11 call
        // this without failing on an existing table.
        db.execSQL("CREATE TABLE IF NOT EXISTS t_group_message_section(" +
                "id INTEGER primary key autoincrement, " +
                "current_user_id varchar, " +
                "group_id VARCHAR, " +
                "group_msg_section VARCHAR, " +
                "anchor LONG, " +
                "max_view_seq VARCHAR, " +
                "min_view_seq VARCHAR" +
                ")");
    }

    /**
     * 创建群成员表
     *
     * @param db
     */
    private void createGroupMemberTable(SQLiteDatabase db) {
        // Rows are scoped by current_user_id, so the same member of the same group can appear once
        // for each local user. State defaults to 0 and the forbidden-talk flag defaults to the
        // string '0', which are the values inserts that omit them get.
        db.execSQL("CREATE TABLE IF NOT EXISTS t_new_groupMember(" +
                "id INTEGER primary key autoincrement," +
                "current_user_id varchar," +
                "group_id VARCHAR," +
                "friend_id VARCHAR," +    //群成员用户名
                "group_member_nickname varchar," +      //群成员呢称1
                "group_member_username varchar," +      //群成员用户名2
                "group_member_pinyin_letters varchar," +   //群成员拼音
                "group_member_portrait_url varchar," +  //群成员头像
                "group_member_role INTEGER," +            //成员角色
                "group_member_appcode varchar," +       //appcode
                "group_member_create_time long," +        //创建时间
                "group_member_state integer default 0," +        //状态
                "group_member_add_type integer," +        //群成员添加方式: 0:邀请 1:加入 2:被移除 3:退群
                "group_member_isForbidden_talk varchar default '0'" +        //禁言状态 0:未禁言  1:被禁言
                ")");

    }

    /**
     * 创建群聊表
     *
     * @param db
     */
    private void createGroupInfoTable(SQLiteDatabase db) {
        // The address book, dismiss, forbidden-talk and quit flags and the user and member counts
        // are VARCHAR columns defaulting to the string '0', while group_notice_state is an INTEGER
        // defaulting to 0. If this table already exists, IF NOT EXISTS leaves its columns
        // unchanged, so columns added here reach only freshly created tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS t_new_groupInfo(" +
                "id INTEGER primary key autoincrement," +
                "current_user_id varchar,"+
                "group_id VARCHAR," +
                "group_nick_name VARCHAR," +
                "group_portrait_url varchar," +
                "group_my_nick_name varchar," +
                "group_notice varchar," +
                "group_welcome varchar," +
                "group_catalog_id varchar," +
                "group_history_switch varchar," +
                "group_mute INTEGER," +
                "group_isTop INTEGER," +
                "group_create_time long," +
                "group_signal varchar," +
                "group_level integer," +
                "group_label varchar," +
                "group_state integer," +
                "group_appcode varchar," +
                "group_notice_changed_time long," +
                "group_msg_version varchar," +
                "group_versions varchar," +
                "group_server_versions varchar," +
                "group_update_time long," +
                "group_in_address_book varchar default '0'," +
                "group_type INTEGER, " +
                "group_dismiss varchar default '0', " +
                "group_is_forbidden_talk varchar default '0', " +
                "group_quit varchar default '0', " +
                "group_user_num varchar default '0', " +
                "group_read_msg_version LONG," +
                "group_member_version varchar default '0', " +
                "group_notice_state INTEGER default 0, " +
                "yx_group_current_maxMsgSeq varchar," +
                "group_intro varchar" +
                ")");

    }

    /**
     * 创建群消息表
     *
     * @param db
     */
    private void createGroupMessageTable(SQLiteDatabase db) {
        // The message time is stored as text while the message version is LONG. Delete state and
        // the tip flag default to 0 and the tip text to an empty string, so inserts that omit them
        // store those values.
        db.execSQL("CREATE TABLE IF NOT EXISTS t_new_groupMessage(" +
                "id INTEGER primary key autoincrement," +
                "current_user_id varchar," +
                "group_id VARCHAR," +
                "group_msg_id VARCHAR," +
                "friend_id varchar," +                 //对应说话者
                "group_msg_direction INTEGER," +       //消息方向
                "group_msg_content varchar," +         //消息内容
                "group_msg_type INTEGER," +             //消息类型
                "group_msg_send_state INTEGER," +              //发送状态
                "group_msg_time varchar," +           //消息时间戳
                "group_msg_read_state integer ," +              //阅读状态
                "group_file_url varchar," +            //文件URL
                "group_ims_height integer ," +//图片高度
                "group_ims_width integer," +   //图片宽度
                "group_msg_version long," +           //消息版本
                "group_msg_delete integer default 0," +       //删除状态
                "group_app_code varchar," +    //群聊对应的appcode
                "group_atusers varchar, " +          //群消息@信息
                "is_show_tip INTEGER default 0," +   //是否插入提示
                "show_tip VARCHAR default ''" +      //提示内容
                ")");

    }

    /**
     * 创建点对点会话表
     *
     * @param db
     */
    private void createPointConversationTable(SQLiteDatabase db) {
        // ON CONFLICT REPLACE means inserting a pair of current_user_id and contact_id that
        // already exists deletes the old row and inserts the new one. The row is therefore
        // rewritten whole: columns the insert leaves out do not carry over from the old row.
        db.execSQL("CREATE TABLE IF NOT EXISTS t_pointConversation (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "current_user_id VARCHAR," +
                "contact_id VARCHAR," +
                "contact_type VARCHAR," +
                "contact_nickname VARCHAR," +
                "contact_remarks_name VARCHAR," +
                "contact_portrait_url VARCHAR," +
                "contact_appcode VARCHAR," +
                "last_msg_id VARCHAR," +
                "draft_content VARCHAR," +
                "unread_msg_count INTEGER," +
                "chat_state INTEGER," +
                "chat_type VARCHAR," +
                "contact_lastupdate_time LONG," +
                "last_msg_content VARCHAR," +
                "last_msg_time LONG," +
                "last_msg_state INTEGER," +
                "last_msg_type INTEGER," +
                "last_msg_direct INTEGER," +
                "last_msg_nickname VARCHAR," +
                "is_disable INTEGER," +
                "os_shop_id VARCHAR," +
                "queue_num INTEGER," +
                "is_top INTEGER," +
                "is_mute INTEGER," +
                "group_user_read_seq VARCHAR," +
                "group_has_at VARCHAR," +
                "group_user_num INTEGER," +
                "group_role INTEGER," +
                "UNIQUE(current_user_id,contact_id) ON CONFLICT REPLACE);");
    }

    /**
     * Runs the RobotSession statement from YunTaiDataInfo; onCreate and the upgrade step for old
     * versions 1 to 14 both call it.
     */
    private void createRobotSessionTable(SQLiteDatabase db){
        db.execSQL(YunTaiDataInfo.RobotSession.CREATE_TABLE_SQL.toString());
    }

    /**
     * Synchronized on the class so that two first calls made at the same time create only one
     * instance.
     */
    public static synchronized YunTaiDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new YunTaiDatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Unlike onUpgrade there are no version checks here, so each of these statements runs once
        // on a fresh database.
        db.execSQL(YunTaiDataInfo.Message.CREATE_TABLE_SQL.toString());
        db.execSQL(YunTaiDataInfo.ChatInfo.CREATE_TABLE_SQL.toString());
        db.execSQL(YunTaiDataInfo.Contact.CREATE_TABLE_SQL.toString());
        db.execSQL(YunTaiDataInfo.ContactDetails.CREATE_TABLE_SQL.toString());
        db.execSQL(YunTaiDataInfo.TransChatInfo.CREATE_TABLE_SQL.toString());
        db.execSQL(YunTaiDataInfo.TransMessage.CREATE_TABLE_SQL.toString());
        db.execSQL(YunTaiDataInfo.User.CREATE_TABLE_SQL.toString());
        db.execSQL(YunTaiDataInfo.WaitQueryChatInfo.CREATE_TABLE_SQL.toString());
        db.execSQL(YunTaiDataInfo.QuickReply.CREATE_TABLE_SQL.toString());
        //轨迹提示标签表
        db.execSQL(YunTaiDataInfo.TrackOrderHint.CREATE_TABLE_SQL.toString());
        //评价记录表
        db.execSQL(YunTaiDataInfo.ChatEvaluate.CREATE_TABLE_SQL.toString());
        //未读信息表
        db.execSQL(YunTaiDataInfo.Read.CREATE_TABLE_SQL.toString());
        //群消息游标表
        createGroupMessageSectionTable(db);
        //群成员表
        createGroupMemberTable(db);
        //群信息表
        createGroupInfoTable(db);
        //群消息表
        createGroupMessageTable(db);
        //点对点会话表
        createPointConversationTable(db);
        // 机器人会话表
        createRobotSessionTable(db);

    }

    /**
     * 按旧版本号逐步补建表和字段
     *
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // When the versions are equal, or newVersion is lower, this method changes nothing.
        if(newVersion > oldVersion){
            // Each test below looks only at oldVersion, not at the steps already run, so one call
            // applies every step whose range includes the starting version. Starting from 5, for
            // example, the tests for 1, 1–2, 1–3 and 1–4 fail, then the version 5 tab_id step and
            // every later range run in order through the step for 16.
            if(oldVersion ==1){
                //创建等待服务人员回复的信息表
                db.execSQL(YunTaiDataInfo.WaitQueryChatInfo.CREATE_TABLE_SQL.toString());
            }
            // SQLite rejects ADD COLUMN for a column that already exists, so each ALTER step must
            // run at most once per database. The single-run ranges ensure this.
            if (oldVersion == 1 || oldVersion==2) {
                //增加本地消息版本号位
                db.execSQL("ALTER TABLE sn_message ADD COLUMN  yx_msg_version LONG default 0");
                //增加本地会话类型位
                db.execSQL("ALTER TABLE sn_message ADD COLUMN  yx_msg_chat_type TEXT");
            }
            // Once an exception is thrown inside this try, the remaining statements are skipped.
            // The error is logged and rethrown, so it propagates to the caller just like failures
            // in the two blocks above, which sit outside the try.
            try {
                // For old versions 1 and 2 this needs the yx_msg_chat_type column that the step
                // above has just added. That is why the order of these steps matters.
                if (oldVersion == 1 || oldVersion == 2 || oldVersion==3){
                    //清空会话类型为3的channelId
                    db.execSQL("update sn_message SET yx_channel_id = '' WHERE yx_msg_chat_type = 3");
                    db.execSQL("update sn_chat_info SET yx_channel_id = '' WHERE yx_contact_type = 3");
                }
                // Creates the quick reply table for versions older than 5. Version 5 skips this
                // and instead gets the tab_id column added to its existing table.
                if (oldVersion == 1 || oldVersion == 2 || oldVersion==3 || oldVersion==4){
                    //快捷回复表
                    db.execSQL(YunTaiDataInfo.QuickReply.CREATE_TABLE_SQL.toString());
                }
                // Only an exact old version of 5 takes this step.
                if (oldVersion == 5){
                    //快捷回复表添加 tab_id 字段
                    db.execSQL("ALTER TABLE sn_quick_reply ADD COLUMN  yx_tab_id INTEGER DEFAULT 0");
                }
                // The track state column and the track hint table are added together for any old
                // version from 1 to 6.
                if(oldVersion==1 || oldVersion==2 || oldVersion==3 || oldVersion==4 || oldVersion==5 || oldVersion==6){
                    //会话表添加轨迹状态属性值
                    db.execSQL("ALTER TABLE sn_chat_info ADD COLUMN  yx_chat_track_state INTEGER DEFAULT 0");
                    //轨迹提示标签表
                    db.execSQL(YunTaiDataInfo.TrackOrderHint.CREATE_TABLE_SQL.toString());
                }
                if (oldVersion==1 || oldVersion==2 || oldVersion==3 || oldVersion==4 || oldVersion==5 || oldVersion==6 || oldVersion==7) {
                    //评价表
                    db.execSQL(YunTaiDataInfo.ChatEvaluate.CREATE_TABLE_SQL.toString());
                }
                // The read flag column and the Read table that onCreate builds on a new install
                // arrive together for versions 1 to 8.
                if (oldVersion==1 || oldVersion==2 || oldVersion==3 || oldVersion==4 || oldVersion==5 || oldVersion==6 || oldVersion==7 || oldVersion==8){
                    //消息已读状态字段
                    db.execSQL("ALTER TABLE sn_message ADD COLUMN  yx_msg_read_flag INTEGER DEFAULT 0");
                    //已读消息表
                    db.execSQL(YunTaiDataInfo.Read.CREATE_TABLE_SQL.toString());
                }
                if (oldVersion==1 || oldVersion==2 || oldVersion==3 || oldVersion==4 || oldVersion==5 || oldVersion==6 || oldVersion==7 || oldVersion==8 || oldVersion==9){
                    //消息表添加提示字段
                    db.execSQL("ALTER TABLE sn_message ADD COLUMN  yx_msg_is_show_tip INTEGER DEFAULT 0");
                    db.execSQL("ALTER TABLE sn_message ADD COLUMN  yx_msg_show_tip TEXT default ''");
                }
                // Because the new columns have DEFAULT values, existing message rows read 0 and an
                // empty string rather than null.
                if (oldVersion==1 || oldVersion==2 || oldVersion==3 || oldVersion==4 || oldVersion==5 || oldVersion==6 || oldVersion==7 || oldVersion==8 || oldVersion==9 || oldVersion==10){
                    db.execSQL("ALTER TABLE sn_message ADD COLUMN  yx_msg_video_type INTEGER DEFAULT 0");
                    db.execSQL("ALTER TABLE sn_message ADD COLUMN  yx_msg_video_id TEXT DEFAULT ''");
                }
                // Creates all five group and point-conversation tables for versions 1 to 11. The
                // robot session table is left to the step for versions 1 to 14 below.
                if (oldVersion >= 1 && oldVersion <= 11){
                    //群游标表
                    createGroupMessageSectionTable(db);
                    // 群成员表
                    createGroupMemberTable(db);
                    //群信息表
                    createGroupInfoTable(db);
                    //群消息表
                    createGroupMessageTable(db);
                    //点对点会话表
                    createPointConversationTable(db);
                }

                // Adds store flag, then company type for 13 and below, to the user table; existing
                // rows get empty strings.
                if (oldVersion >= 1 && oldVersion <= 12){
                    db.execSQL("ALTER TABLE  sn_user ADD COLUMN  yx_store_flag TEXT DEFAULT ''");
                }
                if (oldVersion >= 1 && oldVersion <= 13){
                    db.execSQL("ALTER TABLE  sn_user ADD COLUMN  yx_commpany_type TEXT DEFAULT ''");
                }
                if(oldVersion >= 1 && oldVersion <= 14){
                    createRobotSessionTable(db);
                }
                // Unlike the earlier ranges, this test and the next have no lower bound of 1, so
                // they accept any old version up to 15 or 16.
                if(oldVersion <= 15){
                    // Four separate ALTER statements are used, one per column, because SQLite adds
                    // only one column per ADD COLUMN.
                    db.execSQL("ALTER TABLE sn_contact ADD COLUMN  yx_contact_level TEXT DEFAULT ''");
                    db.execSQL("ALTER TABLE sn_contact ADD COLUMN  yx_contact_attr TEXT DEFAULT ''");
                    db.execSQL("ALTER TABLE sn_contact ADD COLUMN  yx_contact_label TEXT DEFAULT ''");
                    db.execSQL("ALTER TABLE sn_contact ADD COLUMN  yx_visit_source TEXT DEFAULT ''");
                }
                if(oldVersion <= 16){
                    // From version 16, this quote column is the only step whose range still
                    // matches.
                    db.execSQL("ALTER TABLE sn_message ADD COLUMN  yx_msg_msgQuote TEXT DEFAULT ''");
                }
            } catch (Exception e) {
                YunTaiLog.logError("YunTaiDatabaseHelper", "onUpgrade exception "+e);
                // Wrapping keeps the original exception as the cause, so the caller sees the SQL
                // failure after it has been logged.
                throw new RuntimeException(e);
            }
        }
    }
}
