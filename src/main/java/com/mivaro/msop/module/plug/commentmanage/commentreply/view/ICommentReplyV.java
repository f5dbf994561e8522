package com.mivaro.msop.module.plug.commentmanage.commentreply.view;

import com.mivaro.msop.module.plug.commentmanage.commentreply.present.CommentReplyPresent;
import com.mivaro.msop.module.plug.commentmanage.commentreply.result.CommentReplyJsonResult;
import com.mivaro.openplatform.framework.imvpbase.IView;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

/**
 * 描述：评论回复
 */


public interface ICommentReplyV extends IView<CommentReplyPresent> {


    /**
     * 添加回复
     *
     * @param result CommentReplyJsonResult
     */
    void addReply(CommentReplyJsonResult result);

    /**
     * 添加回复失败
     *
     * @param error VolleyNetError
     */
    void addReplyError(VolleyNetError error);

}
