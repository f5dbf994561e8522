/*
 * Table metadata for the chat's SQLite store and its content provider authority. Each nested class
 * implements BaseColumns, so _ID ("_id") becomes its autoincrement primary key. Each keeps its
 * column names private and fills a public CREATE_TABLE_SQL in its static initializer, which runs
 * once when the class is first used. Most classes also expose a CONTENT_URI built by
 * buildContentUri under the authority com.mivaro.yuntai.chat.provider. Several tables declare a
 * UNIQUE key with ON CONFLICT REPLACE, which turns a conflicting insert into an overwrite; the
 * other tables accept duplicate rows.
 */
package com.mivaro.yuntai.chat.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 数据库元信息类
 */

public class YunTaiDataInfo {
    private static Uri buildContentUri(String tableName) {
        StringBuilder sb = new StringBuilder();
        sb.append("content://").append("com.mivaro.yuntai.chat.provider").append("/").append(tableName);
        return Uri.parse(sb.toString());
    }

    private static Uri buildDirectoryUri(String tableName) {
        StringBuilder sb = new StringBuilder();
        sb.append("content://").append("com.mivaro.yuntai.chat.provider").append("/").append(tableName).append("/");
        return Uri.parse(sb.toString());
    }

    private static Uri buildItemUri(String tableName) {
        StringBuilder sb = new StringBuilder();
        sb.append("content://").append("com.mivaro.yuntai.chat.provider").append("/").append(tableName).append("/")
                .append("#");
        return Uri.parse(sb.toString());
    }

    /**
     * t_robotSession(机器人会话状态)
     */
    public static final class RobotSession implements BaseColumns {
        /**
         * TABLE_NAME feeds both the URI path and the CREATE statement. Renaming it moves both
         * together and leaves any table already on the device under its old name.
         */
        private static final String TABLE_NAME = "t_robotSession";
        /**
         * These column constants are private, so code outside YunTaiDataInfo cannot refer to the
         * column names through them.
         */
        private static final String YT_CURRENT_USER_ID = "yt_current_user_id";
        private static final String YT_CONTACT_ID = "yt_contact_id";
        private static final String YT_CHAT_ID = "yt_chat_id";
        private static final String YT_READ_FLAG = "yx_read_flag";
        /**
         * Declared before the static block, so it is already set when the block runs. Field
         * initializers and static blocks run in source order.
         */
        public static final Uri CONTENT_URI = YunTaiDataInfo.buildContentUri(TABLE_NAME);
        /**
         * Shared, mutable buffer. It holds the complete statement once the class is initialized,
         * and anything appended later changes the SQL that every later reader sees.
         */
        public static final StringBuilder CREATE_TABLE_SQL = new StringBuilder();

        static {
            // yx_read_flag is 0 when an insert omits it. With no UNIQUE clause, repeated inserts
            // for the same user and contact create separate rows. IF NOT EXISTS turns the
            // statement into a no-op when the table exists, so editing columns here does not alter
            // a table already on a device.
            CREATE_TABLE_SQL
                    .append("CREATE TABLE IF NOT EXISTS ")
                    .append(TABLE_NAME)
                    .append(" (")
                    .append(_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,")
                    .append(YT_CURRENT_USER_ID + " TEXT,")
                    .append(YT_CONTACT_ID + " TEXT,")
                    .append(YT_CHAT_ID + " TEXT,")
                    .append(YT_READ_FLAG + " INTEGER DEFAULT 0")
                    .append(");");
        }
    }

    /**
     * sn_read(未读消息)
     */
    public static final class Read implements BaseColumns {
        private static final String TABLE_NAME = "sn_read";
        private static final String YX_CURRENT_USER_ID = "yx_current_user_id";
        private static final String YX_CHANNEL_ID = "yx_channel_id";
        private static final String YX_CONTACT_ID = "yx_contact_id";
        private static final String YX_READ_VERSION = "yx_msg_version";

        public static final Uri CONTENT_URI = YunTaiDataInfo.buildContentUri(TABLE_NAME);
        public static final StringBuilder CREATE_TABLE_SQL = new StringBuilder();

        static {
            YunTaiDataInfo.buildDirectoryUri(TABLE_NAME);
            YunTaiDataInfo.buildItemUri(TABLE_NAME);
            // The UNIQUE key over user, contact and channel, with ON CONFLICT REPLACE, keeps one
            // row per triple. Inserting (u1, c1, ch1, "5") and then (u1, c1, ch1, "6") deletes the
            // first row and keeps only "6". Unless the insert supplies _id, AUTOINCREMENT gives
            // the new row a larger _id. Columns the new insert omits become NULL. SQLite treats
            // NULLs as distinct under UNIQUE, so a row with NULL in any key column never
            // conflicts. The version column is TEXT, so it compares as text, where "10" sorts
            // before "9".
            CREATE_TABLE_SQL
                    .append("CREATE TABLE IF NOT EXISTS ")
                    .append(TABLE_NAME)
                    .append(" (")
                    .append(_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,")
                    .append(YX_CURRENT_USER_ID + " TEXT,")
                    .append(YX_CHANNEL_ID + " TEXT,")
                    .append(YX_CONTACT_ID + " TEXT,")
                    .append(YX_READ_VERSION + " TEXT, ")
                    .append("UNIQUE(" + YX_CURRENT_USER_ID + "," +
                            YX_CONTACT_ID + "," +
                            YX_CHANNEL_ID +
                            ") " + "ON CONFLICT REPLACE")
                    .append(");");
        }
    }

