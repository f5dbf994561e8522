/*
 * Holds three string cells that form one row of ItemEntityListData.
 */
package com.mivaro.msop.module.plug.dataedao.main.model;

import java.io.Serializable;

public class ItemListData implements Serializable {

    public String value1;
    public String value2;
    public String value3;
}
