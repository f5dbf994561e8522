/*
 * Static helpers that turn image calls into router requests for the image provider. Sizes are
 * clamped, values are packed as strings, and the target view travels as an object. Display
 * requests go to the imageload action and return nothing, and clearCache goes to clearcache.
 * getBitmapFromNet goes to the bitmap action and unpacks the Bitmap from the response. The
 * receiving actions parse width and height back into integers, so every display and bitmap request
 * here sends both.
 */
package com.selterel.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.selterel.tga.core.MdRouter;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.core.router.RouterResponse;
import com.selterel.utils.android.PluLog;
import com.selterel.utils.android.ScreenUtil;

import java.util.Map;

/**
 * 图片加载路由处理类，
 */

public class ImageLoadUtils {


    /**
     * Fallback edge length that checkImageSize substitutes whenever a width or height is zero or
     * negative.
     */
    public final static int DEF_SIZE = 150;

    public static void clearCache(Context context, String type, String url) {
        // Without a type nothing is sent, even when a URL is given, although ClearCacheAction
        // tries the URL before the type.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        RouterRequest request = new RouterRequest.Builder()
                .provider("imageload_provider")
                .action("clearcache")
                .data("clean_type", type)
                .data("clean_url", url)
                .build();
        MdRouter.instance().route(context, request);
    }

    public static Bitmap getBitmapFromNet(Context context, String url, int width, int height) {
        Bitmap bitmap = null;
        // Clamping happens before ScreenUtil converts dp to pixels, so a width of 0 is sent as the
        // converted value of 150.
        width = checkImageSize(width);
        height = checkImageSize(height);
        // Unlike the display methods, this sends converted pixel values, and it uses the route
        // result because the Bitmap comes back in the response.
        RouterResponse response = MdRouter.instance().route(context, new RouterRequest.Builder()
                .provider("imageload_provider")
                .action("bitmap")
                .data("width", ScreenUtil.dpToPxWithContext(context, width) + "")
                .data("height", ScreenUtil.dpToPxWithContext(context, height) + "")
                .data("url", url)
                .build());

        RouterResponse.Data data = response.get();

        PluLog.error(response.getMsg() + "=====" + response.getCode());
        // 8 is the code BitmapAction sets when it produced a bitmap; any other code, missing data,
        // or a non-Bitmap value under bitmap yields null.
        if (data != null && response.getCode() == 8) {
            Map<String, Object> objectMap = data.getObjs();
            if (objectMap != null) {
                Object obj = objectMap.get("bitmap");
                if (obj instanceof Bitmap) {
                    bitmap = (Bitmap) obj;
                }
            }
        }
        return bitmap;

    }

    public static void showGifImage(String gifUrl, SimpleImageView image, int width, int height) {
        if (TextUtils.isEmpty(gifUrl) || image == null) {
            return;
        }
        width = checkImageSize(width);
        height = checkImageSize(height);

        // Setting autoPlay to true is what separates this from showImage; ImageLoadAction forwards
        // it to FrescoUtil.setImageURI.
        MdRouter.instance().route(image.getContext(), new RouterRequest.Builder()
                .provider("imageload_provider")
                .action("imageload")
                .data("width", width + "")
                .data("height", height + "")
                .data("autoPlay", "true")
                .data("url", gifUrl)
                .obj("image", image)
                .build());
    }

    public static void showImage(String url, SimpleImageView image) {
        // Uses the view's current size, which is 0 before layout, so checkImageSize turns it into
        // 150. A null image throws here, before the null check in the four-argument overload runs.
        showImage(url, image, image.getWidth(), image.getHeight());
    }

    /**
     * Sending local_url instead of url makes ImageLoadAction take its local-file branch.
     */
    private static void showLocalImage(String url, SimpleImageView image, int width, int height) {
        if (TextUtils.isEmpty(url) || image == null) {
            return;
        }
        width = checkImageSize(width);
        height = checkImageSize(height);
        MdRouter.instance().route(image.getContext(), new RouterRequest.Builder()
                .provider("imageload_provider")
                .action("imageload")
                .data("width", width + "")
                .data("height", height + "")
                .data("local_url", url)
                .obj("image", image)
                .build());
    }

    public static void showImage(String url, SimpleImageView image, int width, int height) {
        if (TextUtils.isEmpty(url) || image == null) {
            return;
        }

        width = checkImageSize(width);
        height = checkImageSize(height);
        // The url key leads ImageLoadAction to its network branch, where the value passes through
        // FrescoUtil.mapUrl.
        MdRouter.instance().route(image.getContext(), new RouterRequest.Builder()
                .provider("imageload_provider")
                .action("imageload")
                .data("width", width + "")
                .data("height", height + "")
                .data("url", url)
                .obj("image", image)
                .build());
    }

    /**
     * Only non-positive values change: 80 stays 80, while 0 or -1 becomes DEF_SIZE.
     */
    private static int checkImageSize(int size) {
        if (size <= 0) {
            size = DEF_SIZE;
        }
        return size;
    }


}
