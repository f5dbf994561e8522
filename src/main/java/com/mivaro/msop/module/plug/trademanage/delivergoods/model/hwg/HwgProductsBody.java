/*
 * Describes one package: a checked flag, package and pay order ids, express company code, name and
 * number, a return status and a list of HwgProducts. Only checked is primitive and starts false;
 * the strings and the list start null, and nothing fills or validates them.
 */
package com.mivaro.msop.module.plug.trademanage.delivergoods.model.hwg;

import java.io.Serializable;
import java.util.List;

public class HwgProductsBody implements Serializable {
    private boolean checked;
    private String disType;
    /**
     * packageorderid and payorderid are independent; the class does not tie a package to its pay
     * order.
     */
    private String packageorderid;
    private String payorderid;
    /**
     * Company code and name are stored separately, so changing the code leaves the name unchanged.
     */
    private String expressCompanyCode;
    private String expressCompanyName;
    private String expressNo;
    private List<HwgProducts> products;
    private String returnstatusvalue;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getDisType() {
        return disType;
    }

    public void setDisType(String disType) {
        this.disType = disType;
    }

    public String getPackageorderid() {
        return packageorderid;
    }

    public void setPackageorderid(String packageorderid) {
        this.packageorderid = packageorderid;
    }

    public String getPayorderid() {
        return payorderid;
    }

    public void setPayorderid(String payorderid) {
        this.payorderid = payorderid;
    }

    public String getExpressCompanyCode() {
        return expressCompanyCode;
    }

    public void setExpressCompanyCode(String expressCompanyCode) {
        this.expressCompanyCode = expressCompanyCode;
    }

    public String getExpressCompanyName() {
        return expressCompanyName;
    }

    public void setExpressCompanyName(String expressCompanyName) {
        this.expressCompanyName = expressCompanyName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public List<HwgProducts> getProducts() {
        return products;
    }

    /**
     * Keeps the given list reference, so products added to it later appear through getProducts.
     */
    public void setProducts(List<HwgProducts> products) {
        this.products = products;
    }

    public String getReturnstatusvalue() {
        return returnstatusvalue;
    }

    public void setReturnstatusvalue(String returnstatusvalue) {
        this.returnstatusvalue = returnstatusvalue;
    }
}
