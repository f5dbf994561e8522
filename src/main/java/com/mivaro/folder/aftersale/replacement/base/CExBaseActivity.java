/*
 * Abstract activity base joining the framework base activity with the view contract typed by its
 * presenter.
 */
package com.mivaro.folder.aftersale.replacement.base;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.imvpbase.IPresent;
import com.mivaro.openplatform.framework.imvpbase.IView;

public abstract class CExBaseActivity<P extends IPresent> extends OpenplatFormBaseActivity implements IView<P> {
}
