/*
 * Carries one filter selection as a mutable object that is also a SuningOpenplatFormEvent: item
 * codes, a target id, a selected value and position, time type, time, terminal type and a date
 * flag. Two helpers turn the coded terminal type and time type into word or letter forms, and
 * clone returns a copy made by super.clone.
 */
package com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.result.filter;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

import java.io.Serializable;

public class EasyDataFilterModel extends SuningOpenplatFormEvent implements Cloneable, Serializable {
    private String itemCode;
    private String itemsCode;

    private int targetId;

    private String selectValue;

    private int selectPosition;

    // 时间类型 1日，2周，3月
    private int timeType;
    // 时间
    private String time;
    // 终端类型
    private String terminalType;
    // 是否需要日期
    private String needDate;

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemsCode() {
        return itemsCode;
    }

    public void setItemsCode(String itemsCode) {
        this.itemsCode = itemsCode;
    }

    public String getNeedDate() {
        return needDate;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public String getSelectValue() {
        return selectValue;
    }

    public int getTargetId() {
        return targetId;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public String getTime() {
        return time;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setNeedDate(String needDate) {
        this.needDate = needDate;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void setSelectValue(String selectValue) {
        this.selectValue = selectValue;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    /**
     * Maps terminalType "0" to ALL, "1" to PC and "2" to MOBILE. Null or any other text also
     * yields ALL, because the literal is the receiver of equalsIgnoreCase, which returns false for
     * a null argument.
     */
    public String getStringTerType() {
        if ("0".equalsIgnoreCase(terminalType)) {
            return "ALL";
        } else if ("1".equalsIgnoreCase(terminalType)) {
            return "PC";
        } else if ("2".equalsIgnoreCase(terminalType)) {
            return "MOBILE";
        } else {
            return "ALL";
        }
    }

    /**
     * Maps timeType 1, 2 and 3 to D, W and M. Any other value, including 0 from a field that was
     * never set, yields D.
     */
    public String getStringTimeType() {
        switch (timeType) {
            case 1:
                return "D";
            case 2:
                return "W";
            case 3:
                return "M";
            default:
                return "D";
        }
    }

    /**
     * Returns what super.clone produces, which for the default Object.clone is a field-by-field
     * copy that shares its String references with the original. On CloneNotSupportedException the
     * stack trace is printed and null is returned, so callers must check for null.
     */
    @Override
    public Object clone() {
        EasyDataFilterModel o = null;
        try {
            o = (EasyDataFilterModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
