/*
 * Keeps process-wide session values (guide account, guide number and supplier code) in one lazily
 * created instance, and posts close-screen events on the default EventBus. Request builders such
 * as QueryOrderDetailControler read the supplier code from here, so it needs to be set before
 * requests are built.
 */
package com.mivaro.aiguang.utils;

import com.mivaro.aiguang.entity.CloseUIEvent;
import com.mivaro.aiguang.entity.CloseUIType;
import com.mivaro.event.EventBus;

public class AiguangUtil {

    private volatile static AiguangUtil instance;
    private String guideAccount;//导购账号
    private String guideCustnum;//导购账号id
    private String supplierCode;//供应商编码
    private CloseUIEvent closeEvent;

    /**
     * Double-checked creation on a volatile field yields one instance even when the first calls
     * race.
     */
    public static AiguangUtil getInstance() {
        if (instance == null) {
            synchronized (AiguangUtil.class) {
                if (instance == null) {
                    instance = new AiguangUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Resets to empty strings rather than null, so later reads return "".
     */
    public void clear() {
        guideAccount = "";
        guideCustnum = "";
        supplierCode = "";
    }

    /**
     * One event object is created on first use and then posted again each time with its type
     * replaced, so a subscriber that keeps it sees the latest type.
     */
    public void postCloseUI(CloseUIType type) {
        if (closeEvent == null) {
            closeEvent = new CloseUIEvent();
        }
        closeEvent.setType(type);
        EventBus.getDefault().post(closeEvent);
    }

    public String getGuideAccount() {
        return guideAccount;
    }

    public String getGuideCustnum() {
        return guideCustnum;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setGuideAccount(String guideAccount) {
        this.guideAccount = guideAccount;
    }

    public void setGuideCustnum(String guideCustnum) {
        this.guideCustnum = guideCustnum;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }
}
