/*
 * Records camera video through a PPYStream as a series of segments, each written to its own
 * temporary file, with a 5-minute cap on total length. Each record tap flips the recording flag
 * and calls toggleRecording, which starts a new segment or closes the current one. While
 * recording, the stream's state callback updates segmentMillis and progressUpdater copies it into
 * the progress bar every 100 ms. On close, totalMillis collects the finished segments. The segment
 * list goes to FinalEditerActivity as an EditParam, and a result coming back with the
 * channelConfig code is passed on to this activity's caller.
 */
package com.zalnera.editeruisdk.activity.record;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.commonsdk.AlertDialogResultCallack;
import com.zalnera.commonsdk.CommonAlert;
import com.zalnera.editersdk.VideoSegmentInfo;
import com.zalnera.editeruisdk.EditOptions;
import com.zalnera.editeruisdk.EditParam;
import com.zalnera.editeruisdk.R;
import com.zalnera.editeruisdk.activity.editer.FinalEditerActivity;
import com.zalnera.editeruisdk.activity.editer.VideoAddActivity;
import com.zalnera.editeruisdk.activity.view.RecordProgressView;
import com.zalnera.editeruisdk.utils.ConstInfo;
import com.zalnera.editeruisdk.utils.ScreenWake;
import com.zalnera.ppysdk.PPYLiveView;
import com.zalnera.ppysdk.PPYStatusListener;
import com.zalnera.ppysdk.PPYStream;
import com.zalnera.ppysdk.PPYStreamerConfig;
import com.zalnera.ppysdk.VIDEO_RESOLUTION_TYPE;

import java.io.File;
import java.util.ArrayList;

public class RecordActivity extends Activity{
	private ImageButton closeButton;
	private Button beautyButton;
	private Button flashButton;
	private Button switchCameraButton;
	
	
	/**
	 * Beauty starts on and flash starts off. The stream callback and the buttons change these
	 * flags.
	 */
	private Boolean beautyEnabled = true;
	private Boolean flashEnabled = false;
	
	PPYLiveView cameraView;
	Button recordButton;
	TextView progressText;
	
	Button removeButton;
	Button okButton;
	Button addButton;
	
	PPYStream stream = new PPYStream();
	boolean recording = false;
	
	/**
	 * Time of the last onPause, in milliseconds since the epoch.
	 */
	long lastStopTime = 0;
	
	/**
	 * Only 0, 1 and 2 select distinct settings in createStreamWithConfig. Any other value falls
	 * back to the same settings as 0.
	 */
	int resolutionIndex = 0; // 分辨率选择
	/**
	 * segmentMillis is the length of the segment being recorded. totalMillis is the sum of the
	 * closed segments.
	 */
	private int segmentMillis = 0;
	private int totalMillis = 0;
	
	ScreenWake screenWake = null;
	
	ArrayList<VideoSegmentInfo> segments = new ArrayList<VideoSegmentInfo>();
	
	RecordProgressView progressView;
	
	/**
	 * Index of the last segment, or -1 when there are none. toggleRecording raises it for each new
	 * segment, and removal lowers it, so it always names the last entry of segments.
	 */
	int selectedIndex = -1;
	Handler handler = new Handler();
	
	Runnable progressUpdater = new Runnable() {
		
		@Override
		public void run() {
			// Writes the live segment length into the progress bar and into the segment. The text
			// shows whole seconds of total plus the live segment. For example, 12000 + 3400 gives
			// Math.floor(15.4), shown as "15.0s". The updater reposts itself only while recording
			// is true.
			if (selectedIndex >= 0) {
				progressView.setProgressAt(segmentMillis, selectedIndex);
				segments.get(selectedIndex).setTotalmsecond(segmentMillis);
				long millis = totalMillis;
				if (recording) {
					millis += segmentMillis;
					handler.postDelayed(this, 100);
				}
				progressText.setText(Math.floor(millis / 1000f) + "s");
			}
		}
	};
	
