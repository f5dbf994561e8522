/*
 * Posted by the controller when a filter condition changes; the list fragment reloads page one
 * when it receives it.
 */
package com.mivaro.folder.aftersale.violationappeal.apply;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class ProcessListEvent extends SuningOpenplatFormEvent {

    public ProcessListEvent() {
    }

    public ProcessListEvent(int code) {
        super(code);
    }


}
