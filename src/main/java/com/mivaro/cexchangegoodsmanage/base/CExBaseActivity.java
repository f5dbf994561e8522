/*
 * Generic abstract activity base that ties a presenter type P to the framework base activity and
 * view contract, and adds no members.
 */
package com.mivaro.cexchangegoodsmanage.base;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.imvpbase.IPresent;
import com.mivaro.openplatform.framework.imvpbase.IView;

public abstract class CExBaseActivity<P extends IPresent> extends OpenplatFormBaseActivity implements IView<P> {

}
