/*
 * Static helpers for image files and views: saving bitmaps as PNG, copying files, deriving file
 * names from URLs, turning drawables into bitmaps, and asynchronous display through YXImageLoader.
 * The display methods tag the target view with a caller-chosen string before starting a load and
 * compare it when the bitmap arrives, so a view given a different tag in the meantime keeps its
 * newer content. saveBitmap and copyPicByPath return nothing and only log failures.
 */
package com.mivaro.yuntai.chat.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YXImageUtils {


    /**
     * 以PNG格式(无损)保存图片到指定目录
     *
     * @param dirPath  保存目录
     * @param fileName 文件名
     */
    public static void saveBitmap(Bitmap bitmap, String dirPath, String fileName) {
        // The elapsed time is logged only when saving succeeds.
        long starttime = System.currentTimeMillis();
        FileOutputStream fileOutputStream = null;
        try {
            // An existing file is overwritten, and dirPath must already exist because
            // FileOutputStream does not create directories.
            File saveFile = new File(dirPath, fileName);
            fileOutputStream = new FileOutputStream(saveFile);
            // PNG is lossless, so the quality argument 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            YunTaiLog.logInfo("Bitmap", "save---time---" + (System.currentTimeMillis() - starttime));
        } catch (Exception e) {
            YunTaiLog.logError("YXImageUtils", "_fun#saveBitmap:" + e);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    YunTaiLog.logError("YXImageUtils", "_fun#saveBitmap:" + e);
                }
            }
        }
    }

    /**
     * 判断文件是否已经存在
     *
     * @param strFile 完整的文件路径
     * @return <b>true if and only if</b> the file denoted by this * abstract
     * pathname exists; <b>false</b> otherwise
     */
    public static boolean fileExists(String strFile) {
        // A null path makes the File constructor throw NullPointerException, which is caught and
        // treated as the file not existing.
        boolean isExist = false;
        try {
            File f = new File(strFile);
            isExist = f.exists();
        } catch (Exception e) {
            YunTaiLog.logError("YXImageUtils", "_fun#fileIsExists:" + e);
        }
        if (!isExist) {
            return false;
        }
        return true;
    }

    /**
     * 复制文件从源到目的地址
     *
     * @param _fromUrl
     * @param _toUrl
     */
    public static void copyPicByPath(String _fromUrl, String _toUrl) {
        // Empty paths return silently without copying.
        if (TextUtils.isEmpty(_fromUrl) || TextUtils.isEmpty(_toUrl)) {
            return;
        }

        FileInputStream fi = null;
        FileOutputStream fo = null;
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        byte[] buffers = new byte[5 * 1024];
        File f2 = new File(_fromUrl);
        File f3 = new File(_toUrl);
        try {
            fi = new FileInputStream(f2);
            in = new BufferedInputStream(fi);
            // The destination is truncated and overwritten if it exists.
            fo = new FileOutputStream(f3);
            out = new BufferedOutputStream(fo);
            int len = 0;
            while ((len = in.read(buffers)) != -1) {
                out.write(buffers, 0, len);
            }
            out.flush();
            in.close();
            out.close();
            fo.close();
            fi.close();
        } catch (Exception e) {
            YunTaiLog.logError("YXImageUtils", "_fun#copyPicByPath:" + e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
                if (fo != null) {
                    fo.close();
                }
                if (fi != null) {
                    fi.close();
                }
            } catch (IOException e) {
                YunTaiLog.logError("YXImageUtils", "_fun#copyPicByPath:" + e);
            }
        }
    }

    /**
     * 通过URL地址取得图片名称
     *
     * @param url
     * @return
     */
    public static String getPicNameByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String exRes = "jpeg|jpg|png|gif"; // 只适配主流图片格式,格式可以自行添加
        // [\w^-]+ accepts letters, digits, underscore, '^' and '-', followed by a dot and one of
        // the listed extensions.
        String suffixes = "[\\w^-]+[\\.](" + exRes + ")";
        String picName = "";
        String picSufName = "";
        try {
            // Only the text after the last '/' is searched, and the loop keeps the last match.
            int start = url.lastIndexOf('/');
            String tmpText = url.substring(start + 1);
            Matcher matcher = Pattern.compile(suffixes).matcher(tmpText);
            while (matcher.find()) {
                picName = matcher.group();
            }

            int sufStart = url.lastIndexOf('.');
            picSufName = url.substring(sufStart + 1);
            picName = picName.split("\\.")[0];
            // With no match, the base name falls back to the current time in milliseconds.
            if (TextUtils.isEmpty(picName)) {
                picName += System.currentTimeMillis();
            }
        } catch (Exception e) {
            YunTaiLog.logError("YXImageUtils", "_fun#getPicNameByUrl:" + e);
        }

        return picName + "." + picSufName;
    }

    /**
     * 将drawable转换为bitmap
     *
     * @param drawable
     * @return
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        try {
            if (drawable == null) {
                return null;
            }
            // A drawable with no intrinsic size reports -1, which makes createBitmap throw; the
            // exception is caught and null is returned.
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // An opaque drawable needs no alpha channel, so RGB_565 uses 2 bytes per pixel instead
            // of 4.
            bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // The bounds must be set because draw paints into the drawable's bounds.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        } catch (Exception e) {
            YunTaiLog.logError("YXImageUtils", "_fun#convertDrawableToBitmap:" + e);
            return null;
        }
        return bitmap;
    }

    /**
     * The target must be an ImageView because it is cast; the placeholder appears immediately
     * while the load runs.
     */
    public static void displayImage(final Context context, final View target, String filePath, int defaultIcon, final String tag) {
        if (target == null) {
            return;
        }
        ((ImageView) target).setImageResource(defaultIcon);
        // The tag is stored before loading so the callback can tell whether the view was retagged
        // in the meantime.
        YXImageUtils.setViewTag(target, tag);
        LoaderOptions options = YXImageLoader.getInstance().createOptions(filePath);
        options.setPlaceholder(defaultIcon);
        options.setContext(context);
        options.load(new ImageLoaderCallback() {
            @Override
            public void loadSuccess(Bitmap bitmap) {
                if (target != null) {
                    // A result for a tag the view no longer carries is dropped.
                    if (!YXImageUtils.isTagChanged(target, tag)) {
                        YXImageUtils.setViewTag(target, tag);
                        ((ImageView) target).setImageBitmap(bitmap);
                    }
                }
            }

            @Override
            public void loadFail() {

            }
        });
    }

    /**
     * Same flow as displayImage, but also passes maxSizeWidth and maxSizeHeight to the options
     * through size.
     */
    public static void displayImageWithSize(final Context context, final View target, String filePath, int defaultIcon, final String tag, int maxSizeWidth, int maxSizeHeight) {
        if (target == null) {
            return;
        }
        ((ImageView) target).setImageResource(defaultIcon);
        YXImageUtils.setViewTag(target, tag);

        LoaderOptions options = YXImageLoader.getInstance().createOptions(filePath);
        options.setPlaceholder(defaultIcon);
        options.size(maxSizeWidth, maxSizeHeight);
        options.setContext(context);
        options.load(new ImageLoaderCallback() {
            @Override
            public void loadSuccess(Bitmap bitmap) {
                if (target != null) {
                    if (!YXImageUtils.isTagChanged(target, tag)) {
                        YXImageUtils.setViewTag(target, tag);
                        ((ImageView) target).setImageBitmap(bitmap);
                    }
                }
            }

            @Override
            public void loadFail() {

            }
        });
    }

    public static void setViewTag(View target, String tagValue) {
        if (target == null) {
            return;
        }
        // All four tag helpers use this one key, so they read and write the same slot.
        target.setTag(0xff000000, tagValue);
    }

    public static Object getViewTag(View target) {
        if (target == null) {
            return null;
        }
        return target.getTag(0xff000000);
    }

    /**
     * A missing or non-String tag counts as unchanged; for example, a stored "a" compared with "b"
     * returns true.
     */
    public static boolean isTagChanged(View target, String tagValue) {
        if (target == null) {
            return false;
        }
        Object obj = target.getTag(0xff000000);
        if (obj == null || !(obj instanceof String)) {
            return false;
        }
        String tagValue2 = (String) obj;
        return !tagValue2.equals(tagValue);
    }

    /**
     * This returns true only when the slot is null, and false for a null view.
     */
    public static boolean isTagEmpty(View target) {
        if (target == null) {
            return false;
        }
        Object obj = target.getTag(0xff000000);
        if (obj == null) {
            return true;
        }
        return false;
    }
}
