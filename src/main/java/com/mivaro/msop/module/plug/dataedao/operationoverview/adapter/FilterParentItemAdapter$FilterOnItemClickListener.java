/*
 * Callback that receives a clicked view together with two int values named brand and category.
 */
package com.mivaro.msop.module.plug.dataedao.operationoverview.adapter;

import android.view.View;

public interface FilterParentItemAdapter$FilterOnItemClickListener {
        void myOnItemClick(View view, int brand, int category);
    }
