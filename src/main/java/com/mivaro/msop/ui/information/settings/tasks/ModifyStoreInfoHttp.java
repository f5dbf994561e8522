/*
 * Network task that submits a store's edited details. It keeps the StoreEntity given at
 * construction and, when getRequestBody runs, copies seven of its fields into the parameters next
 * to a fixed transSource. These are sent to the store-modify URL using the same method code as the
 * other store tasks.
 */
package com.mivaro.msop.ui.information.settings.tasks;

import com.mivaro.msop.ui.information.complete.model.results.BaseResult;
import com.mivaro.msop.ui.information.settings.mode.StoreEntity;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class ModifyStoreInfoHttp extends YunTaiNetTask<BaseResult> {

    /**
     * The entity is read only when getRequestBody runs, so changes made to it after construction
     * still reach the request.
     */
    private StoreEntity storeEntity;

    public ModifyStoreInfoHttp(StoreEntity storeEntity) {
        this.storeEntity = storeEntity;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        // Always the constant "3", whatever the entity's own transSource holds.
        params.put("transSource", "3");
        params.put("storeCode",storeEntity.getStoreCode());//门店CODE
        params.put("workHours",storeEntity.getWorkHours());  //工作时间
        params.put("operateType",storeEntity.getOperateType());  //操作类型
        params.put("storeTel",storeEntity.getStoreTel());  //门店电话
        params.put("storeName",storeEntity.getStoreName());  //门店名称
        params.put("nonBusinessHours",storeEntity.getNonBusinessHours());  //非营业时间
        params.put("storeLogo",storeEntity.getStoreLogo());  //门店logo

        return params;
    }

    @Override
    public String getUrl() {
        return Constant.storeInfoModifyUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
