/*
 * A first-level category with its code and name and the list of L2Cate entries under it, forming a
 * two-level category tree.
 */
package com.mivaro.msop.module.plug.yuntaioverview.industrydetails.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Cate implements Serializable {

    private String L1Code;
    private String L1Name;
    private List<L2Cate> L2Cate = new ArrayList<>();

    public String getL1Code() {
        return L1Code;
    }

    public String getL1Name() {
        return L1Name;
    }

    /**
     * The element type is spelled with its full package name; it is the same L2Cate class the
     * field holds, and the live list is returned.
     */
    public List<com.mivaro.msop.module.plug.yuntaioverview.industrydetails.result.L2Cate> getL2Cate() {
        return L2Cate;
    }

    public void setL1Code(String l1Code) {
        L1Code = l1Code;
    }

    public void setL1Name(String l1Name) {
        L1Name = l1Name;
    }

    public void setL2Cate(List<com.mivaro.msop.module.plug.yuntaioverview.industrydetails.result.L2Cate> l2Cate) {
        L2Cate = l2Cate;
    }
}
