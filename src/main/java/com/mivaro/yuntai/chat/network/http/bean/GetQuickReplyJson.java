package com.mivaro.yuntai.chat.network.http.bean;

import java.util.List;

/**
 * Answer to the quick-reply group list: "success" in code with the groups, or an error message.
 */
public class GetQuickReplyJson {
    private String code;
    private String errormsg;
    private List<GetQuickReplyGroup> resdata;

    public String getCode() {
        return code;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public List<GetQuickReplyGroup> getResdata() {
        return resdata;
    }
}
