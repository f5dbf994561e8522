/*
 * Serializable result of a paged content query. It carries a return flag, an error code and
 * description, the page number, page size and total record count, and the page's items as a list.
 * Each item holds identifiers, image addresses, its creator, its status and time values, all as
 * public String fields.
 */
package com.mivaro.auth.model;

import java.io.Serializable;
import java.util.List;

public class AuthContextsResult implements Serializable {
    /**
     * 标记位
     */
    public String returnFlag;
    /**
     * 错误码
     */
    public String errorCode;
    /**
     * 错误描述
     */
    public String errorMsg;
    /**
     * 当前页数
     */
    public int page;
    /**
     * 每页条数
     */
    public int pageSize;
    /**
     * 总记录数
     */
    public int totalRecords;
    public List<AuthContent> resultList;

    /**
     * This is a non-static inner class, so each item instance is tied to an enclosing result
     * instance when it is created.
     */
    public class AuthContent implements Serializable {
        /**
         * 主键ID
         */
        public String id;
        /**
         * 内容标题
         */
        public String title;
        /**
         * 内容种类
         */
        public String type;
        /**
         * 缩略图片
         */
        public String smallImageUrl;
        /**
         * "首页缩略图"
         */
        public String thumbImageUrl;
        /**
         * 内容出处
         */
        public String fid;
        /**
         * 创建人
         */
        public String userId;
        /**
         * 创建时间
         */
        public String createTime;
        /**
         * 发布状态
         */
        public String status;
        /**
         * 发布时间
         */
        public String publishTime;
        /**
         * exactType 细分内容类型
         */
        public String exactType;
    }

}
