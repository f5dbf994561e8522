/*
 * Abstract fragment base that adds no behaviour beyond the framework fragment class it extends.
 */
package com.mivaro.folder.aftersale.replacement.base;

import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

/**
 * < fragment的基类>
 *
 */
public abstract class CExchangeGoodsManageBaseFragment extends SuningPropertyFragment {

    public CExchangeGoodsManageBaseFragment() {
    }
}
