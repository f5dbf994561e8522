/*
 * Adds load-state callbacks to MvpView: onLoading toggles activity, onCompleted ends a load.
 */
package com.selterel.base.mvp.base;

public interface MvpStatusView extends MvpView {

    void onLoading(boolean active);

    void onCompleted();
}
