/*
 * List entries report their row kind through getListItemType; all are Serializable.
 */
package com.mivaro.msop.module.plug.dataedao.main.model;

import java.io.Serializable;

public abstract class DataEdaoData implements Serializable {
    public DataEdaoData() {
    }

    public abstract EdaoItemType getListItemType();
}
