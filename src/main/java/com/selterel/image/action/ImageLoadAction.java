/*
 * Shows an image in the SimpleDraweeView passed under the image object key. The source is chosen
 * in a fixed order: a resource id from res_url, then a local file from local_url, then a network
 * url. Width and height are required in every branch and become the Fresco resize target. Only the
 * network branch reads retry, bgColor and autoPlay, passing them to FrescoUtil.setImageURI. A
 * missing object map or view gives code 1, while a bad url or color throws.
 */
package com.selterel.image.action;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.selterel.image.fresco.FrescoUtil;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RouterRequest;

/**
 * 图片加载
 */

public class ImageLoadAction extends MdAction {

    @Override
    public ActionResult invoke(Context context, RouterRequest routerRequest) throws Exception {
        if (routerRequest.getObjects() == null) {
            return new ActionResult.Builder()
                    .code(1)
                    .msg("the request objs is null")
                    .build();
        }
        // An object under image that is not a SimpleDraweeView throws ClassCastException;
        // SimpleImageView passes because it extends it.
        SimpleDraweeView view = (SimpleDraweeView) routerRequest.getObjects().get("image");
        if (view == null) {
            return new ActionResult.Builder()
                    .code(1)
                    .msg("not found the key ImageLoadContract.ImageLoad.IMAGE with the SimpleDraweeView")
                    .build();
        }


        // There is no default: a missing height or width means parsing null, which throws
        // NumberFormatException. ImageLoadUtils always sends both.
        int height = Integer.parseInt(routerRequest.getData().get("height"));

        int width = Integer.parseInt(routerRequest.getData().get("width"));

        String resUrl = routerRequest.getData().get("res_url");
        if (!TextUtils.isEmpty(resUrl)) {
            // res_url must hold an integer resource id. This early return means local_url and url
            // are never looked at.
            FrescoUtil.loadResImage(view, Integer.parseInt(resUrl),
                    new ResizeOptions(width, height));

            return new ActionResult.Builder()
                    .code(8)
                    .msg("load res image success")
                    .build();
        }

        String localUrl = routerRequest.getData().get("local_url");
        if (!TextUtils.isEmpty(localUrl)) {
            FrescoUtil.loadLocalFileImage(view, new ResizeOptions(width, height), localUrl);
            return new ActionResult.Builder()
                    .code(8)
                    .msg("load local image success")
                    .build();
        }


        String isRetryStr = routerRequest.getData().get("retry");
        // An absent or empty retry means false, and so does any value other than true in some
        // letter case.
        boolean isRetry = !TextUtils.isEmpty(isRetryStr) ? Boolean.parseBoolean(isRetryStr) : false;

        String bgColor = routerRequest.getData().get("bgColor");

        if (!TextUtils.isEmpty(bgColor)) {
            // bgColor must be the decimal color int itself, so a resource name containing R.color
            // is refused; no bgColor gives 0.
            if (bgColor.contains("R.color")) {
                throw new IllegalArgumentException();
            }
        }
        int defBgColor = !TextUtils.isEmpty(bgColor) ? Integer.parseInt(bgColor) : 0;

        String url = FrescoUtil.mapUrl(routerRequest.getData().get("url"));
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException();
        }
        String autoPlayStr = routerRequest.getData().get("autoPlay");
        // autoPlay follows the same rule as retry; showGifImage sends true.
        boolean autoPlay = !TextUtils.isEmpty(autoPlayStr) ? Boolean.parseBoolean(autoPlayStr) : false;
        FrescoUtil.setImageURI(view, url, defBgColor, isRetry, new ResizeOptions(width, height), autoPlay);
        return new ActionResult.Builder()
                .code(8)
                .msg("load origin image success: "
                        + "autoPlayStr = " + autoPlayStr + " ; ")
                .build();
    }
}
