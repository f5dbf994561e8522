package com.mivaro.folder.financial.accountcenter.widgit.calendar;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

/**
 * Carries a chosen start and end date pair and the id of the screen that asked for it.
 */
public class ChooseDiyDateEvent extends SuningOpenplatFormEvent {
    private String startDate;
    private String endDate;

    public ChooseDiyDateEvent(String startDate,String endDate) {
        this(286326786, startDate, endDate);
    }

    public ChooseDiyDateEvent(int id, String startDate, String endDate) {
        super(id);
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public final String getBeginDate() {
     return this.startDate;
    }

    public final String getEndDate() {
        return this.endDate;
    }
}
