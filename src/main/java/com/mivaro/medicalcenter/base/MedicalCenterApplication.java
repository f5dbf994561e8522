/*
 * Empty subclass of the framework application class; it adds no members.
 */
package com.mivaro.medicalcenter.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;

public class MedicalCenterApplication extends SuningPropertyApplication {
  
}
