/*
 * Abstract fragment base for this module that adds nothing to the framework fragment.
 */
package com.mivaro.cexchangegoodsmanage.base;

import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

public abstract class CExchangeGoodsManageBaseFragment extends SuningPropertyFragment {

}
