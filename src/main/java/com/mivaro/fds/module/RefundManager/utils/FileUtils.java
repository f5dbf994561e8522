/*
 * Loads camera photos from disk at reduced size with their EXIF rotation applied, and writes
 * bitmaps back as JPEG files of roughly 100 KB or less under the app's external cache directory.
 * getInstance must run first, because it fills the shared static cachePath that createDir,
 * fileExists and saveBitmap all build paths from. loadSampledBitmap reads the orientation through
 * readPictureDegree, decodes with a sample size, and then turns the result with rotateBitmap.
 * saveBitmap makes sure the cache folder exists before it writes.
 */
package com.mivaro.fds.module.RefundManager.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    private static FileUtils instance;
    /**
     * Set only on the first getInstance call and null until then; later calls with other contexts
     * never change it.
     */
    public static String  cachePath;

    public static String getExternalCachePath(Context context) {
        return context.getExternalCacheDir().getPath();
    }
    public static synchronized FileUtils getInstance(Context context) {
        if (instance == null) {
            instance = new FileUtils();
            cachePath = getExternalCachePath(context);
        }
        return instance;
    }

    public boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    public File createDir(String dirName){
        // The name is appended without a separator, so it must begin with one to land inside the
        // cache folder; an empty name gives the cache folder itself.
        File dir = new File(cachePath + dirName);
        // Directories are created only when external storage reports mounted; otherwise the File
        // is returned without touching the disk.
        if(isSdCardMounted()){
            System.out.println("createSDDir:" + dir.getAbsolutePath());
            System.out.println("createSDDir:" + dir.mkdirs());
        }
        return dir;
    }

    public Bitmap loadSampledBitmap(String filePath) {
        try {
            Bitmap bitmap;
            int degree = readPictureDegree(filePath);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first pass reads only the width and height into opts, without allocating pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, opts);
            opts.inJustDecodeBounds = false;//重设这个不为true，才能往下执行
            float w = opts.outWidth;
            float h = opts.outHeight;

            // Worked example: a 4000x3000 landscape photo gives 4000/960 = 4.16, truncated to 4,
            // and a 3000x4000 portrait one gives 4000/1600 = 2.5, truncated to 2; a square image
            // or one within bounds keeps 1.
            int be = 1;//be=1表示不缩放
            float hh = 1600f;//这里设置高度为1600f
            float ww = 960;//这里设置宽度为960f
			/*
			 * 如果拍照的图片w小h大，我们就按照h进行压缩，反之，按照w进行压缩
			 */
            if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
                be = (int) (w / ww);
            } else if (w < h && h > hh) {
                be = (int) (h/hh);
            }
            if (be <= 0)  be = 1;

            //比例压缩
            opts.inSampleSize = be;//设置缩放比例
            bitmap = BitmapFactory.decodeFile(filePath, opts);
            // Rotation runs after the smaller decode, so the matrix works on fewer pixels; a null
            // from a failed decode makes rotateBitmap throw, and the catch turns that into a null
            // return.
            bitmap = rotateBitmap(degree, bitmap);//旋转照片
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public boolean fileExists(String mFileName) {
        File file = new File(cachePath + mFileName);
        file.isFile();
        // 判断文件夹是否存在
        return file.exists();
    }

    /**
     * Maps the EXIF orientation tag to a clockwise angle of 0, 90, 180 or 270; mirrored
     * orientations, a missing tag or an unreadable file all give 0.
     */
    public int readPictureDegree(String path) {
        int degree = 0;
        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取图片的旋转信息
            int orientation  = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    //旋转90度
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    //旋转180度
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    //旋转270度
                    degree = 270;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return degree;
    }
    //旋转图片
    public Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        //旋转图片
        Matrix m = new Matrix();
        // createBitmap sizes the new bitmap to the rotated bounds, so a 90 degree turn of 960x720
        // yields 720x960; the source bitmap is left as it is.
        m.postRotate(angle);
        Bitmap b = Bitmap.createBitmap(bitmap, 0, 0,  bitmap.getWidth(), bitmap.getHeight(), m, true);
        return b;
    }


    public File saveBitmap(Bitmap bitmap, String fileName) {
        FileOutputStream fout = null;

        try {
            // With an empty name, fileExists and createDir check and create the cache folder
            // itself.
            if (!fileExists("")) {
                createDir("");
            }

            File file = new File(cachePath, fileName+".jpg");

            // An existing file of the same name is deleted first, so the new JPEG replaces it.
            if(file.exists()) file.delete();

            fout = new FileOutputStream(file);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int compressValue = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, compressValue, baos);
            // Sizes are compared in whole kilobytes by integer division.
            int dataLength = baos.toByteArray().length / 1024;
            // 质量不能低于0，否则compress会抛出异常
            while (dataLength > 99 && compressValue > 0) {
                // Each pass drops quality by 10 and re-encodes until the data is 99 KB or less;
                // for example, 250 KB at 100 might reach 95 KB at 70 after three passes. Quality
                // stops at 0, so at most ten re-encodes run and the result may still be larger.
                baos.reset();
                compressValue -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, compressValue, baos);
                dataLength = baos.toByteArray().length / 1024;
            }
            // The bitmap is recycled once it is encoded, so callers must not use it after this
            // call; the bytes are already held in baos.
            if (!bitmap.isRecycled()) bitmap.recycle();
            fout.write(baos.toByteArray());
            fout.flush();
            fout.close();
            return file;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only when writing fails; the error is printed and null is returned.
        return null;
    }

}
