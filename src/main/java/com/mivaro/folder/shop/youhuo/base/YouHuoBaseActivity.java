package com.mivaro.folder.shop.youhuo.base;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

/**
 * Activity基类
 *
 */
public abstract class YouHuoBaseActivity extends OpenplatFormBaseActivity {



}
