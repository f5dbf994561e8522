/*
 * Wraps a product-ranking response: a success flag, a failure reason and the list of DetailTopItem
 * products, which can back a DetailTopAdapter.
 */
package com.mivaro.folder.marketing.marketingment.module.effect.model;

import java.io.Serializable;
import java.util.List;

public class DetailTopResult implements Serializable {
    /**
     * A Boolean object, null until set, so it must be checked for null before unboxing.
     */
    private Boolean operationResult;    //操作是否成功
    private String faliReason;      //操作失败原因
    /**
     * Null until set; DetailTopAdapter reports zero rows for a null list.
     */
    private List<DetailTopItem> products;

    public String getFaliReason() {
        return faliReason;
    }

    public Boolean getOperationResult() {
        return operationResult;
    }

    public List<DetailTopItem> getProducts() {
        return products;
    }

    public void setFaliReason(String faliReason) {
        this.faliReason = faliReason;
    }

    public void setOperationResult(Boolean operationResult) {
        this.operationResult = operationResult;
    }

    public void setProducts(List<DetailTopItem> products) {
        this.products = products;
    }

    @Override
    public String toString() {
        return "DetailTopResult{" +
                "operationResult=" + operationResult +
                ", faliReason='" + faliReason + '\'' +
                ", products=" + products +
                '}';
    }
}
