/*
 * Gives store-discount activities one shared way to build and show a confirm/cancel PromptDialog;
 * fragments reach it through StoreDiscountBaseFragment.
 */
package com.mivaro.folder.marketing.storediscount.base;

import android.graphics.drawable.Drawable;

import com.mivaro.folder.marketing.orderdiscount.widget.PromptDialog;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

public abstract class StoreDiscountBaseActivity extends OpenplatFormBaseActivity {

    public void showPromptDialog(String leftBtnText, Drawable topIcon,
                                 PromptDialog.GetAdavanceSuccessCallBack callBack) {
        PromptDialog.Builder builder = new PromptDialog.Builder();
        // The first argument is an empty string, the caller's text comes second, and the button
        // labels are fixed to 确定 (OK) and 取消 (Cancel).
        builder.setData("", leftBtnText, "确定", "取消", topIcon);
        builder.setCancelable(true);
        builder.setCallback(callBack);
        PromptDialog dialog = builder.build();
        // showDialog is inherited from OpenplatFormBaseActivity.
        showDialog(dialog);
    }
}
