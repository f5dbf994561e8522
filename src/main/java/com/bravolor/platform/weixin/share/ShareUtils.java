/*
 * Builds and sends WeChat share requests from a framework ShareParms. share maps the channel code
 * to a target scene, creates the SDK API on first use with the app key from parms[0], and then
 * dispatches on the content type to the text, image or web page builder. Each builder wraps its
 * content in a WXMediaMessage inside a SendMessageToWX.Req. For a web page whose image is given as
 * a URL, the image is fetched through BitmapConverter and the request is sent from its callback.
 */
package com.bravolor.platform.weixin.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bravolor.framework.multipleplatform.core.PlatformInfo;
import com.bravolor.framework.multipleplatform.share.ShareParms;
import com.bravolor.framework.multipleplatform.utils.BitmapConverter;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareUtils {


    /**
     * Thumbnails are scaled to 150 x 150 pixels whatever the source aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    private IWXAPI api;
    private String appKey;
    private BitmapConverter bitmapConverter;

    /**
     * share sets the scene before any builder runs, and each builder copies it into its request.
     */
    private int mTargetScene;


    public ShareUtils(PlatformInfo platformInfo) {
        mTargetScene = 0;
        appKey = platformInfo.parms[0];
        bitmapConverter = new BitmapConverter();

    }

    /**
     * A transaction id is the type followed by the current time in milliseconds. For example,
     * "img" at time 12345 gives "img12345", and a null type gives "12345".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void shareImg(ShareParms.Budiler.ImageData imageData){
        Bitmap bitmap = imageData.bitmap;
        if(bitmap == null){
            return;
        }

        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        //设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        // The source bitmap is recycled once the thumbnail exists, so the caller's
        // imageData.bitmap must not be drawn or reused after sharing.
        bitmap.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = mTargetScene;
        api.sendReq(req);
    }

    private void shareText(String text){
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;

        // The same text is used as both the content and the description.
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = mTargetScene;
        api.sendReq(req);

    }

    private void shareWebPage(String webpageUrl, String title, String description, Bitmap bitmap){
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // Without a bitmap, the page is sent with no thumbnail. With one, that bitmap is recycled
        // after scaling.
        if(bitmap != null) {
            //设置缩略图
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            bitmap.recycle();
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = mTargetScene;
        api.sendReq(req);

    }


    /**
     * Example: channel 202 with type 3 and an image URL sets WXSceneTimeline, starts the image
     * fetch and returns before the request goes out.
     */
    public void share(final Context context, final ShareParms shareParms) {
        if(!canShareChannel(shareParms.channel)){
            return;
        }

        // 201: chat, 202: moments, 203: favorites
        switch (shareParms.channel){
            case 201:
                mTargetScene = SendMessageToWX.Req.WXSceneSession;
                break;
            case 202:
                mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case 203:
                mTargetScene = SendMessageToWX.Req.WXSceneFavorite;
                break;
        }

        // The API is created once with the key captured at construction and is reused by later
        // shares.
        if (api == null)
            api = WXAPIFactory.createWXAPI(context, appKey, false);

        // 1: text, 2: image, 3: web page
        switch (shareParms.type) {
            // Type values other than 1, 2 and 3 send nothing.
            case 1:
                shareText(shareParms.text);
                break;
            case 2:
                shareImg(shareParms.imageData);
                break;
            case 3:
                ShareParms.Budiler.ImageData imageData = shareParms.imageData;
                // With no image URL, any bitmap already in imageData is used directly as the
                // thumbnail, and a null imageData sends the page without one.
                if(imageData == null || TextUtils.isEmpty(imageData.url)){
                    shareWebPage(shareParms.webpageUrl, shareParms.title, shareParms.description, imageData == null ? null : imageData.bitmap);
                }else{
                    // The page is sent from the callback once BitmapConverter has turned the URL
                    // into a bitmap. This uses the scene that was current at that moment.
                    bitmapConverter.enqueue(shareParms.imageData.url, new BitmapConverter.Callback() {
                        @Override
                        public void onData(Bitmap bitmap) {
                            shareWebPage(shareParms.webpageUrl, shareParms.title, shareParms.description, bitmap);
                        }
                    });
                }

                break;
        }
    }


    /**
     * Only channel codes 201, 202 and 203 pass. share returns before touching the scene or the API
     * for any other code.
     */
    private boolean canShareChannel(int channel) {
        return channel == 201
                ||
                channel == 202
                ||
                channel == 203;
    }

}
