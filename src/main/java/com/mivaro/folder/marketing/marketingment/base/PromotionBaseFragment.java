package com.mivaro.folder.marketing.marketingment.base;

import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

/**
 * 描述:营销管理基类fragment
 */

public abstract class PromotionBaseFragment extends SuningPropertyFragment {

}
