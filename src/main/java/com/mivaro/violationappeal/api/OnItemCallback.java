/*
 * Lets the list adapter hand limit details, or the process a user picked, back to the implementing
 * screen.
 */
package com.mivaro.violationappeal.api;

import com.mivaro.violationappeal.model.LimitModel;
import com.mivaro.violationappeal.model.ProcessModel;

import java.util.List;

public interface OnItemCallback {
    void onLimitsReceived(List<LimitModel> limits);
    void onProcessSelected(ProcessModel process);
}
