/*
 * Request that submits an operation on one review, such as a reply, sending the review id,
 * operation type, reply text and part number as form fields. The review id is also appended to the
 * reply URL path.
 */
package com.mivaro.folder.trade.reviewment.task;

import com.mivaro.folder.trade.reviewment.util.CEMConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.text.MessageFormat;

/**
 * 回复评论
 */
public class SubmitOrderOptionTask extends YunTaiNetTask {
    //评论id
    private String reviewId;
    //操作类型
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
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        params.put("commodityReviewId",reviewId);
        params.put("operateType",operateType);
        params.put("partnumber",partNumber);
        // Null reply text becomes empty and is stored back in the field, so replyContent is always
        // sent.
        if (replyContent == null) {
            replyContent = "";
        }
        params.put("replyContent",replyContent);
        return params;
    }

    @Override
    public String getUrl() {
        // With reviewId "R9" the URL is addReplyUrl + "R9"; MessageFormat writes a null id as the
        // text "null".
        return MessageFormat.format(CEMConstants.addReplyUrl + "{0}", reviewId);
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
