/*
 * Wraps a goods-relation delete reply; content holds the success flag and error details.
 */
package com.mivaro.folder.shop.goodsconnect.model;

import java.io.Serializable;

/**
 * 类描述:删除商品关联返回结果的总实体类
 */
public class DeleteGoodsRelationManagerResult implements Serializable {

    public DeleteGoodsRelationManagerContent content;

    /**删除商品关联返回结果的内容实体类*/
    public class DeleteGoodsRelationManagerContent implements Serializable{
        //是否成功标记
        public String returnFlag;
        //错误码
        public String errorCode;
        //错误消息
        public String errorMsg;
    }
}
