/*
 * Turns a numeric share type and a model into a running share, whose outcome arrives later through
 * the callback.
 */
package com.mivaro.openplatform.share.factory;

import android.app.Activity;

import com.mivaro.openplatform.share.callback.OnShareResultCallback;
import com.mivaro.openplatform.share.model.AbsShareModel;

public interface IShareFactory {
    
    void shareFactory(Activity activity, int shareType, AbsShareModel ordinaryShareModel, OnShareResultCallback onShareResultCallback);
    
}
