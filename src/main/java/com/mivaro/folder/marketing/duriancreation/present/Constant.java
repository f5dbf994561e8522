/*
 * Builds the two request URLs once, when the class is first loaded, by appending fixed paths to
 * the environment base URL from MsopEnvConfig.
 */
package com.mivaro.folder.marketing.duriancreation.present;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

/**
 * Reading either URL needs the application instance to exist already, because the static
 * initializer asks it for a context.
 */
public class Constant {

     /**
      * 识别当前的环境
      */
     private static final String baseUrl = MsopEnvConfig.getInstance()
             .getEnvServiceUrlWithDefault(SuningPropertyApplication.getInstance().getApplicationContext());

     public static final String enterUrl = baseUrl+"contract/wiseman/queryEnter";
     public static final String esDataUrl = baseUrl+"contract/wiseman/queryEsData";
}
