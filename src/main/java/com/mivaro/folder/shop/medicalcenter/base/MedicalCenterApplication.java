/*
 * Application class for the module, inheriting everything from the framework application
 * unchanged.
 */
package com.mivaro.folder.shop.medicalcenter.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;

public class MedicalCenterApplication extends SuningPropertyApplication {
}
