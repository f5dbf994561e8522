/*
 * Posts a reply for one review and reports the parsed CommentReplyJsonResult, or the network
 * error, to the attached ICommentReplyV. It skips the report when the view has been detached
 * before the response arrives.
 */
package com.mivaro.msop.module.plug.commentmanage.commentreply.present;

import com.mivaro.msop.module.plug.commentmanage.commentreply.result.CommentReplyJsonResult;
import com.mivaro.msop.module.plug.commentmanage.commentreply.view.ICommentReplyV;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.imvpbase.XPresent;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.text.MessageFormat;

public class CommentReplyPresent extends XPresent<ICommentReplyV> {
    public void submitReply(String productReviewId,String replyContent) {
        // The review id is appended directly to the base URL, and a null id becomes the text
        // "null".
        String replayUrl = MessageFormat.format(Constant.addReplyUrl + "{0}", productReviewId);
        AjaxParams params = new AjaxParams();
        // The reply text goes in the POST body as replyContent, not in the URL.
        params.put("replyContent",replyContent);
        VolleyManager volleyManager = new VolleyManager();
        // A new VolleyManager is created for each call, so nothing is shared between submissions.
        volleyManager.postString(replayUrl, params, new AjaxCallBack<CommentReplyJsonResult>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                if (getView() != null){
                    getView().addReplyError(error);
                }
            }

            @Override
            public void onSuccess(CommentReplyJsonResult commentReplyJsonResult) {
                super.onSuccess(commentReplyJsonResult);
                if (getView() != null) {
                    getView().addReply(commentReplyJsonResult);
                }
            }
        });
    }
}
