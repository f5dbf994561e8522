package com.mivaro.folder.shop.goodsconnect.model.econnect;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class EditConnectModel implements Serializable {
    private String returnFlag;
    private EditConnectData data;

    public String getReturnFlag() {
        return returnFlag;
    }

    public EditConnectData getData() {
        return data;
    }
}
