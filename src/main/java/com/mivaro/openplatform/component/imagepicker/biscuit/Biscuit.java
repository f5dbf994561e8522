/*
 * A builder collects the source path, target folder, threshold and listener. compress runs
 * compressFile on a new thread, and deliver posts the outcome to the main looper. compressFile
 * reads only the image bounds first, picks a power-of-two sample size, decodes once at that size,
 * writes a JPEG at quality 80 and returns its absolute path. Every failure becomes a
 * CompressException and is reported through onError. Nothing is delivered when no listener is set.
 */
package com.mivaro.openplatform.component.imagepicker.biscuit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Compresses an image before upload: a file at or under the threshold (KB) is handed back as it
 * is; a larger one is scaled down to at most 1280 px on its long side and written as a JPEG into
 * the target folder. Runs off the main thread; the listener is called on the main thread.
 */
public class Biscuit {
    private static final int MAX_SIDE = 1280;
    private final String path;
    private final String targetDir;
    /**
     * With the default of 0, only an empty file passes through unchanged; every other file is
     * re-encoded.
     */
    private final long thresholdKb;
    private final CompressListener listener;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread does
     * the compressing.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Biscuit(Builder builder) {
        this.path = builder.path;
        this.targetDir = builder.targetDir;
        this.thresholdKb = builder.thresholdKb;
        this.listener = builder.listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void compress() {
        // Each call starts its own thread. Concurrent calls share only the final fields.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    deliver(compressFile(), null);
                } catch (CompressException e) {
                    deliver(null, e);
                }
            }
        }).start();
    }

    private String compressFile() throws CompressException {
        // A null path is reported as a CompressException instead of reaching the File constructor.
        File source = path == null ? null : new File(path);
        if (source == null || !source.isFile()) {
            throw new CompressException("no image at " + path);
        }
        // The threshold is in KB and is compared with bytes; for example, 200 KB returns files of
        // up to 204800 bytes unchanged.
        if (source.length() <= thresholdKb * 1024) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Example: for 4000x3000, 4000/1=4000 and 4000/2=2000 are over 1280, but 4000/4=1000 is
        // not, so the sample is 4 and the bitmap is 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // For a file that is not an image, the bounds pass leaves the sizes at -1 and the sample
        // at 1, and this decode returns null.
        if (bitmap == null) {
            throw new CompressException("can't decode " + path);
        }
        // The Builder pre-fills the cache folder, so the source's own folder is used only after
        // setTargetDir(null).
        File dir = new File(targetDir != null ? targetDir : source.getParent());
        if (!dir.exists() && !dir.mkdirs()) {
            throw new CompressException("can't create " + dir);
        }
        // The name is a millisecond timestamp, an underscore, and the source name without its last
        // extension, so photo.png becomes <millis>_photo.jpg.
        File dest = new File(dir, System.currentTimeMillis() + "_" + source.getName().replaceAll("\\.\\w+$", "") + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(dest);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return dest.getAbsolutePath();
        } catch (IOException e) {
            throw new CompressException(e.getMessage());
        } finally {
            // The bitmap is recycled in every outcome, including a write failure, because it is
            // never returned.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // closed already
                }
            }
        }
    }

    /**
     * Exactly one of destPath and error is set; the posted runnable checks the error first.
     */
    private void deliver(final String destPath, final CompressException error) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error);
                } else {
                    listener.onSuccess(destPath);
                }
            }
        });
    }

    public static class Builder {
        private String path;
        private String targetDir;
        private long thresholdKb;
        private CompressListener listener;

        /**
         * The context is used only here, to pick the cache folder, and is not kept.
         */
        Builder(Context context) {
            this.targetDir = context.getCacheDir().getAbsolutePath();
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setThreshold(long thresholdKb) {
            this.thresholdKb = thresholdKb;
            return this;
        }

        public Builder setListener(CompressListener listener) {
            this.listener = listener;
            return this;
        }

        public Biscuit build() {
            return new Biscuit(this);
        }
    }
}
