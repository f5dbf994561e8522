/*
 * Plain holder of a session id, page name, extras and common params passed on downstream. The
 * setters keep the given maps as they are, without copying, so later changes by the caller show
 * through the getters.
 */
package com.mivaro.sastatistics.tools.entity;

import java.util.Map;

/**
 * 向下游传递的数据：会话id、页面名称、扩展字段、公参字段
 */
public class DeliverData {
    // 公参字段
    private Map<String, String> params;
    //  页面名称
    private String pageName;
    // 扩展字段
    private Map<String, String> extras;
    // 会话id
    private String sessionId;

    public Map<String, String> getParams() {
        return params;
    }

    public String getPageName() {
        return pageName;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
