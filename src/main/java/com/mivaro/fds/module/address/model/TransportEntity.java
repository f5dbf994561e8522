/*
 * Serializable bean for one node of a multi-level address tree: a code, a display name, a level
 * string and the parent node's code, plus a UI selection flag.
 */
package com.mivaro.fds.module.address.model;

import java.io.Serializable;

/**
 * 地址选择实体类
 */

public class TransportEntity implements Serializable {

    private String TRANSPORT_CODE;  //地址代码
    private String TRANSPORT_NAME;  //地址名称
    /**
     * Level is kept as a String, so callers compare it with string literals such as "2" rather
     * than numbers.
     */
    private String TRANSPORT_LEVEL; //地址级别：2 - 省级，3 - 市级，4 - 区县级，5 - 乡镇级
    /**
     * Links this node to the node one level up; together with the level it lets a list of nodes be
     * read as a tree.
     */
    private String PARENT_TRANSPORT_CODE;   //上层地址代码
    /**
     * Starts false on every new instance; it is only changed through setSelected.
     */
    private boolean selected = false;   //选中状态

    public String getPARENT_TRANSPORT_CODE() {
        return PARENT_TRANSPORT_CODE;
    }

    public String getTRANSPORT_CODE() {
        return TRANSPORT_CODE;
    }

    public String getTRANSPORT_LEVEL() {
        return TRANSPORT_LEVEL;
    }

    public String getTRANSPORT_NAME() {
        return TRANSPORT_NAME;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setPARENT_TRANSPORT_CODE(String PARENT_TRANSPORT_CODE) {
        this.PARENT_TRANSPORT_CODE = PARENT_TRANSPORT_CODE;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTRANSPORT_CODE(String TRANSPORT_CODE) {
        this.TRANSPORT_CODE = TRANSPORT_CODE;
    }

    public void setTRANSPORT_LEVEL(String TRANSPORT_LEVEL) {
        this.TRANSPORT_LEVEL = TRANSPORT_LEVEL;
    }

    public void setTRANSPORT_NAME(String TRANSPORT_NAME) {
        this.TRANSPORT_NAME = TRANSPORT_NAME;
    }

    @Override
    public String toString() {
        // Prints all five fields, including null ones as "null", for logging and debugging.
        return "TransportEntity{" +
                "TRANSPORT_CODE='" + TRANSPORT_CODE + '\'' +
                ", TRANSPORT_NAME='" + TRANSPORT_NAME + '\'' +
                ", TRANSPORT_LEVEL='" + TRANSPORT_LEVEL + '\'' +
                ", PARENT_TRANSPORT_CODE='" + PARENT_TRANSPORT_CODE + '\'' +
                ", selected=" + selected +
                '}';
    }
}
