/*
 * Callbacks that a comment list view implements so that CommentListPresent can deliver a loaded
 * page with its refresh flag, or a network error.
 */
package com.mivaro.msop.module.plug.commentmanage.commentlist.view;

import com.mivaro.msop.module.plug.commentmanage.commentlist.present.CommentListPresent;
import com.mivaro.msop.module.plug.commentmanage.commentlist.result.CommentListJsonResult;
import com.mivaro.openplatform.framework.imvpbase.IView;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

public interface ICommentListV extends IView<CommentListPresent> {
    void showListData(boolean isRefresh, CommentListJsonResult result);

    void showListError(VolleyNetError error);

}
