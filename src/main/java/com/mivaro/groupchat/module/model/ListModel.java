/*
 * Serializable row of six string fields for one list entry, with plain getters, setters and a
 * debug toString.
 */
package com.mivaro.groupchat.module.model;

import java.io.Serializable;

/**
 * Field names are snake_case; a reflection-based mapper such as Gson binds JSON keys to field
 * names by default, so renaming a field changes which key fills it.
 */
public class ListModel implements Serializable {

    /**
     * Every field, including those ending in _num, is a String; callers must parse before
     * arithmetic and handle null for unset values.
     */
    private String see_gmem_num;
    private String add_gmem_num;
    private String say_msg_num;
    private String aq_gmem_num;
    private String say_gmem_num;
    private String grp_nm;

    public String getSee_gmem_num() {
        return see_gmem_num;
    }

    public void setSee_gmem_num(String see_gmem_num) {
        this.see_gmem_num = see_gmem_num;
    }

    public String getAdd_gmem_num() {
        return add_gmem_num;
    }

    public void setAdd_gmem_num(String add_gmem_num) {
        this.add_gmem_num = add_gmem_num;
    }

    public String getSay_msg_num() {
        return say_msg_num;
    }

    public void setSay_msg_num(String say_msg_num) {
        this.say_msg_num = say_msg_num;
    }

    public String getAq_gmem_num() {
        return aq_gmem_num;
    }

    public void setAq_gmem_num(String aq_gmem_num) {
        this.aq_gmem_num = aq_gmem_num;
    }

    public String getSay_gmem_num() {
        return say_gmem_num;
    }

    public void setSay_gmem_num(String say_gmem_num) {
        this.say_gmem_num = say_gmem_num;
    }

    public String getGrp_nm() {
        return grp_nm;
    }

    public void setGrp_nm(String grp_nm) {
        this.grp_nm = grp_nm;
    }

    /**
     * Each value is printed inside single quotes, so an unset field appears as 'null'.
     */
    @Override
    public String toString() {
        return "ListModel{" +
                "see_gmem_num='" + see_gmem_num + '\'' +
                ", add_gmem_num='" + add_gmem_num + '\'' +
                ", say_msg_num='" + say_msg_num + '\'' +
                ", aq_gmem_num='" + aq_gmem_num + '\'' +
                ", say_gmem_nu='" + say_gmem_num + '\'' +
                ", grp_nm='" + grp_nm + '\'' +
                '}';
    }
}
