package com.mivaro.folder.goods.selfpurchase.base;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

/**
 * 父类基Activity，抽象类
 */
public abstract class SPBaseActivity extends OpenplatFormBaseActivity {


}
