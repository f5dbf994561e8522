/*
 * Abstract base for promotion fragments, adding nothing to its parent class.
 */
package com.mivaro.promotion.base;

import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

public abstract class PromotionBaseFragment extends SuningPropertyFragment {

}
