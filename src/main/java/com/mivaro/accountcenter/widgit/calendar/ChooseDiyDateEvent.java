package com.mivaro.accountcenter.widgit.calendar;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

/**
 * Carries a chosen start and end date pair. Every instance passes the same fixed code to the
 * superclass.
 */
public class ChooseDiyDateEvent extends SuningOpenplatFormEvent {
    private String startDate;
    private String endDate;

    public ChooseDiyDateEvent(String startDate,String endDate) {
        super(286326786);
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public final String getStartDate() {
     return this.startDate;
    }

    public final String getEndDate() {
        return this.endDate;
    }
}
