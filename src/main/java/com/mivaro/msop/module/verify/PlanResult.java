/*
 * Serializable holder for one ResponseBean in its data field.
 */
package com.mivaro.msop.module.verify;

import java.io.Serializable;

public class PlanResult implements Serializable {
    private ResponseBean data;

    public ResponseBean getData() {
        return data;
    }

    public void setData(ResponseBean data) {
        this.data = data;
    }
}
