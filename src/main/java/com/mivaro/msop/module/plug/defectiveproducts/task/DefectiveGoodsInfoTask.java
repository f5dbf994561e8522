/*
 * Network task that requests one defective item by serial. The request body has a single
 * defectiveInfo parameter holding a JSON object string with the serial. It is sent to
 * Constant.defectiveGoodsInfoUrl with method code 2.
 */
package com.mivaro.msop.module.plug.defectiveproducts.task;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class DefectiveGoodsInfoTask extends YunTaiNetTask {
    private String serial;

    public DefectiveGoodsInfoTask(String serial) {
        this.serial = serial;
    }


    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONObject temp = new JSONObject();
        try {
            // org.json removes the key when the value is null, so a null serial sends {} as the
            // defectiveInfo value.
            temp.put("serial", serial);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON is sent as a string inside a form parameter, not as a raw JSON body, for
        // example defectiveInfo={"serial":"A1"}.
        params.put("defectiveInfo", temp.toString());
        return params;
    }

    @Override
    public String getUrl() {
        return Constant.defectiveGoodsInfoUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }


}
