/*
 * Lets the user trim one clip to a range of 2 s to 5 min and return it. The clip comes in as the
 * "video" extra. The seek bar's handles write start and end into segmentInfo. When a drag ends
 * with a changed range, the preview restarts on the new range. Seven thumbnails are extracted in
 * the background; they fill the bar and supply the cover image chosen when the user confirms. The
 * result goes back with code 1, carrying the edited clip and the caller's "index".
 */
package com.zalnera.editeruisdk.activity.editer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.zalnera.editersdk.PPVideoEditSdk;
import com.zalnera.editersdk.ThumbResultCallack;
import com.zalnera.editersdk.VideoSegmentInfo;
import com.zalnera.editeruisdk.R;
import com.zalnera.editeruisdk.activity.view.MyVideoView;
import com.zalnera.editeruisdk.activity.view.VideoSeekBarPressure;
import com.zalnera.editeruisdk.utils.ConstInfo;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 单段视频截取设置界面
 */
public class VideoCutActivity extends Activity {
	Button closeButton;
	
	private MyVideoView videoView;
	private Button completeButton;

	Handler handler=new Handler();
	VideoSeekBarPressure seekBar;

	/**
	 * Set by the thumbnail callbacks; stays null until the first non-empty list arrives, which the
	 * cover lookup checks.
	 */
	private ArrayList<String> thumbPaths;

	VideoSegmentInfo segmentInfo=new VideoSegmentInfo();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

		setContentView(R.layout.activity_video_cut);

		segmentInfo=(VideoSegmentInfo) getIntent().getSerializableExtra("video");
		// The initial right handle and the segment's own end are limited to 300000 ms (5 minutes)
		// after its start, so the segment matches the selection shown on the bar.
		int endPos=segmentInfo.getEnd_pos();
		if (endPos-segmentInfo.getStart_pos()>300000){
			endPos=segmentInfo.getStart_pos()+300000;
			segmentInfo.setEnd_pos(endPos);
		}
		completeButton=(Button) findViewById(R.id.lsq_completeButton);

		completeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A 300000 ms limit, the same as the bar's maximum selection.
				if (segmentInfo.getEnd_pos()-segmentInfo.getStart_pos()>300000){
				Toast.makeText(getApplicationContext(),"截取时长大于5分钟，请缩减时长",Toast.LENGTH_SHORT).show();
			}else{
					//更新封面图片
					int thumbNum=7;
					// Picks the thumbnail nearest the start by its share of the total length. For
					// example, with a start of 30000, a total of 70000 and 7 thumbs, the index is
					// 210000/70000 = 3, the fourth image. The path is used only when that many
					// thumbnails exist.
					int thumNum_check=segmentInfo.getStart_pos()*thumbNum/segmentInfo.getTotalmsecond();

					if (VideoCutActivity.this.thumbPaths!=null&&VideoCutActivity.this.thumbPaths.size()>0&&thumNum_check<VideoCutActivity.this.thumbPaths.size()){
						String imagePath=VideoCutActivity.this.thumbPaths.get(thumNum_check);
						segmentInfo.setImgpath(imagePath);
					}
					Intent data=new Intent();
					data.putExtra("video",segmentInfo);
					// Echoes the caller's index so VideoAddActivity knows whether to append the
					// clip or update an entry.
					data.putExtra("index",getIntent().getIntExtra("index",-1));
					String msg2=">> onClick >> startPos:"+segmentInfo.getStart_pos()+",endPos:"+segmentInfo.getEnd_pos();
					setResult(1,data);
					finish();
				}

			}
		});//completeButton end
		
		seekBar = (VideoSeekBarPressure) findViewById(R.id.seekbar);
		// The bar spans the whole clip; a selection can run from 2000 to 300000 ms.
		seekBar.setMax(segmentInfo.getTotalmsecond());
		seekBar.setMaxSelect(300000);
		seekBar.setMinSelect(2000);
		seekBar.setProgressLeft(ConstInfo.intMillisToSeconds(segmentInfo.getStart_pos())*1000);
		seekBar.setProgressRight(ConstInfo.intMillisToSeconds(endPos)*1000);

		lastStartPos=segmentInfo.getStart_pos();


		closeButton = (Button) findViewById(R.id.lsq_closeButton);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Result code 1 with no data; the caller handles only results with data, so the
				// selection is unchanged.
				setResult(1);
				finish();
			}
		});
		
		videoView = (MyVideoView) findViewById(R.id.video_view);
		videoView.setSingleSegment(segmentInfo);

		videoView.setProgressBarVisible(false);
		videoView.setSeekBarVisible(false);
		videoView.setDurationTextVisibility(false);
		// Requests 7 thumbnails at 200×200. The count must match thumbNum in the complete handler,
		// because the cover index is computed from it.
		PPVideoEditSdk.getInstance().extractThumbnails(segmentInfo.getVideopath(), 200, 200, 7, new ThumbResultCallack() {
			CopyOnWriteArrayList<String> thumbList=new CopyOnWriteArrayList<>();
			@Override
			public void progress(ArrayList<String> list) { //进度回调
				if(list!=null&&!list.isEmpty()) {

					thumbList.clear();
					thumbList.addAll(list);
					seekBar.setImageList(thumbList);
					VideoCutActivity.this.thumbPaths=list;
				}

			}

			@Override
			public void result(int i, ArrayList<String> list) {
				// Only a result status of 0 with a non-empty list replaces the thumbnails;
				// progress lists are used whenever they are non-empty.
				if(i==0 && list!=null&&!list.isEmpty()) {

					thumbList.clear();
					thumbList.addAll(list);
					seekBar.setImageList(thumbList);
					VideoCutActivity.this.thumbPaths=list;
				}

			}
		});

		seekBar.setOnSeekBarChangeListener(new VideoSeekBarPressure.OnSeekBarChangeListener() {
			@Override
			public void onProgressAfter() {
				int startPos=segmentInfo.getStart_pos();
				int endPos=segmentInfo.getEnd_pos();
				if(lastStartPos!=startPos || lastEndPos!=endPos){
					lastStartPos=startPos;
					lastEndPos=endPos;
					// 重置
					handler.post(new Runnable() {
						@Override
						public void run() {
							videoView.release();
							videoView.setSingleSegment(segmentInfo);
						}
					});

				}
			}

			@Override
			public void onProgressChanged(VideoSeekBarPressure seekBar, int progressLeft, int progressRight) {
				// Handle values go through intMillisToSeconds and are scaled back by 1000 before
				// being stored on the segment. They are written on every change, so segmentInfo
				// always holds the current selection.
				segmentInfo.setStart_pos(ConstInfo.intMillisToSeconds(progressLeft)*1000);
				segmentInfo.setEnd_pos(ConstInfo.intMillisToSeconds(progressRight)*1000);
			}
		});
	}

	private int lastStartPos=0;
	private int lastEndPos=0;

	@Override  
	protected void onDestroy() {
		super.onDestroy();
		String tag = ConstInfo.tag;
		videoView.release();
	}
	@Override  
	protected void onPause() {  
		// Playback follows the activity: it pauses in onPause and resumes in onResume, and the
		// view is released in onDestroy.
		super.onPause();
		String tag = ConstInfo.tag;
		videoView.pausePlayback();
	}  
	@Override  
	protected void onResume() {  
		super.onResume();
		String tag = ConstInfo.tag;
		videoView.resumePlayback();
	}  
	@Override  
	protected void onStart() {  
		super.onStart();
		String tag = ConstInfo.tag;
	}  
	@Override  
	protected void onStop() {  
		super.onStop();
		String tag = ConstInfo.tag;
	}


}
