/*
 * Network task with no parameters aimed at Constant.orderListSettingQueryUrl. Its getRequestBody
 * returns null, and its method code is 1 rather than the 2 used by SetOrderPlayTimesTask and
 * SetTabSettingTask.
 */
package com.mivaro.msop.ui.newoffline.task;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class QueryOrderSettingTask extends YunTaiNetTask {
    @Override
    public String getUrl() {
        return Constant.orderListSettingQueryUrl;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public AjaxParams getRequestBody() {
        return null;
    }
}