    /**
     * sn_chat_evaluate(会话评价)
     */
    public static final class ChatEvaluate implements BaseColumns {
        private static final String TABLE_NAME = "sn_chat_evaluate";
        private static final String YX_CURRENT_USER_ID = "yx_current_user_id";
        private static final String YX_CHANNEL_ID = "yx_channel_id";
        private static final String YX_CONTACT_ID = "yx_contact_id";
        private static final String YX_APP_CODE = "yx_app_code";
        private static final String YX_CHAT_ID = "yx_chat_id";
        /**评价状态*/
        private static final String YX_EVALUATE_STATE = "yx_evaluate_state";
        /**评价消息数*/
        private static final String YX_EVALUATE_COUNT = "yx_evaluate_count";
        public static final Uri CONTENT_URI = YunTaiDataInfo.buildContentUri(TABLE_NAME);
        public static final StringBuilder CREATE_TABLE_SQL = new StringBuilder();

        static {
            YunTaiDataInfo.buildDirectoryUri(TABLE_NAME);
            YunTaiDataInfo.buildItemUri(TABLE_NAME);
            // The key is user, contact, channel and app code. yx_chat_id is not part of it, so a
            // row for a new chat with the same four values replaces the earlier row along with its
            // evaluation state and count. Both of those default to 0 when omitted.
            CREATE_TABLE_SQL
                    .append("CREATE TABLE IF NOT EXISTS ")
                    .append(TABLE_NAME)
                    .append(" (")
                    .append(_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,")
                    .append(YX_CURRENT_USER_ID + " TEXT,")
                    .append(YX_CHANNEL_ID + " TEXT,")
                    .append(YX_CONTACT_ID + " TEXT,")
                    .append(YX_APP_CODE + " TEXT,")
                    .append(YX_CHAT_ID + " TEXT,")
                    .append(YX_EVALUATE_COUNT + " INTEGER DEFAULT 0,")
                    .append(YX_EVALUATE_STATE + " INTEGER DEFAULT 0, ")
                    .append("UNIQUE(")
                    .append(YX_CURRENT_USER_ID + ",")
                    .append(YX_CONTACT_ID + ",")
                    .append(YX_CHANNEL_ID + ", ")
                    .append(YX_APP_CODE)
                    .append(") ON CONFLICT REPLACE")
                    .append(");");
        }
    }

    /**
     * sn_track_order_hint(催单跟单提示)
     */
    public static final class TrackOrderHint implements BaseColumns {
        private static final String TABLE_NAME = "sn_track_order_hint";
        private static final String YX_CURRENT_USER_ID = "yx_current_user_id";
        private static final String YX_URGE_FLAG = "yx_urge_flag";
        private static final String YX_URGE_INFO = "yx_urge_info";
        private static final String YX_TRACK_FLAG = "yx_track_flag";
        private static final String YX_TRACK_INFO = "yx_track_info";
        private static final String YX_URGE_RECIVER_FLAG = "yx_urge_reciver_flag";
        private static final String YX_TRACK_RECIVER_FLAG = "yx_track_reciver_flag";
        private static final String YX_URGE_ADDRESS_FLAG = "yx_urge_address_flag";
        private static final String YX_TRACK_ADDRESS_FLAG = "yx_track_address_flag";
        private static final String YX_URGE_MOBILE_FLAG = "yx_urge_mobile_flag";
        private static final String YX_TRACK_MOBILE_FLAG = "yx_track_mobile_flag";
        private static final String YX_HINT_VERSION = "yx_hint_version";
        public static final Uri CONTENT_URI = YunTaiDataInfo.buildContentUri(TABLE_NAME);
        public static final StringBuilder CREATE_TABLE_SQL = new StringBuilder();

