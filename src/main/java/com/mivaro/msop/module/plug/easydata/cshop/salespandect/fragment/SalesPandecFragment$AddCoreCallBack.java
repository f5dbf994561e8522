/*
 * Single-method callback whose implementer reacts to a no-argument addCore call.
 */
package com.mivaro.msop.module.plug.easydata.cshop.salespandect.fragment;

public interface SalesPandecFragment$AddCoreCallBack {
        void addCore();
    }
