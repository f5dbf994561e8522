/*
 * Plain serializable holder of four public string fields, read and written directly with no
 * accessors or checks.
 */
package com.mivaro.folder.shop.darwinapplets.model;

import java.io.Serializable;

public class AccessStoreImgData implements Serializable {

    public String shopName;
    public String description;
    public String photoImg;
    public String qrCode;
}
