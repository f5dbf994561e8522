/*
 * Lets the user pick up to four clips for editing, from a grid of device videos or from a new
 * recording, and passes the result on. The upper grid shows clips from VideoScanLoader. Tapping a
 * clip opens VideoCutActivity, and the record button opens SingleRecordActivity. Both return
 * through onActivityResult with request code 1, which adds or updates entries in segmentInfos. The
 * lower drag grid shows segmentInfos and can reorder or remove entries. The complete button either
 * returns the EditParam to the caller or forwards it to FinalEditerActivity and relays that
 * screen's result.
 */
package com.zalnera.editeruisdk.activity.editer;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zalnera.editersdk.VideoSegmentInfo;
import com.zalnera.editeruisdk.EditParam;
import com.zalnera.editeruisdk.R;
import com.zalnera.editeruisdk.activity.record.SingleRecordActivity;
import com.zalnera.editeruisdk.activity.view.AutoSizeImageView;
import com.zalnera.editeruisdk.activity.view.MyBaseAdapter;
import com.zalnera.editeruisdk.activity.view.draggridview.DragGridView;
import com.zalnera.editeruisdk.activity.view.draggridview.DragGridViewAdapter;
import com.zalnera.editeruisdk.utils.ConstInfo;
import com.zalnera.editeruisdk.utils.VideoScanLoader;

import java.util.ArrayList;

/**
 *                              添加1~4 小视频
 */
public class VideoAddActivity extends Activity {

	ImageButton closeButton;

	TextView selectTip;

	/**
	 * Registered on the MediaStore video URI in onCreate and unregistered in onDestroy.
	 */
	VideoObserver videoObserver;

	TextView msgTip;

	/**
	 * Main-thread handler; the content observer reports on it, and showTip uses it to hide the tip
	 * later.
	 */
	Handler handler=new Handler();

	private GridView videoListGridView = null;
	private VideoAdapter videoAdapter = null;
	private DragGridView dragGridView = null;
	private DragGridViewAdapter dragGridViewAdapter = null;

	/**
	 * The ordered clip selection that will be sent on; the drag grid, the check marks and the
	 * four-clip limit all read this list.
	 */
	ArrayList<VideoSegmentInfo> segmentInfos=new ArrayList<>();
	EditParam editParam=null;

	/**
	 * Set from the "fromVideoEdit" extra; decides whether the complete button returns the
	 * selection or starts the final editor.
	 */
	boolean fromVideoEdit =false;

	public class VideoObserver extends ContentObserver {

		public VideoObserver(Handler handler) {
			super(handler);

		}


		/**
		 * Any change under the external video URI, including in sub-paths, asks the shared loader
		 * to rescan the device videos.
		 */
		@Override
		public void onChange(boolean selfChange) {
			String tag = ConstInfo.tag;
			VideoScanLoader.getInstance().reloadVideos();
		}
	}

