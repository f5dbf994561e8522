/*
 * One metric entry as four strings: code, name, value and description, with the value kept
 * unparsed.
 */
package com.mivaro.folder.shop.darwinapplets.model;

import java.io.Serializable;

public class RealTimeSummaryIndexModel implements Serializable {

    public String targetCode;
    public String targetName;
    public String targetValue;
    public String description;
}
