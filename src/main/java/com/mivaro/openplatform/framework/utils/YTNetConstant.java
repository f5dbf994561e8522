/*
 * getServiceBaseUrl reads the environment again on each call, while uploadImageUrl is fixed once
 * at class load and needs the application instance by then.
 */
package com.mivaro.openplatform.framework.utils;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class YTNetConstant {

    public static String getServiceBaseUrl() {
        return MsopEnvConfig.getInstance().getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    }

    public static String uploadImageUrl = getServiceBaseUrl() + "msopweb/contract/uploadservice/uploadimg"; // 文件上传接口

}
