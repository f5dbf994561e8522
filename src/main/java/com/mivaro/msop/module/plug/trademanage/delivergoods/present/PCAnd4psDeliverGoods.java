/*
 * Fetches delivery details for an order and posts a delivery submission, passing each response or
 * error to the attached ICAnd4psDeliverGoodsV view. loadDeliverGoods issues a GET keyed by order
 * code and hands the parsed model to showListData. submitDeliverGoods builds form fields whose set
 * depends on the logistics type, adds shop and device fields, attaches a signature and POSTs. The
 * two calls share no state, each creates its own VolleyManager, and both send failures to
 * showListError.
 */
package com.mivaro.msop.module.plug.trademanage.delivergoods.present;

import android.content.Context;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.module.plug.trademanage.delivergoods.model.c4sp.CAnd4PsSubmitModel;
import com.mivaro.msop.module.plug.trademanage.delivergoods.model.c4sp.CAnd4psDeliverModel;
import com.mivaro.msop.module.plug.trademanage.delivergoods.view.ICAnd4psDeliverGoodsV;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.imvpbase.XPresent;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.service.msop.utils.SignParamsUtil;

import java.text.MessageFormat;

public class PCAnd4psDeliverGoods extends XPresent<ICAnd4psDeliverGoodsV> {
    public void loadDeliverGoods(String orderCode) {
        // The order code is appended to the base info URL through a {0} placeholder, so the
        // request path ends with it.
        String url = MessageFormat.format(Constant.deliveryInfoUrl + "{0}", orderCode);
        VolleyManager manager = new VolleyManager();
        manager.getString(url, new AjaxCallBack<CAnd4psDeliverModel>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                // The view may be detached before the asynchronous response arrives; the null
                // check then drops the result instead of updating a missing view.
                if (getView() != null) {
                    getView().showListError(error);
                }
            }

            @Override
            public void onSuccess(CAnd4psDeliverModel t) {
                super.onSuccess(t);
                if (getView() != null) {
                    getView().showListData(t);
                }
            }
        });
    }

    public void submitDeliverGoods(Context context, String logisticsType, String orderCode, String productCode, String orderLineNumber,
                                   String deliyPerName, String deliverPerPhone, String expressCompanyCode, String expressCode, boolean isAllFps) {
        AjaxParams params = new AjaxParams();
        params.put("logisticsType", logisticsType);
        params.put("orderCode", orderCode);
        params.put("productCodes", productCode);
        params.put("orderLineNumbers", orderLineNumber);
        // Extra fields depend on the logistics type
        switch (logisticsType) {
            case "1":
                params.put("deliveryPerName", deliyPerName);
                params.put("deliveryPerPhone", deliverPerPhone);
                break;
            case "2":
                params.put("expressCompanyCode", expressCompanyCode);
                params.put("expressNo", expressCode);
                break;
            case "3":
                params.put("expressCompanyCode", expressCompanyCode);
                // Type "3" sends the courier company but an empty tracking number.
                params.put("expressNo", "");
                break;
        }
        // The boolean is sent as the text "true" or "false".
        params.put("isAllFps", isAllFps + "");
        MyApplication application = MyApplication.getInstance2();
        application.getAppContext();
        // The shop code is added only for accounts that isSquareSupplier reports true for.
        if (YTLoginInfoUtils.isSquareSupplier(application)) {
            AppOfflineUtil offlineUtil = AppOfflineUtil.getInstance();
            MyApplication shopApplication = MyApplication.getInstance2();
            shopApplication.getAppContext();
            params.put("shopCode", offlineUtil.getStoreCode9(shopApplication));
        }
        params.put("deviceFingerprint", MyApplication.getInstance2().getDeviceToken());
        // Put last so the signature is computed with every other field, including the optional
        // shop code, already in params.
        params.put("sSign", SignParamsUtil.signAjaxParams(context,params));

        VolleyManager manager = new VolleyManager();
        manager.postString(Constant.deliveryUrl, params, new AjaxCallBack<CAnd4PsSubmitModel>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                if (getView() != null) {
                    getView().showListError(error);
                }
            }

            @Override
            public void onSuccess(CAnd4PsSubmitModel t) {
                super.onSuccess(t);
                if (getView() != null) {
                    getView().submitData(t);
                }
            }
        });
    }
}
