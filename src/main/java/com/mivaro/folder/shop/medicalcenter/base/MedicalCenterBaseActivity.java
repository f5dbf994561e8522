/*
 * Abstract base for the module's activities, adding nothing to the framework base activity.
 */
package com.mivaro.folder.shop.medicalcenter.base;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

public abstract class MedicalCenterBaseActivity extends OpenplatFormBaseActivity {
}
