/*
 * Leaf subtask holding its code, name, parent taskCode, link, button label, and the notify and
 * completion flags as strings.
 */
package com.mivaro.businessgrowth.novicegrowth.model;

import java.io.Serializable;

public class ThirdLevelTaskModel implements Serializable {
    public String subTaskCode;
    public String subTaskName;
    public String taskCode;
    public String subTaskUrl;
    public String isNoticeServer;
    public String isComplete;
    public String btnName;
}