        static {
            YunTaiDataInfo.buildDirectoryUri(TABLE_NAME);
            YunTaiDataInfo.buildItemUri(TABLE_NAME);
            // There is no UNIQUE key, so each insert adds a row, even for the same user.
            // yx_urge_reciver_flag is INTEGER with default 0. The other flag columns are TEXT
            // without a default, so an omitted one reads back as NULL rather than 0.
            CREATE_TABLE_SQL
                    .append("CREATE TABLE IF NOT EXISTS ")
                    .append(TABLE_NAME)
                    .append(" (")
                    .append(_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,")
                    .append(YX_CURRENT_USER_ID + " TEXT,")
                    .append(YX_URGE_FLAG + " TEXT,")
                    .append(YX_URGE_INFO + " TEXT,")
                    .append(YX_TRACK_FLAG + " TEXT,")
                    .append(YX_TRACK_INFO + " TEXT,")
                    .append(YX_URGE_RECIVER_FLAG + " INTEGER DEFAULT 0,")
                    .append(YX_TRACK_RECIVER_FLAG + " TEXT,")
                    .append(YX_URGE_ADDRESS_FLAG + " TEXT,")
                    .append(YX_TRACK_ADDRESS_FLAG + " TEXT,")
                    .append(YX_URGE_MOBILE_FLAG + " TEXT,")
                    .append(YX_TRACK_MOBILE_FLAG + " TEXT,")
                    .append(YX_HINT_VERSION + " TEXT")
                    .append(");");
        }
    }

    /**
     * sn_quick_reply(快捷回复)
     */
    public static final class QuickReply implements BaseColumns {
        private static final String TABLE_NAME = "sn_quick_reply";
        private static final String YX_ITEM_ID = "yx_item_id";
        private static final String YX_USER_ID = "yx_user_id";
        /**创建人公司id(唯一标识)*/
        private static final String YX_COMPANY_ID = "yx_company_id";
        private static final String YX_QUICK_NUM = "yx_quick_num";
        private static final String YX_QUICK_KEY = "yx_quick_key";
        private static final String YX_CONTENT = "yx_content";
        private static final String YX_CREAT_TIME = "yx_creat_time";
        private static final String YX_GROUP_ID = "yx_group_id";
        private static final String YX_GROUP_NAME = "yx_group_name";
        private static final String YX_TAB_ID = "yx_tab_id";

        public static final Uri CONTENT_URI = YunTaiDataInfo.buildContentUri(TABLE_NAME);
        public static final StringBuilder CREATE_TABLE_SQL = new StringBuilder();

        static {
            YunTaiDataInfo.buildDirectoryUri(TABLE_NAME);
            YunTaiDataInfo.buildItemUri(TABLE_NAME);
            // yx_quick_key and yx_tab_id are INTEGER and default to 0. yx_quick_num is TEXT, so
            // ordering by it is textual. There is no UNIQUE key, so a reply with an existing
            // yx_item_id is stored again instead of replaced.
            CREATE_TABLE_SQL
                    .append("CREATE TABLE IF NOT EXISTS ")
                    .append(TABLE_NAME)
                    .append(" (")
                    .append(_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,")
                    .append(YX_ITEM_ID + " TEXT,")
                    .append(YX_USER_ID + " TEXT,")
                    .append(YX_COMPANY_ID + " TEXT,")
                    .append(YX_QUICK_NUM + " TEXT,")
                    .append(YX_QUICK_KEY + " INTEGER DEFAULT 0,")
                    .append(YX_CONTENT + " TEXT,")
                    .append(YX_CREAT_TIME + " TEXT,")
                    .append(YX_GROUP_ID + " TEXT,")
                    .append(YX_GROUP_NAME + " TEXT,")
                    .append(YX_TAB_ID + " INTEGER DEFAULT 0")
                    .append(");");
            //sn_quick_reply_idx1索引
            StringBuilder SN_QUICK_REPLY_IDX1 = new StringBuilder();
            SN_QUICK_REPLY_IDX1
                    .append("CREATE index idx_")
                    .append(TABLE_NAME)
                    .append(" on ")
                    .append(TABLE_NAME)
                    .append(" (")
                    .append(YX_ITEM_ID + ",")
                    .append((YX_USER_ID + ","))
                    .append(YX_COMPANY_ID + ",")
                    .append(YX_QUICK_NUM)
                    .append(");");

        }
    }

    /**
     * sn_user(用户信息表)
     */
    public static final class User implements BaseColumns {
        private static final String TABLE_NAME = " sn_user";
        private static final String YX_USER_ID = "yx_user_id";
        private static final String YX_LOGIN_ID = "yx_login_id";
        private static final String YX_NAME = "yx_name";
        private static final String YX_COMMPANY_CODE = "yx_commpany_code";
        private static final String YX_MSG_VERSION = "yx_msg_version";
        private static final String YX_CONTACT_VERSION = "yx_contact_version";
        private static final String YX_GROUP_VERSION = "yx_group_version";
        private static final String YX_NICK_NAME = "yx_nick_name";
        private static final String YX_USER_PHOTO = "yx_user_photo";
        private static final String YX_STORE_FLAG = "yx_store_flag";
        private static final String YX_COMMPANY_TYPE = "yx_commpany_type";
        private static final String YX_COMMPANY_ID = "yx_commpany_id";
        public static final Uri CONTENT_URI = YunTaiDataInfo.buildContentUri(TABLE_NAME);
        public static final StringBuilder CREATE_TABLE_SQL = new StringBuilder();

