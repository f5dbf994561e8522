/*
 * Image picker screen that lists image folders and lets the user pick images from one folder, in
 * single or multi mode. ImageUtils loads folders and images asynchronously and is handed the
 * Handler with what codes 10 and 11. handleMessage treats 10 as the folder list and 11 as one
 * folder's images, storing them in the folders field and in the shared ImageSelectObservable that
 * backs the grid. Selection state lives in that observable, which this activity observes so the
 * grid and counter refresh. Picked paths go back to the caller as a "photoList" string array, and
 * the observable is emptied when the screen is left.
 */
package com.mivaro.imagepick.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.mivaro.imagepick.R;
import com.mivaro.imagepick.adapter.ImageFolderAdapter;
import com.mivaro.imagepick.adapter.ImageGridApter;
import com.mivaro.imagepick.bean.ImageFolderBean;
import com.mivaro.imagepick.core.ImageSelectObservable;
import com.mivaro.imagepick.core.SDCardStoragePath;
import com.mivaro.imagepick.listener.OnRecyclerViewClickListener;
import com.mivaro.imagepick.utils.ImageUtils;
import com.mivaro.imagepick.utils.SDCardUtils;
import com.mivaro.imagepick.view.FolderPopUpWindow;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Observable;
import java.util.Observer;

