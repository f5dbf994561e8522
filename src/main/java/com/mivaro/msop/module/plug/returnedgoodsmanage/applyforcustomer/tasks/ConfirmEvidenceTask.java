/*
 * Sends the handling text and image id for a return application to Constant.disputeProofUrl, with
 * the reply typed as ApplyCustomerServiceModel. It builds its parameters the same way as the
 * complaint task, with handleText in place of the reason and contact fields.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.applyforcustomer.tasks;

import android.content.Context;

import com.mivaro.msop.module.plug.returnedgoodsmanage.applyforcustomer.model.ApplyCustomerServiceModel;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class ConfirmEvidenceTask extends YunTaiNetTask<ApplyCustomerServiceModel> {
    private String returnApplyId;
    private String handleText;
    private String imageId;
    private String shopCode;
    private Context context;

    /**
     * As in ApplyForCustomerServiceTask, the context is the one the supplier check and shop code
     * are read from.
     */
    public ConfirmEvidenceTask(Context context, String returnApplyId, String handleText, String imageId) {
        this.context = context;
        this.returnApplyId = returnApplyId;
        this.handleText = handleText;
        this.imageId = imageId;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        params.put("returnApplyId", returnApplyId);
        params.put("handleText", handleText);
        // Key spelled "imageID", matching the complaint task.
        params.put("imageID", imageId);
        // The shop code is added only for square supplier accounts, and is read from the offline
        // store utility at the time the body is built.
        if (YTLoginInfoUtils.isSquareSupplier(context)) {
            shopCode = AppOfflineUtil.getInstance().getStoreCode9(context);
            params.put("shopCode", shopCode);
        }
        return params;
    }

    @Override
    public String getUrl() {
        return Constant.disputeProofUrl;
    }

    @Override
    public int getMethod() {
        // Same method code as the complaint task.
        return 2;
    }
}
