/*
 * Reply model with an error code and a containSuccess value, both plain Strings, built on the
 * shared BaseModel.
 */
package com.mivaro.msop.module.plug.trademanage.delivergoods.model.hwg;

import com.mivaro.msop.common.BaseModel;

public class HWGSubmitModel extends BaseModel {
    private String error_code;
    private String containSuccess;

    public String getContainSuccess() {
        return containSuccess;
    }

    public String getError_code() {
        return error_code;
    }

    public void setContainSuccess(String containSuccess) {
        this.containSuccess = containSuccess;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    /**
     * The printed label reads CAnd4PsSubmitModel rather than this class's name, so log text from
     * this object carries that label.
     */
    @Override
    public String toString() {
        return "CAnd4PsSubmitModel{" +
                "error_code='" + error_code + '\'' +
                ", containSuccess='" + containSuccess + '\'' +
                '}';
    }
}
