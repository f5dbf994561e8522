package com.mivaro.openplatform.framework.Ibase.net;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

/**
 * 内部Activity基类.
 */
public abstract class OpenPlatformNetActivity extends OpenplatFormBaseActivity {
}
