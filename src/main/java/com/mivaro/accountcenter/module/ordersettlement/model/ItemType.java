/*
 * Serializable holder of public mutable fields: a type id, a sub-index, a name and first/last
 * flags.
 */
package com.mivaro.accountcenter.module.ordersettlement.model;

import java.io.Serializable;

public class ItemType implements Serializable {
    public int typeId;
    public int subIndex;
    public String typeName;
    public boolean isFirst;
    public boolean isLast;
}
