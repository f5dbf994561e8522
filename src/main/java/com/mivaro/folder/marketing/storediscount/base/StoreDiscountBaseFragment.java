/*
 * Lets store-discount fragments open the shared PromptDialog by forwarding to their host activity.
 */
package com.mivaro.folder.marketing.storediscount.base;

import android.graphics.drawable.Drawable;

import com.mivaro.folder.marketing.orderdiscount.widget.PromptDialog;
import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

public abstract class StoreDiscountBaseFragment extends SuningPropertyFragment {

    protected void showPromptDialog(String leftBtnText, Drawable topIcon,
                                    PromptDialog.GetAdavanceSuccessCallBack callBack) {
        // When the fragment is detached, getActivity() is null and instanceof is false, as it is
        // for any other host type; then no dialog appears and the callback is never called.
        if (getActivity() instanceof StoreDiscountBaseActivity) {
            ((StoreDiscountBaseActivity) getActivity()).showPromptDialog(leftBtnText, topIcon, callBack);
        }
    }
}
