/*
 * Wrapper holding one QueryProductModel under the field result; the accessors store and return it,
 * and toString prints it through the model's own toString.
 */
package com.mivaro.msop.module.msgorder.result;

import com.mivaro.msop.module.msgorder.model.QueryProductModel;

import java.io.Serializable;

/**
 * 功能详细描述：商品模型外壳
 */
public class QueryProductResult implements Serializable{
    private QueryProductModel result;
    public QueryProductModel getResult() {
        return this.result;
    }
    public void setResult(QueryProductModel result) {
        this.result = result;
    }
    @Override
    public String toString() {
        return "QueryProductResult{" +
                "result=" + result +
                '}';
    }
}
