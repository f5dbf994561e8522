/*
 * Static helpers for the editor: zero-padding numeric product codes, turning a count of seconds
 * into a clock string, building a product picture URL from the first picture entry, throttling
 * repeated clicks, parsing ints with a fallback, and saving a bitmap as a JPEG under the app's
 * external movies directory. The methods share no state. The click throttle keeps its history in
 * the array the caller passes, so each button needs its own array that lives between clicks.
 */
package com.mivaro.content.editor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.mivaro.content.editor.videoeditor.model.ProductListInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class CommonUtils {


    /**
     * 商品编码前补0至18位，无法解析时原样返回
     * @param strCode
     * @return
     */
    public static String formatProductCode(String strCode)
    {
        try {
            if (TextUtils.isEmpty(strCode))
            {
                return strCode;
            }

            // Width 18 includes a minus sign, so "-5" gives a minus and 17 digits. Inputs already
            // longer than 18 digits print unpadded, and text that Long cannot parse lands in the
            // catch and comes back unchanged.
            return String.format( Locale.ENGLISH,"%018d",Long.parseLong(strCode));
        }catch (Exception e)
        {
        }
        return strCode;
    }

    public static String formatTimeStr(int milliseconds) {
        // The value is used as whole seconds: 75 gives "01:15" and 3725 gives "01:02:05", while
        // zero or a negative value gives "00:00".
        int totalSeconds = milliseconds;
        if (totalSeconds <= 0) {
            return "00:00";
        } else if (totalSeconds < 60) {
            return String.format(Locale.getDefault(), "00:%02d", totalSeconds % 60);
        } else if (totalSeconds < 60 * 60) {
            return String.format(Locale.getDefault(), "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", totalSeconds / 3600, (totalSeconds % 3600) / 60, totalSeconds % 60);
        }
    }
    public static String getImgFile(Context context, Bitmap imgBitmap) {
        return getImgFile(context, imgBitmap, "");
    }

    public static String getProductPicUrl(ProductListInfo.ResultListBean productBean) {
        List<ProductListInfo.ResultListBean.PictureUrlsBean> pictureUrlsList = productBean.getPictureUrls();
        if (pictureUrlsList == null || pictureUrlsList.isEmpty()) {
            return "";
        }
        ProductListInfo.ResultListBean.PictureUrlsBean pictureUrlsBean = pictureUrlsList.get(0);
        if (pictureUrlsBean != null) {
            return "http://" + pictureUrlsBean.getDomain() + pictureUrlsBean.getPictureUrl();
        }
        return "";
    }

    /**
     * 防止按钮暴力点击
     * @param hints 保存最近点击时间的数组
     * @param minTimesLimit 最小点击间隔（毫秒）
     * @return false ok ; true fail
     */
    public static synchronized boolean isOnDoubleClick(long[] hints, long minTimesLimit) {
        // Drops the oldest time and shifts the rest left. With a two-slot array and a 500 ms
        // limit, a click at t stores t. A click at t+300 then compares t with t+300-500 and is
        // reported as a repeat, and a repeat stores no new time.
        System.arraycopy(hints, 1, hints, 0, hints.length - 1);
        //实现左移，如果最早的点击时间距现在小于间隔则认为是重复点击
        boolean hasClick = hints[0] >= (System.currentTimeMillis() - minTimesLimit);
        if (!hasClick) {
            //此处如果不赋值的话会造成连点短时连续触发失效
            hints[hints.length - 1] = System.currentTimeMillis();
        }
        return hasClick;
    }

    /**
     * 将字符串解析为int
     * @param s 待解析的字符串
     * @param defaultValue 解析失败时返回的默认值
     * @return 解析结果
     */
    public static int parseInt(String s, int defaultValue) {
        try {
            // A null string also throws NumberFormatException, so it yields the default.
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            // ignore
        }
        return defaultValue;
    }

    public static String getImgFile(Context context, Bitmap imgBitmap, String bottomName) {
        FileOutputStream fos = null;
        String dirPath = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES) + File.separator + "content_ar_cover";
        String filePath = dirPath;
        File dir = new File(filePath);
        if (!dir.exists())
            dir.mkdirs();// 创建文件夹，有可能在不同层级都没创建，所以调用mkdirs()
        // Each call with the same prefix writes to the same file, so a later save replaces the
        // earlier image.
        String path = bottomName + "sn_ar_upload_img.jpg";
        File file = new File(dir, path);
        try {
            fos = new FileOutputStream(file);
            imgBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);// 把位图的压缩信息写入到一个指定的输出流中
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (file.isFile()) {
            return file.getAbsolutePath();
        } else {
            return null;
        }
    }
}
