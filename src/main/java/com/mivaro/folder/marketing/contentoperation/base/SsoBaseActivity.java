/*
 * Abstract activity base that adds nothing to OpenplatFormBaseActivity.
 */
package com.mivaro.folder.marketing.contentoperation.base;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

public abstract class SsoBaseActivity extends OpenplatFormBaseActivity{

}
