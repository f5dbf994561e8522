/*
 * Serializable code and name string pair, with no accessors or toString.
 */
package com.mivaro.folder.shop.darwinapplets.model;

import java.io.Serializable;

public class OperateButton implements Serializable {

    public String code;
    public String name;
}
