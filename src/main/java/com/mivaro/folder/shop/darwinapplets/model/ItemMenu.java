/*
 * Serializable name with a checked flag, false by default.
 */
package com.mivaro.folder.shop.darwinapplets.model;

import java.io.Serializable;

public class ItemMenu implements Serializable {
    public String name;
    public boolean isChecked;
}
