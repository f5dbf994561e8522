/*
 * Serializable record of one target: its name, value, ring ratio, content text and grade, all kept
 * as strings.
 */
package com.mivaro.msop.ui.serviceindication.bean;

import java.io.Serializable;

public class TargetDataBean implements Serializable {
    public String targetName;
    public String targetValue;
    public String ringRatio;
    public String targetContent;
    public String targetGrade;
}
