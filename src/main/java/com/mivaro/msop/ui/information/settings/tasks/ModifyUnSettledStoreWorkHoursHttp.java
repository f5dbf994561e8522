/*
 * Sends only the hours-related part of a StoreEntity to the work-time modify URL: the store code,
 * workHours and nonBusinessHours. All other entity fields, and transSource, are left out of this
 * request.
 */
package com.mivaro.msop.ui.information.settings.tasks;

import com.mivaro.msop.ui.information.complete.model.results.BaseResult;
import com.mivaro.msop.ui.information.settings.mode.StoreEntity;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class ModifyUnSettledStoreWorkHoursHttp extends YunTaiNetTask<BaseResult> {

    /**
     * Read only inside getRequestBody, as in ModifyStoreInfoHttp, so later edits to the entity are
     * still picked up.
     */
    private StoreEntity storeEntity;

    public ModifyUnSettledStoreWorkHoursHttp(StoreEntity storeEntity) {
        this.storeEntity = storeEntity;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        params.put("storeCode",storeEntity.getStoreCode());//门店CODE
        params.put("workHours",storeEntity.getWorkHours());  //工作时间
        params.put("nonBusinessHours",storeEntity.getNonBusinessHours());  //非营业时间

        return params;
    }

    @Override
    public String getUrl() {
        return Constant.modifyWorkTimeUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
