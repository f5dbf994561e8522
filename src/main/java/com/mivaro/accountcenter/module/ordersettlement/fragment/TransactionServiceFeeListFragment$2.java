/*
 * Handler set on the fragment's refresh layout: a() reloads from page one through refreshData, and
 * a(View) returns whatever PtrDefaultHandler.b gives for that view.
 */
package com.mivaro.accountcenter.module.ordersettlement.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

class TransactionServiceFeeListFragment$2 implements PtrHandler {
    final TransactionServiceFeeListFragment fragment;

    TransactionServiceFeeListFragment$2(final TransactionServiceFeeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        this.fragment.refreshData();
    }

    @Override
    public boolean a(final View frame) {
        return PtrDefaultHandler.b(frame);
    }
}
