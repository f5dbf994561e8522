/*
 * Keeps the signed-in account as one UserInfoBean, loaded from the "account_cache" preferences
 * when the cache is built. After any change it is written back as Gson JSON. Each update method
 * changes the in-memory bean and then calls save under the same lock, so the stored JSON follows
 * the last change. clearAccount resets to a blank bean and removes the stored entry.
 */
package com.selterel.tga.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.selterel.tga.data.entity.UserInfoBean;

/**
 * The signed-in account, kept in shared preferences as JSON; every update is saved at once.
 */
public class AccountCache {

    private static final String KEY_ACCOUNT = "key_account_info";

    private final SharedPreferences sp;
    private final Gson gson = new Gson();
    private UserInfoBean account;

    public AccountCache(Context context) {
        sp = context.getSharedPreferences("account_cache", Context.MODE_PRIVATE);
        String json = sp.getString(KEY_ACCOUNT, null);
        // With no stored JSON the cache starts from a blank bean, so isLogin returns false rather
        // than failing on null.
        account = json == null ? new UserInfoBean() : gson.fromJson(json, UserInfoBean.class);
    }

    private synchronized void save() {
        // apply writes in the background; the in-memory bean is already current, so reads in this
        // process see the change at once.
        sp.edit().putString(KEY_ACCOUNT, gson.toJson(account)).apply();
    }

    public synchronized UserInfoBean getUserAccount() {
        return account;
    }

    public synchronized boolean isLogin() {
        return account.isLogin();
    }

    public synchronized void updateAccountInfo(UserInfoBean info) {
        // A null bean is replaced with a blank one, so the later setters and isLogin never act on
        // null.
        account = info == null ? new UserInfoBean() : info;
        save();
    }

    public synchronized void updateLoginStatus(boolean login) {
        account.setLogin(login);
        save();
    }

    public synchronized void updateAvatar(String avatar) {
        account.setAvatar(avatar);
        save();
    }

    public synchronized void updateNickname(String nickname) {
        account.setNickname(nickname);
        save();
    }

    public synchronized void updateCustNo(String custNo) {
        account.setCustno(custNo);
        save();
    }

    public synchronized void updatePluId(String pluId) {
        account.setPluID(pluId);
        save();
    }

    public synchronized void updatePluGuest(String pluGuest) {
        account.setPluGuest(pluGuest);
        save();
    }

    public synchronized void updateSessionId(String sessionId) {
        account.setSession_id(sessionId);
        save();
    }

    public synchronized void updateCNZguid(String cnzGuid) {
        account.setCnzGuid(cnzGuid);
        save();
    }

    public synchronized void clearAccount() {
        account = new UserInfoBean();
        sp.edit().remove(KEY_ACCOUNT).apply();
    }
}
