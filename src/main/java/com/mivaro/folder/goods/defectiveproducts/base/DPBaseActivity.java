/*
 * Abstract base for the defective-goods screens that adds nothing to OpenplatFormBaseActivity
 * beyond a public no-argument constructor.
 */
package com.mivaro.folder.goods.defectiveproducts.base;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

/**
 * 不良商品基础类
 */
public abstract class DPBaseActivity extends OpenplatFormBaseActivity {

    public DPBaseActivity() {
    }

}
