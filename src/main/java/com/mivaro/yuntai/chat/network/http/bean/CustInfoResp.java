/*
 * Public String fields for a customer profile, including contact details, level, attributes, label
 * and business name, read and written directly with no accessors.
 */
package com.mivaro.yuntai.chat.network.http.bean;

/**
 * @title: 非平台用户信息Entity
 */
public class CustInfoResp {
        public String custNum;
        public String custId;
        public String custNike;
        /**
         * visitCount is a String, so counting or comparing visits needs parsing to a number first.
         */
        public String visitCount;
        public String custIcon;
        public String custPlace;
        public String mobileNum;
        public String custMail;
        public String custLevel;
        public String custAttr;
        public String custLabel;
        public String businessName;

        /**
         * Prints every field in declaration order; null fields show as the text null.
         */
        @Override
    public String toString() {
        return "CustInfoResp{" +
                "custNum='" + custNum + '\'' +
                ", custId='" + custId + '\'' +
                ", custNike='" + custNike + '\'' +
                ", visitCount='" + visitCount + '\'' +
                ", custIcon='" + custIcon + '\'' +
                ", custPlace='" + custPlace + '\'' +
                ", mobileNum='" + mobileNum + '\'' +
                ", custMail='" + custMail + '\'' +
                ", custLevel='" + custLevel + '\'' +
                ", custAttr='" + custAttr + '\'' +
                ", custLabel='" + custLabel + '\'' +
                ", businessName='" + businessName + '\'' +
                '}';
    }
}
