/*
 * Fetches delivery details for an order and submits its delivery data, relaying each result to the
 * attached IHWGDeliverGoodsV view. The load path mirrors the other presenter's GET on the same
 * info URL but parses into HWGDeliverModel. The submit posts only the order code and a prepared
 * delivery-details string to a separate endpoint, with no signature or device fields. Both paths
 * send failures to showListError.
 */
package com.mivaro.msop.module.plug.trademanage.delivergoods.present;

import com.mivaro.msop.module.plug.trademanage.delivergoods.model.hwg.HWGDeliverModel;
import com.mivaro.msop.module.plug.trademanage.delivergoods.model.hwg.HWGSubmitModel;
import com.mivaro.msop.module.plug.trademanage.delivergoods.view.IHWGDeliverGoodsV;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.imvpbase.XPresent;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.text.MessageFormat;

public class PHWGDeliverGoods extends XPresent<IHWGDeliverGoodsV> {
    public void loadDeliverGoods(String orderCode) {
        String url = MessageFormat.format(Constant.deliveryInfoUrl + "{0}", orderCode);
        VolleyManager manager = new VolleyManager();
        manager.getString(url, new AjaxCallBack<HWGDeliverModel>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                if (getView() != null) {
                    getView().showListError(error);
                }
            }

            @Override
            public void onSuccess(HWGDeliverModel t) {
                super.onSuccess(t);
                if (getView() != null) {
                    getView().showListData(t);
                }
            }
        });
    }

    public void submitDeliverGoods(String orderCode, String deliverInfo) {
        AjaxParams params = new AjaxParams();
        params.put("orderCode", orderCode);
        // deliverInfo is passed as one pre-built string; this presenter neither checks nor
        // reformats it.
        params.put("deliveryDetails", deliverInfo);

        VolleyManager manager = new VolleyManager();
        manager.postString(Constant.hwgDeliveryUrl, params, new AjaxCallBack<HWGSubmitModel>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                // Skipped when the view is already detached, since the callback runs after the
                // request completes.
                if (getView() != null) {
                    getView().showListError(error);
                }
            }

            @Override
            public void onSuccess(HWGSubmitModel t) {
                super.onSuccess(t);
                if (getView() != null) {
                    // On success the parsed submission model goes to submitData, separate from the
                    // showListData call used by the load path.
                    getView().submitData(t);
                }
            }
        });
    }
}
