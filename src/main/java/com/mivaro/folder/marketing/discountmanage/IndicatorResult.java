/*
 * Indicator response; the screen reads only returnFlag and list.
 */
package com.mivaro.folder.marketing.discountmanage;

import java.io.Serializable;
import java.util.List;

public class IndicatorResult implements Serializable {
    public String returnFlag;
    public String errorMsg;
    public String errorCode;
    public List<IndicatorBean> list;
}
