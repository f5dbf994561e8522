/*
 * Abstract activity base that adds no behaviour beyond the framework base activity it extends.
 */
package com.mivaro.folder.aftersale.replacement.base;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

/**
 * activity的基类
 *
 */
public abstract class CExchangeGoodsManageBaseActivity extends OpenplatFormBaseActivity {

    public CExchangeGoodsManageBaseActivity() {
    }
}
