package com.mivaro.folder.financial.dailybill.base;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

/**
 * 日账单模块基础 activity
 *
 */
public abstract class DailyBillBaseActivity extends OpenplatFormBaseActivity {
}
