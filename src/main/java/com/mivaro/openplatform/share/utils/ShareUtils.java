package com.mivaro.openplatform.share.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 分享用的工具：客户端是否安装、缩略图压缩、带时间戳的事务号。
 */
public class ShareUtils {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static boolean isWeChatShareAvailable(Context context) {
        return isInstalled(context, WECHAT_PACKAGE);
    }

    public static boolean isQqShareAvailable(Context context) {
        return isInstalled(context, QQ_PACKAGE);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** type 加当前毫秒数，作微信请求的 transaction */
    public static String appendTimestamp(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static byte[] compressBitmapTo32K(Bitmap bitmap, boolean recycle) {
        return compress(bitmap, 32 * 1024, recycle);
    }

    public static byte[] compressBitmapTo128K(Bitmap bitmap, boolean recycle) {
        return compress(bitmap, 128 * 1024, recycle);
    }

    /** JPEG 质量从 100 逐步降到不超过 maxBytes（最低 10）；recycle 为 true 时压缩后回收原图 */
    private static byte[] compress(Bitmap bitmap, int maxBytes, boolean recycle) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
