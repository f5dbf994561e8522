/*
 * Carries three int values from whoever posts the event to its receivers, with no checks on them;
 * receivers read the move through the getters, and an event built with the no-argument constructor
 * holds zeros until the setters run.
 */
package com.mivaro.msop.module.plug.realtimedata.event;

/**
 * Posted when a filter item moves from oldPosition to newPosition.
 */
public class FilterEvent {
    private int operationType;
    private int oldPosition;
    private int newPosition;

    public FilterEvent(int operationType, int oldPosition, int newPosition) {
        this.operationType = operationType;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
    }

    /**
     * Leaves all three fields at 0.
     */
    public FilterEvent() {
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public int getOldPosition() {
        return oldPosition;
    }

    public void setOldPosition(int oldPosition) {
        this.oldPosition = oldPosition;
    }

    public int getNewPosition() {
        return newPosition;
    }

    public void setNewPosition(int newPosition) {
        this.newPosition = newPosition;
    }
}
