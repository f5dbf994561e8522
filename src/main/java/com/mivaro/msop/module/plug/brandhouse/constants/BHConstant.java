/*
 * Builds the five brand-business endpoint URLs once, when the class is first loaded, by prefixing
 * each relative path with the environment service URL. The fields take whatever base URL the
 * environment config returns at that moment, and this class does not recompute them.
 */
package com.mivaro.msop.module.plug.brandhouse.constants;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class BHConstant {
    public static String channelUrl = getBaseUrl() + "contract/brandBusiness/queryChannel";
    public static String brandAndIndustryUrl = getBaseUrl() + "contract/brandBusiness/queryBrandAndIndustry";
    public static String coreKpiUrl = getBaseUrl() + "contract/brandBusiness/queryCoreKpi";
    public static String brandCompareUrl = getBaseUrl() + "contract/brandBusiness/queryBrandCompare";
    public static String industryCompareUrl = getBaseUrl() + "contract/brandBusiness/queryIndustryCompare";

    /**
     * Needs the application singleton to exist already, because the application context is taken
     * from it.
     */
    private static String getBaseUrl() {
        SuningPropertyApplication application = SuningPropertyApplication.getInstance();
        return MsopEnvConfig.getInstance().getEnvServiceUrlWithDefault(application.getApplicationContext());
    }
}
