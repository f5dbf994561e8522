/*
 * Holds a list of courier companies together with a result string, each entry carrying a company
 * code and name. The outer model owns the list and the inner entry type only holds the two values,
 * with no logic beyond getters and setters.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.mailinginvoice;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 快递公司列表
 */
public class AcExpressListModel implements Serializable {
    /**
     * Result string returned next to the list; nothing here reads or checks its value.
     */
    private String result;
    /**
     * Stays null until setExpressList is called, so callers must check for null before iterating.
     */
    private ArrayList<AcExpressListBody> expressList;

    public ArrayList<AcExpressListBody> getExpressList() {
        return expressList;
    }

    public String getResult() {
        return result;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes the caller makes to that
     * list show through this model.
     */
    public void setExpressList(ArrayList<AcExpressListBody> expressList) {
        this.expressList = expressList;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Not a static nested class, so each entry holds a reference to an enclosing
     * AcExpressListModel and can only be created through an outer instance.
     */
    public class AcExpressListBody implements Serializable {
        /**
         * 快递公司编码
         */
        private String expressCompanyCode;
        /**
         * 快递公司名称
         */
        private String expressCompanyName;

        public String getExpressCompanyCode() {
            return expressCompanyCode;
        }

        public String getExpressCompanyName() {
            return expressCompanyName;
        }

        public void setExpressCompanyCode(String expressCompanyCode) {
            this.expressCompanyCode = expressCompanyCode;
        }

        public void setExpressCompanyName(String expressCompanyName) {
            this.expressCompanyName = expressCompanyName;
        }
    }
}
