package com.mivaro.folder.shop.medicalcenter.bean;

import java.io.Serializable;

/**
 * An entry of the check-item popup: its name, the type code it stands for and whether it is chosen.
 */
public class ItemMenu implements Serializable {
    private String name;
    private String type;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
