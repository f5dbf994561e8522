/*
 * Network task that posts an operation on a review, such as a follow-up or a reply. The review id
 * is appended to the add-reply URL and is also sent in the body, together with the operation type,
 * part number and reply text.
 */
package com.mivaro.cevaluationmanagement.task;

import com.mivaro.cevaluationmanagement.util.CEMConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.text.MessageFormat;

/**
 * 操作订单接口  追评 或回复
 */
public class SubmitOrderOptionTask extends YunTaiNetTask {
    private String reviewId;
    private String operateType;
    private String replyContent;
    private String partNumber;

    public SubmitOrderOptionTask(String reviewId, String operateType, String replyContent, String partNumber) {
        this.reviewId = reviewId;
        this.operateType = operateType;
        this.replyContent = replyContent;
        this.partNumber = partNumber;
    }

    @Override
    public final AjaxParams getRequestBody() {
        AjaxParams httpParams = new AjaxParams();
        httpParams.put("commodityReviewId", reviewId);//点评ID
        httpParams.put("operateType", operateType);//操作类型
        httpParams.put("partnumber", partNumber);//配件号

        // A null reply becomes an empty string stored back into the field, so the replyContent
        // parameter is present on every request.
        if (replyContent == null) {
            replyContent = "";
        }

        httpParams.put("replyContent", replyContent);//内容

        return httpParams;
    }


    @Override
    public final String getUrl() {
        //url需要拼接
        String baseUrl = CEMConstants.addReplyUrl + "{0}";
        // The id replaces {0} directly after the base path; for example, "R9" gives addReplyUrl
        // followed by R9.
        return MessageFormat.format(baseUrl, reviewId);
    }

    @Override
    public final int getMethod() {
        return 2;
    }
}
