/*
 * Shares the model's bitmap as an image to WeChat chat (type 6) or timeline (type 7). Unlike the
 * other WeChat shares, it reports the result by listening for a local broadcast. Before sending,
 * it registers a receiver for the result action; that receiver maps error code 0 to success, -2 to
 * cancel and anything else to failure, then unregisters itself. Only one receiver is held, in a
 * static field, so a new share first removes any receiver left by an earlier one, and a failed
 * send removes it at once.
 */
package com.mivaro.openplatform.share.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mivaro.openplatform.share.InitializeShare;
import com.mivaro.openplatform.share.R;
import com.mivaro.openplatform.share.callback.OnShareResultCallback;
import com.mivaro.openplatform.share.model.AbsShareModel;
import com.mivaro.openplatform.share.model.ShareModelImp;
import com.mivaro.openplatform.share.utils.ShareUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatSharePictureImp implements IShare {
    
    /**
     * Read later by the receiver, which captures this instance, so share sets it before
     * registering.
     */
    private OnShareResultCallback callback;
    /**
     * Stored so the receiver can tag its result with the same type.
     */
    private int shareType;
    /** Static, because each share makes its own instance; the next share replaces a leftover one. */
    private static BroadcastReceiver shareResultReceiver;
    
    /**
     * Does nothing when no receiver is held; otherwise it unregisters that receiver and clears the
     * field.
     */
    private static void unregisterShareResultReceiver(Context context) {
        if (shareResultReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(shareResultReceiver);
            shareResultReceiver = null;
        }
    }
    
    /**
     * 注册广播接收者，用于监听分享结果，收到一次后自动注销
     */
    private void registerShareResultReceiver(Context context) {
        // Each share registers its own receiver, which stays registered until one result broadcast
        // arrives or the next share replaces it.
        unregisterShareResultReceiver(context);
        // Captured so the anonymous receiver can unregister itself from the same manager.
        final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        shareResultReceiver = new BroadcastReceiver() {
            
            @Override
            public void onReceive(Context context, Intent intent) {
                
                // With a null intent, no callback fires, but the receiver still unregisters below.
                int errCode = 0;
                if (intent != null) {
                    // A broadcast without the code extra keeps the default 0 and so counts as
                    // success.
                    errCode = intent.getIntExtra("com.mivaro.platform_share_err_code", errCode);
                    switch (errCode) {
                        case 0:
                            if (callback != null) {
                                callback.onShareSuccess(shareType);
                            }
                            break;
                        case -2:
                            if (callback != null) {
                                callback.onShareCancel(shareType);
                            }
                            break;
                        default:
                            if (callback != null) {
                                // The message extra may be absent, in which case null is passed
                                // along.
                                String message = intent.getStringExtra("com.mivaro.platform_share_err_msg");
                                callback.onShareFailed(shareType, errCode, message);
                            }
                            break;
                    }
                }
                // Runs after every broadcast, so each receiver delivers at most one result.
                unregisterSelf();
            }
            
            private void unregisterSelf() {
                localBroadcastManager.unregisterReceiver(this);
                // Clears the static field only if it still points at this receiver, so a receiver
                // that finishes late cannot drop a newer share's receiver.
                if (shareResultReceiver == this) {
                    shareResultReceiver = null;
                }
            }
        };
        // Registered after the static field is set, so a later unregister call finds it.
        localBroadcastManager.registerReceiver(shareResultReceiver, new IntentFilter("com.mivaro.platform_share_result"));
    }
    
    @Override
    public void share(Activity activity, int shareType, OnShareResultCallback callback, AbsShareModel shareModel) {
        this.shareType = shareType;
        this.callback = callback;
        if (!ShareUtils.isWeChatShareAvailable(activity)) {
            callback.onShareFailed(shareType, 0, activity.getString(R.string.share_no_weixin));
            return;
        }
        ShareModelImp shareModelImp = (ShareModelImp) shareModel;
        // 初始化WXMediaMessage对象，设置图片和缩略图
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = new WXImageObject(shareModelImp.getBitmap());
        // Scaled to exactly 200 by 200 whatever the aspect ratio, so a 400 by 100 image gets a
        // square, stretched thumbnail.
        Bitmap bmp = Bitmap.createScaledBitmap(shareModelImp.getBitmap(), 200, 200, true);
        msg.thumbData = ShareUtils.compressBitmapTo128K(bmp, true);
        IWXAPI api = WXAPIFactory.createWXAPI(activity, InitializeShare.getInstance().wechatAppId, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareUtils.appendTimestamp("img");
        req.message = msg;
        // Any type other than 6 or 7 leaves the scene at the request's default.
        if (6 == shareType) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (7 == shareType) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        // Unlike the other WeChat shares, the activity is not finished here.
        //注册监听
        registerShareResultReceiver(activity);
        // On a false return, the receiver just registered is removed at once; on true, it stays
        // until one result broadcast arrives or the next picture share replaces it.
        if (!api.sendReq(req)) {
            unregisterShareResultReceiver(activity);
        }
        
    }
   
    
}
