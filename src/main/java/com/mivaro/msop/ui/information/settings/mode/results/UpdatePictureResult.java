package com.mivaro.msop.ui.information.settings.mode.results;

import java.io.Serializable;

/**
 * 门店头像上传的返回：标志、错误信息与图片的 id 和地址。
 */
public class UpdatePictureResult implements Serializable {
    private String returnFlag;
    private String errorMsg;
    private String imgId;
    private String imgUrl;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getImgId() {
        return imgId;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
