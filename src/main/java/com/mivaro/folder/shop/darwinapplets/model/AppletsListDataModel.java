/*
 * Wraps a list of AppletsDataModel with message and code strings; result stays null until
 * assigned.
 */
package com.mivaro.folder.shop.darwinapplets.model;

import java.io.Serializable;
import java.util.List;

public class AppletsListDataModel implements Serializable {

    public String msg;
    public String code;
    public List<AppletsDataModel> result;

}
