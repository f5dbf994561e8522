/*
 * Grabs one video frame at a given second and always releases the retriever, even when
 * setDataSource throws.
 */
package com.mivaro.openplatform.framework.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class ThumbnailUtil {
    public static Bitmap getVideoFrame(String videoPath, int videoTime) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();//根据路径获取缩略图
        try {
            media.setDataSource(videoPath);//传递参数videoPath
            // Converts seconds to microseconds, so a videoTime of 5 becomes 5,000,000.
            Bitmap frame = media.getFrameAtTime(videoTime*1000L*1000, MediaMetadataRetriever.OPTION_CLOSEST);
            return frame;
        } finally {
            try {
                media.release();
            } catch (Exception ignored) {
            }
        }
    }
}
