/*
 * Serializable comment record whose fields describe one comment, with nested replies held in
 * subCommentInfo as further CommentBean objects; clone builds a copy of the whole reply tree.
 */
package com.mivaro.circle.module.home.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 综合评论中评论数据
 */
public class CommentBean implements Serializable {
    public String commentId;
    public String publishTime;
    public String contentDes;
    public String userName;
    public String nickname;
    public String facePic;
    public int replyTotal;
    public String praiseTimesTotal;
    public String downNumTotal;
    public String reportTimesTotal;
    public String commentType;
    public List<String> sortValue;
    public String appplt;
    public List<CommentBean> subCommentInfo;

    @Override
    public CommentBean clone() {
        // Strings are shared because they are immutable, but both lists are new, so changing the
        // copy's lists never touches the original; a null list in the source comes out as an empty
        // list.
        CommentBean bean = new CommentBean();
        bean.commentId = commentId;
        bean.publishTime = publishTime;
        bean.contentDes = contentDes;
        bean.userName = userName;
        bean.nickname = nickname;
        bean.facePic = facePic;
        bean.replyTotal = replyTotal;
        bean.praiseTimesTotal = praiseTimesTotal;
        bean.downNumTotal = downNumTotal;
        bean.reportTimesTotal = reportTimesTotal;
        bean.commentType = commentType;
        bean.sortValue = new ArrayList<>();
        bean.appplt = appplt;
        bean.subCommentInfo = new ArrayList<>();

        if (this.sortValue != null) {
            bean.sortValue.addAll(this.sortValue);
        }

        if (this.subCommentInfo != null) {
            for (CommentBean info : this.subCommentInfo) {
                // Recursion copies each reply and its own replies in turn; a null element in
                // subCommentInfo would throw here.
                bean.subCommentInfo.add(info.clone());
            }
        }
        return bean;
    }
}
