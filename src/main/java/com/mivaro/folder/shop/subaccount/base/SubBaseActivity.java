package com.mivaro.folder.shop.subaccount.base;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

/**
 * @description:子账户模块基类
 */

public abstract class SubBaseActivity extends OpenplatFormBaseActivity {

}
