/*
 * Demo screen that starts the image selector in multi-pick or single-pick mode and shows what
 * comes back. onCreate sets the layout and configures the shared Universal Image Loader singleton.
 * The two click handlers start the selector with request codes 257 and 258. onActivityResult
 * Base64-encodes each returned file and writes the result to one text view.
 */
package com.mivaro.imagepick.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.mivaro.imagepick.R;
import com.mivaro.imagepick.bean.ImageFolderBean;
import com.mivaro.imagepick.core.SDCardStoragePath;
import com.mivaro.imagepick.utils.SDCardUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class ImagePickDemoActivity extends Activity {

	/*
	 * base64编码
	 */
	private String encodeFileToBase64(String fileName) {
		String base64 = "";
		try {
			File file = new File(fileName);
			FileInputStream fis = new FileInputStream(file);
			// The array is sized from File.length() cast to int, and the file is read into it with
			// a single read call.
			byte fileByte[] = new byte[(int) file.length()];
			fis.read(fileByte);
			fis.close();
			base64 = Base64.encodeToString(fileByte,
					Base64.DEFAULT);
		} catch (Exception err) {
			err.printStackTrace();
			// Callers get null on any failure, such as a missing file; StringBuilder.append turns
			// that into the text "null".
			return null;
		}
		return base64;
	}

	private void initImageLoader(Context context) {
		try {
			// A failure to create the cache directory is only logged; the configuration below is
			// still built and applied.
			SDCardUtils.ensureDirectory(SDCardStoragePath.imgCachePath);
		} catch (IOException e) {
			e.printStackTrace();
		}

		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		config.threadPriority(3);// 线程优先级
		config.denyCacheImageMultipleSizesInMemory();// 缓存显示的图片
		config.diskCache(new UnlimitedDiskCache(new File(
				SDCardStoragePath.imgCachePath)));// 设置硬盘缓存文件目录
		config.threadPoolSize(8);// 线程池线程数量
		config.memoryCacheExtraOptions(480, 800);// 内存缓存中可以缓存的图片尺寸最大值
		config.tasksProcessingOrder(QueueProcessingType.LIFO);// 图片下载顺序
		config.imageDownloader(new BaseImageDownloader(context));// 连接与读取超时
		// 出于调试目的,默认启用了一些日志记录
		config.writeDebugLogs();
		ImageLoaderConfiguration configuration = config.build();

		// Configures the process-wide ImageLoader singleton, which the selector and preview
		// screens also use to display images.
		ImageLoader.getInstance().init(configuration);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 1 and 2 expect a serializable list of beans under "list". Each bean's file is
		// encoded, and the results are shown one per line.
		if (requestCode == 1 || requestCode == 2) {
			List<ImageFolderBean> imgPathList = (List<ImageFolderBean>) data
					.getSerializableExtra("list");
			if (imgPathList == null) {
				return;
			}
			StringBuilder sb=new StringBuilder();
			for (ImageFolderBean bean : imgPathList) {
				sb.append(encodeFileToBase64(bean.path));
				sb.append("\n");
			}
			((TextView) findViewById(R.id.tv_image_path)).setText(sb.toString());

		} else if (requestCode == 257|| requestCode ==258) {
			// 257 and 258 are the request codes used by onMultiClick and onSingleClick; the
			// selector puts the picked paths under "photoList".
			if (data != null && data.getExtras() != null) {
				String[] photos = data.getExtras().getStringArray("photoList");
				if (photos != null) {
					// Holds one Base64 string per returned path, in the same order; a file that
					// fails leaves a null slot. Only the count is shown, e.g. "3" for three picks.
					String[] photosBased64=new String[photos.length];
					for (int i = 0; i < photos.length; i++) {
						photosBased64[i]= encodeFileToBase64(photos[i]);
					}
					Gson gson=new Gson();
					gson.toJson(photosBased64);
					((TextView) findViewById(R.id.tv_image_path)).setText(""
							+ photosBased64.length);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_demo);
		initImageLoader(this);
	}

	/*
	 * 多选图片
	 */
	public void onMultiClick(View view) {
		// Allows up to 9 picks; the selector shows this limit in its counter.
		ImageSelectActivity.startMultiSelect(this, 9, 257);
	}

	/*
	 * 单选图片
	 */
	public void onSingleClick(View view) {
		// Single mode fixes maxCount at 1, and the selector returns as soon as an image is tapped.
		ImageSelectActivity.startSingleSelect(this, 258);
	}

}
