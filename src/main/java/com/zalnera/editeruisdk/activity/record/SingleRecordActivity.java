/*
 * Records one video clip from the camera into a local temporary file through a PPYStream, shows
 * the elapsed time on a progress bar and label, and hands the clip to VideoCutActivity for
 * trimming. onCreate binds the views and creates the stream. The record button flips `recording`,
 * and toggleRecording then starts or stops the stream. Status 32 from the stream listener updates
 * recordedTime, which progressUpdater redraws every 100 ms. On stop, a background thread builds a
 * thumbnail and the cutter is launched; its result adds the trim positions to segmentInfo, which
 * is returned to the caller with result code 1. Lifecycle callbacks are forwarded to the stream
 * and to a ScreenWake.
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
import com.zalnera.editeruisdk.R;
import com.zalnera.editeruisdk.activity.editer.VideoCutActivity;
import com.zalnera.editeruisdk.activity.view.RecordProgressView;
import com.zalnera.editeruisdk.utils.ConstInfo;
import com.zalnera.editeruisdk.utils.ScreenWake;
import com.zalnera.editeruisdk.utils.VideoScanLoader;
import com.zalnera.ppysdk.PPYLiveView;
import com.zalnera.ppysdk.PPYStatusListener;
import com.zalnera.ppysdk.PPYStream;
import com.zalnera.ppysdk.PPYStreamerConfig;
import com.zalnera.ppysdk.VIDEO_RESOLUTION_TYPE;

public class SingleRecordActivity extends Activity{

    private ImageButton closeButton;
    private Button beautyButton;
    private Button flashButton;
    private Button switchCameraButton;
    PPYLiveView cameraView;
    Button recordButton;
    TextView progressText;

    RecordProgressView progressBar;
    /**
     * Starts true and is applied to the stream when status 10 arrives, so the beauty filter is on
     * by default.
     */
    private Boolean beautyEnabled = true;
    /**
     * Flipped by the flash button and forced back to false when the device reports no flashlight.
     */
    private Boolean flashEnabled = false;
    PPYStream stream = new PPYStream();
    /**
     * The click handler flips this before calling toggleRecording, which reads the new value to
     * choose between start and stop.
     */
    boolean recording = false;
    long lastStopTime = 0;
    /**
     * 0 selects 480P at 800, 1 selects 540P at 1000 and 2 selects 720P at 1400; any other value
     * falls back to 480P at 800.
     */
    int videoQuality = 0;
    /**
     * Elapsed time in milliseconds, capped at 300000. Close and back ask for confirmation once it
     * passes 5000.
     */
    private int recordedTime = 0;
    ScreenWake screenWake = null;
    /**
     * One segment is reused for the whole take: the path is set at start, duration, size and
     * thumbnail at stop, and trim positions come from the cutter's result.
     */
    VideoSegmentInfo segmentInfo = new VideoSegmentInfo();
    Handler handler = new Handler();

    /**
     * Reposts itself every 100 ms only while recording, so after a stop it runs once more and then
     * ends. The label rounds up to whole seconds as a double, so 1250 ms gives 1.25, ceil gives
     * 2.0, and the label shows "2.0s".
     */
    Runnable progressUpdater = new Runnable() {
        public void run() {
            progressBar.setProgressAt(recordedTime,0);
            if(recording)
                handler.postDelayed(progressUpdater, 100);
            progressText.setText(Math.ceil(recordedTime / 1000f) + "s");
        }
    };

    /**
     * Each state change is re-posted with runOnUiThread because the handlers below touch views.
     */
    PPYStatusListener statusListener = new PPYStatusListener() {
        public void onStateChanged(final int i, final Object o) {
            SingleRecordActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    // camera initialized
                    if(i == 10){
                        // Applies the current beauty setting to the new camera, and turns the
                        // flash off and disables its button when the device has no flashlight.
                        stream.EnableBeauty(beautyEnabled);
                        beautyButton.setBackgroundResource(beautyEnabled?R.drawable.bueaty_enable:R.drawable.bueaty);
                        if(!stream.IsSupportFlashlight()){
                            flashEnabled = false;
                            flashButton.setBackgroundResource(flashEnabled?R.drawable.flash_enable:R.drawable.flash);
                            flashButton.setEnabled(flashEnabled);
                        }else{
                            flashButton.setEnabled(true);
                        }
                    }else if (i == 15
                            || i == 12
                            || i == 27
                            || i == 28
                            || i == 16) {
                        // no action needed for these states
                    }else if(i == 32){
                        // recorded time is reported in units of 100 ms
                        recordedTime = (Integer) o;
                        // For example, a report of 45 becomes 4500 ms.
                        recordedTime = recordedTime*100;
                        // At the 300000 ms cap the take stops by itself. `recording` is flipped
                        // first because toggleRecording reads it.
                        if(recordedTime >= 300000){
                            recordedTime = 300000;
                            if(recording){
                                recording=!recording;
                                toggleRecording();
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * Used on destroy. It does nothing when no take is running, so the stream is not stopped
     * twice.
     */
    private void stopStreamIfRunning() {
        if(!recording){
            return;
        }
        recording=false;
        stream.StopStream();
    }

    /**
     * Shared state: configured before CreateStream and read again on stop for the clip's target
     * width and height.
     */
    private PPYStreamerConfig streamerConfig = new PPYStreamerConfig();

    /**
     * Every button shares clickListener. The beauty button is hidden when EditOptions turns it
     * off.
     */
    private void bindViews() {
        closeButton = (ImageButton) findViewById(R.id.lsq_closeButton);
        closeButton.setOnClickListener(clickListener);

        beautyButton = (Button) findViewById(R.id.lsq_bueatyButton);
        beautyButton.setVisibility(EditOptions.getInstance().isShowRecordBeauty() ? View.VISIBLE : View.GONE);
        beautyButton.setOnClickListener(clickListener);

        flashButton = (Button) findViewById(R.id.lsq_flashButton);
        flashButton.setOnClickListener(clickListener);

        switchCameraButton = (Button) findViewById(R.id.lsq_switchcameraButton);
        switchCameraButton.setOnClickListener(clickListener);

        recordButton = (Button) findViewById(R.id.lsq_recodeButton);
        recordButton.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (v == closeButton) {
                // After more than 5000 ms of recording, leaving asks for confirmation. Cancel
                // keeps the activity open.
                if(recordedTime>5000){
                    CommonAlert.showAlert(SingleRecordActivity.this,SingleRecordActivity.this.getString(R.string.exit_shortvideo_tip),"",SingleRecordActivity.this.getString(R.string.cannel), SingleRecordActivity.this.getString(R.string.ok),new AlertDialogResultCallack(){

                        @Override
                        public void ok() {
                            finish();
                        }

                        @Override
                        public void cannel() {

                        }
                    });
                }else{
                    finish();
                }
            } else if (v == beautyButton) {
                beautyEnabled = !beautyEnabled;
                stream.EnableBeauty(beautyEnabled);
                beautyButton.setBackgroundResource(beautyEnabled?R.drawable.bueaty_enable:R.drawable.bueaty);
            } else if (v == flashButton) {
                flashEnabled = !flashEnabled;
                stream.setFlashLightState(flashEnabled);
                flashButton.setBackgroundResource(flashEnabled?R.drawable.flash_enable:R.drawable.flash);
            } else if (v == switchCameraButton) {
                stream.SwitchCamera();
            } else if (v == recordButton) {
                // Flipped before the call because toggleRecording branches on the new value.
                recording=!recording;
                toggleRecording();
            }
        }
    };

    /**
     * Starts a take when `recording` is true and otherwise ends it, then updates the record
     * button's icon to match the new state.
     */
    private void toggleRecording() {
        if (recording) {
            // Resets the time so each new take starts from zero.
            recordedTime = 0;

            // The temporary path is used as the publish URL, so the stream writes to that file,
            // and segmentInfo keeps the same path for the editor.
            String url = ConstInfo.createTempVideoPath();

            stream.setPublishUrl(url);
            segmentInfo.setVideopath(url);

            stream.StartStream();

            // Starts the 100 ms progress polling for this take.
            handler.postDelayed(progressUpdater, 100);
            progressBar.setSelectLastProgress(false);
            progressText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.record_tip),null,null,null);

        } else {
            if (recordedTime > 300000) {
                recordedTime = 300000;
            }

            // Drops any progress update still pending 100 ms after the stop.
            handler.postDelayed(new Runnable() {
                public void run() {
                    handler.removeCallbacks(progressUpdater);

                }
            }, 100);

            // Stores the duration in milliseconds, already clamped, before the stream is stopped.
            segmentInfo.setTotalmsecond(recordedTime);
            stream.StopStream();

            progressText.setCompoundDrawables(null,null,null,null);

            // The thumbnail is built off the UI thread. The editor launch that reads segmentInfo is
            // posted from that thread once the thumbnail is built.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Width and height come from the stream's target size, and the thumbnail is
                    // built at that size.
                    segmentInfo.setWidth(streamerConfig.getVideoTargetSize().width);
                    segmentInfo.setHeight(streamerConfig.getVideoTargetSize().height);
                    segmentInfo.setImgpath(ConstInfo.getVideoThumbnail(segmentInfo.getVideopath(),segmentInfo.getWidth(),segmentInfo.getHeight()));

            // The editor opens 1000 ms later on the handler, with segment index 0 and request code
            // 1, which onActivityResult matches.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    Intent intent = new Intent(SingleRecordActivity.this,VideoCutActivity.class);
                    intent.putExtra("video",segmentInfo);
                    intent.putExtra("index",0);
                    startActivityForResult(intent,1);


                }
            }, 1000);
                }
            }).start();

        }
        // The icon shows pause while a take is running and the record icon otherwise.
        recordButton.setBackgroundResource(recording?R.drawable.record_pause:R.drawable.record_click);

    }

    public void startStreamSetup() {
        configureAndCreateStream();
    }

    /**
     * Maps videoQuality to a resolution and bitrate with a fixed 30 fps, then creates the stream
     * on cameraView. The listener is attached after CreateStream.
     */
    public void configureAndCreateStream() {
        streamerConfig.setDefaultFront(false);
        if(videoQuality == 0) {
            streamerConfig.setVideoResolution(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_480P);
            streamerConfig.setVideoBitrate(800);
        }else if(videoQuality == 1) {
            streamerConfig.setVideoResolution(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_540P);
            streamerConfig.setVideoBitrate(1000);
        }else if(videoQuality == 2){
            streamerConfig.setVideoResolution(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_720P);
            streamerConfig.setVideoBitrate(1400);
        }
        else {
            streamerConfig.setVideoResolution(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_480P);
            streamerConfig.setVideoBitrate(800);
        }
        streamerConfig.setFrameRate(30);
        stream.CreateStream(getApplicationContext(), streamerConfig, cameraView);
        stream.setPPYStatusListener(statusListener);
    }

    /**
     * Runs only for request code 1 with data. It copies any returned trim positions, scans the
     * file into the media library, returns segmentInfo with index -1 and result code 1, and
     * closes. Without data the activity stays open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if (requestCode == 1 && data != null) {
            VideoSegmentInfo videoSegmentInfo = (VideoSegmentInfo) data.getSerializableExtra("video");
            data.getIntExtra("index",-1);
            if(videoSegmentInfo != null){
                segmentInfo.setEnd_pos(videoSegmentInfo.getEnd_pos());
                segmentInfo.setStart_pos(videoSegmentInfo.getStart_pos());
            }
            VideoScanLoader.getInstance().scanFile(this,segmentInfo.getVideopath());

            Intent intent = new Intent();
            intent.putExtra("video",segmentInfo);
            intent.putExtra("index",-1);
            setResult(1,intent);


            finish();

        }
    }



    @Override
    public void onBackPressed() {
        // Uses the same 5000 ms threshold as the close button. Shorter takes go back without
        // asking.
        if(recordedTime > 5000){
            CommonAlert.showAlert(this,this.getString(R.string.exit_shortvideo_tip),"",SingleRecordActivity.this.getString(R.string.cannel), SingleRecordActivity.this.getString(R.string.ok),new AlertDialogResultCallack(){

                @Override
                public void ok() {
                    finish();
                }

                @Override
                public void cannel() {

                }
            });

        }else{
            super.onBackPressed();
        }
    }

    /**
     * Keeps the screen on and dismisses the keyguard. cameraView and the progress views are looked
     * up before startStreamSetup, because CreateStream needs cameraView. The bar's maximum matches
     * the 300000 ms cap.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.activity_single_record);
        screenWake = new ScreenWake(getApplicationContext());

        bindViews();

        cameraView = (PPYLiveView) findViewById(R.id.lsq_cameraView);
        progressBar = (RecordProgressView) findViewById(R.id.progressbar);
        progressText = (TextView) findViewById(R.id.progress_text);

        progressBar.setMax(300000);
        startStreamSetup();
    }


    /**
     * Ends any running take, detaches the listener so no late status reaches the views, then
     * releases the stream.
     */
    protected void onDestroy() {
        super.onDestroy();

        stopStreamIfRunning();
        stream.setPPYStatusListener(null);
        stream.OnDestroy();
    }

    /**
     * Releases the screen wake and pauses the stream.
     */
    protected void onPause() {
        super.onPause();
        screenWake.release();
        lastStopTime = System.currentTimeMillis();
        stream.OnPause();
    }

    /**
     * For request code 1, a granted first permission creates the stream, and a denial shows a
     * short toast. Other codes go to the superclass.
     */
    public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults){
        if(requestCode == 1){
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                configureAndCreateStream();
            }else{
                Toast.makeText(this,"相机权限不够",Toast.LENGTH_SHORT).show();
            }
        }else{
            super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    /**
     * Reacquires the screen wake and resumes the stream, mirroring onPause.
     */
    protected void onResume() {
        super.onResume();

        screenWake.acquire();

        stream.OnResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
