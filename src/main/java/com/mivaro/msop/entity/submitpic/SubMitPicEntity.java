/*
 * Forms the outermost layer of the picture-submit response, nesting entity, content, body and then
 * SubMitPicData. The single content field starts as a new object and changes only through its
 * setter.
 */
package com.mivaro.msop.entity.submitpic;

import java.io.Serializable;

/**
 *发请求返回实体类
 */

public class SubMitPicEntity implements Serializable{
    private static final long serialVersionUID = 1L;
    private SubMitPicContent sn_responseContent = new SubMitPicContent();

    public SubMitPicContent getSn_responseContent() {
        return sn_responseContent;
    }

    public void setSn_responseContent(SubMitPicContent sn_responseContent) {
        this.sn_responseContent = sn_responseContent;
    }

    @Override
    public String toString() {
        return "InstallQueryEntity [sn_responseContent=" + sn_responseContent + "]";
    }
}