public class ImageSelectActivity extends Activity implements Handler.Callback,
		View.OnClickListener, Observer {

	/**
	 * Folder entries from message 10. Each bean's path points at a file inside the folder, so its
	 * parent directory is the folder to load.
	 */
	private ArrayList<ImageFolderBean> folders = new ArrayList<ImageFolderBean>();
	private ImageFolderAdapter folderAdapter;
	private ImageGridApter gridAdapter;
	private FolderPopUpWindow folderPopUp;
	private TextView okText, titleText;
	private ImageView backView;
	/**
	 * Created in onCreate over this activity's handleMessage, before loadImages passes it on.
	 */
	private Handler handler;
	/**
	 * True when the caller used startSingleSelect. It hides the operation bar and makes a grid tap
	 * return at once.
	 */
	private boolean single;

	private void loadImages(){
		// Code 10 tells handleMessage that the reply carries the folder list.
		ImageUtils.loadImageFolders(this, handler, 10);
	}
	private void initImageLoader(Context context) {
		try {
			SDCardUtils.ensureDirectory(SDCardStoragePath.imgCachePath);
		} catch (IOException e) {
			e.printStackTrace();
		}

		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		config.threadPriority(3);//线程优先级
		config.denyCacheImageMultipleSizesInMemory();//缓存显示的图片
		config.diskCache(new UnlimitedDiskCache(new File(SDCardStoragePath.imgCachePath)));//设置硬盘缓存文件目录
		config.threadPoolSize(8);//线程池线程数量
		config.memoryCacheExtraOptions(480, 800);//内存缓存中可以缓存的图片尺寸最大值
		config.tasksProcessingOrder(QueueProcessingType.LIFO);//图片下载顺序
		config.imageDownloader(new BaseImageDownloader(context));//连接与读取超时
		//出于调试目的,默认启用了一些日志记录
		config.writeDebugLogs();
		ImageLoaderConfiguration configuration = config.build();

		ImageLoader.getInstance().init(configuration);

	}
	private void initView() {
		RecyclerView list = (RecyclerView) findViewById(R.id.lv_photo_folder);
		// Four columns, scrolling vertically.
		list.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
		list.setItemAnimator(new DefaultItemAnimator());
		list.setHasFixedSize(true);
		titleText = (TextView) findViewById(R.id.tv_title);
		backView = (ImageView) findViewById(R.id.iv_back);
		// The grid reads the observable's folder-image list, so message 11 only has to replace
		// that list and notify the adapter. maxCount defaults to 9 when the extra is absent.
		gridAdapter = new ImageGridApter(this,
				ImageSelectObservable.getInstance().getFolders(), single ,getIntent().getIntExtra("maxCount", 9));

		gridAdapter.setOnItemClickListener(new OnRecyclerViewClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Single mode returns on the first tap with whatever the observable holds as
				// selected.
				if (single) {
					ArrayList<String> selected = new ArrayList<String>();
					for (ImageFolderBean bean : ImageSelectObservable
							.getInstance().getSelectedBeans()) {
						selected.add(bean.path);
					}

					Intent result = new Intent();
					Bundle data = new Bundle();
					data.putStringArray("photoList",
							selected.toArray(new String[selected.size()]));
					result.putExtras(data);

					// Inside this branch single is true, so the result code is 257.
					int code = single ? 257 : 258;
					setResult(code, result);
					finish();
				} else {
					// Multi mode only refreshes the counter, e.g. photo_ok formatted with 2 and 9
					// when two of nine are picked.
					okText.setText(getResources().getString(
							R.string.photo_ok,
							gridAdapter.getSelectedBeans().size(),
							getIntent().getIntExtra("maxCount", 9)));
				}
			}

			@Override
			public void onItemLongClick(View view, int position) {
			}
		});

		list.setAdapter(gridAdapter);
		okText = (TextView) findViewById(R.id.tv_photo_ok);
		// okText is looked up here, after the grid listener is created; the listener only reads it
		// on a tap, by which time it is set.
		okText.setText(String.format(
				getResources().getString(R.string.photo_ok),
				gridAdapter.getSelectedBeans().size(),
				getIntent().getIntExtra("maxCount", 9)));
		findViewById(R.id.tv_photo_scan).setOnClickListener(this);
		okText.setOnClickListener(this);
		backView.setOnClickListener(this);
		titleText.setOnClickListener(this);
	}

	public static void startMultiSelect(Activity context, int maxCount,
			int requestCode) {
		Intent wechatInent = new Intent(context, ImageSelectActivity.class);
		wechatInent.putExtra("single", false);
		wechatInent.putExtra("maxCount", maxCount);
		// The caller chooses the request code; the demo uses 257 and checks it in its
		// onActivityResult.
		context.startActivityForResult(wechatInent, requestCode);
	}

	public static void startSingleSelect(Activity context, int requestCode) {
		Intent wechatInent = new Intent(context, ImageSelectActivity.class);
		wechatInent.putExtra("single", true);
		// With maxCount fixed at 1, the grid adapter is built with a limit of 1.
		wechatInent.putExtra("maxCount", 1);
		context.startActivityForResult(wechatInent, requestCode);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Case 10 needs a non-empty list, since folder 0 is read right away and its images are
		// requested with code 11.
		switch (msg.what) {
		case 10:
			// folder list loaded: show the first folder's images
			folders.clear();
			folders.addAll((Collection<ImageFolderBean>) msg.obj);
			ImageUtils.loadFolderImages(this,
					new File(folders.get(0).path).getParentFile().getAbsolutePath(), handler,
					11);
			titleText.setText(folders.get(0).fileName);
			// The folder adapter is only built here, which is why the title click checks it for
			// null before the list has arrived.
			folderAdapter = new ImageFolderAdapter(ImageSelectActivity.this, folders);
			folderAdapter.setOnItemClickListener(new OnRecyclerViewClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					// Choosing a folder reloads its images through the same code 11 path, retitles
					// the screen and closes the pop-up.
					File dir = new File(folders.get(position).path);
					ImageUtils.loadFolderImages(ImageSelectActivity.this,
							dir.getParentFile().getAbsolutePath(), handler, 11);
					titleText.setText(folders.get(position).fileName);
					folderPopUp.dismiss();
				}

				@Override
				public void onItemLongClick(View view, int position) {

				}
			});
			break;
		case 11:
			// images of the chosen folder loaded
			ImageSelectObservable.getInstance().setFolders((Collection<ImageFolderBean>) msg.obj);
			gridAdapter.notifyDataSetChanged();
			break;
		}

		// Returning false lets the Handler's own handleMessage run as well, which does nothing for
		// a plain Handler.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 10 is the request code onClick gives startPreview, so this refreshes the grid and
			// counter after the preview screen returns OK.
			case 10:
				gridAdapter.notifyDataSetChanged();
				okText.setText(getResources().getString(
						R.string.photo_ok,
						gridAdapter.getSelectedBeans().size(),
						getIntent().getIntExtra("maxCount", 9)));
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.tv_photo_scan) {
			// Preview opens only with at least one pick, since the preview screen reads the
			// selected list at its start position.
			if (gridAdapter.getSelectedBeans().size() <= 0) {
				Toast.makeText(this, R.string.photo_no_select, Toast.LENGTH_SHORT)
						.show();
			} else {
				PreviewImageActivity.startPreview(this, 10);
			}
		} else if (id == R.id.tv_photo_ok) {
			ArrayList<String> selected = new ArrayList<String>();
			for (ImageFolderBean bean : ImageSelectObservable.getInstance()
					.getSelectedBeans()) {
				selected.add(bean.path);
			}

			Intent result = new Intent();
			Bundle data = new Bundle();
			data.putStringArray("photoList",
					selected.toArray(new String[selected.size()]));
			result.putExtras(data);

			// Result code 258 in multi mode and 257 in single; the extras carry the picked paths
			// in the observable's order.
			int code = single ? 257 : 258;
			setResult(code, result);
			finish();
		} else if (id == R.id.iv_back) {
			// Leaving by the back icon does the same teardown as onDestroy, so the shared
			// observable starts empty next time.
			ImageLoader.getInstance().clearMemoryCache();
			ImageSelectObservable.getInstance().deleteObserver(ImageSelectActivity.this);
			ImageSelectObservable.getInstance().clearSelected();
			ImageSelectObservable.getInstance().clearFolders();
			finish();
		} else if (id == R.id.tv_title && folderAdapter != null) {
			folderPopUp = new FolderPopUpWindow(this, folderAdapter);
			folderAdapter.setData(folders);
			if (folderPopUp.isShowing()) {
				folderPopUp.dismiss();
			} else {
				folderPopUp.showAsDropDown(titleText, 0, 10);
				int index = folderAdapter.getSelectedIndex();
				// Scrolls to one row above the selected folder, e.g. index 5 scrolls to 4; index 0
				// stays 0.
				index = index == 0 ? index : index - 1;
				folderPopUp.scrollToPosition(index);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_gridview_main);
		// Image loader setup and observer registration come first. The Handler must exist before
		// loadImages, and single must be read before initView, which passes it to the grid
		// adapter.
		initImageLoader(this);
		ImageSelectObservable.getInstance().addObserver(ImageSelectActivity.this);
		handler = new Handler(this);
		single = getIntent().getBooleanExtra("single", false);
		initView();
		loadImages();
		if (single) {
			findViewById(R.id.ll_photo_operation).setVisibility(View.GONE);
			findViewById(R.id.tv_photo_ok).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		// Removes this activity as observer and empties the shared selection and folder lists,
		// which are held by the observable's singleton.
		ImageLoader.getInstance().clearMemoryCache();
		ImageSelectObservable.getInstance().deleteObserver(ImageSelectActivity.this);
		ImageSelectObservable.getInstance().clearSelected();
		ImageSelectObservable.getInstance().clearFolders();
		super.onDestroy();
	}

	@Override
	public void update(Observable observable, Object data) {
		// Observer callback from the shared observable: redraws the grid and recounts the picks.
		gridAdapter.notifyDataSetChanged();
		okText.setText(getResources()
				.getString(R.string.photo_ok,
						gridAdapter.getSelectedBeans().size(),
						getIntent().getIntExtra("maxCount", 9)));
	}
}
