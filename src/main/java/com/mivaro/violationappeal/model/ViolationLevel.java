/*
 * Selectable violation-level option that keeps its own id and name in step with the key and value
 * it inherits from KVData, plus its own isClicked flag.
 */
package com.mivaro.violationappeal.model;

import java.io.Serializable;

/**
 * 描述：违规程度bean
 */


public class ViolationLevel extends KVData implements Serializable{
    private String violationLevel;//程度id
    private String violationLevelName;//程度名称
    /**
     * Public and set by the constructor. Because it is declared here, code holding a
     * ViolationLevel reads this field rather than any same-named field of KVData.
     */
    public boolean isClicked;

    /**
     * KVData's key and value are filled here, and isClicked is also kept here. violationLevel and
     * violationLevelName stay null until their setters run.
     */
    public ViolationLevel(String key, String value, boolean isClicked) {
        super(key, value, isClicked);
        this.isClicked = isClicked;
    }

    public String getViolationLevel() {
        return violationLevel;
    }

    public void setViolationLevel(String violationLevel) {
        this.violationLevel = violationLevel;
        // Copies the id into the inherited key so code reading KVData sees the same id. Setting
        // key directly does not update violationLevel.
        key = violationLevel;
    }

    public String getViolationLevelName() {
        return violationLevelName;
    }

    public void setViolationLevelName(String violationLevelName) {
        this.violationLevelName = violationLevelName;
        // Mirrors the name into the inherited value in the same way.
        value = violationLevelName;
    }

    @Override
    public String toString() {
        return "ViolationLevel{" +
                "violationLevel='" + violationLevel + '\'' +
                ", violationLevelName='" + violationLevelName + '\'' +
                ", isClicked=" + isClicked +
                ", key='" + key + '\'' +
                ", value='" + value + '\'' +
                ", isClicked=" + isClicked +
                '}';
    }
}
