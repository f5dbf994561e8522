package com.mivaro.medicalcenter.base;

import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

/**
 * 所有Fragment的基类
 *
 */
public abstract class MedicalCenterBaseFragment extends SuningPropertyFragment {
}
