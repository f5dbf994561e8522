/*
 * Network task that reports one subtask to GrowthConst.subTaskNoticeUrl with method code 2,
 * sending the task code and subtask link given at construction.
 */
package com.mivaro.businessgrowth.novicegrowth.task;

import com.mivaro.businessgrowth.GrowthConst;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class SubTaskNoviceTask extends YunTaiNetTask {

    private String subTaskUrl;
    private String taskCode;
    /**
     * The taskCode comes first and subTaskUrl second, which is the reverse of the field order
     * above, so callers must pass them in this order.
     */
    public SubTaskNoviceTask(String taskCode,String subTaskUrl){
        this.subTaskUrl = subTaskUrl;
        this.taskCode = taskCode;
    }
    @Override
    public String getUrl() {
        return GrowthConst.subTaskNoticeUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams allParams = new AjaxParams();
        // Both values go in as plain form entries, unlike GetAdvanceTask, which nests its value
        // inside a JSON string.
        allParams.put("subTaskUrl",subTaskUrl);
        allParams.put("taskCode",taskCode);
        return allParams;
    }
}
