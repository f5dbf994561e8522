/*
 * Holds the preference store and key names used by the login-info helpers, plus service URLs built
 * from the environment config when the class first loads. The URL fields are static initializers
 * that call the application instance, so that instance must exist before any member here is
 * touched. Those URLs keep their first values even if the environment changes later. The two
 * methods read the ENV_SERVICE manifest meta-data and pick a ticket-validation address from it.
 */
package com.mivaro.openplatform.framework.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class YTConstant {
    /**
     * Passed as the store name to every PreferenceUtil call in YTLoginInfoUtils. The fields are
     * public and non-final, so reassigning one redirects all later reads and writes.
     */
    public static String nodeKey = "node";
    public static final String PREFERENCE_NAME = "node";
    public static String supplierTypeKeyPrefix = "supplier_type_";
    public static String supplierCodeKeyPrefix = "supplier_code_";
    public static String roleTypeKeyPrefix = "role_type_";
    public static String userCustomKeyPrefix = "user_custom_";
    public static String userNameKey = "user_name";
    public static String userGrowthStageKey = "user_growth_stage";
    public static String userGrowthStagePicKey = "user_growth_stage_pic";
    public static String userGrowthStageWordsKey = "user_growth_stage_words";
    public static String shopNameKeyPrefix = "shop_name";
    public static String o2oFlagKeyPrefix = "o2o_flag_";
    public static String loginUserTypeKey = "login_user_type";
    public static String userNameListKey = "user_name_list";

    public static String squareSupplierKeyPrefix = "square_supplier_";
    public static String httpScheme = "http://";
    public static String httpsScheme = "https://";

    /**
     * Must stay above the URL fields that use it: Java runs static initializers in textual order,
     * so a field placed earlier would see null and start with "null".
     */
    private static String baseUrl = MsopEnvConfig.getInstance().getEnvServiceUrlWithDefault(SuningPropertyApplication.getInstance().getApplicationContext());


    // 登录接口
    public static String mBlogLoginUrl = baseUrl + "msopMBlogin.action";

    // 获取密钥接口
    public static String secretKeyUrl = baseUrl + "secretKey.htm";

    public static String autoLoginUrl = MsopEnvConfig.getInstance().getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext()) + "national/security/autoLogin.htm";

    public static String switchUrl = MsopEnvConfig.getInstance().getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext()) + "national/security/getSwitch.htm";

    public static String insertUrl = MsopEnvConfig.getInstance().getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext()) + "national/security/insert.htm";


    /**
     * Returns null when the package lookup fails, when the manifest has no meta-data, or when that
     * meta-data has no ENV_SERVICE string; a lookup error is only logged.
     */
    public static String getEnvServiceName(Context mContext) {
        ApplicationInfo info = null;
        try {
            info = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("ContentValues", "fun#networkCacheDirectory :" + e);
        }
        if (null != info) {
            Bundle bundle = info.metaData;
            if (bundle != null) {
                return bundle.getString("ENV_SERVICE");
            }
        }


        return null;
    }


    /**
     * Matches four environment names without regard to case. Any other value, including null,
     * falls through to the default, which is the same address as "prd"; for example, "PRE" selects
     * the pre-release host.
     */
    public static String getValiTicketUrl(Context context) {
        String ENV_SERVICE = getEnvServiceName(context);
        String validator_url = "https://passport.example/ids/getValiTicket";
        if ("prd".equalsIgnoreCase(ENV_SERVICE)) {
            //检验票据（线上）
            validator_url = "https://passport.example/ids/getValiTicket";
        } else if ("pre".equalsIgnoreCase(ENV_SERVICE)) {
            //检验票据（预发布）
            validator_url = "https://passport-pre.example/ids/getValiTicket";
        } else if ("xgpre".equalsIgnoreCase(ENV_SERVICE)) {
            //检验票据（xgpre）
            validator_url = "https://passport-xgpre.example/ids/getValiTicket";
        } else if ("sit".equalsIgnoreCase(ENV_SERVICE)) {
            //检验票据（sit）
            validator_url = "https://passport-sit.example/ids/getValiTicket";
        }
        return validator_url;
    }

}
