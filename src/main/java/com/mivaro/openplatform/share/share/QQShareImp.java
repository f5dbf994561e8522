/*
 * Sends a link share to QQ through the Tencent SDK, then relays the SDK's cancel, complete and
 * error events to the caller's callback, tagged with the stored share type. share stores the type
 * and callback in fields first, so that the inner listener, which runs after share returns, can
 * read them. Without an available QQ client, it reports failure at once with code 0 and never
 * creates an SDK instance.
 */
package com.mivaro.openplatform.share.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.openplatform.share.InitializeShare;
import com.mivaro.openplatform.share.R;
import com.mivaro.openplatform.share.callback.OnShareResultCallback;
import com.mivaro.openplatform.share.model.AbsShareModel;
import com.mivaro.openplatform.share.model.ShareModelImp;
import com.mivaro.openplatform.share.utils.ShareUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQShareImp implements IShare {
    
    private OnShareResultCallback callback;
    private int shareType;
    
    @Override
    public void share(Activity activity, int shareType, OnShareResultCallback callback, AbsShareModel model) {
        this.shareType = shareType;
        this.callback = callback;
        if (!ShareUtils.isQqShareAvailable(activity)) {
            callback.onShareFailed(shareType, 0, activity.getString(R.string.share_no_qq_client));
            return;
        }
        
        ShareModelImp shareModel = (ShareModelImp) model;
        String shareTitle = shareModel.getTitle();
        String shareText = shareModel.getContent();
        String shareImageUrl = shareModel.getLogoUrl();
        String shareUrl = shareModel.getShareUrl();

        // The app id comes from InitializeShare, so init must have run; a new Tencent instance is
        // requested on every share.
        Tencent mTencent = Tencent.createInstance(InitializeShare.getInstance().qqAppId, activity);
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareTitle);
        // A missing summary is sent as an empty string instead of being left out of the bundle.
        if (!TextUtils.isEmpty(shareText)) {
            params.putString("summary", shareText);
        } else {
            params.putString("summary", "");
        }
        params.putString("targetUrl", shareUrl);
        params.putString("imageUrl", shareImageUrl);
        // The app name is also taken from InitializeShare; the QQ zone share sends no such key.
        params.putString("appName", InitializeShare.getInstance().appName);
        mTencent.shareToQQ(activity, params, new TencentShareListener());
    }
    
    /**
     * A non-static inner class, so each event reads this share's callback and type; events are
     * dropped when the callback is null.
     */
    private class TencentShareListener implements IUiListener {
        
        @Override
        public void onCancel() {
            if (callback != null) {
                callback.onShareCancel(shareType);
            }
        }
        
        @Override
        public void onComplete(Object o) {
            if (callback != null) {
                callback.onShareSuccess(shareType);
            }
        }
        
        @Override
        public void onError(UiError uiError) {
            if (callback != null) {
                // Passes the SDK's own error code and message through unchanged.
                callback.onShareFailed(shareType, uiError.errorCode, uiError.errorMessage);
            }
            
        }
    }
}
