/*
 * Builds endpoint URLs by appending fixed paths to an environment-specific base URL, which is
 * resolved once when the class loads.
 */
package com.mivaro.auth.present;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class Constant {
    /**
     * The application instance must already exist when this class initializes, because the base
     * URL is read from its context.
     */
    private static final String baseUrl = MsopEnvConfig.getInstance().getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    /**
     * 查询企业入口权限
     */
    public static final String queryEnterUrl = baseUrl + "contract/wiseman/queryEnter";

    /**
     * 根据@自定义字段参数获取ES数据
     */
    public static final String queryEsDataUrl = baseUrl + "contract/wiseman/queryEsData";

}