        static {
            YunTaiDataInfo.buildDirectoryUri(TABLE_NAME);
            YunTaiDataInfo.buildItemUri(TABLE_NAME);
            // Every column except _id is TEXT with no default, and there is no UNIQUE key, so
            // inserting the same yx_user_id twice produces two rows.
            CREATE_TABLE_SQL
                    .append("CREATE TABLE IF NOT EXISTS ")
                    .append(TABLE_NAME)
                    .append(" (")
                    .append(_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,")
                    .append(YX_USER_ID + " TEXT,")
                    .append(YX_LOGIN_ID + " TEXT,")
                    .append(YX_NAME + " TEXT,")
                    .append(YX_COMMPANY_CODE + " TEXT,")
                    .append(YX_MSG_VERSION + " TEXT,")
                    .append(YX_CONTACT_VERSION + " TEXT,")
                    .append(YX_GROUP_VERSION + " TEXT,")
                    .append(YX_NICK_NAME + " TEXT,")
                    .append(YX_USER_PHOTO + " TEXT,")
                    .append(YX_STORE_FLAG + " TEXT,")
                    .append(YX_COMMPANY_TYPE + " TEXT,")
                    .append(YX_COMMPANY_ID + " TEXT")
                    .append(");");
        }
    }

    /**
     * sn_trans_message(转接信息表)
     */
    public static final class TransMessage implements BaseColumns {
        private static final String TABLE_NAME = " sn_trans_message";
        private static final String YX_CHAT_ID = "yx_chat_id";
        /**
         * 消息方向
         */
        private static final String YX_MSG_DIRECTION = "yx_msg_direction";
        private static final String YX_MSG_CONTENT = "yx_msg_content";
        private static final String YX_MSG_TYPE = "yx_msg_type";
        private static final String YX_MSG_TIME = "yx_msg_time";
        private static final String YX_FILE_URL = "yx_file_url";
        private static final String YX_IMS_WIDTH = "yx_ims_width";
        private static final String YX_IMS_HETIGHT = "yx_ims_hetight";
        public static final StringBuilder CREATE_TABLE_SQL = new StringBuilder();

        static {
            YunTaiDataInfo.buildContentUri(TABLE_NAME);
            YunTaiDataInfo.buildDirectoryUri(TABLE_NAME);
            YunTaiDataInfo.buildItemUri(TABLE_NAME);
            // yx_msg_time is declared LONG. That type name contains none of SQLite's affinity
            // keywords (INT, CHAR, CLOB, TEXT, BLOB, REAL, FLOA, DOUB), so the column gets NUMERIC
            // affinity, which still stores whole-number times as integers. Image width and height
            // are TEXT.
            CREATE_TABLE_SQL
                    .append("CREATE TABLE IF NOT EXISTS ")
                    .append(TABLE_NAME)
                    .append(" (")
                    .append(_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,")
                    .append(YX_CHAT_ID + " TEXT,")
                    .append(YX_MSG_DIRECTION + " TEXT,")
                    .append(YX_MSG_CONTENT + " TEXT,")
                    .append(YX_MSG_TYPE + " TEXT,")
                    .append(YX_MSG_TIME + " LONG,")
                    .append(YX_FILE_URL + " TEXT,")
                    .append(YX_IMS_WIDTH + " TEXT,")
                    .append(YX_IMS_HETIGHT + " TEXT")
                    .append(");");
        }
    }

    /**
     * sn_trans_chat_info(转接会话信息表)
     */
    public static final class TransChatInfo implements BaseColumns {
        /**
         * This class declares no URI field; only its CREATE statement is public.
         */
        private static final String TABLE_NAME = "sn_trans_chat_info";
        private static final String YX_CURRENT_USER_ID = "yx_current_user_id";
        private static final String YX_CHANNEL_ID = "yx_channel_id";
        private static final String YX_CHAT_ID = "yx_chat_id";

        private static final String YX_FROM_USER_ID = "yx_from_user_id";
        private static final String YX_FROM_USER_NICKNAME = "yx_from_user_nickname";
        private static final String YX_FROM_USER_PIC = "yx_from_user_pic";

        private static final String YX_CUST_ID = "yx_cust_id";
        private static final String YX_CUST_NICKNAME = "yx_cust_nickname";
        private static final String YX_CUST_PIC = "yx_cust_pic";
        private static final String YX_CREATE_TIME = "yx_create_time";


        public static final StringBuilder CREATE_TABLE_SQL = new StringBuilder();

