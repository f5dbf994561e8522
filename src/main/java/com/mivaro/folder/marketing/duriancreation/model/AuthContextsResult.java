/*
 * Serializable page of published articles as returned by a query: a return flag and error fields,
 * paging counters, and the AuthContent entries for that page.
 */
package com.mivaro.folder.marketing.duriancreation.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 我发布的文章
 */
public class AuthContextsResult implements Serializable {
    public String returnFlag;
    public String errorCode;
    public String errorMsg;
    public int page;
    public int pageSize;
    public int totalRecords;
    public List<AuthContent> resultList;

    /**
     * Declared non-static, so each AuthContent needs an enclosing AuthContextsResult instance to
     * be created and keeps a reference to it.
     */
    public class AuthContent implements Serializable {
        public String id;
        public String title;
        public String type;
        public String exactType;
        public String status;
        public String createTime;
        public String publishTime;
        public String fid;
        public String smallImageUrl;
        public String thumbImageUrl;
        public String userId;
    }
}
