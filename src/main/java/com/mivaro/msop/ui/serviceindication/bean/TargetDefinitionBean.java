/*
 * Serializable pair of a target type name and its content text.
 */
package com.mivaro.msop.ui.serviceindication.bean;

import java.io.Serializable;

public class TargetDefinitionBean implements Serializable {
    public String targetTypeName;
    public String targetContent;
}
