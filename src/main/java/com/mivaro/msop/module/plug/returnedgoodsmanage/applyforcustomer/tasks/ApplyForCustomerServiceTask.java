/*
 * Turns the complaint form values given to the constructor into request parameters for
 * Constant.applyComplainUrl. The reply is typed as ApplyCustomerServiceModel. The shop code is not
 * a constructor argument: it is read only while getRequestBody runs, and only for accounts that
 * YTLoginInfoUtils reports as square suppliers.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.applyforcustomer.tasks;

import android.content.Context;

import com.mivaro.msop.module.plug.returnedgoodsmanage.applyforcustomer.model.ApplyCustomerServiceModel;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class ApplyForCustomerServiceTask extends YunTaiNetTask<ApplyCustomerServiceModel> {
    private Context context;
    private String returnApplyId;
    private String complainReason;
    private String contactName;
    private String contactTel;
    /**
     * Sent under the key "imageID", with a capital ID, unlike the other keys.
     */
    private String imageId;
    private String shopCode;

    public ApplyForCustomerServiceTask(Context context, String returnApplyId, String complainReason, String contactName, String contactTel, String imageId) {
        this.context = context;
        this.returnApplyId = returnApplyId;
        this.complainReason = complainReason;
        this.contactName = contactName;
        this.contactTel = contactTel;
        this.imageId = imageId;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        params.put("returnApplyId", returnApplyId);
        params.put("complainReason", complainReason);
        params.put("contactName", contactName);
        params.put("contactTel", contactTel);
        params.put("imageID", imageId);
        // Only square supplier accounts get a shopCode parameter. For any other account the key is
        // left out entirely.
        if (YTLoginInfoUtils.isSquareSupplier(context)) {
            // Re-read on each getRequestBody call and stored in the field as a side effect. The
            // field has no other reader here.
            shopCode = AppOfflineUtil.getInstance().getStoreCode9(context);
            params.put("shopCode", shopCode);
        }
        return params;
    }

    @Override
    public String getUrl() {
        return Constant.applyComplainUrl;
    }

    @Override
    public int getMethod() {
        // Method code 2, the same as ConfirmEvidenceTask, while the picture upload uses 4.
        return 2;
    }
}
