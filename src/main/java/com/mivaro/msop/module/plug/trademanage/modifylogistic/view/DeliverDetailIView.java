/*
 * View contract typed to DeliverDetailPresent through IView, receiving either the loaded list of
 * DeliverDetailEntity rows or a failure message string.
 */
package com.mivaro.msop.module.plug.trademanage.modifylogistic.view;

import com.mivaro.msop.module.plug.trademanage.modifylogistic.model.DeliverDetailEntity;
import com.mivaro.msop.module.plug.trademanage.modifylogistic.present.DeliverDetailPresent;
import com.mivaro.openplatform.framework.imvpbase.IView;

import java.util.List;

public interface DeliverDetailIView extends IView<DeliverDetailPresent> {
    void loadDeliverDetailListSuccess(List<DeliverDetailEntity> detailList);

    void loadDeliverDetailListFail(String failMsg);
}
