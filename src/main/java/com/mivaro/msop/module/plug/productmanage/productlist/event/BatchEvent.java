/*
 * Carries a tab position and two flags, which the constructors and setters fill.
 */
package com.mivaro.msop.module.plug.productmanage.productlist.event;

/**
 * Posted when the goods list switches batch mode or select-all on a tab.
 */
public class BatchEvent {
    private int tabPosition;
    private boolean batch;
    private boolean selectAll;

    public BatchEvent(int tabPosition, boolean batch, boolean selectAll) {
        this.tabPosition = tabPosition;
        this.batch = batch;
        this.selectAll = selectAll;
    }

    /**
     * Leaves all fields at Java defaults, so an event built this way targets tab 0 with batch and
     * select-all both false until setters change them.
     */
    public BatchEvent() {
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    public boolean isBatch() {
        return batch;
    }

    public void setBatch(boolean batch) {
        this.batch = batch;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }
}
