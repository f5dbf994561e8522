/*
 * Shares a web page to WeChat. It builds a web-page message from the model's URL, title, content
 * and a thumbnail, sends it in the scene named by the model's WeChat flag, and then finishes the
 * calling activity. The callback is used only when WeChat sharing is unavailable, which reports
 * failure with code 0; a sent request produces no callback on this path.
 */
package com.mivaro.openplatform.share.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mivaro.openplatform.share.InitializeShare;
import com.mivaro.openplatform.share.R;
import com.mivaro.openplatform.share.callback.OnShareResultCallback;
import com.mivaro.openplatform.share.model.AbsShareModel;
import com.mivaro.openplatform.share.model.ShareModelImp;
import com.mivaro.openplatform.share.utils.ShareUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatShareImp implements IShare {
    
    private OnShareResultCallback callback;
    
    @Override
    public void share(Activity activity, int shareType, OnShareResultCallback callback, AbsShareModel model) {
        this.callback = callback;
        if (!ShareUtils.isWeChatShareAvailable(activity)) {
            callback.onShareFailed(shareType, 0, activity.getString(R.string.share_no_weixin));
            return;
        }
        ShareModelImp shareModel = (ShareModelImp) model;
        String shareTitle = shareModel.getTitle();
        String shareText = shareModel.getContent();
        Bitmap shareBitmap = shareModel.getBitmap();
        String shareUrl = shareModel.getShareUrl();
        int scene = shareModel.getWixinFlag();
        // A null or recycled model bitmap is swapped for the app icon before compression.
        if (shareBitmap == null || shareBitmap.isRecycled()) {
            shareBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.app_ic);
        }
        // Needs the WeChat app id from InitializeShare, and passes true as the SDK's
        // signature-check flag.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, InitializeShare.getInstance().wechatAppId, true);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareText;
        // The thumbnail bytes come from ShareUtils.compressBitmapTo32K; the mini-program and
        // picture shares use the 128K helper instead.
        msg.thumbData = ShareUtils.compressBitmapTo32K(shareBitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds, written as a decimal string, serves as the transaction
        // id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // The scene comes straight from the model's WeChat flag, not from the share type.
        req.scene = scene;
        api.sendReq(req);
        // The activity finishes as soon as sendReq returns, whatever its result.
        activity.finish();
    }
}
