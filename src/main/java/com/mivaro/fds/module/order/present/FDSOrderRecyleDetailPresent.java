/*
 * Fetches recycle-order detail for one order item and forwards the outcome to the attached view.
 * The item id is wrapped in a JSON object and sent as the single "content" parameter to
 * `FDSConstant.recyclingOrderUrl`. On success the parsed `FDSOrderRecycleBean` goes to `showData`,
 * and on failure the `VolleyNetError` goes to `showError`.
 */
package com.mivaro.fds.module.order.present;

import com.mivaro.fds.base.FDSConstant;
import com.mivaro.fds.module.order.model.FDSOrderRecycleBean;
import com.mivaro.openplatform.framework.imvpbase.XPresent;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FDSOrderRecyleDetailPresent extends XPresent<FDSIOrderRecyleDetailV> {

    public void loadRecycleDetail(String orderItemId) {

        String url = FDSConstant.recyclingOrderUrl;
        AjaxParams params = new AjaxParams();
        // The body is a JSON string, so a null `orderItemId` is sent as a missing key rather than
        // failing here.
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("orderItemId", orderItemId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("content", jobj.toString());
        // A new `VolleyManager` is created for each load, so concurrent loads do not share a
        // manager instance.
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, params, new AjaxCallBack<FDSOrderRecycleBean>() {
            @Override
            public void onSuccess(FDSOrderRecycleBean s) {
                super.onSuccess(s);
                // The response may arrive after the view has detached; the null check drops the
                // result in that case instead of calling a missing view.
                if (getView() != null) {
                    getView().showData(s);
                }
            }


            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                if (getView() != null) {
                    getView().showError(error);
                }
            }
        });

    }

}
