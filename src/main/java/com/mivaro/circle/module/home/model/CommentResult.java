package com.mivaro.circle.module.home.model;

import java.io.Serializable;

/**
 * 评论列表的model
 */
public class CommentResult extends ListResult<CommentBean> implements Serializable {


}
