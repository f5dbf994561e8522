package com.mivaro.service.msop.event;

/**
 * A print job or printer state change: actionType says what happened, data carries its argument.
 */
public class PrintActionEvent {
    public int actionType;
    public Object data;

    public PrintActionEvent(int actionType, Object data) {
        this.actionType = actionType;
        this.data = data;
    }
}
