/*
 * Holds the ChannelResult list from which CircleActivity builds its tabs; the list may be null,
 * and CircleActivity checks for that before copying it.
 */
package com.mivaro.circle.module.home.model;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子首页列表TAB-实体
 */
public class TableType implements Serializable {

    private List<ChannelResult> result;

    public List<ChannelResult> getResult() {
        return result;
    }

    public void setResult(List<ChannelResult> result) {
        this.result = result;
    }


    @Override
    public String toString() {
        return "TableType{" +
                "result=" + result +
                '}';
    }
}
