/*
 * Pairs a return flag with a DarwinAppManagerTimeBean payload.
 */
package com.mivaro.folder.shop.darwinapplets.model;

import java.io.Serializable;

public class DarwinAppManagerTimeResult implements Serializable {
    public String returnFlag;
    public DarwinAppManagerTimeBean data;
}
