/*
 * A second-level category's code and name, as held in the list inside Cate.
 */
package com.mivaro.msop.module.plug.yuntaioverview.industrydetails.result;

import java.io.Serializable;

public class L2Cate implements Serializable {

    /**
     * The setters take lower-case parameters and assign these capitalised fields directly.
     */
    private String L2Code;
    private String L2Name;

    public String getL2Code() {
        return L2Code;
    }

    public String getL2Name() {
        return L2Name;
    }

    public void setL2Code(String l2Code) {
        L2Code = l2Code;
    }

    public void setL2Name(String l2Name) {
        L2Name = l2Name;
    }
}
