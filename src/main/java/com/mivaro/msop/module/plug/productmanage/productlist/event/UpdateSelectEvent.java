/*
 * Carries one selection update, made of the batch-mode flag, the select-all flag and the selected
 * product codes, as an event object. It is built either empty and filled through the setters, or
 * in one call by the three-argument constructor. toString prints all three values.
 */
package com.mivaro.msop.module.plug.productmanage.productlist.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

import java.util.ArrayList;
import java.util.List;

public class UpdateSelectEvent extends SuningOpenplatFormEvent {

    private List<String> productCodes = new ArrayList<>();
    private boolean isBatch;
    private boolean isSelectAll;

    public UpdateSelectEvent() {
    }


    public UpdateSelectEvent(boolean isBatch, boolean isSelectAll, List<String> values) {
        setBatch(isBatch);
        setSelectAll(isSelectAll);
        setProductCodes(values);
    }

    public List<String> getProductCodes() {
        return productCodes;
    }

    public boolean isBatch() {
        return isBatch;
    }

    public boolean isSelectAll() {
        return isSelectAll;
    }

    public void setBatch(boolean batch) {
        isBatch = batch;
    }

    /**
     * Stores the given list reference as is, replacing the initial empty list, so passing null
     * makes getProductCodes return null.
     */
    public void setProductCodes(List<String> productCodes) {
        this.productCodes = productCodes;
    }

    public void setSelectAll(boolean selectAll) {
        isSelectAll = selectAll;
    }

    @Override
    public String toString() {
        return "UpdateSelectEvent{" +
                "isBatch=" + isBatch +
                ", isSelectAll=" + isSelectAll +
                ", productCodes=" + productCodes +
                '}';
    }
}
