package cn.calvavel.sdk.react.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.core.MdRouter;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.core.router.RouterResponse;
import com.selterel.utils.android.PluLog;

/**
 * What the React modules and views ask of the app: images through the image-load provider, a web
 * page, and the push-click and screen-view records.
 */
public class ActionUtil {

    /**
     * Shows url in the view at the given size; bgColor is the placeholder colour (0 none).
     */
    public static void imageloadAction(SimpleDraweeView view, int width, int height, String url, int bgColor,
                                       boolean autoPlay) {
        MdRouter.instance().route(view.getContext(), new RouterRequest.Builder()
                .provider("imageload_provider")
                .action("imageload")
                .obj("image", view)
                .data("width", String.valueOf(width))
                .data("height", String.valueOf(height))
                .data("url", url)
                .data("bgColor", String.valueOf(bgColor))
                .data("autoPlay", String.valueOf(autoPlay))
                .build());
    }

    /**
     * Loads url as a bitmap of the given size (the provider waits for it) and answers through
     * result.
     */
    public static void loadBitmap(int width, int height, String url, ActionResult<Bitmap> result) {
        RouterResponse.Data data = MdRouter.instance().route(new RouterRequest.Builder()
                .provider("imageload_provider")
                .action("bitmap")
                .data("width", String.valueOf(width))
                .data("height", String.valueOf(height))
                .data("url", url)
                .build()).get();
        Object bitmap = data == null || data.getObjs() == null ? null : data.getObjs().get("bitmap");
        if (bitmap instanceof Bitmap) {
            result.onActionSuccess((Bitmap) bitmap);
        } else {
            result.onActionFail();
        }
    }

    public static void gotoWebView(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * pushType "1" a click on the push, "2" a return from it. Recorded in the log: the app has no
     * statistics service here.
     */
    public static void jPushDot(Activity activity, String pushType, String pushId) {
        PluLog.info("push dot type=" + pushType + " id=" + pushId);
    }

    public static void reportScreenView(Activity activity, String screenName) {
        PluLog.info("screen view " + screenName);
    }

    public interface ActionResult<T> {
        void onActionSuccess(T t);

        void onActionFail();
    }
}
