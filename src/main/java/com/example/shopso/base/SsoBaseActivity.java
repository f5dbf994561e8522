/*
 * Abstract base for this module's activities; it adds nothing to OpenplatFormBaseActivity.
 */
package com.example.shopso.base;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

public abstract class SsoBaseActivity extends OpenplatFormBaseActivity{
}
