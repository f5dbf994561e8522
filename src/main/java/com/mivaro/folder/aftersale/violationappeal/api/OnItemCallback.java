package com.mivaro.folder.aftersale.violationappeal.api;

import com.mivaro.folder.aftersale.violationappeal.model.LimitModel;
import com.mivaro.folder.aftersale.violationappeal.model.ProcessModel;

import java.util.List;

/**
 * Row callbacks to the hosting list: open one process's detail page, or show a limited request's
 * products.
 */
public interface OnItemCallback {
    /**
     * jump to following apply list detail
     */
    void jumpDetail(ProcessModel model);

    /**
     * show the list of product in the limited request
     */
    void showList(List<LimitModel> limitModelList);
}
