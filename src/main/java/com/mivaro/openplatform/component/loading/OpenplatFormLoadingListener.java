/*
 * Callbacks for taps on the failure panel and the no-more panel.
 */
package com.mivaro.openplatform.component.loading;

public interface OpenplatFormLoadingListener {

    void onErrorLister();

    void onNoMoreLister();
}
