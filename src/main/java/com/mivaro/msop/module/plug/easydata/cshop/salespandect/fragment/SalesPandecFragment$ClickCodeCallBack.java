/*
 * Single-method callback that hands its implementer one String code per call.
 */
package com.mivaro.msop.module.plug.easydata.cshop.salespandect.fragment;

public interface SalesPandecFragment$ClickCodeCallBack {
        void clickCode(String code);
    }
