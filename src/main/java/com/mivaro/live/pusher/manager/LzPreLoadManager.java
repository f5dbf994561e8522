/*
 * Prepares a stream configuration builder before pushing. On an IO thread it records the app's
 * external files directory, renders and saves a watermark bitmap, copies and unzips bundled filter
 * resources when that asset exists, prunes day-old log folders and assigns a timestamped log file,
 * and decides on hardware encoding from a device model list and the API level. The builder reaches
 * the callback on the main thread with true. If any step throws, the callback gets the same
 * builder, possibly partly filled, with false. release cancels pending work.
 */
package com.mivaro.live.pusher.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;

import com.selterel.streamproxy.config.Constant;
import com.selterel.streamproxy.data.StreamSource;
import com.selterel.streamproxy.stream.preLoad.IPreLoadManager;
import com.selterel.streamproxy.util.StreamUtil;
import com.selterel.utils.android.BitmapHelper;
import com.selterel.utils.android.FileUtils;
import com.selterel.utils.android.ScreenUtil;
import com.selterel.utils.zip.ZipFileUtil;
import com.mivaro.live.pusher.utils.PusherUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;

public class LzPreLoadManager implements IPreLoadManager {

    /**
     * Subscription for the running preload chain; disposing it in release stops the callback from
     * being delivered after teardown.
     */
    private Disposable preloadAllObservable;

