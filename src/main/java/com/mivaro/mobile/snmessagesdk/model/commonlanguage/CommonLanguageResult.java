/*
 * Holds a CommonLaguageBody built in the constructor, so getBody().getReCommonWordsList() on a new
 * instance gives an empty list, not null.
 */
package com.mivaro.mobile.snmessagesdk.model.commonlanguage;

/**
 * @注释：获取常用语
 */
public class CommonLanguageResult {

    private CommonLaguageBody body;

    public CommonLanguageResult() {
        body = new CommonLaguageBody();
    }

    public CommonLaguageBody getBody() {
        return body;
    }

    public void setBody(CommonLaguageBody body) {
        this.body = body;
    }
}
