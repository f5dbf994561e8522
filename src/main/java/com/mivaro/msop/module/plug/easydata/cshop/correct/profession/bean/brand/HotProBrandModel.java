/*
 * Pairs brandCd with brandNm as two independent strings; both start null, and nothing checks that
 * they correspond.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.brand;

import java.io.Serializable;

public class HotProBrandModel implements Serializable {

    private String brandCd;
    private String brandNm;

    public String getBrandCd() {
        return brandCd;
    }

    public String getBrandNm() {
        return brandNm;
    }

    public void setBrandCd(String brandCd) {
        this.brandCd = brandCd;
    }

    public void setBrandNm(String brandNm) {
        this.brandNm = brandNm;
    }
}
