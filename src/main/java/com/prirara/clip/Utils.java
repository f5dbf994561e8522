/*
 * Static helpers for an Android video pipeline. They probe MediaCodec for video codecs whose color
 * formats match the fixed tables below, build a timestamped DCIM/Camera path, and check API level
 * and CPU ABI through a reflective system-property read. They also load native libraries once each
 * and dump the current GL framebuffer, either as a PNG or as raw RGBA appended to one file. The GL
 * readers must run on a thread with a current GL context, and texture2RGBA keeps its file, stream
 * and buffer in static fields across calls.
 */
package com.prirara.clip;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("NewApi")
public class Utils {

	/**
	 * 编码器支持的类型
	 */
	private static final int encoderSupportedTypes[] = new int[]{
			19 //MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar //I420采样
	};
	/**
	 * 解码器支持的类型
	 */
	private static final int decoderSupportedTypes[] = new int[]{
			19, //MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar //I420采样
			21 //MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar //NV12采样
	};

	private static final String TAG = "anyTvUtils";

	/**
	 * Names of libraries that loaded successfully; a failed load is not recorded, so a later call
	 * with the same name tries again.
	 */
	private static List<String> mLoadedLibraries = new ArrayList<>();

	/**
	 * Walks every codec the device lists, skipping encoders and any type without "video/". Returns
	 * true at the first color format of a video decoder equal to 19 or 21, so a decoder listing
	 * [..., 21] is enough; false means no video decoder exposes either format.
	 */
	public static boolean canUseMediaCodec4Decoder() {

		int mediaCodecCount = MediaCodecList.getCodecCount();
		String mediaCodecName = "";
		for (int codecIndex = 0; codecIndex < mediaCodecCount; codecIndex++) {
			MediaCodecInfo mediaCodecInfo = MediaCodecList.getCodecInfoAt(codecIndex);
			mediaCodecName = mediaCodecInfo.getName();

			if (mediaCodecInfo.isEncoder()) {
				continue;
			}

			String[] types = mediaCodecInfo.getSupportedTypes();
			for (int typeIndex = 0; typeIndex < types.length; typeIndex++) {
				String type = types[typeIndex];

				if (type.indexOf("video/") == -1) {
					continue;
				}

				MediaCodecInfo.CodecCapabilities capabilities = mediaCodecInfo.getCapabilitiesForType(type);
				for (int colorIndex = 0; colorIndex < capabilities.colorFormats.length; colorIndex++) {
					int colorFormat = capabilities.colorFormats[colorIndex];
					for (int index = 0; (index < decoderSupportedTypes.length); index++) {
						boolean supported = (colorFormat == decoderSupportedTypes[index]);
						if (supported) {
							String message = "isSupportedMediaCodec(dec) colorFormat = " + colorFormat + "supported = true";

							return supported;
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * Same scan as canUseMediaCodec4Decoder but over encoders only, and 19 is the only accepted
	 * color format, so a device whose video encoders list just 21 returns false.
	 */
	public static boolean canUseMediaCodec4Encoder() {

		int mediaCodecCount = MediaCodecList.getCodecCount();
		String mediaCodecName = "";
		for (int codecIndex = 0; codecIndex < mediaCodecCount; codecIndex++) {
			MediaCodecInfo mediaCodecInfo = MediaCodecList.getCodecInfoAt(codecIndex);
			mediaCodecName = mediaCodecInfo.getName();

			if (!mediaCodecInfo.isEncoder()) {
				continue;
			}

			String[] types = mediaCodecInfo.getSupportedTypes();
			for (int typeIndex = 0; typeIndex < types.length; typeIndex++) {
				String type = types[typeIndex];

				if (type.indexOf("video/") == -1) {
					continue;
				}

				MediaCodecInfo.CodecCapabilities capabilities = mediaCodecInfo.getCapabilitiesForType(type);
				for (int colorIndex = 0; colorIndex < capabilities.colorFormats.length; colorIndex++) {
					int colorFormat = capabilities.colorFormats[colorIndex];
					for (int index = 0; (index < encoderSupportedTypes.length); index++) {
						boolean supported = (colorFormat == encoderSupportedTypes[index]);
						if (supported) {
							String message = "isSupportedMediaCodec(enc) colorFormat = " + colorFormat + "supported = true";
							return supported;
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * Builds, but does not create, the path DCIM/Camera/IMG_<yyyyMMdd_HHmmss>.jpg, making the
	 * Camera directory first and returning null if that fails; two calls within the same second
	 * give the same path.
	 */
	public static File getOutputMediaFile() {
		File window_directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");

		if (!window_directory.exists()) {
			if (!window_directory.mkdirs()) {
				Log.e("FileUtil", "failed to create directory");
				return null;
			}
		}
		SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINESE);
		Date date = new Date();
		String time = timeStampFormat.format(date);
		String name = window_directory.getPath() + File.separator + "IMG_" + time + ".jpg";
		return new File(name);
	}

	/**
	 * Reads a system property through reflection on android.os.SystemProperties.get, whose static
	 * call ignores the receiver argument; defaultValue is kept only when the reflection throws,
	 * since a successful call returns whatever get yields with its own fallback argument.
	 */
	private static String getSystemProperty(String propName, String defaultValue) {
		String property = defaultValue;
		try {
			Class<?> spClz = Class.forName("android.os.SystemProperties");
			Method method = spClz.getMethod("get", String.class, String.class);
			property = (String) method.invoke(spClz, propName, "");
		} catch (Exception e) {
			e.printStackTrace();

			String message = "key = " + propName + ", error = " + e.getMessage();
		}
		String message = "key = " + property;
		return property;
	}

	/**
	 * True when the ABI property contains "x86", so both x86 and x86_64 count; any other value,
	 * including the "arm" default after a failed read, gives false.
	 */
	private static boolean ifCPUisX86() {
		String cpu = "armeabi-v7a";
		String system_cpu = getSystemProperty("ro.product.cpu.abi", "arm");
		if (system_cpu.contains("x86")) {
			cpu = "x86";
		}
		return (cpu.equals("x86") ? true : false);
	}

	/**
	 * True only above API 18 (JELLY_BEAN_MR2) on a non-x86 ABI.
	 */
	public static boolean isSupportFacepp() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 && !ifCPUisX86()) {
			return true;
		}
		return false;
	}

	/**
	 * Calls System.loadLibrary at most once per successfully loaded name; an UnsatisfiedLinkError
	 * is logged and swallowed, so the caller gets no signal of failure.
	 */
	public static void loadLibrary(String libName) {
		if (!mLoadedLibraries.contains(libName)) {
			try {
				System.loadLibrary(libName);
				mLoadedLibraries.add(libName);
			} catch (UnsatisfiedLinkError e) {
				Log.e(TAG, "Utils||loadLibrary|load library " + libName + " failed exception = " + e.getMessage());
			}
		}
	}

	public static void texture2Bitmap(int frameWidth, int frameHeight, String savePath) {
		IntBuffer intBuffer = IntBuffer.allocate(frameWidth * frameHeight);

		// Reads the framebuffer of the current GL context into one int per RGBA pixel.
		GLES20.glReadPixels(0, 0, frameWidth, frameHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, intBuffer);
		intBuffer.position(0);

		int[] pixels = intBuffer.array();
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			// Swaps bits 0-7 with bits 16-23 and keeps alpha and green, turning bytes R,G,B,A read
			// into a little-endian int (0xAABBGGRR) into Bitmap's 0xAARRGGBB; opaque red
			// 0xFF0000FF becomes 0xFFFF0000. Masking before >> 16 keeps sign bits out of the
			// shift.
			pixels[i] = (p & 0xFF00FF00) | ((p & 0x00FF0000) >> 16) | ((p & 0x000000FF) << 16);
		}

		// Rows keep GL order, so the framebuffer's bottom row becomes the bitmap's top row.
		Bitmap bitmapFrame = Bitmap.createBitmap(intBuffer.array(), 0, frameWidth, frameWidth, frameHeight, Bitmap
				.Config.ARGB_8888);

		File dest = new File(savePath);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(dest);
			// PNG is lossless, so the quality value 70 has no effect.
			bitmapFrame.compress(Bitmap.CompressFormat.PNG, 70, fos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}

		try {
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created on the first texture2RGBA call and reused afterwards, so later calls ignore their
	 * savePath and the buffer keeps its first size; nothing in this class closes the stream.
	 */
	private static File file = null;
	private static FileOutputStream mFops = null;
	private static ByteBuffer mBuffer = null;

	/**
	 * Appends one raw RGBA frame of width*height*4 bytes (640x480 gives 1,228,800) to the stream
	 * opened on the first call; if opening fails, the frame is read but not written and the next
	 * call tries to open again.
	 */
	public static void texture2RGBA(int frameWidth, int frameHeight, String savePath) {

		if (file == null) {
			file = new File(savePath);
		}

		if (mFops == null) {
			try {
				mFops = new FileOutputStream(file);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (mBuffer == null) {
			mBuffer = ByteBuffer.allocate(frameWidth * frameHeight * 4);
		}

		GLES20.glReadPixels(0, 0, frameWidth, frameHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mBuffer);
		// Rewinding makes remaining() equal the full capacity, so the whole frame is written.
		mBuffer.position(0);

		if (mFops != null) {
			try {
				byte rgba[] = mBuffer.array();
				mFops.write(rgba, 0, mBuffer.remaining());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	static final String LiveDrawerKey = "living";
	public static final String RecorderDrawerKey = "videoclip";
	public static final String jniLibraryName = "anyTv";
}
