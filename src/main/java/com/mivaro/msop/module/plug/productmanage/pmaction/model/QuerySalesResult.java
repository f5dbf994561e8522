/*
 * Wraps the rows returned by PMActionController.querySubProductSales; both edit screens copy
 * result into their salesEntities, and a null result leaves the shown rows unchanged.
 */
package com.mivaro.msop.module.plug.productmanage.pmaction.model;

import java.io.Serializable;
import java.util.List;

public class QuerySalesResult implements Serializable {

	private List<ProductSalesEntity> result;

    public List<ProductSalesEntity> getResult() {
        return result;
    }

    public void setResult(List<ProductSalesEntity> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "QuerySalesResult{" +
                "result=" + result +
                '}';
    }
}
