/*
 * Serializable product row holding code, picture, name, uv and amnt, all kept as strings.
 */
package com.mivaro.msop.module.plug.dataedao.main.model;

import java.io.Serializable;

public class ItemGoods implements Serializable {

    public String productCode;
    public String productPic;
    public String productName;
    public String uv;
    public String amnt;
}
