/*
 * Base activity for the shop spending screens that adds one shared way to show a prompt dialog;
 * ShopSpendBaseFragment forwards its own dialog requests here, so dialogs opened from those
 * fragments are shown by the hosting activity.
 */
package com.mivaro.folder.marketing.shopspending.base;

import android.graphics.drawable.Drawable;

import com.mivaro.folder.marketing.orderdiscount.widget.PromptDialog;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

public abstract class ShopSpendBaseActivity extends OpenplatFormBaseActivity {




    /**
     * Builds a cancelable PromptDialog from the given title and drawable, the fixed confirm and
     * cancel labels and the caller's callback, then hands it to the inherited showDialog.
     */
    public void showPromptDialog(String dialogTitle,
                                    Drawable drawable,
                                    PromptDialog.GetAdavanceSuccessCallBack callback){
        PromptDialog.Builder builder = new PromptDialog.Builder();
        builder.setData("", dialogTitle, "确定", "取消", drawable);
        builder.setCancelable(true);
        builder.setCallback(callback);
        showDialog(builder.build());
    }
}