        static {
            YunTaiDataInfo.buildContentUri(TABLE_NAME);
            YunTaiDataInfo.buildDirectoryUri(TABLE_NAME);
            YunTaiDataInfo.buildItemUri(TABLE_NAME);
            // yx_from_* columns and yx_cust_* columns sit side by side in one row per insert.
            // yx_create_time is LONG, which gives NUMERIC affinity. With no UNIQUE key, the same
            // yx_chat_id can appear in several rows.
            CREATE_TABLE_SQL
                    .append("CREATE TABLE IF NOT EXISTS ")
                    .append(TABLE_NAME)
                    .append(" (")
                    .append(_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,")
                    .append(YX_CURRENT_USER_ID + " TEXT,")
                    .append(YX_CHANNEL_ID + " TEXT,")
                    .append(YX_CHAT_ID + " TEXT,")
                    .append(YX_FROM_USER_ID + " TEXT,")
                    .append(YX_FROM_USER_NICKNAME + " TEXT,")
                    .append(YX_FROM_USER_PIC + " TEXT,")
                    .append(YX_CUST_ID + " TEXT,")
                    .append(YX_CUST_NICKNAME + " TEXT,")
                    .append(YX_CUST_PIC + " TEXT,")
                    .append(YX_CREATE_TIME + " LONG")
                    .append(");");
        }
    }

    /**sn_contact_details(客户联系人详情)*/
    public static final class ContactDetails implements BaseColumns {
        private static final String TABLE_NAME = "sn_contact_details";
        /**
         * The only column in this table's UNIQUE key.
         */
        private static final String YX_CONTACT_ID = "yx_contact_id";
        /**联系人名字*/
        private static final String YX_NAME = "yx_name";
        /**联系人类型*/
        private static final String YX_ROLE_NAME = "yx_role_name";
        /**联系人昵称*/
        private static final String YX_CONTACT_NICKNAME = "yx_contact_nickname";
        private static final String YX_ACCOUNT = "yx_account";
        /**部门名称*/
        private static final String YX_DEPART_NAME = "yx_depart_name";
        /**联系人头像*/
        private static final String YX_CONTACT_PORTRAIT_URL = "yx_contact_portrait_url";

        private static final String YX_CREATR_TIME = "yx_create_time";
        private static final String YX_UPDATE_TIME = "yx_update_time";

        public static final Uri CONTENT_URI = YunTaiDataInfo.buildContentUri(TABLE_NAME);
        public static final StringBuilder CREATE_TABLE_SQL = new StringBuilder();

        static {
            YunTaiDataInfo.buildDirectoryUri(TABLE_NAME);
            YunTaiDataInfo.buildItemUri(TABLE_NAME);
            // UNIQUE on yx_contact_id alone keeps one row per contact, whichever user is logged
            // in. A newer insert for that contact replaces the whole row, so any column the new
            // insert leaves out becomes NULL. The two time columns are LONG, which gives NUMERIC
            // affinity.
            CREATE_TABLE_SQL
                    .append("CREATE TABLE IF NOT EXISTS ")
                    .append(TABLE_NAME)
                    .append(" (")
                    .append(_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,")
                    .append(YX_CONTACT_ID + " TEXT,")
                    .append(YX_NAME + " TEXT,")
                    .append(YX_ROLE_NAME + " TEXT,")
                    .append(YX_CONTACT_NICKNAME + " TEXT,")
                    .append(YX_ACCOUNT + " TEXT,")
                    .append(YX_DEPART_NAME + " TEXT,")
                    .append(YX_CONTACT_PORTRAIT_URL + " TEXT,")
                    .append(YX_CREATR_TIME + " LONG,")
                    .append(YX_UPDATE_TIME + " LONG,")
                    .append("UNIQUE(")
                    .append(YX_CONTACT_ID)
                    .append(")ON CONFLICT REPLACE")
                    .append(");");
        }
    }

    /**
     * sn_contact(联系人信息)
     */
    public static final class Contact implements BaseColumns {
        private static final String TABLE_NAME = "sn_contact";
        /**当前登录用户id*/
        private static final String YX_CURRENT_USER_ID = "yx_current_user_id";
        /**联系人id*/
        private static final String YX_CONTACT_ID = "yx_contact_id";
        /**渠道id*/
        private static final String YX_CHANNEL_ID = "yx_channel_id";

        private static final String YX_APP_CODE = "yx_app_code";
        private static final String YX_CONTACT_TYPE = "yx_contact_type";

        private static final String YX_CHAT_ID = "yx_chat_id";
        /**会话创建时间*/
        private static final String YX_CREATE_TIME = "yx_create_time";
        /**会话更新时间*/
        private static final String YX_UPDATE_TIME = "yx_update_time";
        /**联系人备注*/
        private static final String YX_CONTACT_REMARKS_NAME = "yx_contact_remarks_name";
        /**联系人区域*/
        private static final String YX_VISIT_AREA = "yx_visit_area";
        /**拜访数*/
        private static final String YX_VISIT_COUNT = "yx_visit_count";
        /**联系人等级*/
        private static final String YX_CONTACT_LEVEL = "yx_contact_level";
        private static final String YX_CONTACT_ATTR = "yx_contact_attr";
        private static final String YX_CONTACT_LABEL = "yx_contact_label";
        /**联系人的访问来源*/
        private static final String YX_VISIT_SOURCE = "yx_visit_source";

