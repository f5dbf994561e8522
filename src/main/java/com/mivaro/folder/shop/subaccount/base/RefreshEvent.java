/*
 * Event-bus event that carries an event type and, optionally, a staff bean, both handed unchanged
 * to the SuningEvent constructors.
 */
package com.mivaro.folder.shop.subaccount.base;

import com.mivaro.folder.shop.subaccount.submanager.bean.staff.SubStaffBean;
import com.mivaro.yuntai.service.eventbus.SuningEvent;

public class RefreshEvent extends SuningEvent {

    public RefreshEvent(int event_type) {
        super(event_type);
    }

    public RefreshEvent(int event_type, SubStaffBean subStaffBean) {
        super(event_type,subStaffBean);
    }
}
