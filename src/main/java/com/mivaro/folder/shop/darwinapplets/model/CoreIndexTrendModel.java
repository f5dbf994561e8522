/*
 * Serializable name and code pair with a selected flag that defaults to false.
 */
package com.mivaro.folder.shop.darwinapplets.model;

import java.io.Serializable;

public class CoreIndexTrendModel implements Serializable {
    public String targetName;
    public String targetCode;
    public boolean selected;
}