        public static final Uri CONTENT_URI = YunTaiDataInfo.buildContentUri(TABLE_NAME);
        public static final StringBuilder CREATE_TABLE_SQL = new StringBuilder();

        static {
            YunTaiDataInfo.buildDirectoryUri(TABLE_NAME);
            YunTaiDataInfo.buildItemUri(TABLE_NAME);
            // The key is user, contact and app code, and channel is not part of it. Inserting the
            // same contact for the same user and app under a different channel therefore replaces
            // the earlier row. yx_contact_type defaults to 1 when omitted. Create and update times
            // are LONG.
            CREATE_TABLE_SQL
                    .append("CREATE TABLE IF NOT EXISTS ")
                    .append(TABLE_NAME)
                    .append(" (")
                    .append(_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,")
                    .append(YX_CURRENT_USER_ID + " TEXT,")
                    .append(YX_CONTACT_ID + " TEXT,")
                    .append(YX_CHANNEL_ID + " TEXT,")
                    .append(YX_APP_CODE + " TEXT,")
                    .append(YX_CONTACT_TYPE + " INTEGER DEFAULT 1,")
                    .append(YX_CHAT_ID + " TEXT,")
                    .append(YX_CREATE_TIME + " LONG,")
                    .append(YX_UPDATE_TIME + " LONG,")
                    .append(YX_CONTACT_REMARKS_NAME + " TEXT,")
                    .append(YX_VISIT_AREA + " TEXT,")
                    .append(YX_VISIT_COUNT + " TEXT,")
                    .append(YX_CONTACT_LEVEL + " TEXT,")
                    .append(YX_CONTACT_ATTR + " TEXT,")
                    .append(YX_CONTACT_LABEL + " TEXT,")
                    .append(YX_VISIT_SOURCE + " TEXT,")
                    .append("UNIQUE(")
                    .append(YX_CURRENT_USER_ID + ",")
                    .append(YX_CONTACT_ID + ",")
                    .append(YX_APP_CODE)
                    .append(")ON CONFLICT REPLACE")
                    .append(");");
        }
    }

    /**
     * sn_chat_info(会话状态信息)
     */
    public static final class ChatInfo implements BaseColumns {
        private static final String TABLE_NAME = "sn_chat_info";
        /**当前登录用户id*/
        private static final String YX_CURRENT_USER_ID = "yx_current_user_id";
        /**联系人id*/
        private static final String YX_CONTACT_ID = "yx_contact_id";
        /**渠道id*/
        private static final String YX_CHANNEL_ID = "yx_channel_id";

        private static final String YX_CHAT_ID = "yx_chat_id";
        /**联系人所属APPCODE*/
        private static final String YX_APP_CODE = "yx_app_code";
        /**
         * TEXT in this table but INTEGER in sn_contact, so the same type value is stored with
         * different affinities in the two tables.
         */
        private static final String YX_CONTACT_TYPE = "yx_contact_type";
        /**联系人备注*/
        private static final String YX_CONTACT_REMARKS_NAME = "yx_contact_remarks_name";
        /**联系人地址*/
        private static final String YX_VISIT_AREA = "yx_visit_area";
        /**拜访次数*/
        private static final String YX_VISIT_COUNT = "yx_visit_count";
        /**草稿内容(联系人所属会话草稿信息)*/
        private static final String YX_DRAFT_CONTENT = "yx_draft_content";
        /**草稿更新时间*/
        private static final String YX_DRAFT_TIME = "yx_draft_time";
        /**联系人置顶*/
        private static final String YX_CONTACT_IS_TOP = "yx_contact_is_top";
        /**会话状态*/
        private static final String YX_CHAT_STATE = "yx_chat_state";
        /**会话跟踪状态*/
        private static final String YX_CHAT_TRACK_STATE = "yx_chat_track_state";

        public static final Uri CONTENT_URI = YunTaiDataInfo.buildContentUri(TABLE_NAME);
        /**
         * Blank final. Java requires the static block below to assign it exactly once before class
         * initialization ends.
         */
        public static final Uri SESSION_LIST_URI;
        public static final StringBuilder CREATE_TABLE_SQL = new StringBuilder();

