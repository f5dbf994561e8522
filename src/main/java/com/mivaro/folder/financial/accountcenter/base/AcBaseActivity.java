package com.mivaro.folder.financial.accountcenter.base;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

/**
 * @类功能 基类Activity
 */
public abstract class AcBaseActivity extends OpenplatFormBaseActivity {
}
