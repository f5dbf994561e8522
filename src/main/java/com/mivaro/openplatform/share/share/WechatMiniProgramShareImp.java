/*
 * Shares a WeChat mini-program card. It copies the page URL, program type, user name, path and
 * ticket flag from the model onto a mini-program object, wraps that with title, description and a
 * thumbnail, sends it, and finishes the activity. Unlike the web-page share, it registers the app
 * id before sending and uses the timeline scene whatever the model's WeChat flag says. The
 * callback is used only when WeChat is unavailable, which reports failure with code 0.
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
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatMiniProgramShareImp implements IShare {
    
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
        int mintProgram = shareModel.getMiniprogramType();
        String userName = shareModel.getUserName();
        String path = shareModel.getPath();
        // Only a stored 1 enables the ticket; 0, 2 or any other value disables it.
        boolean withShareTicket = shareModel.getWithShareTicket() == 1;
        // Created without the signature flag, then registered with the same app id before any
        // request is sent.
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, InitializeShare.getInstance().wechatAppId);
        api.registerApp(InitializeShare.getInstance().wechatAppId);
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = shareUrl;
        // Only the values 0, 1 and 2 are copied; any other model value leaves the object's own
        // default in place.
        if (mintProgram == 0) {
            miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        } else if (mintProgram == 1) {
            miniProgramObj.miniprogramType = 1;
        } else if (mintProgram == 2) {
            miniProgramObj.miniprogramType = 2;
        }
        miniProgramObj.userName = userName;     // 小程序原始id
        miniProgramObj.path = path;            //小程序页面路径
        miniProgramObj.withShareTicket = withShareTicket;
        
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = shareTitle;
        msg.description = shareText;
        // Falls back to the app icon when the model bitmap is null or recycled.
        if (shareBitmap == null || shareBitmap.isRecycled()) {
            shareBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.app_ic);
        }
        // Uses the 128K compression helper, whereas the web-page share uses the 32K one.
        msg.thumbData = ShareUtils.compressBitmapTo128K(shareBitmap, true);
        
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is built by ShareUtils.appendTimestamp from the label miniProgram.
        req.transaction = ShareUtils.appendTimestamp("miniProgram");
        req.message = msg;
        // Set to the timeline scene unconditionally; the model's WeChat flag is not read here.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
        // The activity finishes right after sendReq, and its return value is ignored.
        activity.finish();
        
    }
    
    
}