        static {
            YunTaiDataInfo.buildDirectoryUri(TABLE_NAME);
            YunTaiDataInfo.buildItemUri(TABLE_NAME);
            // Built from the path sn_session_list rather than sn_chat_info, so it is a different
            // URI from CONTENT_URI. This class creates no table by that name.
            SESSION_LIST_URI = YunTaiDataInfo.buildContentUri("sn_session_list");
            // There is no UNIQUE key, so a second insert with the same user, contact, channel and
            // app code adds another row. yx_draft_time is LONG. The top, chat state and track
            // state flags default to 0 when omitted.
            CREATE_TABLE_SQL
                    .append("CREATE TABLE IF NOT EXISTS ")
                    .append(TABLE_NAME)
                    .append(" (")
                    .append(_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,")
                    .append(YX_CURRENT_USER_ID + " TEXT,")
                    .append(YX_CONTACT_ID + " TEXT,")
                    .append(YX_CHANNEL_ID + " TEXT,")
                    .append(YX_CHAT_ID + " TEXT,")
                    .append(YX_APP_CODE + " TEXT,")
                    .append(YX_CONTACT_TYPE + " TEXT,")
                    .append(YX_CONTACT_REMARKS_NAME + " TEXT,")
                    .append(YX_VISIT_AREA + " TEXT,")
                    .append(YX_VISIT_COUNT + " TEXT,")
                    .append(YX_DRAFT_CONTENT + " TEXT,")
                    .append(YX_DRAFT_TIME + " LONG,")
                    .append(YX_CONTACT_IS_TOP + " INTEGER DEFAULT 0,")
                    .append(YX_CHAT_STATE + "  INTEGER DEFAULT 0,")
                    .append(YX_CHAT_TRACK_STATE + "  INTEGER DEFAULT 0")
                    .append(");");
            //sn_chat_info_idx1索引
            StringBuilder SN_CHAT_INFO_IDX1 = new StringBuilder();
            SN_CHAT_INFO_IDX1
                    .append("CREATE index idx_")
                    .append(TABLE_NAME)
                    .append(" on ")
                    .append(TABLE_NAME)
                    .append(" (")
                    .append(YX_CURRENT_USER_ID + ",")
                    .append(YX_CONTACT_ID + ",")
                    .append(YX_CHANNEL_ID + ",")
                    .append(YX_APP_CODE)
                    .append(");");

        }
    }

    /**
     * sn_wait_query_chat_info(等待查询会话状态信息)
     */
    public static final class WaitQueryChatInfo implements BaseColumns {
        private static final String TABLE_NAME = "sn_wait_query_chat_info";
        /**
         * 当前登录用户id
         */
        private static final String YX_CURRENT_USER_ID = "yx_current_user_id";
        /**
         * 联系人id
         */
        private static final String YX_CONTACT_ID = "yx_contact_id";
        /**
         * 渠道id
         */
        private static final String YX_CHANNEL_ID = "yx_channel_id";
        private static final String YX_CHAT_ID = "yx_chat_id";
        /**
         * 联系人所属APPCODE
         */
        private static final String YX_APP_CODE = "yx_app_code";
        /**
         * Stored as TEXT, as in sn_chat_info.
         */
        private static final String YX_CONTACT_TYPE = "yx_contact_type";

        public static final Uri CONTENT_URI = YunTaiDataInfo.buildContentUri(TABLE_NAME);
        public static final StringBuilder CREATE_TABLE_SQL = new StringBuilder();

        static {
            YunTaiDataInfo.buildDirectoryUri(TABLE_NAME);
            YunTaiDataInfo.buildItemUri(TABLE_NAME);
            // Table column order follows this statement, not the field order above: chat id, then
            // contact type, channel and app code. Index-based cursor reads and INSERTs without a
            // column list must use this order. The UNIQUE key keeps one pending row per user,
            // contact, channel and app code. Re-adding a combination replaces its row and leaves
            // chat id and contact type NULL if the new insert omits them.
            CREATE_TABLE_SQL
                    .append("CREATE TABLE IF NOT EXISTS ")
                    .append(TABLE_NAME)
                    .append(" (")
                    .append(_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,")
                    .append(YX_CURRENT_USER_ID + " TEXT,")
                    .append(YX_CONTACT_ID + " TEXT,")
                    .append(YX_CHAT_ID + " TEXT,")
                    .append(YX_CONTACT_TYPE + " TEXT ,")
                    .append(YX_CHANNEL_ID + " TEXT ,")
                    .append(YX_APP_CODE + " TEXT ,")
                    .append("UNIQUE(")
                    .append(YX_CURRENT_USER_ID + ",")
                    .append(YX_CONTACT_ID + ",")
                    .append(YX_CHANNEL_ID + ", ")
                    .append(YX_APP_CODE)
                    .append(") ON CONFLICT REPLACE")
                    .append(");");
        }
    }

