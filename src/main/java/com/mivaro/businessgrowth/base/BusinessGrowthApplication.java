/*
 * Application class for the module; all of its behaviour comes from the framework application it
 * extends.
 */
package com.mivaro.businessgrowth.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;

public class BusinessGrowthApplication extends SuningPropertyApplication {
}
