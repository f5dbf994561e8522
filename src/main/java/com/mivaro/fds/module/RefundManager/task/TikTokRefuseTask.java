package com.mivaro.fds.module.RefundManager.task;

import com.mivaro.fds.module.RefundManager.model.RefundListResponse;
import com.mivaro.fds.utils.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.text.MessageFormat;

/**
 * 拒绝 退款 退货 申请请求
 */

public class TikTokRefuseTask extends YunTaiNetTask<RefundListResponse> {
    private String orderCode;
    private String rejectReason;
    private String rejectReasonCode;
    private String imageID;
    private int refuseType;

    public TikTokRefuseTask(String orderCode, String rejectReasonCode, String imageID, int refuseType, String rejectReason) {
        this.orderCode = orderCode;
        this.rejectReason = rejectReason;
        this.rejectReasonCode = rejectReasonCode;
        this.imageID = imageID;
        this.refuseType = refuseType;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        params.put("imageID", this.imageID);
        params.put("rejectReasonCode", this.rejectReasonCode);
        params.put("rejectReason", this.rejectReason);
        return params;
    }

    @Override
    public String getUrl() {
        String url = "";
        switch (refuseType) {
            case 0:  //退货拒绝
                url = Constant.rejectReturnGoodsUrl + "{0}_{1}";
                break;
            case 1:  //退款拒绝
                url = Constant.rejectRefundUrl + "{0}_{1}";
                break;
            default:
                break;
        }
        url = MessageFormat.format(url, new Object[]{orderCode, rejectReasonCode});
        return url;
    }

    @Override
    public int getMethod() {
        return 2;
    }

}
