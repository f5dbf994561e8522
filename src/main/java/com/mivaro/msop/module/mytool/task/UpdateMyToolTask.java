/*
 * Network task that posts the user's tool list to the plugin edit update URL and expects an
 * UpdateToolResult. Each display model's pluginType, typeId and pluginCode become one object in a
 * JSON array, and that array is sent as a string in the single form parameter pluginDataList.
 */
package com.mivaro.msop.module.mytool.task;

import com.mivaro.msop.module.mytool.model.MyToolDisplayModel;
import com.mivaro.msop.module.mytool.model.UpdateToolResult;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateMyToolTask extends YunTaiNetTask<UpdateToolResult> {
    /**
     * The order of this list is the order of the entries in the JSON array; it may be null.
     */
    private List<MyToolDisplayModel> models;

    public UpdateMyToolTask(List<MyToolDisplayModel> models) {
        this.models = models;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONArray array = new JSONArray();
        // A null or empty list still sends pluginDataList, holding the string "[]".
        if (models != null && !models.isEmpty()) {
            for (MyToolDisplayModel temp : models) {
                JSONObject object = new JSONObject();
                try {
                    object.put("pluginType", temp.getPluginType());
                    object.put("typeId", temp.getTypeId());
                    object.put("pluginCode", temp.getPluginCode());
                } catch (JSONException e) {
                    // The object is appended even when a put fails, and then it holds only the
                    // fields set before the failure.
                    e.printStackTrace();
                }
                array.put(object);
            }
        }
        params.put("pluginDataList", array.toString());
        return params;
    }

    @Override
    public String getUrl() {
        return Constant.pluginEditUpdateUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
