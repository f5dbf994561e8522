/*
 * Data returned by the cross-border identity check: a Y/N business result with an optional error
 * message, two Y/N flags on whether the user should be prompted about identity and whether it is
 * already verified, and the list of certificate records. Instances are filled through the setters
 * and read through the getters, and the class only holds values.
 */
package com.mivaro.msop.module.plug.trademanage.certification.model;

import java.io.Serializable;
import java.util.List;

/**
 * 跨境身份校验:返回数据实体
 *
 */
public class IdentificationModel implements Serializable {

  /**
   * 业务结果：返回Y或者N
   */
  private String returnFlag;
  /**
   * 返回错误信息
   */
  private String errorMsg;

  /**
   * 是否提醒身份信息： 返回Y或者N
   */
  private String isRemindIdentify;
 /**
   * 是否已认证身份信息： 返回Y或者N
   */
  private String isIdentified;
  /**
   * 身份信息列表
   */
  private List<OverseaCertInfoModel> overseaCertInfoList;

  public String getErrorMsg() {
    return errorMsg;
  }

  public String getIsIdentified() {
    return isIdentified;
  }

  public String getIsRemindIdentify() {
    return isRemindIdentify;
  }

  /**
   * May be null when no list was set, so callers should check before iterating.
   */
  public List<OverseaCertInfoModel> getOverseaCertInfoList() {
    return overseaCertInfoList;
  }

  public String getReturnFlag() {
    return returnFlag;
  }

  public void setErrorMsg(String errorMsg) {
    this.errorMsg = errorMsg;
  }

  public void setIsIdentified(String isIdentified) {
    this.isIdentified = isIdentified;
  }

  public void setIsRemindIdentify(String isRemindIdentify) {
    this.isRemindIdentify = isRemindIdentify;
  }

  public void setOverseaCertInfoList(List<OverseaCertInfoModel> overseaCertInfoList) {
    this.overseaCertInfoList = overseaCertInfoList;
  }

  public void setReturnFlag(String returnFlag) {
    this.returnFlag = returnFlag;
  }

  @Override
  public String toString() {
    // The list is printed through its own toString, so each OverseaCertInfoModel element appears
    // in that class's format.
    return "IdentificationModel{" +
        "returnFlag='" + returnFlag + '\'' +
        ", errorMsg='" + errorMsg + '\'' +
        ", isRemindIdentify='" + isRemindIdentify + '\'' +
        ", isIdentified='" + isIdentified + '\'' +
        ", overseaCertInfoList=" + overseaCertInfoList +
        '}';
  }
}
