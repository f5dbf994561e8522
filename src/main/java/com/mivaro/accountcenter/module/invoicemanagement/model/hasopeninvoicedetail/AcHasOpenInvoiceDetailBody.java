/*
 * Serializable detail response for one issued-invoice application. It nests a state timeline,
 * address data, settlement and invoice lists, and mail info alongside plain status strings.
 */
package com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The fields are public and never initialised, so any nested object or list that is never set
 * stays null, and readers must check before use.
 */
public class AcHasOpenInvoiceDetailBody implements Serializable {
    /**
     * 返回码
     */
    public String returnFlag;

    /**
     * 返回码描述
     */
    public String errorCode;

    /**
     * 返回码说明
     */
    public String errorMsg;

    /**
     * 基础信息集合
     */
    public ApplyStateMapBody applyStateMap;

    /**
     * 基础信息集合
     */
    public AddressMapBody addressMap;

    /**
     * 开票结算单明细
     */
    public ArrayList<SettlementListBody> settlementList;

    /**
     * 发票信息列表
     */
    public ArrayList<InvoiceListBody> invoiceList;

    /**
     * 纳税人类型
     */
    public String taxpayerType;

    /**
     * 发票类型
     */
    public String invoiceType;

    /**
     * 邮寄信息
     */
    public MailInfoBody mailInfo;

    /**
     * 按钮显示
     */
    public String operBtn;
}
