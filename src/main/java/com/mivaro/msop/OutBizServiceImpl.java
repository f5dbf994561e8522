/*
 * Supplies host-app values and callbacks for the platform service interface: the build environment
 * read from manifest meta-data, a login cookie string filtered by that environment, a fixed login
 * type, a logout event and share handling. getAuthLoginCookie calls getAppEnv for each cookie, so
 * the environment decides which cookie domain is kept. onShare expands one JSON share payload into
 * several entries and hands them to the share screen through an Intent extra.
 */
package com.mivaro.msop;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.framework.publicmodular.login.event.LogoutEvent;
import com.mivaro.openplatform.sdk.net.volley.VolleyCaller;
import com.mivaro.xiaopai.suningpush.navigate.ShareDataModel;
import com.mivaro.xiaopai.suningpush.AppConstant;
import com.mivaro.xiaopai.suningpush.service.OutBizService;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OutBizServiceImpl implements OutBizService {
    /**
     * 获取appEnv
     * @return pre、xgpre、sit 或 prd
     */
    @Override
    public String getAppEnv() {
        String env=null;
        ApplicationInfo ai = null;
        try {
            MyApplication application = MyApplication.getInstance2();
            application.getAppContext();
            PackageManager packageManager = application.getPackageManager();
            MyApplication packageApplication = MyApplication.getInstance2();
            packageApplication.getAppContext();
            // Reads this app's own manifest entry with GET_META_DATA so ai.metaData is filled; a
            // NameNotFoundException leaves ai null, and the method falls through to "prd".
            ai = packageManager.getApplicationInfo(packageApplication.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (ai != null && ai.metaData != null) {
            env = ai.metaData.getString("ENV_SERVICE");
        }

        // Matching ignores case and the result is lower case, e.g. meta-data "SIT" gives "sit"; a
        // missing key or any other text, such as "dev", gives "prd".
        if ("pre".equalsIgnoreCase(env)){
            return "pre";
        } else if ("xgpre".equalsIgnoreCase(env)) {
            return "xgpre";
        } else if ("sit".equalsIgnoreCase(env)) {
            return "sit";
        }
        return "prd";

    }

    /**
     * 获取cookie
     * @return 当前环境域名下的cookie拼接串
     */
    @Override
    public String getAuthLoginCookie() {
        String cookie = null;
        List<HttpCookie> cookies = VolleyCaller.getInstance().getAllCookies();
        StringBuilder builder = new StringBuilder();
        // Production keeps only cookies on ".mall.example", every other environment only those on
        // ".mall-test.example"; each kept cookie is written as name=value.
        for (int i = 0; i < cookies.size(); i++) {
            if (TextUtils.equals("prd", getAppEnv()) && TextUtils.equals(".mall.example",cookies.get(i).getDomain())) {
                builder.append(cookies.get(i).getName());
                builder.append("=");
                builder.append(cookies.get(i).getValue());
                // The separator is skipped only for the last cookie of the whole list, so if that
                // cookie is filtered out a trailing ";" remains, e.g. "a=1;".
                if (i != cookies.size() -1) {
                    builder.append(";");
                }
            } else if (!TextUtils.equals("prd", getAppEnv()) && TextUtils.equals(".mall-test.example",cookies.get(i).getDomain())) {
                builder.append(cookies.get(i).getName());
                builder.append("=");
                builder.append(cookies.get(i).getValue());
                if (i != cookies.size() -1) {
                    builder.append(";");
                }
            }
        }

        cookie =  builder.toString();
        // Strips that trailing separator, turning "a=1;" into "a=1"; with no cookies or no
        // matching domain the result is the empty string, not null.
        if (!TextUtils.isEmpty(cookie) && cookie.endsWith(";")) {
            cookie = cookie.substring(0, cookie.length() -1);
        }
        return  cookie;
    }

    /**
     * 获取登录类型
     * @return 登录类型
     */
    @Override
    public int getLoginType() {
        return AppConstant.defaultLoginType;
    }

    /**
     * 跳转登录
     */
    @Override
    public void goLogin() {

    }

    /**
     * 跳转退出
     */
    @Override
    public void goLogout() {

    }

    /**
     * 是否需要云监控
     * @return 固定为false
     */
    @Override
    public boolean needCloudyTrace() {
        return false;
    }

    /**
     * 通知鉴权失败
     * @param errorCode 错误码
     */
    @Override
    public void notifyTokenError(int errorCode) {

    }

    /**
     * 登录过期，发送退出登录事件
     */
    @Override
    public void loginExpired() {
        // Posts a LogoutEvent on the default EventBus and does no other logout work here.
        EventBus.getDefault().post( new LogoutEvent(1, false));
    }

    /**
     * 根据传入的分享json数据 弹出分享页面
     * @param data 分享数据json
     */
    @Override
    public void onShare(Context context, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            List<ShareDataModel.ShareListModel> shareList= new ArrayList<>();
            // Builds entries for shareType 0, 1, 2, 3 and 5, skipping 4, so five entries result;
            // the same JSONObject is updated and re-serialised each pass, so every entry has the
            // caller's fields plus its own shareType.
            for (int i =0; i<6; i++){
                if(i==4){
                    continue;
                }
                jsonObject.put("shareType",i);
                ShareDataModel.ShareListModel temperModel = new Gson().fromJson(jsonObject.toString(), ShareDataModel.ShareListModel.class);
                shareList.add(temperModel);
            }
            ShareDataModel model=new ShareDataModel();
            model.setShareList(shareList);
            Intent intent =new Intent();
            // Targets the share activity by explicit class name with the list as Gson JSON under
            // "shareData"; malformed data throws JSONException before any activity starts, and it
            // is only printed.
            intent.setClassName("com.mivaro.msop","com.mivaro.openplatform.share.ui.ShareActivity");
            intent.putExtra("shareData",new Gson().toJson(model));
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
