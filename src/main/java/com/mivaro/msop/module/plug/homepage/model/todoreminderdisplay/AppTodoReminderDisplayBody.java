/*
 * Serializable entry with dataName, dataCode and two string flags, isNew and isShow. The flags are
 * neither parsed nor checked here, and every field stays null until its setter runs.
 */
package com.mivaro.msop.module.plug.homepage.model.todoreminderdisplay;

import java.io.Serializable;

public class AppTodoReminderDisplayBody implements Serializable {
    private String dataName;
    private String isNew;
    private String isShow;
    private String dataCode;

    public String getDataName() {
        return dataName;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getDataCode() {
        return dataCode;
    }

    public void setDataCode(String dataCode) {
        this.dataCode = dataCode;
    }
}
