/*
 * Network callback base that calls onPrepare during construction, before subclass fields are
 * initialised, so overrides must not rely on them.
 */
package com.mivaro.folder.shop.youhuo.base;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

public abstract class BaseAjaxCallBack<T> extends AjaxCallBackWrapper<T> {

    public BaseAjaxCallBack(OpenplatFormBaseActivity activity) {
        super(activity);
        onPrepare();
    }

    public abstract void onPrepare();
}
