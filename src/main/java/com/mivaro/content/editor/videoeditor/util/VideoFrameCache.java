/*
 * Pulls single frames out of a video with MediaMetadataRetriever and either returns them as a
 * Bitmap or shows them in an ImageView. The Glide-based loaders wrap the frame in a BitmapDrawable
 * and use it as the placeholder, optionally with a GlideRoundTransform to round the corners. The
 * class holds no state beyond a lazily created singleton. The methods scale position differently
 * before passing it as microseconds, so callers must match the unit each one expects.
 */
package com.mivaro.content.editor.videoeditor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivaro.content.editor.util.LogUtil;
import com.mivaro.content.editor.videoeditor.view.GlideRoundTransform;

public class VideoFrameCache {
    /**
     * volatile, so that the double-checked locking in getInstance never publishes a partly
     * constructed instance.
     */
    private static volatile VideoFrameCache mVideoFrameCache;

    private VideoFrameCache() {

    }

    public static VideoFrameCache getInstance() {
        if (mVideoFrameCache == null) {
            synchronized (VideoFrameCache.class) {
                if (mVideoFrameCache == null) {
                    mVideoFrameCache = new VideoFrameCache();
                }
            }
        }
        return mVideoFrameCache;
    }

    /**
     * 获取指定位置的帧数图片
     */
    public Bitmap getVideoFrameAt(String path, int position) {
        Bitmap bitmap = null;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            // position is in seconds; position 3 becomes 3,000,000 microseconds. OPTION_CLOSEST
            // decodes the frame nearest that time, not just the nearest sync frame. Any exception,
            // including a failed setDataSource, is logged and the method returns null.
            bitmap = retriever.getFrameAtTime(position * 1000 * 1000, MediaMetadataRetriever.OPTION_CLOSEST);

            retriever.release();
            if (LogUtil.logEnabled) {
                LogUtil.i("bitmapWith--" + bitmap.getWidth() + "bitmapHeight----" + bitmap.getHeight());
            }
        } catch (Exception e) {
            if (LogUtil.logEnabled) {
                LogUtil.e(e.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * 加载封面
     */
    public void loadCoverFrame(Context context, String videoUrl, ImageView imageView, long position) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoUrl);
            // This method scales by 500,000, so position 4 asks for the frame at 2,000,000
            // microseconds, which is 2 s.
            Bitmap bitmap = retriever.getFrameAtTime(position * 1000 * 500, MediaMetadataRetriever.OPTION_CLOSEST);
            if (LogUtil.logEnabled) {
                LogUtil.i("bitmapWith--" + bitmap.getWidth() + "bitmapHeight----" + bitmap.getHeight());
            }
            // Sets the bitmap directly with no Glide involved; failures are swallowed and the view
            // is left unchanged.
            imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            if (LogUtil.logEnabled) {
                LogUtil.e(e.getMessage());
            }
        }
    }

    /**
     * position is passed to getFrameAtTime unscaled, so the caller gives it in microseconds.
     * Exceptions from the retriever are not caught here.
     */
    public void loadPreviewVideoFrameAt(Context context, String videoUrl, ImageView imageView, long position, boolean needRound) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoUrl);
        Bitmap bitmap = retriever.getFrameAtTime(position, MediaMetadataRetriever.OPTION_CLOSEST);
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        if (needRound) {
            GlideRoundTransform roundTransform = new GlideRoundTransform(context, 15);
            // The extracted frame is shown only as the placeholder drawable, with a fixed corner
            // value of 15 passed to GlideRoundTransform.
            Glide.with(context).load("bytes").transform(roundTransform).placeholder(drawable).into(imageView);
        } else {
            Glide.with(context).load("bytes").placeholder(drawable).into(imageView);
        }
    }

    /**
     * Same as loadVideoFrameAt with rounding always on, but with the corner value supplied by the
     * caller.
     */
    public void loadRoundVideoFrameAt(Context context, String videoUrl, ImageView imageView, long position, int roundPx) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoUrl);
        Bitmap bitmap = retriever.getFrameAtTime(position * 1000 * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        GlideRoundTransform roundTransform = new GlideRoundTransform(context, roundPx);
        Glide.with(context).load("bytes").transform(roundTransform).placeholder(drawable).into(imageView);

    }

    /**
     * position is in seconds, as in getVideoFrameAt; when needRound is true, the corner value is
     * fixed at 15.
     */
    public void loadVideoFrameAt(Context context, String videoUrl, ImageView imageView, long position, boolean needRound) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoUrl);
        Bitmap bitmap = retriever.getFrameAtTime(position * 1000 * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        if (needRound) {
            GlideRoundTransform roundTransform = new GlideRoundTransform(context, 15);
            Glide.with(context).load("bytes").transform(roundTransform).placeholder(drawable).into(imageView);
        } else {
            Glide.with(context).load("bytes").placeholder(drawable).into(imageView);
        }
    }
}
