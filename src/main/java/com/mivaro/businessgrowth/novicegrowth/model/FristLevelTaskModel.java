/*
 * Top level of a three-level task tree: a task class with its name, description, completed and
 * total counts held as strings, and its SecondLevelTaskModel list.
 */
package com.mivaro.businessgrowth.novicegrowth.model;

import java.io.Serializable;
import java.util.List;

public class FristLevelTaskModel implements Serializable {
    public String taskClass;
    public String taskClassName;
    public String taskClassDesc;
    public String taskCompleteNum;
    public String taskTotalNum;
    public List<SecondLevelTaskModel> taskList;
}
