/*
 * Keeps no paging state: pageSize is discarded and reset does nothing.
 */
package com.selterel.base.mvp;

public class LoadPageHandler {

    public LoadPageHandler(int pageSize) {
    }

    public void reset() {
    }

}
