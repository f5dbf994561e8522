/*
 * Serializable holder for a list of display-setting entries plus two string flags, whose fields
 * are read and written only through plain getters and setters.
 */
package com.mivaro.msop.module.plug.homepage.model.todoreminderdisplay;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 待办/消息展示设置- 列表
 */
public class AppTodoReminderDisplayModel implements Serializable {
    
    /**
     * Starts as an empty list rather than null, so getDataList returns a usable list until
     * setDataList replaces it, possibly with null.
     */
    private ArrayList<AppTodoReminderDisplayBody> dataList = new ArrayList<AppTodoReminderDisplayBody>();
    
    private String modShow; // 待办模块是否展示
    
    /**
     * Screens in this module treat a reply as successful only when its returnFlag equals "Y"; this
     * class itself places no constraint on the value.
     */
    private String returnFlag;
    
    public ArrayList<AppTodoReminderDisplayBody> getDataList() {
        return dataList;
    }
    
    public String getModShow() {
        return modShow;
    }
    
    public String getReturnFlag() {
        return returnFlag;
    }
    
    public void setDataList(ArrayList<AppTodoReminderDisplayBody> dataList) {
        this.dataList = dataList;
    }
    
    public void setModShow(String modShow) {
        this.modShow = modShow;
    }
    
    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
