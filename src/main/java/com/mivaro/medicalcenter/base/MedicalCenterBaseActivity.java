package com.mivaro.medicalcenter.base;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

/**
 * 
 * Class Note: 所有Activity的基类
 */
public abstract class MedicalCenterBaseActivity extends OpenplatFormBaseActivity {
    
}