	/**
	 * Keeps the three views that depend on segmentInfos in step. The tip shows the count, the drag
	 * grid shows the order, and the clip grid redraws so its check marks match. Call it after
	 * every change to the list.
	 */
	private void updateSelection(){
		selectTip.setText(Html.fromHtml(getString(R.string.select_tip,segmentInfos.size())));
		dragGridViewAdapter.setData(segmentInfos);
		videoAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		// Window flags keep the screen on and let the screen show over the keyguard.
		fromVideoEdit =getIntent().getBooleanExtra("fromVideoEdit",false);
		setContentView(R.layout.activity_video_add);
		msgTip=(TextView)findViewById(R.id.msg_tip);
		selectTip=(TextView)findViewById(R.id.select_tip);

		 // The "editparam" extra must be present, because its segment list is read straight away;
		 // a null list is replaced by an empty one so size() and add() work.
		 editParam = (EditParam) getIntent().getSerializableExtra("editparam");
		segmentInfos=editParam.getSegmentInfos();
		if(segmentInfos==null){
			segmentInfos=new ArrayList<>();
		}
		selectTip.setText(Html.fromHtml(getString(R.string.select_tip,segmentInfos.size())));


		closeButton = (ImageButton)findViewById(R.id.lsq_closeButton);

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Result code 2 with no data; nothing in the selection is returned.
				setResult(2);
				finish();
			}

		});

		final ImageButton recordButton = (ImageButton)findViewById(R.id.lsq_recordButton);
		recordButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Four is the selection limit, checked the same way as in the clip grid's click
				// handler.
				if(segmentInfos.size()>=4){
					showTip(Html.fromHtml(getString(R.string.max_select_tip,4)).toString());
				}else {
					Intent intent = new Intent(VideoAddActivity.this, SingleRecordActivity.class);
					// Uses request code 1, the same code as VideoCutActivity, so a recorded clip
					// is handled by the same add-or-update branch.
					startActivityForResult(intent, 1);
				}
			}
		});

		Button completeButton = (Button) findViewById(R.id.completeButton);
		completeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(segmentInfos.isEmpty()){
					showTip(getString(R.string.empty_select_tip));
				}else{
					// When opened from the video editor, the screen returns the updated EditParam
					// with result code 2. Otherwise it starts FinalEditerActivity, whose result
					// comes back through onActivityResult.
					if(fromVideoEdit){
						editParam.setSegmentInfos(segmentInfos);
						Intent data=new Intent();
						data.putExtra("editparam",editParam);
						setResult(2,data);
						finish();
					}else {
						editParam.setSegmentInfos(segmentInfos);
						Intent addIntent = new Intent(VideoAddActivity.this, FinalEditerActivity.class);
						addIntent.putExtra("editparam", editParam);
						startActivityForResult(addIntent, ConstInfo.channelConfig);
					}
				}
			}
		});


		videoListGridView = (GridView) findViewById(R.id.videolist_gridview);
		videoAdapter = new VideoAdapter(this);
		videoListGridView.setAdapter(videoAdapter);


		dragGridView =(DragGridView) findViewById(R.id.video_gridview);
		// The drag grid adapter takes over the selection. Its edits come back through
		// onDataChange, which replaces segmentInfos with the adapter's data, so a reorder or
		// deletion there decides the order that is sent on.
		dragGridViewAdapter=new DragGridViewAdapter(this,false);
		dragGridView.setAdapter(dragGridViewAdapter);
		dragGridViewAdapter.setOnDataListener(new DragGridViewAdapter.OnDataListener() {
			@Override
			public void onItemSelect(int selectCount) {

			}

			@Override
			public void onDataChange() {
				segmentInfos=dragGridViewAdapter.getData();
				updateSelection();
			}
		});
		dragGridViewAdapter.setData(segmentInfos);

		// Both grids pause image loading while they scroll or fling.
		videoListGridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		dragGridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

		// The scan-complete receiver must be registered before the loader starts, so the broadcast
		// that dismisses the loading dialog is not missed.
		registerScanReceiver(true);
		showLoadingDialog("");

		VideoScanLoader.getInstance().init(getApplicationContext());

		videoObserver = new VideoObserver(handler);
		getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				true, videoObserver);
	}

	/**
	 * Shows the loader's current videoList; the adapter null check covers a call before onCreate
	 * has built it.
	 */
	public void refreshVideoList() {
		if(videoAdapter != null){
			videoAdapter.setVideos(VideoScanLoader.getInstance().videoList);
		}
	}

	/**
	 * Returns null for a null or finishing activity, so callers must check for null. The message
	 * view is filled only for a non-empty msg; the empty string from onCreate leaves the layout's
	 * own text.
	 */
	private Dialog createLoadingDialog(Context context, String msg) {
		if(context == null) return null;
		if(context instanceof Activity){
			if(((Activity)context).isFinishing()){
				return null;
			}
		}
		Dialog loadingDialog = new Dialog(context, R.style.dialogcustom);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.layout_loading_toast_small, null);
		if (!TextUtils.isEmpty(msg)) {
			TextView textView = (TextView) v.findViewById(R.id.title);
			textView.setText(msg);
		}
		loadingDialog.setContentView(v);
		WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
		lp.dimAmount = 0.5f;
		lp.gravity = Gravity.CENTER;
		loadingDialog.getWindow().setAttributes(lp);
		loadingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		loadingDialog.setContentView(v);
		return loadingDialog;

	}

	private Dialog loadingDialog = null;

	/**
	 * The dialog is built once and kept; it is dismissed before show() so repeated calls never
	 * stack windows. It is not shown while the activity is finishing.
	 */
	public void showLoadingDialog(String msg) {
		if(loadingDialog == null){
			loadingDialog = createLoadingDialog(this, msg);
		}
		if(loadingDialog != null){
			loadingDialog.dismiss();
			if(!this.isFinishing()){
				loadingDialog.show();
			}
		}
	}

	/**
	 * Clearing the field means the next showLoadingDialog builds a fresh dialog.
	 */
	public void dismissLoadingDialog() {
		if(loadingDialog != null && !this.isFinishing()){
			loadingDialog.dismiss();
			loadingDialog = null;
		}

	}

	/**
	 * Only this exact action string dismisses the loading dialog and reloads the clip grid; it
	 * must match the action in registerScanReceiver's filter.
	 */
	private BroadcastReceiver scanCompleteReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if("com.zalnera.shortvideo.utils.VideoScanLoader.VIDEO_SCANER_COMPLETE".equals(intent.getAction())){
				dismissLoadingDialog();
				refreshVideoList();
			}
		}
	};

	/**
	 * The true and false calls must pair up: onCreate registers once and onDestroy unregisters
	 * once. Unregistering a receiver that is not registered throws.
	 */
	public void registerScanReceiver(boolean register) {

		if(register){
			IntentFilter finishVideoUploadFilter = new IntentFilter();
			finishVideoUploadFilter.addAction("com.zalnera.shortvideo.utils.VideoScanLoader.VIDEO_SCANER_COMPLETE");
			registerReceiver(scanCompleteReceiver, finishVideoUploadFilter);
		}else {
			unregisterReceiver(scanCompleteReceiver);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the observer, the receiver and the loader's listening so that none of them
		// outlive the activity.
		getContentResolver().unregisterContentObserver(videoObserver);
		registerScanReceiver(false);
		VideoScanLoader.getInstance().stopListening();
		if(loadingDialog != null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public void onBackPressed() {
		String tag = ConstInfo.tag;

		super.onBackPressed();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 (cut or record) with data carries a "video" extra and an optional
		// "index". An index of -1 or one past the end appends the clip. An index inside the list
		// copies only the start and end onto the existing entry. For example, with two entries,
		// index 1 updates the second entry and index 2 appends.
		if(requestCode == 1 && data != null){
			VideoSegmentInfo video = (VideoSegmentInfo) data.getSerializableExtra("video");
			int index = data.getIntExtra("index", -1);
			if(video!=null) {
				if (index == -1  || index >= segmentInfos.size()) {
					segmentInfos.add(video);

				} else if (index < segmentInfos.size()) {

					segmentInfos.get(index).setEnd_pos(video.getEnd_pos());
					segmentInfos.get(index).setStart_pos(video.getStart_pos());

				}
				updateSelection();
			}
		}else if(resultCode == ConstInfo.channelConfig && data != null){
			Intent data1=new Intent(data);
			setResult(ConstInfo.channelConfig,data1);
			finish();
		}
	}

	/**
	 * Adapter for the device-video grid. Its check marks and click behaviour read the activity's
	 * segmentInfos.
	 */
	public class VideoAdapter extends MyBaseAdapter {

		/**
		 * Starts at 0×0 and is replaced when an item image reports its measured size; later image
		 * loads use that size.
		 */
		private ImageSize imageSize = new ImageSize(0, 0);
		private LayoutInflater inflater = null;

		public VideoAdapter(Context context) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		private ArrayList<VideoSegmentInfo> videos = new ArrayList<VideoSegmentInfo>();

		/**
		 * Null empties the current list; otherwise the adapter keeps the given list itself, so
		 * later changes to that list show up after the next notify.
		 */
		public void setVideos(ArrayList<VideoSegmentInfo> videos) {
			if (videos==null){
				this.videos.clear();
			}else this.videos = videos;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return videos.size();
		}

		@Override
		public Object getItem(int i) {
			return videos.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}


		class PictureHolder {
			AutoSizeImageView imageView;
			AutoSizeImageView checkImage;
			TextView timeText;
		}
		@Override
		public View getView(int i, View v, ViewGroup viewGroup) {
			PictureHolder holder;
			if (v == null) {
				v = inflater.inflate(R.layout.layout_video_add_grid_item, null);
				holder = new PictureHolder();
				holder.timeText=(TextView) v.findViewById(R.id.time_text);

				holder.imageView = (AutoSizeImageView) v.findViewById(R.id.image);
				holder.checkImage  = (AutoSizeImageView) v.findViewById(R.id.image_check);
				holder.imageView.setOnMeasureListener(new AutoSizeImageView.OnMeasureListener() {
					@Override
					public void onMeasureSize(int width, int height) {
						imageSize = new ImageSize(width, height);
					}
				});
				v.setTag(holder);
			} else {
				holder = (PictureHolder) v.getTag();

			}
			final VideoSegmentInfo info = videos.get(i);

			// An item is marked as selected when segmentInfos contains it.
			if(segmentInfos.contains(info)){
				holder.checkImage.setVisibility(View.VISIBLE);
			}else {
				holder.checkImage.setVisibility(View.GONE);
			}


				holder.timeText.setVisibility(View.VISIBLE);

			holder.imageView.setTag(info.getImgpath());
			ConstInfo.loadImage(ConstInfo.toFileUrl(info.getImgpath()), R.drawable.default_ico,
					imageSize, holder.imageView, videoListGridView);
			holder.timeText.setText(ConstInfo.formatHourTime(ConstInfo.intMillisToSeconds(info.getEnd_pos()-info.getStart_pos()),false));
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap on a selected clip removes it. At four clips a tap only shows the
					// limit tip. Otherwise the tap opens the cutter with index -1, so the cut clip
					// is appended when it returns.
					PictureHolder pictureHolder = (PictureHolder)v.getTag();
					if(pictureHolder != null){
						if (segmentInfos.contains(info)){
							segmentInfos.remove(info);
							updateSelection();
						}else if(segmentInfos.size()>=4){
							showTip(Html.fromHtml(getString(R.string.max_select_tip,4)).toString());
						} else{
							Intent intent=new Intent(VideoAddActivity.this, VideoCutActivity.class);
							intent.putExtra("video",info);
							intent.putExtra("index",-1);
							startActivityForResult(intent,1);
						}
					}
				}
			});
			return v;
		}
	}

	/**
	 * Hides the tip that showTip made visible.
	 */
	private final Runnable hideTipRunnable = new Runnable() {
		@Override
		public void run() {
			msgTip.setVisibility(View.GONE);
		}
	};

	/**
	 * Removing the pending hide before posting a new one gives each tip a full 3000 ms, so an
	 * earlier tip's timer cannot hide a newer one early.
	 */
	private void showTip(String s) {
		msgTip.setText(s);
		msgTip.setVisibility(View.VISIBLE);
		handler.removeCallbacks(hideTipRunnable);
		handler.postDelayed(hideTipRunnable,3000);
	}



}
