/*
 * Holds the names shared by the provider, the helper and the manager. The authority is the app's
 * package name plus a fixed suffix, and the content URI appends the table name to it. The static
 * block assembles the CREATE TABLE statement once, when AccountInfoTableEnv is first used.
 */
package com.mivaro.openplatform.framework.publicmodular.login.provider;

import android.content.Context;
import android.net.Uri;

public class AccountSQLiteOpenHelperConfigure {

    /**
     * 获取Authority
     */
    public static String getAuthority(Context context) {
        return context.getPackageName() + ".openplatform.AccountProvider";
    }

    private static Uri buildContentUri(Context context, String tableName) {
        String authority = getAuthority(context);
        StringBuilder sb = new StringBuilder();
        sb.append("content://").append(authority).append("/").append(tableName);
        return Uri.parse(sb.toString());
    }

    public static class AccountInfoTableEnv {
        /**
         * Public and mutable; its text is complete once the static block below has run.
         */
        public static final StringBuilder createTableSql = new StringBuilder();

        public static Uri getContentUri(Context context) {
            return buildContentUri(context, "ACCOUNT_INFO");
        }

        static {
            // _account_name carries no UNIQUE constraint, so one row per name depends on the
            // manager's check-then-write; the REPLACE clause covers only _id clashes.
            createTableSql.append("CREATE TABLE IF NOT EXISTS ").append("ACCOUNT_INFO").append(" (")
                    .append("_id").append(" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,")
                    .append("_account_ids_r_me").append(" TEXT,")
                    .append("_account_name").append(" TEXT,")
                    .append("_account_pic").append(" TEXT,")
                    .append("_account_type").append(" TEXT,")
                    .append("_account_expired").append(" TEXT,")
                    .append("UNIQUE(").append("_id").append(") ON CONFLICT REPLACE").append(");");
        }
    }
}
