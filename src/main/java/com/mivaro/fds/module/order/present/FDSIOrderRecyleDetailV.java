/*
 * Callbacks the recycle-detail presenter uses to push either the loaded recycle order or the
 * network error to its view.
 */
package com.mivaro.fds.module.order.present;

import com.mivaro.fds.module.order.model.FDSOrderRecycleBean;
import com.mivaro.openplatform.framework.imvpbase.IView;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

public interface FDSIOrderRecyleDetailV extends IView<FDSOrderRecyleDetailPresent> {

    void showData(FDSOrderRecycleBean result);

    void showError(VolleyNetError e);
}
