/*
 * Wraps the top-product response: a list of DetailTopItem entries, which DetailTopAdapter renders
 * one per row, plus a success flag and a failure reason.
 */
package com.mivaro.promotion.module.effect.model;

import java.io.Serializable;
import java.util.List;

/**
 * 活动效果-活动详情-top产品
 */
public class DetailTopResult implements Serializable{
    private List<DetailTopItem> products; //产品列表
    /**
     * A boxed Boolean, so it stays null until set and unboxing it would throw
     * NullPointerException.
     */
    private Boolean operationResult;//是否成功
    private String faliReason;//失败原因

    /**
     * Returns the stored list itself; DetailTopAdapter treats a null list as zero rows.
     */
    public List<DetailTopItem> getProducts() {
        return products;
    }

    public void setProducts(List<DetailTopItem> products) {
        this.products = products;
    }

    public Boolean getOperationResult() {
        return operationResult;
    }

    public void setOperationResult(Boolean operationResult) {
        this.operationResult = operationResult;
    }

    public String getFaliReason() {
        return faliReason;
    }

    public void setFaliReason(String faliReason) {
        this.faliReason = faliReason;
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
