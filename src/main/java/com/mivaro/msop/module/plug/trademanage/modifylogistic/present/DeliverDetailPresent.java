/*
 * Runs the delivery-detail query for one order and reports the outcome to the attached view.
 * queryDeliveryDetail builds the network task, registers a callback and then starts it. The
 * callback sorts each response into exactly one success call or one failure call with a message.
 */
package com.mivaro.msop.module.plug.trademanage.modifylogistic.present;

import com.mivaro.msop.module.plug.trademanage.modifylogistic.model.DeliverDetailRoot;
import com.mivaro.msop.module.plug.trademanage.modifylogistic.task.QueryDeliveryDetailListTask;
import com.mivaro.msop.module.plug.trademanage.modifylogistic.view.DeliverDetailIView;
import com.mivaro.openplatform.framework.imvpbase.XPresent;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

import net.tsz.afinal.http.AjaxCallBack;

public class DeliverDetailPresent extends XPresent<DeliverDetailIView> {
    public void queryDeliveryDetail(String orderCode) {
        YunTaiNetTask task = new QueryDeliveryDetailListTask(orderCode);

        task.setOnCallback(new AjaxCallBack<DeliverDetailRoot>() {
            @Override
            public void onFailure(VolleyNetError volleyNetError) {
                super.onFailure(volleyNetError);

                // The view may detach while the request is in flight, so every view call first
                // checks getView.
                if (getView() != null) {
                    // A network failure shows the same fixed message as a missing response body,
                    // so the view cannot tell the two apart.
                    getView().loadDeliverDetailListFail("数据异常");
                }
            }

            @Override
            public void onSuccess(DeliverDetailRoot deliverDetailRoot) {
                super.onSuccess(deliverDetailRoot);

                // Cases are checked in this order: a missing root or data list gives the generic
                // failure message; a returnFlag other than Y (case ignored) passes on the server's
                // errorMsg; Y with an empty list gives a no-data message; only Y with at least one
                // entry reaches loadDeliverDetailListSuccess.
                if (deliverDetailRoot != null && deliverDetailRoot.getData() != null) {
                    if ("Y".equalsIgnoreCase(deliverDetailRoot.getReturnFlag())) {
                        if(deliverDetailRoot.getData().size() > 0) {
                            if (getView() != null) {
                                getView().loadDeliverDetailListSuccess(deliverDetailRoot.getData());
                            }
                        } else {
                            if (getView() != null) {
                                getView().loadDeliverDetailListFail("暂无数据");
                            }
                        }
                    } else {
                        if (getView() != null) {
                            getView().loadDeliverDetailListFail(deliverDetailRoot.getErrorMsg());
                        }
                    }
                } else {
                    if (getView() != null) {
                        getView().loadDeliverDetailListFail("数据异常");
                    }
                }

            }
        });

        task.start();
    }
}
