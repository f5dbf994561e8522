package com.mivaro.folder.shop.youhuo.base;

import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

/**
 * Fragment基类
 *
 */
public abstract class YouHuoBaseFragment extends SuningPropertyFragment {


}
