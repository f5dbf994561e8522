/*
 * Fetches one page of comments through VolleyManager and hands the parsed CommentListJsonResult,
 * or the network error, to the attached ICommentListV. The callbacks run after the request ends,
 * when the view may already be detached, so each one checks getView before using it.
 */
package com.mivaro.msop.module.plug.commentmanage.commentlist.present;

import com.mivaro.msop.module.plug.commentmanage.commentlist.result.CommentListJsonResult;
import com.mivaro.msop.module.plug.commentmanage.commentlist.view.ICommentListV;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.imvpbase.XPresent;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.text.MessageFormat;

public class CommentListPresent extends XPresent<ICommentListV> {
    public void loadCommentList(final boolean isRefresh, String orderType, int pageNo, int pageSize) {
        // The arguments are appended after the base URL and joined by underscores, e.g. orderType
        // "x", page 2 and size 10 give base + "x_2_10". MessageFormat formats the ints by locale,
        // so a value of 1000 becomes "1,000".
        String loadCommentListUrl = MessageFormat.format(Constant.commentListUrl + "{0}_{1}_{2}", orderType, pageNo, pageSize);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(loadCommentListUrl, new AjaxCallBack<CommentListJsonResult>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                if (getView() != null) {
                    getView().showListError(error);
                }
            }

            @Override
            public void onSuccess(CommentListJsonResult commentListResult) {
                super.onSuccess(commentListResult);
                if (getView() != null) {
                    // isRefresh is captured from the call and passed back unchanged with the
                    // result.
                    getView().showListData(isRefresh, commentListResult);
                }
            }
        });
    }

}
