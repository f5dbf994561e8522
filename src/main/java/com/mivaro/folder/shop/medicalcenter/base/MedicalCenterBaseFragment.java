/*
 * Abstract base for the module's fragments, adding nothing to the framework base fragment.
 */
package com.mivaro.folder.shop.medicalcenter.base;

import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

public abstract class MedicalCenterBaseFragment extends SuningPropertyFragment {
}
