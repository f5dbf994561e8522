/*
 * Maps a share type to a new share implementation and starts it. Each call builds a fresh
 * instance, so no state carries over between shares here. Types 0 and 1 go to the web-page WeChat
 * share, 2 to QQ, 3 to QQ zone, 4 to the mini program, 5 to the clipboard copy, and 6 and 7 to the
 * WeChat picture share.
 */
package com.mivaro.openplatform.share.factory;

import android.app.Activity;

import com.mivaro.openplatform.share.callback.OnShareResultCallback;
import com.mivaro.openplatform.share.model.AbsShareModel;
import com.mivaro.openplatform.share.share.CopyShareImp;
import com.mivaro.openplatform.share.share.IShare;
import com.mivaro.openplatform.share.share.QQShareImp;
import com.mivaro.openplatform.share.share.QQZoomShareImp;
import com.mivaro.openplatform.share.share.WeChatShareImp;
import com.mivaro.openplatform.share.share.WechatMiniProgramShareImp;
import com.mivaro.openplatform.share.share.WechatSharePictureImp;

public class ShareFactoryImp implements IShareFactory {
    
    @Override
    public void shareFactory(Activity activity, int shareType, AbsShareModel model, OnShareResultCallback callback) {
        // Stays null for any type outside 0 to 7, and in that case the callback never fires.
        IShare share = null;
        switch (shareType) {
            case 0:
            case 1:
                // Types 0 and 1 behave alike here, because that share takes its WeChat scene from
                // the model and not from this type.
                share = new WeChatShareImp();
                break;
            case 2:
                share = new QQShareImp();
                break;
            case 3:
                share = new QQZoomShareImp();
                break;
            
            case 4:
                share = new WechatMiniProgramShareImp();
                break;
            case 5:
                share = new CopyShareImp();
                break;
            case 6:
            case 7:
                // The picture share tells 6 and 7 apart itself, choosing the chat or the timeline
                // scene from the type.
                share = new WechatSharePictureImp();
            default:
                break;
        }
        // 未知的分享类型不做处理
        if (share != null) {
            share.share(activity, shareType, callback, model);
        }
    }
}