    /**
     * 删除过期目录，创建目录
     */
    private boolean checkAndCreateLogFile(Context context, String logPath) {
        // Returns false only for a null context. Any other outcome returns true, including an
        // exception while listing or deleting, so the caller still sets a log path.
        if (context == null) {
            return false;
        }

        try {
            File f = new File(logPath);
            if (!f.exists()) {
                f.mkdirs();
            }

            if (f.isDirectory()) {
                File[] files = f.listFiles();

                //log files older than one day are removed
                long time = System.currentTimeMillis() - (24 * 3600 * 1000);

                // If listFiles returns null, reading length throws and the catch below absorbs it,
                // so pruning stops but the method still returns true.
                int length = files.length;
                for (int i = 0; i < length; i++) {
                    File currentDir = files[i];
                    long timeLong = StreamUtil.getTimeLong(currentDir.getName());
                    // The cutoff is now minus 86,400,000 ms (24 × 3600 × 1000), so a folder
                    // stamped 25 hours ago is deleted. Any entry whose name StreamUtil.getTimeLong
                    // maps to 0 is kept.
                    if (timeLong != 0 && time > timeLong) {
                        //will delete
                        FileUtils.deleteRecursively(currentDir);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return true;
    }

    /**
     * Matches the lower-cased Build.MODEL against a JSON array of strings from
     * SelfHardWhiteList.json. An entry matches when it contains the model, so "abc-pro" matches
     * model "abc". A match yields false and no match yields true. A missing asset, bad JSON or any
     * other exception yields false, as does an API level below 18.
     */
    public static boolean checkHardDevice(Context context) {
        InputStream is = null;
        boolean inWhiteList = false;
        boolean useHardCodec;
        try {
            is = context.getAssets().open("SelfHardWhiteList.json");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line;
            StringBuilder builder = new StringBuilder();
            // readLine gives null at the end, which is appended as an empty string; lines are
            // joined without separators before parsing.
            do {
                line = reader.readLine();
                builder.append(line != null ? line : "");
            } while (line != null);

            JSONArray array = new JSONArray(builder.toString());
            String deviceModel = Build.MODEL.toLowerCase();
            if (!TextUtils.isEmpty(deviceModel)) {
                int count = array.length();
                if (count > 0) {

                    for (int i = 0; i < array.length(); i++) {
                        String model = array.getString(i);
                        if (model.toLowerCase().contains(deviceModel)) {
                            inWhiteList = true;
                            break;
                        }

                    }
                }
            }

            useHardCodec = !inWhiteList;
        } catch (Exception e) {
            e.printStackTrace();
            useHardCodec = false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Checked after the try, so it overrides both the list result and the exception path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            useHardCodec = false;
        }

        return useHardCodec;
    }

    /**
     * Copies the filterRes.zip asset only when the copy is absent or zero bytes, and unzips only
     * when the FILTER_RES_PATH folder is absent or empty, so later preloads reuse earlier work.
     */
    private void copyFilterResource(Context context, String filePath) {
        File filterSource = new File(filePath + File.separator + "filterRes.zip");
        if (!filterSource.exists() || filterSource.length() == 0) {
            PusherUtil.copyBigDataToSD(context, "filterRes.zip", filterSource.getAbsolutePath());
        }

        File filterDir = new File(filePath + Constant.FILTER_RES_PATH);
        // listFiles is null when the path is not a listable directory, which is handled like an
        // empty folder.
        if (!filterDir.exists() || filterDir.listFiles() == null || filterDir.listFiles().length == 0) {
            ZipFileUtil.unzip(filterSource.getAbsolutePath(), filePath + File.separator);
        }
    }

    /**
     * create watermark
     */
    private void createWaterMarkBitmap(Context context, Object val) {
        // The runtime type of val chooses the bitmap: an Integer is one drawable resource, an
        // int[] is a resource id optionally followed by width and height in dp, a String is
        // rendered as text, and a Bitmap is used as is. Null or any other type writes nothing to
        // WATER_MARK_PATH.
        Bitmap bitmap = null;
        if (val instanceof Integer) {//只传图片资源
            bitmap = decodeWmBitmap(context, (int) val);
        } else if (val instanceof String) {
            bitmap = drawContentWmBitmap(context, (String) val);
        } else if (val instanceof int[]) {
            bitmap = decodeWmBitmap(context, (int[]) val);
        } else if (val instanceof Bitmap) {
            bitmap = (Bitmap) val;
        }

        if (bitmap != null) {
            FileUtils.saveBitmap(bitmap, FileUtils.getExternalFilePath(context, Constant.WATER_MARK_PATH));
        }

    }

    /**
     * params[0] is a resource id. Only with exactly three values are params[1] and params[2]
     * converted from dp to pixels and used as the target size, so {id, 40} decodes at natural
     * size. A null or empty array returns null.
     */
    public static Bitmap decodeWmBitmap(Context context, int... params) {
        if (params == null || params.length < 1) {
            return null;
        }
        Bitmap wmBitmap = BitmapFactory.decodeResource(context.getResources(), params[0]);
        if (params.length == 3) {//传入长宽
            wmBitmap = BitmapHelper.scaleBitmap(wmBitmap, ScreenUtil.dpToPxWithContext(context, params[1]), ScreenUtil.dpToPxWithContext(context, params[2]));
        }
        return wmBitmap;
    }

    /**
     * alertText must be non-null, since its length is measured. The text is drawn 30 px bold in
     * near-opaque white, with a dark shadow 2 px right and down, on a transparent ARGB_8888 bitmap
     * padded by 2 dp on each side.
     */
    public static Bitmap drawContentWmBitmap(Context context, String alertText) {
        Paint p = new Paint();
        p.setAntiAlias(true);//消除锯齿
        p.setFlags(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.argb(0xf0, 0xff, 0xff, 0xff));
        //这一句就是设置了阴影
        p.setShadowLayer(0.1f, 2f, 2f, Color.argb(200, 0, 0, 0));
        p.setStyle(Paint.Style.FILL);
        p.setTextSize(30);
        p.setTypeface(Typeface.DEFAULT_BOLD);//设置字体
        Paint.FontMetrics fm = p.getFontMetrics();
        int textHeight = (int) Math.ceil(fm.bottom - fm.top);//获取文字高度
        int textWidth = (int) p.measureText(alertText, 0, alertText.length());
        //画布大小
        int offset = ScreenUtil.dpToPxWithContext(context, 2f);
        // Example: with an offset of 4 px, text 100 px wide and a 35 px font box give a 108 × 43
        // bitmap.
        textHeight += 2 * offset;
        int bitmapWidth = textWidth + 2 * offset;
        //初始化位图
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, textHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //绘制文字
        canvas.drawText(alertText, bitmapWidth - textWidth - offset, textHeight - fm.bottom - offset, p);
        return bitmap;
    }

    /**
     * Every call stores a new Disposable in preloadAllObservable, replacing the previous one.
     */
    @Override
    public void preloadAll(final Context context, final StreamSource.Builder builder, final Callback callback) {
        preloadAllObservable = Observable
                .just(builder)
                .flatMap(new Function<StreamSource.Builder, ObservableSource<StreamSource.Builder>>() {
                    @Override
                    public ObservableSource<StreamSource.Builder> apply(StreamSource.Builder builder) throws Exception {
                        // Must run first, because the filter copy, filter path and log path below
                        // all read getAppFilePath().
                        String appFilePath = FileUtils.getExternalFilesDirPath(context, "");
                        builder.setAppFilePath(appFilePath);
                        //生成水印
                        createWaterMarkBitmap(context, builder.getWaterContent());

                        //滤镜res资源
                        if (PusherUtil.hasAssets(context, "filterRes.zip")) {
                            copyFilterResource(context, builder.getAppFilePath());
                            // Set only when the asset exists, so without filterRes.zip the builder
                            // keeps its existing filter path.
                            builder.setFilterResPath(builder.getAppFilePath() + Constant.FILTER_RES_PATH);
                        }

                        //设置log文件
                        if (TextUtils.isEmpty(builder.getLogFilePath())) {
                            //设置log
                            String logFilePathRoot = builder.getAppFilePath() + Constant.LOG_DIR_PATH;
                            // A caller-supplied log path is kept. Otherwise day-old folders are
                            // pruned first, and the path becomes
                            // <appFilePath><LOG_DIR_PATH>/<StreamUtil.getFormatTime()>/liveLog.log.
                            if (checkAndCreateLogFile(context, logFilePathRoot)) {
                                logFilePathRoot += File.separator + StreamUtil.getFormatTime() + File.separator + "liveLog.log";
                                builder.setLogFilePath(logFilePathRoot);
                            }
                        }

                        //硬编码的开关
                        builder.setHardCodec(checkHardDevice(context));

                        // The emitted builder is the same instance mutated above.
                        return Observable.just(builder);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StreamSource.Builder>() {
                    @Override
                    public void accept(StreamSource.Builder menu) throws Exception {
                        if (callback != null) {
                            callback.result(true, menu);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            // Reports the builder passed to preloadAll, which may already hold the
                            // settings made before the failing step.
                            callback.result(false, builder);
                        }
                    }
                });
    }

    @Override
    public void release() {
        // Calling this before preloadAll or twice has no effect.
        if (preloadAllObservable != null
                && !preloadAllObservable.isDisposed()) {
            preloadAllObservable.dispose();
        }
    }

}
