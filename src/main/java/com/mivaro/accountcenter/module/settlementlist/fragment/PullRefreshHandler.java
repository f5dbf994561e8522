/*
 * Connects the pull-to-refresh layout to the fragment. a() requests page 1 in replace mode, which
 * also resets pageNo, and a(View) returns PtrDefaultHandler.b's result for the view.
 */
package com.mivaro.accountcenter.module.settlementlist.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

class PullRefreshHandler implements PtrHandler {
    final AcSettlementListFragment fragment;

    PullRefreshHandler(AcSettlementListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        fragment.requestList(Boolean.FALSE);
    }

    @Override
    public final boolean a(View view) {
        return PtrDefaultHandler.b(view);
    }
}
