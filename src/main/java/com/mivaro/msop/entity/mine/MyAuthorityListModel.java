/*
 * Serializable bean for one leaf entry of the authority tree, holding dataCode, dataName and
 * modCode as plain strings. Instances sit in MyAuthorityTrunkListModel.dataList, and those groups
 * sit in MyAuthorityResult.list.
 */
package com.mivaro.msop.entity.mine;

import java.io.Serializable;

public class MyAuthorityListModel implements Serializable {

    private String dataCode;
    private String dataName;
    private String modCode;

    public String getDataCode() {
        return dataCode;
    }

    public String getDataName() {
        return dataName;
    }

    public String getModCode() {
        return modCode;
    }

    public void setDataCode(String dataCode) {
        this.dataCode = dataCode;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public void setModCode(String modCode) {
        this.modCode = modCode;
    }

    /**
     * Plain concatenation, so an unset field prints as 'null' inside its quotes, for example
     * dataCode='null'.
     */
    @Override
    public String toString() {
        return "MyAuthorityListModel{" +
                "dataCode='" + dataCode + '\'' +
                ", dataName='" + dataName + '\'' +
                ", modCode='" + modCode + '\'' +
                '}';
    }
}
