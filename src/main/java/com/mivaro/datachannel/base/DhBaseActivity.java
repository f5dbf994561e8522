/*
 * Empty abstract base activity that adds nothing to OpenplatFormBaseActivity.
 */
package com.mivaro.datachannel.base;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

public abstract class DhBaseActivity extends OpenplatFormBaseActivity {
}
