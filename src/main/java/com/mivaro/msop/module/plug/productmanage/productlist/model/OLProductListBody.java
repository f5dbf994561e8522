/*
 * Keeps the same two flags as BatchEvent, but without a tab position, as serializable state with
 * plain accessors.
 */
package com.mivaro.msop.module.plug.productmanage.productlist.model;

import java.io.Serializable;

/**
 * Batch mode and select-all state shown in the goods list.
 */
public class OLProductListBody implements Serializable {
    private boolean batch;
    private boolean selectAll;

    /**
     * Sets both flags at once, in the order batch then selectAll.
     */
    public OLProductListBody(boolean batch, boolean selectAll) {
        this.batch = batch;
        this.selectAll = selectAll;
    }

    /**
     * Both flags default to false until set.
     */
    public OLProductListBody() {
    }

    public boolean isBatch() {
        return batch;
    }

    public void setBatch(boolean batch) {
        this.batch = batch;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }
}
