/*
 * One chart series identified by type, code and name, with its points held in chartList.
 */
package com.mivaro.folder.shop.darwinapplets.model;

import java.io.Serializable;
import java.util.List;

public class RealTimeTrendDataListModel implements Serializable {

    public String targetType;
    public String targetCode;
    public String targetName;
    public List<RealTimeTrendLineListDataModel> chartList;
}
