/*
 * Empty abstract activity base that adds nothing to the platform base activity it extends.
 */
package com.mivaro.auth.base;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

public abstract class AuthAppealBaseActivity extends OpenplatFormBaseActivity {
}
