/*
 * Copies the model's copy string to the system clipboard as plain text and reports the outcome
 * before share returns. An empty string, or an exception from the clipboard calls, is reported as
 * failure with code -1 and the copy-error string.
 */
package com.mivaro.openplatform.share.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.mivaro.openplatform.share.R;
import com.mivaro.openplatform.share.callback.OnShareResultCallback;
import com.mivaro.openplatform.share.model.AbsShareModel;
import com.mivaro.openplatform.share.model.ShareModelImp;

public class CopyShareImp implements IShare {
    private OnShareResultCallback callback;
    
    @Override
    public void share(Activity context, int shareType, OnShareResultCallback callback, AbsShareModel model) {
        this.callback = callback;
        // The cast needs a ShareModelImp; any other model type throws here, outside the try block.
        ShareModelImp shareModel = (ShareModelImp) model;
        String copyString = shareModel.getCopyString();
        if (TextUtils.isEmpty(copyString)) {
            if (callback != null) {
                callback.onShareFailed(shareType,-1,context.getString(R.string.share_copy_error));
            }
            return;
        }
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // "Label" is only the clip's description; the copy string is its sole content.
            cmb.setPrimaryClip(ClipData.newPlainText("Label", copyString));
            callback.onShareSuccess(shareType);
        } catch (Exception e) {
            if (callback != null) {
                callback.onShareFailed(shareType,-1,context.getString(R.string.share_copy_error));
            }
        }
        
        
    }
    
}
