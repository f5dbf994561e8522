/*
 * Base fragment for the shop spending screens that passes prompt dialog requests on to its host
 * activity.
 */
package com.mivaro.folder.marketing.shopspending.base;

import android.graphics.drawable.Drawable;

import com.mivaro.folder.marketing.orderdiscount.widget.PromptDialog;
import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

public abstract class ShopSpendBaseFragment extends SuningPropertyFragment {



    protected void showPromptDialog(String dialogTitle,
                                    Drawable drawable,
                                    PromptDialog.GetAdavanceSuccessCallBack callback){
        // Forwards only when the host is a ShopSpendBaseActivity; otherwise the call does nothing
        // and no dialog appears, which includes a detached fragment whose getActivity returns
        // null.
        if(getActivity() instanceof ShopSpendBaseActivity){
            ((ShopSpendBaseActivity)getActivity()).showPromptDialog(dialogTitle, drawable, callback);
        }
    }

}
