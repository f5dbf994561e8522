/*
 * Loads a Bitmap through Fresco from a resource id, a network URL or a local file path, and
 * returns it in the action result. invoke picks one source and builds a listener for FrescoUtil's
 * bitmap loader. It then blocks the calling thread on a one-count latch until the listener reports
 * success or failure. The bitmap passes from the listener to invoke through a one-element array
 * written before the latch is released.
 */
package com.selterel.image.action;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.selterel.image.fresco.FrescoUtil;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RouterRequest;

import java.util.concurrent.CountDownLatch;

/**
 * 获取网络图片
 */

public class BitmapAction extends MdAction {

    @Override
    public ActionResult invoke(Context context, RouterRequest routerRequest) throws Exception {
        final CountDownLatch cdl = new CountDownLatch(1);

        // A missing width or height defaults to 20; a present but non-numeric value throws
        // NumberFormatException out of invoke.
        int height = routerRequest.getData().containsKey("height")
                ? Integer.parseInt(routerRequest.getData().get("height"))
                : 20;
        int width = routerRequest.getData().containsKey("width")
                ? Integer.parseInt(routerRequest.getData().get("width"))
                : 20;
        // cacheType defaults to 2 and is handed to the listener unchanged.
        int cacheType = 2;
        String cacheTypeStr = routerRequest.getData().get("cacheType");
        if (!TextUtils.isEmpty(cacheTypeStr)) {
            cacheType = Integer.parseInt(cacheTypeStr);
        }

        String resId = routerRequest.getData().get("res");
        String bitmapUrl = FrescoUtil.mapUrl(routerRequest.getData().get("url"));
        String localUrl = routerRequest.getData().get("local_url");

        String targetUrl;

        // Priority is res, then url, then local_url, so a request carrying both res and url loads
        // the resource.
        if (!TextUtils.isEmpty(resId)) {
            targetUrl = resId;
        } else if (!TextUtils.isEmpty(bitmapUrl)) {
            targetUrl = bitmapUrl;
        } else if (!TextUtils.isEmpty(localUrl)) {
            targetUrl = localUrl.startsWith("file://") ? localUrl : "file://" + localUrl;
        } else {
            return new ActionResult.Builder()
                    .code(1)
                    .msg("should give a Specific url")
                    .build();
        }

        ResizeOptions resizeOptions = new ResizeOptions(width, height);

        // An array is used because the anonymous listener can only capture effectively final
        // locals. countDown after the write makes the value visible once await returns.
        final Bitmap[] bitmapResult = new Bitmap[1];

        FrescoUtil.BitmapLoadListener bitmapLoadListener = new FrescoUtil.BitmapLoadListener(cacheType, targetUrl) {
            @Override
            protected void onSafeResultImpl(Bitmap bitmap) {
                bitmapResult[0] = bitmap;
                cdl.countDown();
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // Failure must also count down, or await would never return; the result stays null
                // and the code becomes 1.
                cdl.countDown();
            }
        };
        if (!TextUtils.isEmpty(resId)) {
            // res must be an integer string; on this path targetUrl only reaches the listener.
            FrescoUtil.loadBitmapFromRes(Integer.parseInt(resId), resizeOptions, bitmapLoadListener);
        } else {
            FrescoUtil.loadBitmapFromUrl(targetUrl, resizeOptions, bitmapLoadListener);
        }

        // Waits with no timeout, so the caller stays blocked until one of the listener callbacks
        // runs.
        cdl.await();

        int resultCode;
        if (bitmapResult[0] != null) {
            resultCode = 8;
        } else {
            resultCode = 1;
        }

        return new ActionResult.Builder()
                .code(resultCode)
                .obj("bitmap", bitmapResult[0])
                .build();
    }
}
