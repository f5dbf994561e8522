package com.mivaro.o2o.module.writeoff.model.writeoffrecord;

import java.io.Serializable;

/**
 * One written-off code in the record list: the code and its type, the goods (name, picture,\nprice, quantity), status and time of use.
 */
public class CodeRecordListResult implements Serializable {
    private String code;
    private String codeType;
    private String commdityName;
    private String commdityUrl;
    private String price;
    private String num;
    private String status;
    private String usedTime;

    public String getCode() {
        return code;
    }

    public String getCodeType() {
        return codeType;
    }

    public String getCommdityName() {
        return commdityName;
    }

    public String getCommdityUrl() {
        return commdityUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getNum() {
        return num;
    }

    public String getStatus() {
        return status;
    }

    public String getUsedTime() {
        return usedTime;
    }
}
