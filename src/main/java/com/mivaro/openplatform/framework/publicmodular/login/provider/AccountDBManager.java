/*
 * Keeps the locally saved login accounts in the ACCOUNT_INFO table. It reaches the table only
 * through the content resolver and the URI from AccountSQLiteOpenHelperConfigure, so every write
 * passes through AccountProvider and notifies its observers. In practice rows are matched by the
 * _account_name column: saveAccount calls isAccountExist and then updates or inserts, and delete
 * and update match on that same column. Each method returns a neutral result (0, false, null or
 * nothing) when the context is null.
 */
package com.mivaro.openplatform.framework.publicmodular.login.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.openplatform.framework.publicmodular.login.model.AccountBean;

import java.util.ArrayList;
import java.util.List;

public class AccountDBManager {
    /**
     * Created eagerly when the class loads, so getInstance hands out this same object.
     */
    private static AccountDBManager instance = new AccountDBManager();

    private AccountDBManager() {
    }

    public synchronized static AccountDBManager getInstance() {
        if (instance == null) {
            instance = new AccountDBManager();
        }
        return instance;
    }

    public int deleteByAccountName(Context context, String accountName) {
        if (context == null) {
            return 0;
        }
        // Returns the number of rows removed; every row whose name equals accountName goes, so
        // duplicates under one name are removed together.
        return context.getContentResolver().delete(AccountSQLiteOpenHelperConfigure.AccountInfoTableEnv.getContentUri(context), "_account_name=? ", new String[]{accountName});
    }

    public void saveAccount(Context context, String accountName, String accountPic, String accountIdsRMe, String accountType, String expired) {
        if (context == null) {
            return;
        }
        ContentValues cv = new ContentValues();
        // Null or empty arguments are stored as the empty string rather than SQL NULL.
        cv.put("_account_name", TextUtils.isEmpty(accountName) ? "" : accountName);
        cv.put("_account_pic", TextUtils.isEmpty(accountPic) ? "" : accountPic);
        cv.put("_account_ids_r_me", TextUtils.isEmpty(accountIdsRMe) ? "" : accountIdsRMe);
        cv.put("_account_type", TextUtils.isEmpty(accountType) ? "" : accountType);
        cv.put("_account_expired", TextUtils.isEmpty(expired) ? "" : expired);
        // The existence check and the write are two separate resolver calls, not one transaction;
        // if any row has this name, all matching rows are overwritten with cv, otherwise a new row
        // is inserted.
        if (isAccountExist(context, accountName)) {
            context.getContentResolver().update(AccountSQLiteOpenHelperConfigure.AccountInfoTableEnv.getContentUri(context), cv, "_account_name=? ", new String[]{accountName});
        } else {
            context.getContentResolver().insert(AccountSQLiteOpenHelperConfigure.AccountInfoTableEnv.getContentUri(context), cv);
        }
    }

    /**
     * 获取所有本地账号
     *
     * @param accountNameExpect 这个账号不在列表中
     */
    public List<AccountBean> getAccountsExcept(Context context, String accountNameExpect) {
        // Returns null only for a null context; otherwise it returns a list, which may be empty.
        if (context == null) {
            return null;
        }
        Cursor cursor = null;
        List<AccountBean> accountBeans = new ArrayList<>();
        try {
            // Reads every row with all columns in default order; the name filter is applied in
            // Java below.
            cursor = context.getContentResolver().query(AccountSQLiteOpenHelperConfigure.AccountInfoTableEnv.getContentUri(context), null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AccountBean accountBean = new AccountBean();
                    String accountName = cursor.getString(cursor.getColumnIndex("_account_name"));
                    // TextUtils.equals treats two nulls as equal, so passing null skips only rows
                    // whose name is null; e.g. with rows "a" and "b" and accountNameExpect "a",
                    // the result holds just "b".
                    if (TextUtils.equals(accountNameExpect, accountName)) {
                        continue;
                    }
                    String accountIdsRMe = cursor.getString(cursor.getColumnIndex("_account_ids_r_me"));
                    String accountPic = cursor.getString(cursor.getColumnIndex("_account_pic"));
                    String accountType = cursor.getString(cursor.getColumnIndex("_account_type"));
                    String accountExpired = cursor.getString(cursor.getColumnIndex("_account_expired"));
                    accountBean.setAccountIdsRMe(accountIdsRMe);
                    accountBean.setAccountName(accountName);
                    accountBean.setAccountPic(accountPic);
                    accountBean.setAccountType(accountType);
                    accountBean.setExpired(accountExpired);

                    accountBeans.add(accountBean);
                }
            }
        } catch (Exception e) {
            // on failure, return the accounts read so far
        } finally {
            // Closing in finally releases the cursor even when reading stops on an exception part
            // way.
            if (cursor != null) {
                cursor.close();
            }
        }
        return accountBeans;
    }

    public boolean isAccountExist(Context context, String accountName) {
        if (context == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(AccountSQLiteOpenHelperConfigure.AccountInfoTableEnv.getContentUri(context), null, "_account_name=? ", new String[]{accountName}, null);
            // A null cursor and zero rows both mean absent; any count above zero means present.
            if (cursor == null || cursor.getCount() == 0) {
                return false;
            }
        } catch (Exception e) {
            // Query failures report absent, which makes saveAccount take the insert branch.
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The finally block has already closed the cursor by the time this value is returned.
        return true;
    }

    public int updateAccount(Context context, String accountName, ContentValues cv) {
        if (context == null) {
            return 0;
        }
        // No update is sent for an empty name or empty values; each guard reports 0 rows affected.
        if (TextUtils.isEmpty(accountName)) {
            return 0;
        }
        if (cv == null || cv.size() == 0) {
            return 0;
        }
        // Only the columns present in cv change; the result is the number of rows matched and
        // updated.
        return context.getContentResolver().update(AccountSQLiteOpenHelperConfigure.AccountInfoTableEnv.getContentUri(context), cv, "_account_name=? ", new String[]{accountName});
    }

}
