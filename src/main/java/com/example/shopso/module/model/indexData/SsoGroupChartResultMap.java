/*
 * Serializable bean of seven String fields, each with a plain getter and setter; nothing is
 * validated or converted, and fields are null until set. Even fields whose names end in num are
 * Strings, so a caller needing arithmetic must parse them and handle null or non-numeric text.
 */
package com.example.shopso.module.model.indexData;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * adding or renaming a field makes earlier serialized instances unreadable.
 */
public class SsoGroupChartResultMap implements Serializable {
    private String vendor_cd;
    private String gc_num;
    private String add_gmem_num;
    private String see_gmem_num;
    private String say_gmem_num;
    private String say_msg_num;
    private String grp_mem_num;

    public String getVendor_cd() {
        return vendor_cd;
    }

    public void setVendor_cd(String vendor_cd) {
        this.vendor_cd = vendor_cd;
    }

    public String getGc_num() {
        return gc_num;
    }

    public void setGc_num(String gc_num) {
        this.gc_num = gc_num;
    }

    public String getAdd_gmem_num() {
        return add_gmem_num;
    }

    public void setAdd_gmem_num(String add_gmem_num) {
        this.add_gmem_num = add_gmem_num;
    }

    public String getSee_gmem_num() {
        return see_gmem_num;
    }

    public void setSee_gmem_num(String see_gmem_num) {
        this.see_gmem_num = see_gmem_num;
    }

    public String getSay_gmem_num() {
        return say_gmem_num;
    }

    public void setSay_gmem_num(String say_gmem_num) {
        this.say_gmem_num = say_gmem_num;
    }

    public String getSay_msg_num() {
        return say_msg_num;
    }

    public void setSay_msg_num(String say_msg_num) {
        this.say_msg_num = say_msg_num;
    }

    public String getGrp_mem_num() {
        return grp_mem_num;
    }

    public void setGrp_mem_num(String grp_mem_num) {
        this.grp_mem_num = grp_mem_num;
    }


}
