/*
 * Reads the ENV_SERVICE and ENV_CLIENT meta-data entries from the app's manifest. It uses them to
 * pick the server environment stored in Constant.environment and to switch OpenplatformLog and
 * Volley debug logging on or off, then calls Constant.applyEnvironment. It is an eagerly created
 * singleton with no instance fields; initEnv writes only static fields of other classes.
 */
package com.mivaro.msop.util.constants;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.android.volley.VolleyLog;
import com.mivaro.service.msop.utils.OpenplatformLog;

public class YunTaiConfig {


    private static YunTaiConfig instance = new YunTaiConfig();
    private YunTaiConfig(){

    }
    public static YunTaiConfig getInstance(){
        return instance;
    }








    /**
     * Missing or unrecognised values fall back to PRD with logging off. Both comparisons ignore
     * case: for example, ENV_SERVICE "Sit" selects SIT, while ENV_CLIENT "test" turns both logs
     * off.
     */
    public void initEnv(Context context){
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure is only logged. appInfo stays null, so both values remain null and
            // the defaults below apply.
            OpenplatformLog.error("YunTaiConfig", "fun#networkCacheDirectory :" + e);
        }
        //读取环境变量；
        String envService = null;
        String envClient = null;
        if (appInfo != null) {
            Bundle metaData = appInfo.metaData;
            if (metaData != null) {
                envService = metaData.getString("ENV_SERVICE");
                envClient = appInfo.metaData.getString("ENV_CLIENT");
            }
        }
        OpenplatformLog.verbose("env init"," envService == "+ envService);
        OpenplatformLog.verbose("env init"," envClient == "+ envClient);
        if ("prd".equalsIgnoreCase(envService)) {//正式
            Constant.environment = Constant.Config.PRD;
        } else if ("pre".equalsIgnoreCase(envService)) {//预上线环境
            Constant.environment = Constant.Config.PRE;
        } else if("xgpre".equalsIgnoreCase(envService)){//xgpre预上线环境
            Constant.environment = Constant.Config.XGPRE;
        } else if ("sit".equalsIgnoreCase(envService)) {//集成环境
            Constant.environment = Constant.Config.SIT;
        } else {//正式
            Constant.environment = Constant.Config.PRD;
        }
        if ("release".equalsIgnoreCase(envClient)) {
            OpenplatformLog.enabled = false; //发布模式关闭所有的调试日志的打印
            VolleyLog.DEBUG = false;
        } else if ("debug".equalsIgnoreCase(envClient)) {
            OpenplatformLog.enabled = true; //开启日志
            VolleyLog.DEBUG = true;//网络调试打印开关
        } else {
            OpenplatformLog.enabled = false; //关闭所有的调试日志的打印
            VolleyLog.DEBUG = false;
        }

        // This is called only after Constant.environment and both logging switches have been
        // assigned on every path above.
        Constant.applyEnvironment(context);
    }
}
