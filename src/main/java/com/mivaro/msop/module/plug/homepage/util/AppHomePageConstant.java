/*
 * Builds absolute endpoint URLs for survey, backlog and plugin-category settings, store data and
 * the plugin list by joining fixed paths to an environment-dependent base URL. Each static field
 * is computed once, when the class is initialized, by calling getBaseUrl. The URLs therefore
 * reflect whichever environment and application context were in effect at that moment.
 */
package com.mivaro.msop.module.plug.homepage.util;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class AppHomePageConstant {
    
    /**
     * Every path starts without a leading slash, so the base URL is expected to end with a
     * separator for the joined URL to be well formed.
     */
    public static String surveySetQueryUrl = getBaseUrl() + "msopweb/contract/console/surveyset/queryset";
    
    public static String surveySetChangeUrl = getBaseUrl() + "msopweb/contract/console/surveyset/changeset";
    
    public static String backlogSetQueryUrl = getBaseUrl() + "msopweb/contract/console/backlogset/queryset";
    
    public static String backlogSetChangeUrl = getBaseUrl() + "msopweb/contract/console/backlogset/changeset";
    
    public static String pluginCategoryQueryUrl = getBaseUrl() + "msopweb/contract/console/plugincategory/queryset";
    
    public static String pluginCategoryChangeUrl = getBaseUrl() + "msopweb/contract/console/plugincategory/changeset";
    
    public static String storeDataListUrl = getBaseUrl() + "msopweb/contract/data/storeDataList";
    
    public static String myPluginListUrl = getBaseUrl() + "msopweb/contract/fuwu/myPluginlist";
    
    /**
     * Asks the MsopEnvConfig singleton for the service URL of the current environment, passing the
     * application-wide context. The fields above call this during class initialization, so the
     * result depends on both singletons being ready by then.
     */
    public static String getBaseUrl() {
        MsopEnvConfig instance = MsopEnvConfig.getInstance();
        return instance.getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    }
}
