package com.mivaro.o2o.module.writeoff.model.writeoffrecord;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the write-off record reply: result flag, error code and message, total count and the\nrecords.
 */
public class WriteOffRecordModel implements Serializable {
    private String result;
    private String errorCode;
    private String errorMsg;
    private String totalCount;
    private List<CodeRecordListResult> vCodeRecordList;

    public String getResult() {
        return result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public List<CodeRecordListResult> getvCodeRecordList() {
        return vCodeRecordList;
    }
}
