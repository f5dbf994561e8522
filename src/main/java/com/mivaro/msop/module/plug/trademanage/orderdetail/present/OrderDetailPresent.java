/*
 * Sends the order-detail screen's four network requests and routes each reply to a matching pair
 * of view callbacks. Every method builds its URL and parameters, creates a new VolleyManager and
 * sends one asynchronous request. The reply later reaches the callback, which forwards it only if
 * a view is still attached. The calls share no state, so they can run in any order or overlap.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.present;

import com.google.gson.Gson;
import com.mivaro.msop.MyApplication;
import com.mivaro.msop.module.plug.trademanage.orderdetail.model.CardInfoBean;
import com.mivaro.msop.module.plug.trademanage.orderdetail.result.OrderDetailJsonResult;
import com.mivaro.msop.module.plug.trademanage.orderdetail.view.IOrderDetailV;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.imvpbase.XPresent;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.text.MessageFormat;
import java.util.List;

public class OrderDetailPresent extends XPresent<IOrderDetailV> {

    public void queryOrderDetail(String orderCode) {
        // The order code is appended through MessageFormat, so a base ending in /detail/ with code
        // "A1" gives /detail/A1. Because the base URL is part of the pattern, a quote or brace in
        // it would be read as pattern syntax, and a null code becomes the text null.
        String url = MessageFormat.format(Constant.orderDetailUrl + "{0}", orderCode);
        AjaxParams ajaxParams = new AjaxParams();
        // The shop code goes with every detail query, unlike remindDelivery, which adds it only
        // for some suppliers.
        ajaxParams.put("shopCode",AppOfflineUtil.getInstance().getStoreCode9(MyApplication.getInstance2().getAppContext()));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, ajaxParams, new AjaxCallBack<OrderDetailJsonResult>() {

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                if(getView() != null) {
                    getView().showError(error);
                }
            }

            @Override
            public void onSuccess(OrderDetailJsonResult result) {
                super.onSuccess(result);
                if(getView() != null) {
                    getView().showData(result);
                }
            }
        });
    }

    public void cancelOrder(String orderCode, String orderItemCode) {
        // The path ends in orderCode_orderItemCode, so "A1" and "B2" give …A1_B2; no other
        // parameters are sent.
        String url = MessageFormat.format(Constant.orderCloseUrl + "{0}_{1}", orderCode,orderItemCode);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, new AjaxCallBack<String>() {

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                if(getView() != null) {
                    // This shares reMindError with remindDelivery, so the view cannot tell from
                    // the callback alone which request failed.
                    getView().reMindError(error);
                }
            }

            @Override
            public void onSuccess(String body) {
                super.onSuccess(body);
                if(getView() != null) {
                    getView().cancelSuccess(body);
                }
            }
        });
    }

    public void remindDelivery(String orderCode) {
        String url = MessageFormat.format(Constant.remindPayUrl + "{0}", orderCode);
        AjaxParams ajaxParams = new AjaxParams();
        // shopCode is added only when isSquareSupplier is true, while deviceFingerprint below is
        // always sent.
        if (YTLoginInfoUtils.isSquareSupplier(MyApplication.getInstance2().getAppContext())) {
            ajaxParams.put("shopCode",AppOfflineUtil.getInstance().getStoreCode9(MyApplication.getInstance2().getAppContext()));
        }
        ajaxParams.put("deviceFingerprint",MyApplication.getInstance2().getDeviceToken());
        VolleyManager volleyManager = new VolleyManager();
        // This is the only request here sent with postString; the other three use getString.
        volleyManager.postString(url, ajaxParams, new AjaxCallBack<String>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                if(getView() != null) {
                    getView().reMindError(error);
                }
            }

            @Override
            public void onSuccess(String body) {
                super.onSuccess(body);
                if(getView() != null) {
                    getView().reMindSuccess(body);
                }
            }
        });
    }

    public void queryCardInfo(String orderCode, List<String> orderItemCodeList, String userCardNum) {
        String url = Constant.cardInfoUrl;
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("orderCode", orderCode);
        // The item codes travel as one JSON array string: a list of "i1" and "i2" becomes
        // ["i1","i2"], an empty list becomes [], and a null list becomes the text null.
        ajaxParams.put("orderItemCodeList", new Gson().toJson(orderItemCodeList));
        ajaxParams.put("userCardNum", userCardNum);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, ajaxParams, new AjaxCallBack<CardInfoBean>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                if(getView() != null) {
                    getView().queryError(error);
                }
            }

            @Override
            public void onSuccess(CardInfoBean body) {
                super.onSuccess(body);
                if(getView() != null) {
                    // Card results have their own success and error callbacks, separate from those
                    // used for the detail, cancel and remind requests.
                    getView().querySuccess(body);
                }
            }
        });
    }
}
