/*
 * Builds the service endpoint strings used by the account center, each a path appended to an
 * environment-specific base address. The fields are set once when the class first loads. The
 * application instance must exist by then, and the strings keep that first base address unless
 * reassigned.
 */
package com.mivaro.folder.financial.accountcenter.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

/**
 * @类功能 地址管理
 */
public class AcBaseContants {

    /**
     * 接口地址：获取邮寄信息
     */
    public static String mailInfoQueryUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/mailinfo/query";

    /**
     * 接口地址：修改邮寄信息
     */
    public static String manageMailInfoUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/manageMailinfo/modify";

    /**
     * 接口地址：获取当前日期
     */
    public static String currentDateUrl = getBaseUrl() + "o2oweb/contract/queryDate/queryCurrentDate";

    /**
     * 接口地址：仓库结算清单
     */
    public static String settlementListUrl = getBaseUrl() + "msopweb/gateway/ytgysAccountCenter/settlementList/query";

    /**
     * 接口地址：仓库结算明细
     */
    public static String settlementDetailUrl = getBaseUrl() + "msopweb/gateway/ytgysAccountCenter/settlementDetail/query";

    static {
        // 接口地址：滞销商品详情
        String unsalableWarnUrl = getBaseUrl() + "msopweb/gateway/unsalableWarn/unsalableWarnList/query";
    }

    public static String getBaseUrl() {
        // Resolved from the running application's context on each call. The fields above call it
        // only at class load.
        return MsopEnvConfig.getInstance().getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    }

}
