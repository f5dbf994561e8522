package com.mivaro.msop.login.util;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

/**
 * 登陆相关数据存储
 */
public class LoginConstant {
    /**
     * service地址
     */
    private static String baseUrl = MsopEnvConfig.getInstance().getEnvServiceUrlWithDefault(
            SuningPropertyApplication.getInstance().getApplicationContext());

    static {
        /*旧的校验短信验证码URL，未被使用*/
        String oldCheckCodeUrl = baseUrl + "router/suning.custom.verifyCode.check";
    }

    /*校验短信验证码URL*/
    public static String checkCodeUrl = baseUrl + "router/suning.custom.verifyCode.newCheck";
    /*获取短信验证码URL*/
    public static String getCodeUrl = baseUrl + "router/suning.custom.verifyCode.get";


}