	PPYStatusListener statusListener = new PPYStatusListener() {
		@Override
		public void onStateChanged(int i, Object o) {
			 // The stream callback is moved onto the UI thread because every branch touches views
			 // or fields that the click handlers also use.
			 RecordActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String tag = ConstInfo.tag;
					tag = "onStateChanged i=" + i;
					// State 10 applies the current beauty flag to the stream. It also turns flash
					// off and disables its button when IsSupportFlashlight is false.
					if (i == 10) {
						tag = ConstInfo.tag;
						tag = "camera init success, start stream mBeautyEnabled="+String.valueOf(beautyEnabled);
						stream.EnableBeauty(beautyEnabled);
						beautyButton.setBackgroundResource(beautyEnabled?R.drawable.bueaty_enable:R.drawable.bueaty);
						if (stream.IsSupportFlashlight() == false) {
							flashEnabled = false;
							flashButton.setBackgroundResource(flashEnabled?R.drawable.flash_enable:R.drawable.flash);
							flashButton.setEnabled(flashEnabled);
						} else {
							flashButton.setEnabled(true);
						}
					} else if (i == 15
							|| i == 12
							|| i == 27
							|| i == 28
							|| i == 16) {

					} else if (i == 32) {
						// State 32 carries a count in steps of 100 ms. For example, 35 becomes
						// 3500 ms.
						segmentMillis = (Integer)o;
						segmentMillis = segmentMillis * 100;
						tag = ConstInfo.tag;
						tag = "onStateChanged  record time="+(Integer)o;
						// Caps the total at 300000 ms. For example, with 298000 already closed and
						// 2500 reported, segmentMillis is trimmed to 2000. Flipping the flag and
						// calling toggleRecording then closes the segment.
						if (totalMillis + segmentMillis >= 5 * 60 * 1000) {
							segmentMillis = 5 * 60 * 1000 - totalMillis;
							recording = !recording;
							toggleRecording();
						}
					}
				}
			});
		}
	};
	
	private void stopRecording() {
		// Does nothing when not recording. Unlike toggleRecording, it stops only the stream and
		// does not update totals or buttons.
		if (recording == false) {
			return;
		}
		recording = false;
		String tag = ConstInfo.tag;
		stream.StopStream();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		String tag = ConstInfo.tag;
		stopRecording();
		// The listener is detached before OnDestroy so no more state callbacks arrive.
		stream.setPPYStatusListener(null);
		stream.OnDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with acquire in onResume, so the ScreenWake is held only while the activity is in
		// the foreground.
		screenWake.release();
		lastStopTime = System.currentTimeMillis();
		String tag = ConstInfo.tag;
		tag = 
				"onPause mLastStopTime="+lastStopTime;
		stream.OnPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		screenWake.acquire();
		String tag = ConstInfo.tag;
		stream.OnResume();
	}

	public void startCamera() {
		createStreamWithConfig();
	}

	
	private PPYStreamerConfig streamerConfig = new PPYStreamerConfig();
	
	/**
	 * Uses the back camera at 30 fps. Index 0 gives 480P at 800, 1 gives 540P at 1000, and 2 gives
	 * 720P at 1400. The status listener is attached once the stream has been created.
	 */
	public void createStreamWithConfig() {
		String tag = ConstInfo.tag;
		streamerConfig.setDefaultFront(false);
		if (resolutionIndex == 0) {
			streamerConfig.setVideoResolution(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_480P);
			streamerConfig.setVideoBitrate(800);
		} else if (resolutionIndex == 1) {
			streamerConfig.setVideoResolution(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_540P);
			streamerConfig.setVideoBitrate(1000);
		} else if (resolutionIndex == 2) {
			streamerConfig.setVideoResolution(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_720P);
			streamerConfig.setVideoBitrate(1400);
		} else {
			streamerConfig.setVideoResolution(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_480P);
			streamerConfig.setVideoBitrate(800);
		}
		streamerConfig.setFrameRate(30);
		stream.CreateStream(getApplicationContext(), streamerConfig , cameraView);
		stream.setPPYStatusListener(statusListener);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both child screens are started with channelConfig as the request code. Only a result
		// whose resultCode equals channelConfig and that carries data is copied and returned to
		// the caller, after which this activity finishes. Any other result leaves the recorder
		// open.
		if (resultCode == ConstInfo.channelConfig) {
			if (data != null) {
				Intent intent = new Intent(data);
				setResult(ConstInfo.channelConfig, intent);
				finish();
			}
		}
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			if (view == closeButton) {
				confirmExit();
			} else if (view == beautyButton) {
				beautyEnabled = !beautyEnabled;
				stream.EnableBeauty(beautyEnabled);
				beautyButton.setBackgroundResource(beautyEnabled?R.drawable.bueaty_enable:R.drawable.bueaty);
			} else if (view == flashButton) {
				flashEnabled = !flashEnabled;
				stream.setFlashLightState(flashEnabled);
				flashButton.setBackgroundResource(flashEnabled?R.drawable.flash_enable:R.drawable.flash);
			} else if (view == switchCameraButton) {
				stream.SwitchCamera();
			} else if (view == recordButton) {
				recording = ! recording;
				toggleRecording();
			} else if (view == removeButton) {
				// First tap selects the last segment, second tap removes it
				if (removeArmed) {
					totalMillis = totalMillis - segments.get(selectedIndex).getTotalmsecond();
					progressView.removeLastProgress();
					segments.remove(selectedIndex);
					--selectedIndex;
					removeArmed = false;
					progressText.setText(totalMillis / 1000f + "s");
					// OK is enabled only when segments exist and totalMillis exceeds 10000. For
					// example, 10000 leaves it disabled and 10001 enables it.
					okButton.setEnabled(false == (segments.isEmpty() || totalMillis <= 10 * 1000));
					updateAddButtonVisibility();
					removeButton.setVisibility(segments.isEmpty() ? View.GONE : View.VISIBLE);
				} else {
					progressView.setSelectLastProgress(true);
					removeArmed = true;
				}
			} else if (view == okButton) {
				// Clears any pending removal so the highlight does not stay on when the user comes
				// back from the editor.
				progressView.setSelectLastProgress(false);
				removeArmed = false;
				Intent intent = new Intent(RecordActivity.this, FinalEditerActivity.class);
				intent.putExtra("editparam", new EditParam(segments));
				startActivityForResult(intent, ConstInfo.channelConfig);
			} else if (view == addButton) {
				Intent intent = new Intent(RecordActivity.this, VideoAddActivity.class);
				intent.putExtra("editparam", new EditParam());
				startActivityForResult(intent, ConstInfo.channelConfig);
			}
		}
	};
	
	private void bindViews() {
		closeButton = (ImageButton)findViewById(R.id.lsq_closeButton);
		closeButton.setOnClickListener(clickListener);
		beautyButton = (Button)findViewById(R.id.lsq_bueatyButton);
		// The beauty button is shown only when EditOptions allows it. The add button's visibility
		// is set once here and again after every change to segments.
		beautyButton.setVisibility(EditOptions.getInstance().isShowRecordBeauty() ? View.VISIBLE : View.GONE);
		beautyButton.setOnClickListener(clickListener);
		flashButton = (Button)findViewById(R.id.lsq_flashButton);
		flashButton.setOnClickListener(clickListener);
		switchCameraButton = (Button)findViewById(R.id.lsq_switchcameraButton);
		switchCameraButton.setOnClickListener(clickListener);
		recordButton  = (Button) findViewById(R.id.lsq_recodeButton);
		recordButton.setOnClickListener(clickListener);
		removeButton = (Button) findViewById(R.id.lsq_removeButton);
		removeButton.setOnClickListener(clickListener);
		okButton = (Button) findViewById(R.id.lsq_okButton);
		okButton.setOnClickListener(clickListener);
		addButton = (Button)findViewById(R.id.lsq_addButton);
		addButton.setOnClickListener(clickListener);
		updateAddButtonVisibility();
	}
	
	private void confirmExit() {
		// With nothing recorded, the activity finishes at once. Otherwise the user is asked first,
		// and on OK any running recording is stopped, every segment file that exists is deleted,
		// and all counters and the progress bar are reset.
		if (totalMillis > 0) {
			CommonAlert.showAlert(RecordActivity.this, getString(R.string.exit_shortvideo_tip)
					, "", getString(R.string.cannel), getString(R.string.ok), new AlertDialogResultCallack() {
						
						@Override
						public void ok() {
							if (recording) {
								stopRecording();
								handler.removeCallbacks(progressUpdater);
								recordButton.setBackgroundResource(R.drawable.record_click);
								progressText.setCompoundDrawables(null, null, null, null);
							}
							for (VideoSegmentInfo info : segments) {
								File file = new File(info.getVideopath());
								if (file.exists()) {
									file.delete();
								}
							}
							segments.clear();
							okButton.setVisibility(View.VISIBLE);
							okButton.setEnabled(false == (segments.isEmpty() || totalMillis <= 10 * 1000));
							updateAddButtonVisibility();
							removeButton.setVisibility(segments.isEmpty() ? View.GONE : View.VISIBLE);
							totalMillis = 0;
							segmentMillis = 0;
							selectedIndex = -1;
							progressView.clearProgress();
							progressText.setText(segmentMillis / 1000f + "s");
						}
						
						@Override
						public void cannel() {
							
						}
					});
		}else {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}
	
	private boolean removeArmed = false;
	/**
	 * Call only after flipping recording. A true value opens a new segment: it gets a fresh temp
	 * path as publish URL, a placeholder entry with length 0, hidden buttons and a 100 ms updater.
	 * A false value closes the current segment and shows the buttons again.
	 */
	private void toggleRecording() {
		if (recording) {
			++selectedIndex;
			segmentMillis = 0;
			String path = ConstInfo.createTempVideoPath();
			stream.setPublishUrl(path);
			segments.add(new VideoSegmentInfo(path, 0));
			stream.StartStream();
			addButton.setVisibility(View.GONE);
			removeButton.setVisibility(View.GONE);
			okButton.setVisibility(View.GONE);
			handler.postDelayed(progressUpdater, 100);
			progressView.setSelectLastProgress(false);
			progressText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.record_tip), null, null, null);
			removeArmed = false;
		} else {
			// Adds the closed segment to the total and caps it at 300000 ms.
			totalMillis += segmentMillis;
			if (totalMillis > 5 * 60 * 1000) {
				totalMillis = 5 * 60 * 1000;
			}
			// The updater is removed only after 100 ms, so a tick that is already queued may still
			// write the final values. It does not repost, because recording is now false.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					handler.removeCallbacks(progressUpdater);
				}
			}, 100);
			stream.StopStream();
			okButton.setVisibility(View.VISIBLE);
			okButton.setEnabled(false == (segments.isEmpty() || totalMillis <= 10 * 1000));
			updateAddButtonVisibility();
			removeButton.setVisibility(segments.isEmpty() ? View.GONE : View.VISIBLE);
			progressText.setCompoundDrawables(null, null, null, null);
			// Runs on a later pass of the message loop. It records the target size and a thumbnail
			// on the segment just closed. When the 5-minute total has been reached, it opens the
			// final editor without waiting for an OK tap.
			handler.post(new Runnable() {

				@Override
				public void run() {
					VideoSegmentInfo info = segments.get(selectedIndex);
					info.setWidth(streamerConfig.getVideoTargetSize().width);
					info.setHeight(streamerConfig.getVideoTargetSize().height);
					info.setImgpath(ConstInfo.getVideoThumbnail(info.getVideopath(), info.getWidth(), info.getHeight()));
					if (totalMillis >= 5 * 60 * 1000) {
						Intent intent = new Intent(RecordActivity.this, FinalEditerActivity.class);
						intent.putExtra("editparam", new EditParam(segments));
						startActivityForResult(intent, ConstInfo.channelConfig);
					}
				}
			});
		}
		recordButton.setBackgroundResource(recording ? R.drawable.record_pause : R.drawable.record_click);
	}
	
	/**
	 * Add is shown only when EditOptions allows both adding and importing and no segment has been
	 * recorded yet.
	 */
	private void updateAddButtonVisibility() {
		boolean setvisible = false;
		if (EditOptions.getInstance().isAddVideoEnabled() && EditOptions.getInstance().isImportEnabled()) {
			setvisible = segments.isEmpty();
		}
		addButton.setVisibility(setvisible ? View.VISIBLE : View.GONE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		setContentView(R.layout.activity_record);
		
		screenWake = new ScreenWake(getApplicationContext());
		
		bindViews();
		
		cameraView = (PPYLiveView) findViewById(R.id.lsq_cameraView);
		progressView = (RecordProgressView) findViewById(R.id.progressbar);
		progressText = (TextView) findViewById(R.id.progress_text);
		// The progress bar scale is in milliseconds and ends at the same 300000 ms cap used for
		// recording.
		progressView.setMax(5 * 60 * 1000);
		startCamera();
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
		// Request code 1 builds the stream when the first permission is granted and shows a toast
		// otherwise. Other request codes go to the superclass.
		case 1: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				createStreamWithConfig();
			} else {
				Toast.makeText(this, "相机权限不够", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
