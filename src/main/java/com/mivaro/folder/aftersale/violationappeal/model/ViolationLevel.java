/*
 * Adapts a violation level code and name to the key/value shape of KVData. Its setters keep its
 * own copies of the code and name in step with key and value.
 */
package com.mivaro.folder.aftersale.violationappeal.model;

import java.io.Serializable;

/**
 * 违规级别
 */

public class ViolationLevel extends KVData implements Serializable {
    private String violationLevel;
    private String violationLevelName;
    /**
     * Inside this class, an unqualified isClicked refers to this field.
     */
    public boolean isClicked;

    /**
     * Values go to KVData; isClicked is also kept here. violationLevel and violationLevelName
     * stay null until their setters run.
     */
    public ViolationLevel(String violationLevel, String violationLevelName, boolean isClicked) {
        super(violationLevel, violationLevelName, isClicked);
        this.isClicked = isClicked;
    }

    public String getViolationLevel() {
        return violationLevel;
    }

    public String getViolationLevelName() {
        return violationLevelName;
    }

    public void setViolationLevel(String violationLevel) {
        this.violationLevel = violationLevel;
        // Mirrors the code into KVData's key, so code that reads key sees the update.
        key = violationLevel;
    }

    public void setViolationLevelName(String violationLevelName) {
        this.violationLevelName = violationLevelName;
        // Likewise mirrors the name into value.
        value = violationLevelName;
    }

    @Override
    public String toString() {
        // Both isClicked entries read this class's own field, so they always print the same.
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
