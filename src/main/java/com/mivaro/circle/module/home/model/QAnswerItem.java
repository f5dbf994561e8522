/*
 * Serializable bean carrying three strings for a help entry, its name, a bar name and the content
 * text, exposed through plain getters and setters with no defaults, logic or validation; all three
 * start null.
 */
package com.mivaro.circle.module.home.model;

import java.io.Serializable;

// 帮助的二级页面数据

public class QAnswerItem implements Serializable{

    private String helpName;
    private String barName;
    private String helpContent;		         // 帮助内容

    public String getBarName() {
        return barName;
    }
    public String getHelpContent() {
        return helpContent;
    }
    public String getHelpName() {
        return helpName;
    }
    public void setBarName(String barName) {
        this.barName = barName;
    }
    public void setHelpContent(String helpContent) {
        this.helpContent = helpContent;
    }
    public void setHelpName(String helpName) {
        this.helpName = helpName;
    }

}
