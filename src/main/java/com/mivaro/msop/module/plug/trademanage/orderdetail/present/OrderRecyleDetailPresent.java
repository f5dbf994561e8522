/*
 * Fetches recycle detail for one order item and passes the parsed OrderRecycleBean or the network
 * error to the attached view. The item id is wrapped in a JSON object, sent as the content
 * parameter through getString, and each callback first checks that a view is still attached.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.present;

import com.mivaro.msop.module.plug.trademanage.orderdetail.model.OrderRecycleBean;
import com.mivaro.msop.module.plug.trademanage.orderdetail.view.IOrderRecyleDetailV;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.imvpbase.XPresent;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderRecyleDetailPresent extends XPresent<IOrderRecyleDetailV> {

    public void queryRecycleDetail(String orderItemId) {
        String url = Constant.recyclingOrderResendUrl;
        AjaxParams ajaxParams = new AjaxParams();
        JSONObject jsonObject = new JSONObject();
        try {
            // A null orderItemId leaves the object empty, so content becomes {}.
            jsonObject.put("orderItemId",orderItemId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Example: id "77" sends content={"orderItemId":"77"}.
        ajaxParams.put("content", jsonObject.toString());
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, ajaxParams, new AjaxCallBack<OrderRecycleBean>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                // If the view has been detached before the reply arrives, both the error and the
                // data are dropped without notice.
                if(getView() != null) {
                    getView().showError(error);
                }
            }

            @Override
            public void onSuccess(OrderRecycleBean result) {
                super.onSuccess(result);
                if(getView() != null) {
                    getView().showData(result);
                }
            }
        });
    }

}