    /**
     * sn_message(消息)
     */
    public static final class Message implements BaseColumns {
        /**
         * sn_message 消息表
         */
        private static final String TABLE_NAME = "sn_message";
        /**当前登录用户id*/
        private static final String YX_CURRENT_USER_ID = "yx_current_user_id";
        /**联系人id*/
        private static final String YX_CONTACT_ID = "yx_contact_id";
        /**渠道id*/
        private static final String YX_CHANNEL_ID = "yx_channel_id";
        /**消息id*/
        private static final String YX_MSG_ID = "yx_msg_id";
        /**消息方向*/
        private static final String YX_MSG_DIRECTION = "yx_msg_direction";
        /**消息内容*/
        private static final String YX_MSG_CONTENT = "yx_msg_content";
        /**消息类型*/
        private static final String YX_MSG_TYPE = "yx_msg_type";
        /**会话id*/
        private static final String YX_CHAT_ID = "yx_chat_id";
        private static final String YX_APP_CODE = "yx_app_code";
        /**消息发送状态*/
        private static final String YX_MSG_SEND_STATE = "yx_msg_send_state";
        /**消息发送时间*/
        private static final String YX_MSG_TIME = "yx_msg_time";
        /**消息阅读状态*/
        private static final String YX_MSG_READ_STATE = "yx_msg_read_state";
        /**地址*/
        private static final String YX_FILE_URL = "yx_file_url";
        /**宽度*/
        private static final String YX_IMS_WIDTH = "yx_ims_width";
        /**长度*/
        private static final String YX_IMS_HETIGHT = "yx_ims_hetight";
        /**消息渠道类型*/
        private static final String YX_MSG_CHAT_TYPE = "yx_msg_chat_type";
        /**消息读取状态*/
        private static final String YX_MSG_READ_FLAG = "yx_msg_read_flag";
        /**是否需要提示*/
        private static final String YX_MSG_IS_SHOW_TIP = "yx_msg_is_show_tip";
        /**提示信息*/
        private static final String YX_MSG_SHOW_TIP = "yx_msg_show_tip";
        /**视频消息状态*/
        private static final String YX_MSG_VIDEO_TYPE = "yx_msg_video_type";
        /**视频id*/
        private static final String YX_MSG_VIDEO_ID = "yx_msg_video_id";
        /**消息版本*/
        private static final String YX_MSG_VERSION = "yx_msg_version";
        /**关联消息*/
        private static final String YX_MSG_QUOTE = "yx_msg_msgQuote";


        /**
         * Differs from DIRECTORY_URI below only by the trailing slash.
         */
        public static final Uri CONTENT_URI = YunTaiDataInfo.buildContentUri(TABLE_NAME);
        //URI for all rows of message data.
        public static final Uri DIRECTORY_URI = YunTaiDataInfo.buildDirectoryUri(TABLE_NAME);
        public static final StringBuilder CREATE_TABLE_SQL = new StringBuilder();

        static {
            YunTaiDataInfo.buildItemUri(TABLE_NAME);
            // Direction, send state, read state, read flag, show-tip flag and video type default
            // to 0, and yx_msg_version defaults to 0 as LONG. Other omitted columns are NULL.
            // There is no UNIQUE key, so inserting the same yx_msg_id twice stores two rows.
            // yx_msg_time and yx_msg_version are LONG, which gives NUMERIC affinity, so
            // whole-number times and versions stay integers and compare numerically.
            CREATE_TABLE_SQL
                    .append("CREATE TABLE IF NOT EXISTS ")
                    .append(TABLE_NAME)
                    .append(" (")
                    .append(_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,")
                    .append(YX_CURRENT_USER_ID + " TEXT,")
                    .append(YX_CONTACT_ID + " TEXT,")
                    .append(YX_CHANNEL_ID + " TEXT,")
                    .append(YX_MSG_ID + " TEXT,")
                    .append(YX_MSG_DIRECTION + " INTEGER DEFAULT 0,")
                    .append(YX_MSG_CONTENT + " TEXT,")
                    .append(YX_MSG_TYPE + " TEXT,")
                    .append(YX_CHAT_ID + " TEXT,")
                    .append(YX_APP_CODE + " TEXT,")
                    .append(YX_MSG_SEND_STATE + " INTEGER DEFAULT 0,")
                    .append(YX_MSG_TIME + " LONG,")
                    .append(YX_MSG_READ_STATE + " INTEGER DEFAULT 0,")
                    .append(YX_FILE_URL + " TEXT,")
                    .append(YX_IMS_WIDTH + " TEXT,")
                    .append(YX_IMS_HETIGHT + " TEXT,")
                    .append(YX_MSG_CHAT_TYPE + " TEXT,")
                    .append(YX_MSG_READ_FLAG + " INTEGER DEFAULT 0,")
                    .append(YX_MSG_IS_SHOW_TIP + " INTEGER DEFAULT 0,")
                    .append(YX_MSG_SHOW_TIP + " TEXT DEFAULT '',")
                    .append(YX_MSG_VIDEO_TYPE + " INTEGER DEFAULT 0,")
                    .append(YX_MSG_VIDEO_ID + " TEXT,")
                    .append(YX_MSG_VERSION + " LONG DEFAULT 0,")
                    .append(YX_MSG_QUOTE + " TEXT")
                    .append(");");
            //sn_message_idx1索引
            StringBuilder SN_MSG_IDX1 = new StringBuilder();
            SN_MSG_IDX1
                    .append("CREATE index idx_")
                    .append(TABLE_NAME)
                    .append(" on ")
                    .append(TABLE_NAME)
                    .append(" (")
                    .append(YX_CURRENT_USER_ID + ",")
                    .append(YX_CONTACT_ID + ",")
                    .append(YX_CHANNEL_ID + ",")
                    .append(YX_APP_CODE)
                    .append(");");
        }

    }
}
