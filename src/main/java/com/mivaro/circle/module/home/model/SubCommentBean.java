/*
 * Serializable reply record with CommentBean's identity, text, author and type fields but no
 * counters or nested replies.
 */
package com.mivaro.circle.module.home.model;

import java.io.Serializable;

/**
 * 子评论model
 */
public class SubCommentBean implements Serializable{
    public String commentId;
    public String publishTime;
    public String contentDes;
    public String userName;
    public String nickname;
    public String facePic;
    public String commentType;

}
