/*
 * One identity certificate record inside IdentificationModel's list, holding the holder name,
 * certificate type and number, validity status and the images of both sides. Every field is a
 * string set and read through plain accessors, with no checks or conversion.
 */
package com.mivaro.msop.module.plug.trademanage.certification.model;

import java.io.Serializable;

/**
 * 跨境身份校验：身份信息实体
 *
 */
public class OverseaCertInfoModel implements Serializable {

  /**
   * 证件有效期
   */
  private String certValidStat;

  /**
   * 证件姓名
   */
  private String partyName;
  /**
   * 证件类型
   */
  private String certType;
  /**
   * 证件号
   */
  private String certNo;

  /**
   * 证件正反面
   */
  private String certFrontUrl;
  /**
   * Back side of the certificate, paired with certFrontUrl above.
   */
  private String certBackUrl;

  public String getCertBackUrl() {
    return certBackUrl;
  }

  public String getCertFrontUrl() {
    return certFrontUrl;
  }

  public String getCertNo() {
    return certNo;
  }

  public String getCertType() {
    return certType;
  }

  public String getCertValidStat() {
    return certValidStat;
  }

  public String getPartyName() {
    return partyName;
  }

  public void setCertBackUrl(String certBackUrl) {
    this.certBackUrl = certBackUrl;
  }

  public void setCertFrontUrl(String certFrontUrl) {
    this.certFrontUrl = certFrontUrl;
  }

  public void setCertNo(String certNo) {
    this.certNo = certNo;
  }

  public void setCertType(String certType) {
    this.certType = certType;
  }

  public void setCertValidStat(String certValidStat) {
    this.certValidStat = certValidStat;
  }

  public void setPartyName(String partyName) {
    this.partyName = partyName;
  }

  @Override
  public String toString() {
    // Also used when IdentificationModel is printed, since its toString prints the list and the
    // list prints each element.
    return "OverseaCertInfo [partyName=" + partyName + ", certType=" + certType
        + ", certNo=" + certNo + ", certValidStat=" + certValidStat + ", certFrontUrl="
        + certFrontUrl + ", certBackUrl=" + certBackUrl;
  }

}
