/*
 * Keeps process-wide chat state in a singleton held in the inherited instance field: the first
 * context, the login flag, the current user, notification views and a map from avatar names to
 * drawables. Construction reads manifest meta-data to choose the service environment and whether
 * logging is on, then fills the avatar map. setUserInfoInternal decides whether to keep a live
 * connection, replace the user and start the chat service, or log out, and it posts UserEvent
 * notices as it goes. getUserInfo lazily rebuilds the user from the stored login name and the
 * local database. getInstance must run with a real context before methods that use it.
 */
package com.mivaro.yuntai.chat.config;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mivaro.event.EventBus;
import com.mivaro.service.msop.utils.LoginUtils;
import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiBaseService;
import com.mivaro.yuntai.chat.group.GroupForChatHelper;
import com.mivaro.yuntai.chat.im.ConnectionManager;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.request.LogOutHttp;
import com.mivaro.yuntai.chat.network.socket.core.AddressManager;
import com.mivaro.yuntai.chat.network.socket.core.Status;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.provider.YunTaiDataInfo;
import com.mivaro.yuntai.chat.service.StateService;
import com.mivaro.yuntai.chat.utils.NoticeUtil;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.service.eventbus.event.EventBusProvider;
import com.mivaro.yuntai.service.eventbus.event.StatusEvent;
import com.mivaro.yuntai.service.eventbus.event.UserEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * The static instance field and initEnvironment(Env) come from YunTaiEnvConfig.
 */
public final class YunTaiChatConfig extends YunTaiEnvConfig {

    /**
     * The context from the first construction, used for the content resolver, services, broadcasts
     * and package lookups.
     */
    private Context context;
    private RemoteViews remoteViews;
    private boolean isLoggedIn = false;
    /**
     * The current user. QueryUserInfoTask compares against this reference, so replacing it cancels
     * any pending fill.
     */
    private YunTaiUserInfo userInfo;
    private boolean logoutState;
    private Map<String, Integer> headImageMap = new HashMap<>();
    public static boolean debugFlag = false;
    public static long lastTimestamp = 0;
    /** SessionAuthHttp logs in through loginUrl while this is set, else through mobileLoginUrl. */
    public static boolean useLoginUrl = true;

    /**
     * Only the first construction, while instance is null, keeps the context, registers itself and
     * reads the environment and avatars. A later direct new yields an object with a null context
     * and an empty avatar map that is not the singleton.
     */
    public YunTaiChatConfig(Context context) {
        if (instance == null) {
            this.context = context;
            instance = this;
            initEnvironment();
            initHeadImages();
        }
    }

    /**
     * 避免重复创建单例
     *
     * @param context
     * @return
     */
    public static synchronized YunTaiChatConfig getInstance(Context context) {
        // Once the singleton exists it is returned as is and the context argument is ignored, so
        // the first caller's context is the one kept.
        if (instance != null) {
            return (YunTaiChatConfig) instance;
        }
        return new YunTaiChatConfig(context);
    }

