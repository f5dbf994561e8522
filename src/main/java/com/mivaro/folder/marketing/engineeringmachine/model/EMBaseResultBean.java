/*
 * Holds the three public result fields shared by subclass response models.
 */
package com.mivaro.folder.marketing.engineeringmachine.model;

import java.io.Serializable;

/**
 * 返回结果model
 */

public class EMBaseResultBean implements Serializable {

    public String returnFlag;
    public String errorCode;
    public String errorMsg;

}
