/*
 * Serializable response holding returnFlag and an ArrayList of AppMyPluginListBody under list. The
 * concrete ArrayList type is what both accessors use, and the list is stored as given.
 */
package com.mivaro.msop.module.plug.homepage.model.mypluginlist;

import java.io.Serializable;
import java.util.ArrayList;

public class AppMyPluginListModel implements Serializable {
    private String returnFlag;
    private ArrayList<AppMyPluginListBody> list;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public ArrayList<AppMyPluginListBody> getList() {
        return list;
    }

    public void setList(ArrayList<AppMyPluginListBody> list) {
        this.list = list;
    }
}