    /**
     * Sends a local broadcast with the exit action and does nothing else. With a null context
     * nothing is sent.
     */
    public void exit(Context context) {
        YunTaiLog.logWarning("YunTaiChatConfig", "exit");
        if (context != null) {
            Intent intent = new Intent("com.mivaro.yuntai.intent.action.exit");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    public Map<String, Integer> getHeadImageMap() {
        return headImageMap;
    }

    /**
     * Forwards to StateService.setEnabled. No state is held here.
     */
    public void setAutoLogin(boolean isTrue) {
        StateService.getInstance().setEnabled(isTrue);
        YunTaiLog.logVerbose("setAutoLogin " + isTrue);
    }

    /**
     * Forwards to StateService.setPaused.
     */
    public void setSyncExitPc(boolean isTrue) {
        StateService.getInstance().setPaused(isTrue);
        YunTaiLog.logVerbose("setSyncExitPc " + isTrue);
    }
    public boolean isPcOnline() {
        YunTaiLog.logVerbose("isPcOnline " + StateService.getInstance().isPending());
        return StateService.getInstance().isPending();
    }

    /**
     * Stores the views, then asks YunTaiBaseService to refresh its foreground state.
     * getRemoteViews returns the stored object.
     */
    public void setRemoteViews(RemoteViews remoteViews) {
        this.remoteViews = remoteViews;
        YunTaiBaseService.getInstance().refreshForeground();
    }

    public RemoteViews getRemoteViews() {
        return remoteViews;
    }

    public boolean isLogin() {
        return isLoggedIn;
    }

    public void setLogin(boolean isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }

    /** The chat's logout state, set by the start and login screens. */
    public void setLogoutState(boolean logoutState) {
        this.logoutState = logoutState;
    }


    /**
     * Fills the missing user fields from the first matching local row. The query runs off the main
     * thread, and the fields are written in onPostExecute. Only the user current when the task was
     * created is filled, and only if it is still the stored user at that time.
     */
    private class QueryUserInfoTask extends AsyncTask<Integer, Integer, Cursor> {

        private final YunTaiUserInfo queriedUser = userInfo;

        @Override
        protected Cursor doInBackground(Integer... params) {
            // Queries only when both a context and a captured user exist; otherwise a null cursor
            // makes onPostExecute skip the fill.
            if (context != null && queriedUser != null) {
                return context.getContentResolver().query(YunTaiDataInfo.User.CONTENT_URI, null,
                        "yx_login_id=?", new String[]{queriedUser.logonId}, null);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);
            // Reads only the first row, and only while the captured user is still the stored one.
            if (cursor != null && queriedUser != null && queriedUser == userInfo && cursor.moveToNext()) {
                String userId = cursor.getString(cursor.getColumnIndex("yx_user_id"));
                String name = cursor.getString(cursor.getColumnIndex("yx_name"));
                String nickName = cursor.getString(cursor.getColumnIndex("yx_nick_name"));
                String userPhoto = cursor.getString(cursor.getColumnIndex("yx_user_photo"));
                String companyId = cursor.getString(cursor.getColumnIndex("yx_commpany_id"));
                userInfo.userID = userId;
                userInfo.name = name;
                userInfo.nickName = nickName;
                userInfo.userPhoto = userPhoto;
                userInfo.commpanyID = companyId;
                YunTaiLog.logWarning("YunTaiChatConfig", "query user info = " + userInfo);
            }
            // The chat service starts even when no row matched, so the user may still have an
            // empty userID.
            startChatService();
            // The cursor is closed after the fields have been copied out of it.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Starts the service built by the group delegate, then posts the TYPE_LOGIN event. Any
     * exception is swallowed, and one thrown while starting the service also skips the login
     * event.
     */
    private void startChatService() {
        try {
            if (context != null) {
                Intent intent = GroupForChatHelper.getInstance().getDelegate().getChatServiceIntent(context);
                context.startService(intent);
            }
            EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_LOGIN));
        } catch (Exception e) {
        }
    }

    /**
     * Mutates the passed object before storing it. For example, with a stored user {logonId "a",
     * userID "u1", sessionID "s1"} and a new {logonId "a"}, the new one gains "u1" and "s1" and
     * the service starts at once. With no reusable userID, the background lookup fills it first.
     */
    private void applyUserInfo(YunTaiUserInfo userInfo) {
        if (this.userInfo != null && !TextUtils.isEmpty(this.userInfo.logonId)
                && this.userInfo.logonId.equals(userInfo.logonId) && !TextUtils.isEmpty(this.userInfo.userID)) {
            userInfo.userID = this.userInfo.userID;
            userInfo.sessionID = this.userInfo.sessionID;
            YunTaiLog.logWarning("YunTaiChatConfig", "reSetUserInfo userInfo = " + userInfo);
        }

        this.userInfo = userInfo;
        if (!TextUtils.isEmpty(userInfo.userID)) {
            startChatService();
        } else {
            // 本地查询userin fo
            //查询userId和name
            new QueryUserInfoTask().execute(1000);
        }
    }

    /**
     * Uses type 0 for the logout source when isLogin is false.
     */
    public void setUserInfo(YunTaiUserInfo userInfo, boolean isLogin) {
        setUserInfoInternal(userInfo, isLogin, 0);
    }

    private boolean hasLogonId(YunTaiUserInfo newUser) {
        if (newUser == null) {
            return false;
        }
        return !TextUtils.isEmpty(newUser.logonId);
    }

    /**
     * True when both users exist and either the logon ids differ or the flag says not logged in.
     * It calls equals on the stored user's logonId.
     */
    private boolean isUserInfoChanged(YunTaiUserInfo newUser) {
        return this.userInfo != null && newUser != null
                && (!this.userInfo.logonId.equals(newUser.logonId) || !isLoggedIn);
    }

    /**
     * When isLogin is false, type is passed to logOut.
     */
    public void setUserInfoInternal(YunTaiUserInfo userInfo, boolean isLogin, int type) {
        YunTaiLog.logWarning("YunTaiChatConfig", "setUserInfo mUserInfo = " + this.userInfo);
        YunTaiLog.logWarning("YunTaiChatConfig", "setUserInfo userInfo = " + userInfo + ",isLogin = " + isLogin);
        //初始化socket 状态
        ConnectionManager.getInstance().resetUserAuthError();
        if (isLogin) {
            if (userInfo != null && !TextUtils.isEmpty(userInfo.logonId)) {
                if (this.userInfo != null) {

                    if (!hasLogonId(userInfo)) {
                        isLoggedIn = false;
                        EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_LOGOUT));
                    } else {
                        // For the same user, already logged in, with the socket connecting or
                        // connected, the connection is kept. Only the status is recomputed from
                        // priorUserStatus and posted, and the passed object is not stored.
                        if (!isUserInfoChanged(userInfo) && (ConnectionManager.getInstance().getConnectionState() == Status.CONNECTING
                                || ConnectionManager.getInstance().isConnected())) {
                            isLoggedIn = true;//切换转状态不进入登录
                            userInfo.userStatus = StateService.getInstance().resolveState(userInfo.priorUserStatus, context);
                            EventBus.getDefault().post(new StatusEvent(userInfo.userStatus));
                        } else {
                            // A logout event for the previous session is posted before the new
                            // user is applied.
                            if (isLoggedIn) {
                                EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_LOGOUT));
                            }
                            isLoggedIn = true;
                            applyUserInfo(userInfo);
                        }
                    }
                } else {
                    // No user held yet, so the new one is applied directly.
                    isLoggedIn = true;
                    applyUserInfo(userInfo);
                }
            } else {
                // Logging in without a logon id only clears the flag and posts logout. No logout
                // request is sent.
                isLoggedIn = false;
                EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_LOGOUT));
            }
        } else {
            isLoggedIn = false;
            // The stored user is not cleared here.
            logOut(type);
        }
    }

    private void logOut(int from) {
        if (userInfo != null) {
            // A logout request is sent only when a user is held, with its userID, sessionID,
            // commpanyID and "1". The logout event is posted either way.
            LogOutHttp logOutHttp = new LogOutHttp(context, from);
            logOutHttp.logout(userInfo.userID, userInfo.sessionID, userInfo.commpanyID, "1");
        }
        EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_LOGOUT));
    }

    /**
     * When no user is held, rebuilds one from the stored login name. The database row is used if
     * present, otherwise a user with only logonId is made. It then goes through setUserInfo, which
     * stores it at once and starts the chat service, possibly after the background lookup. Returns
     * null only when no login name is stored.
     */
    public YunTaiUserInfo getUserInfo() {
        if (this.userInfo == null) {
            String loginId = LoginUtils.getUserName(context);
            if (TextUtils.isEmpty(loginId)) {
                return null;
            }
            YunTaiUserInfo userInfo = DBManager.getUserInfoByLogonId(context, loginId);
            YunTaiLog.logWarning("YunTaiChatConfig", "getUserInfo loginId = " + loginId + ", local userInfo = " + userInfo);
            if (userInfo == null) { //没有user用户时，设置user信息 时没有userId
                userInfo = new YunTaiUserInfo();
                userInfo.logonId = loginId;
            }
            setUserInfo(userInfo, true);
        }

        return this.userInfo;
    }

    /**
     * Reads the stored user or the database row without storing it or starting anything. It may
     * return null.
     */
    public YunTaiUserInfo getLocalUserInfo() {
        if (this.userInfo != null) {
            return userInfo;
        }
        String loginId = LoginUtils.getUserName(context);
        YunTaiUserInfo localUserInfo = DBManager.getUserInfoByLogonId(context, loginId);
        YunTaiLog.logWarning("YunTaiChatConfig", "getLocalUserInfo local userInfo = " + localUserInfo);
        return localUserInfo;
    }

    /**
     * Returns "" rather than null when there is no user or no userID.
     */
    public String getUserId() {
        if (this.userInfo == null) {
            return "";
        }
        return !TextUtils.isEmpty(this.userInfo.userID) ? this.userInfo.userID : "";
    }

    public static void onLogEvent(String eventId) {
    }

    /**
     * Acts only while the app is in the foreground. On API 26 and above it uses
     * startForegroundService, tagging the intent with from=uploadToken, and swallows exceptions.
     */
    public void uploadToken() {
        if (context == null) {
            YunTaiLog.logErrorMessage("context is null");
            return;
        }
        if (!NoticeUtil.isAppForeground(context)) {
            return;
        }
        try {
            Intent intent = GroupForChatHelper.getInstance().getDelegate().getChatServiceIntent(context);
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(intent.putExtra("from", "uploadToken"));
            } else {
                context.startService(intent.putExtra("from", "uploadToken"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * app版本名称
     */
    public String getAppVersionName() {
        // Returns "" when the package lookup fails.
        String versionName = "";
        try {
            versionName = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * get environment info from manifest,the function can set both envInfo;
     */
    public void initEnvironment() {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            YunTaiLog.logError("YunTaiChatConfig", "fun#initEnvironment :" + e);
        }
        String serviceStr = null;
        String clientStr = null;
        if (applicationInfo != null) {
            if (applicationInfo.metaData != null) {
                serviceStr = applicationInfo.metaData.getString("ENV_SERVICE");
                clientStr = applicationInfo.metaData.getString("ENV_CLIENT");
            }
        }
        YunTaiLog.logInfo("env init", " envService == " + serviceStr);
        YunTaiLog.logInfo("env init", " envClient == " + clientStr);
        // Matching ignores case, so "SIT" selects Env.SIT. "xgpre" selects Env.PREXG, and a
        // missing or unknown value falls back to Env.PRD.
        if ("prd".equalsIgnoreCase(serviceStr)) {
            initEnvironment(Env.PRD);
        } else if ("pre".equalsIgnoreCase(serviceStr)) {
            initEnvironment(Env.PRE);
        } else if ("xgpre".equalsIgnoreCase(serviceStr)) {
            initEnvironment(Env.PREXG);
        } else if ("sit".equalsIgnoreCase(serviceStr)) {
            initEnvironment(Env.SIT);
        } else {
            initEnvironment(Env.PRD);
        }

        // Only "debug" turns logging on. "release", missing or any other value leaves it off.
        if ("release".equalsIgnoreCase(clientStr)) {
            YunTaiLog.enabled = false;
        } else if ("debug".equalsIgnoreCase(clientStr)) {
            YunTaiLog.enabled = true;
        } else {
            YunTaiLog.enabled = false;
        }
        // Runs after the environment has been chosen above.
        AddressManager.init(context);
    }

    /**
     * Maps the 24 names "head01.png" through "head24.png" to the matching yt_headNN drawables. A
     * name not in the map gives null from get.
     */
    private void initHeadImages() {
        headImageMap.put("head01.png", R.drawable.yt_head01);
        headImageMap.put("head02.png", R.drawable.yt_head02);
        headImageMap.put("head03.png", R.drawable.yt_head03);
        headImageMap.put("head04.png", R.drawable.yt_head04);
        headImageMap.put("head05.png", R.drawable.yt_head05);
        headImageMap.put("head06.png", R.drawable.yt_head06);
        headImageMap.put("head07.png", R.drawable.yt_head07);
        headImageMap.put("head08.png", R.drawable.yt_head08);
        headImageMap.put("head09.png", R.drawable.yt_head09);
        headImageMap.put("head10.png", R.drawable.yt_head10);
        headImageMap.put("head11.png", R.drawable.yt_head11);
        headImageMap.put("head12.png", R.drawable.yt_head12);
        headImageMap.put("head13.png", R.drawable.yt_head13);
        headImageMap.put("head14.png", R.drawable.yt_head14);
        headImageMap.put("head15.png", R.drawable.yt_head15);
        headImageMap.put("head16.png", R.drawable.yt_head16);
        headImageMap.put("head17.png", R.drawable.yt_head17);
        headImageMap.put("head18.png", R.drawable.yt_head18);
        headImageMap.put("head19.png", R.drawable.yt_head19);
        headImageMap.put("head20.png", R.drawable.yt_head20);
        headImageMap.put("head21.png", R.drawable.yt_head21);
        headImageMap.put("head22.png", R.drawable.yt_head22);
        headImageMap.put("head23.png", R.drawable.yt_head23);
        headImageMap.put("head24.png", R.drawable.yt_head24);
    }

}
