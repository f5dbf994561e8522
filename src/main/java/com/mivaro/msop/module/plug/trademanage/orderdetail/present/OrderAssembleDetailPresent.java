/*
 * Fetches the group detail for one order and hands it to the attached view. queryAssembleDetail
 * wraps the order code in a JSON object and sends it as the groupDetail parameter through
 * getString. The callback then passes either the parsed result or the network error to the view.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.present;

import com.mivaro.msop.module.plug.trademanage.orderdetail.result.OrderAssembleDetailJsonResult;
import com.mivaro.msop.module.plug.trademanage.orderdetail.view.IOrderAssembleDetailV;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.imvpbase.XPresent;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderAssembleDetailPresent extends XPresent<IOrderAssembleDetailV> {

    public void queryAssembleDetail(String orderCode) {
        String url = Constant.groupDetailUrl;
        AjaxParams ajaxParams = new AjaxParams();
        JSONObject jsonObject = new JSONObject();
        try {
            // With a literal key and a String value this put does not throw in practice; a null
            // orderCode leaves the object empty, so the parameter becomes {}.
            jsonObject.put("orderCode",orderCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Example: orderCode "A100" sends groupDetail={"orderCode":"A100"}.
        ajaxParams.put("groupDetail", jsonObject.toString());
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, ajaxParams, new AjaxCallBack<OrderAssembleDetailJsonResult>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                // The reply arrives asynchronously and the view may be detached by then, so each
                // callback checks it first and drops the result otherwise.
                if(getView() != null) {
                    getView().showError(error);
                }
            }

            @Override
            public void onSuccess(OrderAssembleDetailJsonResult result) {
                super.onSuccess(result);
                if(getView() != null) {
                    getView().showData(result);
                }
            }
        });
    }

}
