/*
 * Prepares a picked image for upload. It decodes the file downsampled so neither side exceeds
 * about 1000 pixels, rotates it upright from its EXIF orientation, and writes it as a PNG under
 * the external cache's msop folder. processImage runs these steps in order and returns the saved
 * path, or an empty string on any failure. The cacheDir field is set on each call, so one instance
 * should not be used by two threads at once.
 */
package com.mivaro.folder.aftersale.violationappeal.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtiles {
	private String cacheDir = null;
	private int MAX_PIC_LENGTH = 1000;

	/**
	 * A bounds-only pass gives the size. The shift grows until both sides fit, for example
	 * 4000x3000: shift 2 gives 1000x750, so inSampleSize is 4. The stream is reopened because the
	 * first decode consumed it.
	 */
	private Bitmap decodeSampledBitmap(String srcPath) throws IOException {
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(srcPath)));

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(bis, null, options);
		bis.close();
		int sampleSize = 0;
		while (options.outWidth >> sampleSize > MAX_PIC_LENGTH
				|| options.outHeight >> sampleSize > MAX_PIC_LENGTH) {
			sampleSize ++;
		}
		bis = new BufferedInputStream(new FileInputStream(new File(srcPath)));
		options.inSampleSize = (int)Math.pow(2, sampleSize);
		options.inJustDecodeBounds = false;
		Bitmap bit = BitmapFactory.decodeStream(bis, null, options);
		bis.close();
		return bit;
	}

	/**
	 * Only the three plain rotation tags map to degrees. Mirrored or missing orientations give 0,
	 * and a file that cannot be read also gives 0, so no rotation is applied.
	 */
	private int readExifRotation(String srcPath) {
		int exifRotation = 0;
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(srcPath);
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
		int result = exif
				.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		switch (result) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			exifRotation = 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			exifRotation = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			exifRotation = 270;
			break;
		default:
			break;
		}
		return exifRotation;
	}

	/**
	 * Rotates about the centre with filtering into a new bitmap and recycles the input, so the
	 * caller must not use the bitmap it passed in after a rotation.
	 */
	private Bitmap rotateBitmap(Bitmap bitmap, String path) {
		int exifRotation = readExifRotation(path);
        if (0 == exifRotation || null == bitmap) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(exifRotation, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        Bitmap temp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        bitmap = temp;
        return bitmap;
	}

	/**
	 * The returned path is cacheDir plus filename, so cacheDir must end with a separator, as
	 * processImage's "/msop/" does. A failed compress or an IOException deletes the file and
	 * returns "".
	 */
	private String saveBitmapAsPng(Bitmap bitmap, String cacheDir, String filename) {
		File cacheDirFile = new File(cacheDir);
		if (!cacheDirFile.exists()) {
			cacheDirFile.mkdirs();
		}
		File cacheFile = new File(cacheDir, filename + ".PNG");
		FileOutputStream fileOutputStream = null;
		boolean isCompress = false;
		try {
			boolean createResult = cacheFile.createNewFile();
			fileOutputStream = new FileOutputStream(cacheFile);

			if (null != bitmap) {
				// PNG is lossless, so the quality value of 100 has no effect on the output.
				isCompress = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
				if (isCompress) {
					fileOutputStream.flush();
				} else {
					cacheFile.delete();
					return "";
				}
			}
			return cacheDir + filename +".PNG";
		} catch (IOException e) {
			cacheFile.delete();
			e.printStackTrace();
		} finally {
			if (null != fileOutputStream)
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return "";
	}

	public String processImage(Context context, String srcPath) {
		try{
            // getExternalCacheDir can return null when external storage is unavailable. The
            // resulting exception is caught and reported as "".
            cacheDir = context.getExternalCacheDir().getAbsolutePath()+ "/msop/";
		}catch (Exception e){
			return "";
		}
		Bitmap sampleSizeBitmap = null;
		try{
            sampleSizeBitmap = decodeSampledBitmap(srcPath);
		}catch (Exception e){
			return "";
		}

		// 按 EXIF 方向旋转图像
		Bitmap bitmap = rotateBitmap(sampleSizeBitmap, srcPath);
		if(null == bitmap) {
		    return "";
        }

		// The current time in milliseconds is the file name, so two calls in the same millisecond
		// would write the same file.
		return saveBitmapAsPng(bitmap, cacheDir,
				String.valueOf(System.currentTimeMillis()));

	}
}
