/*
 * Middle level of the task tree: one task with its code, button label and usability flag,
 * introduction and choice flags kept as strings, plus its ThirdLevelTaskModel subtasks.
 */
package com.mivaro.businessgrowth.novicegrowth.model;

import java.io.Serializable;
import java.util.List;

public class SecondLevelTaskModel implements Serializable {
    public String taskClass;
    public String taskName;
    public String taskCode;
    public String btnName;
    public String isBtnUsable;
    public String isIntegration;
    public String taskIntroduce;
    public String isChoice;
    public List<ThirdLevelTaskModel> subTaskList;
}
