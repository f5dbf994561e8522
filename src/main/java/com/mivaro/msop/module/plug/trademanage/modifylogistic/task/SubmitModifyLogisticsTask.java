/*
 * Packs a change of carrier and waybill number for one shipment into request parameters. The order
 * code, express company code and waybill number go in as plain values. Two single-field JSON
 * strings are built from the tuple that the delivery detail returns. The URL is a fixed constant.
 * deliverDetail is read only when getRequestBody runs, so it must be non-null by then.
 */
package com.mivaro.msop.module.plug.trademanage.modifylogistic.task;

import com.mivaro.msop.module.plug.trademanage.modifylogistic.model.DeliverDetailEntity;
import com.mivaro.msop.util.Tuple;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitModifyLogisticsTask extends YunTaiNetTask {


    private String expressCompanyCode;
    private String expressNo; // 运单号
    private String orderCode;
    private DeliverDetailEntity deliverDetail;

    public SubmitModifyLogisticsTask(String expressCompanyCode, String expressNo, String orderCode, DeliverDetailEntity deliverDetail) {
        this.expressCompanyCode = expressCompanyCode;
        this.expressNo = expressNo;
        this.orderCode = orderCode;
        this.deliverDetail = deliverDetail;
    }

    @Override
    public AjaxParams getRequestBody() {

        AjaxParams params = new AjaxParams();
        params.put("orderCode", orderCode);
        params.put("expressCompanyCode", expressCompanyCode);
        params.put("expressNo", expressNo);

        // The tuple's b field becomes orderLineNumber and its a field becomes productCode; a null
        // deliverDetail throws here before any JSON is built.
        Tuple tuple = deliverDetail.getProductCodeAndOrderLineNumber();
        // Each JSON parameter is built in its own try. A JSONException in one leaves only that
        // parameter out, and the other one is still added and returned.
        try {
            JSONObject j = new JSONObject();
            j.put("orderLineNumber", tuple.b);
            params.put("orderLineNumbers", j.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONObject j = new JSONObject();
            j.put("productCode", tuple.a);
            params.put("sendDetail", j.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    @Override
    public String getUrl() {
        return Constant.modifyDeliveryGoodsUrl;
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
