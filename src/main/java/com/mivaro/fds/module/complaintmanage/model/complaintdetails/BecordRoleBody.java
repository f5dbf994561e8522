/*
 * One entry of a complaint's history: when it was handled, a remark, its text lines and its image
 * addresses. There are no setters, and a list is null when the answer leaves it out.
 */
package com.mivaro.fds.module.complaintmanage.model.complaintdetails;

import java.util.List;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class BecordRoleBody {
    private String operatorTime;
    private String remark;
    private List<String> contentList;
    private List<String> imageUrlList;

    public String getOperatorTime() {
        return operatorTime;
    }

    public String getRemark() {
        return remark;
    }

    public List<String> getContentList() {
        return contentList;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }
}
