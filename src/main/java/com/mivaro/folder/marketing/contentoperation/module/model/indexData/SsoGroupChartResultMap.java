/*
 * Serializable bean of seven String fields, each with a getter and a setter that store and return
 * the value unchanged, with no parsing, checks or defaults. Fields that are never set stay null.
 */
package com.mivaro.folder.marketing.contentoperation.module.model.indexData;

import java.io.Serializable;

public class SsoGroupChartResultMap implements Serializable {
    /**
     * The accessor names keep the underscores of the fields, so JavaBeans-style property names
     * match the field names exactly; for example, getAdd_gmem_num maps to the property
     * add_gmem_num.
     */
    private String add_gmem_num;
    private String gc_num;
    private String grp_mem_num;
    private String say_gmem_num;
    private String say_msg_num;
    private String see_gmem_num;
    private String vendor_cd;

    public String getAdd_gmem_num() {
        return this.add_gmem_num;
    }

    public String getGc_num() {
        return this.gc_num;
    }

    public String getGrp_mem_num() {
        return this.grp_mem_num;
    }

    public String getSay_gmem_num() {
        return this.say_gmem_num;
    }

    public String getSay_msg_num() {
        return this.say_msg_num;
    }

    public String getSee_gmem_num() {
        return this.see_gmem_num;
    }

    public String getVendor_cd() {
        return this.vendor_cd;
    }

    public void setAdd_gmem_num(String add_gmem_num) {
        this.add_gmem_num=add_gmem_num;
    }

    public void setGc_num(String gc_num) {
        this.gc_num=gc_num;
    }

    public void setGrp_mem_num(String grp_mem_num) {
        this.grp_mem_num=grp_mem_num;
    }

    public void setSay_gmem_num(String say_gmem_num) {
        this.say_gmem_num=say_gmem_num;
    }

    public void setSay_msg_num(String say_msg_num) {
        this.say_msg_num=say_msg_num;
    }

    public void setSee_gmem_num(String see_gmem_num) {
        this.see_gmem_num=see_gmem_num;
    }

    public void setVendor_cd(String vendor_cd) {
        this.vendor_cd=vendor_cd;
    }
}
