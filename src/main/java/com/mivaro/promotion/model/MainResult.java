/*
 * Serializable response model for the promotion home screen. It holds a success flag, a failure
 * reason, the counts of upcoming and running activities, and the server's current time.
 */
package com.mivaro.promotion.model;

import java.io.Serializable;

/**
 * 运营活动状态展示数据实体类
 */

public class MainResult implements Serializable {

  /**
   * When false, the home screen shows faliReason as a toast instead of filling in the counts.
   */
  private boolean operationResult;
  private String faliReason;
  // 即将开始的促销活动
  private int upComingCount;
  // 进行中的促销活动
  private int underWayCount;
  // 当前时间
  private String currentTime;

  public boolean getOperationResult() {
    return operationResult;
  }

  public void setOperationResult(boolean operationResult) {
    this.operationResult = operationResult;
  }

  public String getFaliReason() {
    return faliReason;
  }

  public void setFaliReason(String faliReason) {
    this.faliReason = faliReason;
  }

  public int getUpComingCount() {
    return upComingCount;
  }

  public void setUpComingCount(int upComingCount) {
    this.upComingCount = upComingCount;
  }

  public int getUnderWayCount() {
    return underWayCount;
  }

  public void setUnderWayCount(int underWayCount) {
    this.underWayCount = underWayCount;
  }

  public String getCurrentTime() {
    return currentTime;
  }

  public void setCurrentTime(String currentTime) {
    this.currentTime = currentTime;
  }

  /**
   * The int counts are wrapped in single quotes like the string fields, e.g. upComingCount='3'.
   */
  @Override public String toString() {
    return "MainResult{" +
        "operationResult=" + operationResult +
        ", faliReason='" + faliReason + '\'' +
        ", upComingCount='" + upComingCount + '\'' +
        ", underWayCount='" + underWayCount + '\'' +
        ", currentTime='" + currentTime + '\'' +
        '}';
  }
}
