/*
 * Performs QQ and Qzone shares for one app id. share() is the only public entry: it drops any
 * channel other than 101 or 102, records in isQzone whether the target is Qzone, creates a fresh
 * Tencent instance and dispatches type 1, 2 or 3 to text, image or web page sharing, with unknown
 * types doing nothing. The private share methods read isQzone and mTencent, so they rely on
 * share() having set both first. Image and text shares launch intents directly, while web page
 * shares run inside a StartActivityHelper activity whose result is fed back to the SDK.
 */
package com.bravolor.platform.qq.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.bravolor.framework.multipleplatform.core.PlatformInfo;
import com.bravolor.framework.multipleplatform.share.AndroidShare;
import com.bravolor.framework.multipleplatform.share.ShareParms;
import com.bravolor.framework.multipleplatform.utils.BitmapUtils;
import com.bravolor.framework.multipleplatform.utils.PlatformUtil;
import com.bravolor.framework.multipleplatform.utils.StartActivityHelper;
import com.bravolor.platform.qq.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;

public class ShareUtils {
    private String mAppid;
    private File shareImg;
    private boolean isQzone;
    Tencent mTencent;

    private StartActivityHelper qqAuthHelper;

    /**
     * The PlatformInfo must have at least one parms entry; the first one is the app id used by
     * every later createInstance call.
     */
    public ShareUtils(PlatformInfo platformInfo) {
        this.mAppid = platformInfo.parms[0];

        qqAuthHelper = new StartActivityHelper();
    }

    /**
     * Without an Activity context only a toast is shown. With one, a bundle with a fixed title and
     * target url is passed to shareToQQ.
     */
    private void installQQ(Context context) {
        if (context instanceof Activity) {
            Bundle params = new Bundle();
            params.putString("title", "https://www.qq.com/");
            params.putString("targetUrl", "https://www.qq.com/");
            params.putInt("req_type", 1);
            params.putInt("cflag", 0x00);

            mTencent.shareToQQ((Activity) context, params, null);
        } else {
            Toast.makeText(context, "您需要安装QQ客户端", Toast.LENGTH_LONG).show();
        }
    }

    //分享图片
    private void shareImg(Context context, final ShareParms.Budiler.ImageData data) {


        if (!mTencent.isQQInstalled(context)) {
            installQQ(context);
            return;
        }

        // Image shares return without action on the Qzone channel, and also when the client check
        // below fails.
        if (isQzone) {
            return;
        }

        if (!PlatformUtil.isQQClientAvailable(context)) {
            return;
        }

        Bitmap bitmap = data.bitmap;
        try {
            // The bitmap is inserted into the media store so QQ can read it by URI. Any exception
            // in this block ends the share with a toast to the user.
            Uri imageUri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null , null));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType("image/*");
            // The intent names the QQ package and activity explicitly, so it opens there rather
            // than in a chooser. The new-task flag lets it start from a non-Activity context.
            intent.setComponent(new ComponentName("com.tencent.mobileqq",
                    "com.tencent.mobileqq.activity.JumpActivity")
            );
            context.startActivity(intent);
        }catch (Exception e) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
        }


    }

    //分享文字
    private void shareText(Context context,
                           String filter) {
        // Text shares likewise do nothing on the Qzone channel. For QQ the text goes through the
        // AndroidShare QQ helper rather than the SDK.
        if (isQzone) {
            return;
        }

        if (mTencent.isQQInstalled(context)) {
            new AndroidShare.QQShare().shareText(context,filter);
        } else {
            installQQ(context);
        }

    }

    //分享链接
    private void shareWebPage(final Context context, final String webpageUrl,
                              final String title,
                              final String description,
                              final ShareParms.Budiler.ImageData data) {

        // 检查是否安装客户端
        if (!mTencent.isQQInstalled(context)) {
            installQQ(context);
            return;
        }

        final String imgPath;

        // 处理分享图片
        if (data.bitmap != null) {
            // A bitmap takes precedence over the url: it is saved under the fixed name
            // share_qq_img.png in the external storage root, and that file's path is sent instead.
            // Otherwise the url, possibly empty, is used.
            shareImg = BitmapUtils.saveFile(data.bitmap,
                    Environment.getExternalStorageDirectory().getPath(),
                    "share_qq_img.png");

            imgPath = shareImg.getAbsolutePath();
        } else {
            imgPath = data.url;
        }

        // Example: channel 101 with type 3 sets isQzone to false and takes this branch, calling
        // shareToQQ with a single imageUrl string. Channel 102 goes to the else branch and calls
        // shareToQzone with imageUrl as a list.
        if (!isQzone) {

            qqAuthHelper.start(context, new StartActivityHelper.StartActivityListener() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Each branch forwards only its own request code, 10103 here and 10104 for
                    // Qzone, so a result from the other kind of share is ignored.
                    if (requestCode == 10103) {
                        Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
                    }
                }

                @Override
                public void onCreate(Activity activity) {
                    if (activity == null) return;
                    Bundle params = new Bundle();
                    params.putString("title", title);
                    params.putString("targetUrl", webpageUrl);
                    params.putString("summary", description);

                    // An empty path leaves imageUrl out of the bundle, while the Qzone branch
                    // sends an empty list instead.
                    if (!TextUtils.isEmpty(imgPath)) {
                        params.putString("imageUrl", imgPath);
                    }
                    params.putString("appName", context.getString(R.string.app_name));

                    params.putInt("req_type", 1);
                    params.putInt("cflag", 0x00);

                    mTencent.shareToQQ(activity, params, qqShareListener);

                }
            });

        } else {
            qqAuthHelper.start(context, new StartActivityHelper.StartActivityListener() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    if (requestCode == 10104) {
                        Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
                    }
                }

                @Override
                public void onCreate(Activity activity) {
                    if (activity == null) return;
                    Bundle params = new Bundle();
                    params.putInt("req_type", 1);
                    params.putString("title", title);
                    params.putString("summary", description);
                    params.putString("targetUrl", webpageUrl);
                    ArrayList<String> imageUrls = new ArrayList<>();

                    if (!TextUtils.isEmpty(imgPath)) {
                        imageUrls.add(imgPath);
                    }
                    params.putStringArrayList("imageUrl", imageUrls);

                    Bundle extendParams = new Bundle();
                    extendParams.putString("hulian_extra_scene", "");
                    extendParams.putString("hulian_call_back", "");
                    params.putBundle("extMap", extendParams);

                    mTencent.shareToQzone(activity, params, qqShareListener);

                }
            });

        }

    }

    /**
     * All three callbacks are empty, so share results are neither reported nor acted on.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError uiError) {
        }
    };


    public void share(Context context, ShareParms parms) {
        if (!canShareChannel(parms.channel)) return;

        // isQzone is set here because the private share methods read it. The next share overwrites
        // it, so it holds only for the current call.
        switch (parms.channel) {
            case 101:
                isQzone = false;
                break;
            case 102:
                isQzone = true;
                break;
        }

        // A new Tencent instance is created on each share with the given context and replaces the
        // previous one.
        mTencent = Tencent.createInstance(mAppid, context);

        switch (parms.type) {
            case 1:
                shareText(context,parms.text);
                break;
            case 2:
                shareImg(context,parms.imageData);
                break;
            case 3:
                shareWebPage(context,parms.webpageUrl,parms.title,parms.description,parms.imageData);
                break;
        }

    }

    private boolean canShareChannel(int channel) {
        return channel == 101 || channel == 102;
    }


}
