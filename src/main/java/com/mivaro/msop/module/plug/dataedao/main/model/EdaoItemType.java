/*
 * Enumerates four list row kinds. Each constant carries a string identical to its own name, which
 * getType returns.
 */
package com.mivaro.msop.module.plug.dataedao.main.model;

public enum EdaoItemType {
    coreIndexHorizontalSrcroll(
            "coreIndexHorizontalSrcroll"
    ), coreIndexGride(
            "coreIndexGride"
    ), titleList(
            "titleList"
    ), titleRankList(
            "titleRankList"
    );

    private final String type;

    EdaoItemType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

}
