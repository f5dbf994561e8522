/*
 * Result envelope pairing status and error strings with a list of AccessStoreImgData entries; the
 * list is null until assigned.
 */
package com.mivaro.folder.shop.darwinapplets.model;

import java.io.Serializable;
import java.util.List;

public class AccessStoreImgModel implements Serializable {

    public String returnFlag;
    public String errorCode;
    public String errorMsg;
    public List<AccessStoreImgData> data;

}
