/*
 * Lets the user pick a split point inside one video segment and returns the two resulting segments
 * to the caller. onCreate reads the segment from the "video" extra, caps the usable length at five
 * minutes, starts the split bar at the middle, and asks the editing SDK for seven thumbnails to
 * fill the bar. Each time the user releases the bar, a GetVideoFrameTask decodes the frame at the
 * split time, or takes it from an LRU cache, and shows it in the preview. The bar listener, the
 * frame task and the complete button all rewrite the shared segmentInfo, so its start and end
 * change while the screen is open. Both exit buttons return result code 8.
 */
package com.zalnera.editeruisdk.activity.editer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.LruCache;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.zalnera.editersdk.PPVideoEditSdk;
import com.zalnera.editersdk.ThumbResultCallack;
import com.zalnera.editersdk.VideoSegmentInfo;
import com.zalnera.editeruisdk.R;
import com.zalnera.editeruisdk.activity.view.MyVideoView;
import com.zalnera.editeruisdk.activity.view.SplitBarPressure;
import com.zalnera.editeruisdk.utils.ConstInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 视频分割
 *
 */
public class VideoSplitActivity extends Activity {
    private SplitBarPressure splitBar;
    private MyVideoView videoView;

    private MediaMetadataRetriever retriever;
    private AsyncTask<Integer, Void, Bitmap> frameTask;
    private Bitmap frameBitmap;
    /**
     * Bounds of the incoming segment in milliseconds, set once in onCreate; splitPosition is
     * measured from startPosition.
     */
    private int startPosition;
    private int endPosition;
    /**
     * Latest thumbnail list from the SDK callback; the complete button uses it to pick the right
     * half's cover image.
     */
    private ArrayList<String> thumbPaths;
    /**
     * Decoded preview frames keyed by absolute split time in milliseconds.
     */
    private LruCache<Integer, Bitmap> bitmapCache;

    /**
     * Created on the main thread, so runnables posted here run there; onDestroy empties its queue.
     */
    Handler handler = new Handler();

    private VideoSegmentInfo segmentInfo = new VideoSegmentInfo();
    /**
     * Split point in milliseconds relative to startPosition, in the same units as the split bar's
     * progress.
     */
    private int splitPosition = 0;

    /**
     * Builds a 7-entry bar list when the segment spans only index of the 7 thumbnail slots. With
     * isFront it takes the first index thumbnails, otherwise the last index (positions 7-index to
     * 6), then stretches them by duplicating entries. Trace for index 3: [a,b,c] becomes
     * [a,a,b,b,c,c] in the loop, then [a,a,b,b,c,c,c]; index 5 gives [a,a,b,c,d,e,e].
     */
    private CopyOnWriteArrayList<String> buildThumbList(List<String> thumbList, int index, boolean isFront){
        ArrayList<String> usedThumbList = new ArrayList<>();
        CopyOnWriteArrayList<String> copyThumbList = new CopyOnWriteArrayList<>();
        int i = 0;
        if(isFront){
            for(int j = 0;j<index;j++){
                usedThumbList.add(thumbList.get(j));
            }
        }else{
            for(int j = 7-index;j<7;j++){
                usedThumbList.add(thumbList.get(j));
            }
        }

        // 复制缩略图补足一屏
        while (usedThumbList.size() < 6){
            usedThumbList.add(i+1,usedThumbList.get(i));
            i = i + 2;
        }
        // Repeating the last entry brings the count to seven, one per bar slot.
        usedThumbList.add(usedThumbList.get(usedThumbList.size()-1));

        copyThumbList.addAll(usedThumbList);

        return copyThumbList;
    }

    private void initBitmapCache(){
        // One eighth of the maximum heap, in kilobytes; e.g. a 256 MB heap gives 262144 / 8 =
        // 32768 KB.
        int memCacheSize = (int)(Runtime.getRuntime().maxMemory()/1024)/8;
        bitmapCache = new LruCache<Integer, Bitmap>(memCacheSize){

            @Override
            protected int sizeOf(Integer key, Bitmap value) {
                // Measured in kilobytes to match the unit of the maximum size above.
                return value.getByteCount()/1024;
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.activity_video_split);

        initBitmapCache();

        // The caller must supply the "video" extra. startPosition and endPosition keep its
        // original bounds even after segmentInfo is rewritten.
        segmentInfo = (VideoSegmentInfo) getIntent().getSerializableExtra("video");
        startPosition = segmentInfo.getStart_pos();
        endPosition = segmentInfo.getEnd_pos();

        // Copied before segmentInfo is changed; on completion it becomes the right half.
        final VideoSegmentInfo rightSegment = ConstInfo.copySegment(segmentInfo);
        // Bar length capped at 300000 ms; e.g. a 420000 ms segment still gets a 300000 ms bar.
        int totalTime = segmentInfo.getEnd_pos() - segmentInfo.getStart_pos();
        if(totalTime > 5 * 60 * 1000){
            totalTime = 5 * 60 * 1000;
        }
        Button closeButton = (Button) findViewById(R.id.lsq_closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same result code as completion, but with no data intent.
                setResult(8);
                finish();
            }
        });

        splitBar = (SplitBarPressure) findViewById(R.id.seekbar);
        splitBar.setMax(ConstInfo.intMillisToSeconds(totalTime)*1000);
        splitBar.setSplitProgress(ConstInfo.intMillisToSeconds(totalTime/2)*1000);
        // Takes totalTime/2 directly, not the converted value given to the bar, until the user
        // moves the bar.
        splitPosition = totalTime/2;

        videoView = (MyVideoView) findViewById(R.id.video_view);
        videoView.setProgressBarVisible(false);
        videoView.setSeekBarVisible(false);

        // First preview frame, taken at the middle split point.
        frameTask = new GetVideoFrameTask().execute();
        splitBar.setOnSeekBarChangeListener(new SplitBarPressure.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SplitBarPressure seekBar, int prpgressLow) {
                // Progress is relative to the segment, so startPosition is added to get an
                // absolute time.
                segmentInfo.setStart_pos(startPosition+prpgressLow);
                if(splitPosition != prpgressLow){
                    splitPosition = prpgressLow;
                }
            }

            @Override
            public void onProgressBefore() {
            }

            @Override
            public void onProgressAfter() {
                // Runs after the current touch handling: it releases the preview and cancels any
                // running frame task before a new task loads the frame at the new split point.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        videoView.release();
                        if(frameTask != null){
                            frameTask.cancel(true);
                            frameTask = null;
                        }
                        frameTask = new GetVideoFrameTask().execute();
                    }
                });
            }
        });

        //获取缩略图,7张为一屏，在实际情况中可能要变换传入的输出个数为固定个数
        PPVideoEditSdk.getInstance().extractThumbnails(segmentInfo.getVideopath(),
                200, 200,
                7, new ThumbResultCallack() {

                    CopyOnWriteArrayList<String> thumbList = new CopyOnWriteArrayList<String>();
                    private void updateThumbs(){
                        // Number of the 7 slots the segment spans; e.g. a 30000 ms segment of a
                        // 70000 ms video gives 210000 / 70000 = 3.
                        int index = (endPosition-startPosition)*7 / segmentInfo.getTotalmsecond();//一屏显示7个缩略图，校验缩略图的开始和结束点显示部分（>=3即可）就算ok
                        if(index == 7){
                            splitBar.setImageList(thumbList);
                        }else if(index < 3){
                            if(startPosition <= segmentInfo.getTotalmsecond()-endPosition ){//前100%满足
                                splitBar.setImageList(buildThumbList(thumbList,3,true));
                            }else{
                                splitBar.setImageList(buildThumbList(thumbList,3,false));
                            }
                        }else{
                            if(startPosition <= segmentInfo.getTotalmsecond()-endPosition ){//前100%满足
                                splitBar.setImageList(buildThumbList(thumbList,index,true));
                            }else{
                                splitBar.setImageList(buildThumbList(thumbList,index,false));
                            }
                        }
                    }
                    @Override
                    public void progress(ArrayList<String> thumbNames){
                        // Partial and final lists are handled alike; a null or empty list keeps
                        // the current thumbnails.
                        if(thumbNames != null && !thumbNames.isEmpty()){
                            thumbList.clear();
                            thumbList.addAll(thumbNames);
                            updateThumbs();
                            thumbPaths = thumbNames;
                        }
                    }
                    @Override
                    public void result(int arg, ArrayList<String> thumbNames) {
                        // Only a result code of 0 updates the thumbnails.
                        if(arg==0){
                            if(thumbNames != null && !thumbNames.isEmpty()){
                                thumbList.clear();
                                thumbList.addAll(thumbNames);
                                updateThumbs();
                                thumbPaths = thumbNames;
                            }
                        }
                    }
                });


        Button nextButton = (Button) findViewById(R.id.lsq_completeButton);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads segmentInfo's current bounds, which the bar listener and frame task have
                // rewritten, not the capped totalTime.
                if(segmentInfo.getEnd_pos() - segmentInfo.getStart_pos() > 5 * 60* 1000){
                    Toast.makeText(getApplicationContext(), "截取时长大于5分钟，请缩减时长", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The split must fall more than one second before the end; the lower bound holds
                // for any non-negative splitPosition. E.g. start 10000 and end 40000 accept
                // absolute split points below 39000.
                if((splitPosition+startPosition) > (startPosition-1000) && (splitPosition+startPosition) < (endPosition - 1000)){
                    rightSegment.setStart_pos(ConstInfo.intMillisToSeconds(splitPosition+startPosition)*1000);
                    // segmentInfo's start is changed here only while it still equals the original
                    // start.
                    if(segmentInfo.getStart_pos() == startPosition){
                        segmentInfo.setStart_pos(ConstInfo.intMillisToSeconds(splitPosition+startPosition)*1000);
                    }
                    // Slot of the right half's absolute start, used to pick its cover; an index
                    // past the list falls back to the last thumbnail.
                    int index = rightSegment.getStart_pos()*7 / segmentInfo.getTotalmsecond();
                    if(thumbPaths != null && thumbPaths.size() > 0){
                        if(index < thumbPaths.size()){
                            String imgPath = thumbPaths.get(index);
                            rightSegment.setImgpath(imgPath);
                        }else{
                            rightSegment.setImgpath(thumbPaths.get(thumbPaths.size()-1));
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("leftVideo", segmentInfo);
                    intent.putExtra("rightVideo", rightSegment);
                    // Returns the caller's "index" extra unchanged, or -1 when it is absent.
                    intent.putExtra("index",getIntent().getIntExtra("index",-1));
                    setResult(8, intent);
                    finish();
                }else{
                    Toast.makeText(getApplicationContext(), "请选择合适的分割时间", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending onProgressAfter runnable so it cannot start a frame task after release.
        handler.removeCallbacksAndMessages(null);
        if(frameTask != null){
            frameTask.cancel(true);
            frameTask = null;
        }
        videoView.release();
        // Frees the last decoded frame once the screen is destroyed.
        if(frameBitmap != null && !frameBitmap.isRecycled()){
            frameBitmap.recycle();
        }
        if(retriever != null){
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            retriever = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pausePlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resumePlayback();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Loads the preview frame for the current split point. onPreExecute, on the main thread, opens
     * the retriever once, sets segmentInfo to the left half [startPosition, split] and checks the
     * cache. doInBackground decodes only on a cache miss. onPostExecute shows the frame and the
     * left half, then sets segmentInfo to the right half [split, endPosition]. The execute()
     * parameters are not read.
     */
    private class GetVideoFrameTask extends AsyncTask<Integer, Void, Bitmap> {
        private int frameTime;
        private Bitmap cachedFrame;

        @Override
        protected Bitmap doInBackground(Integer... params) {
            if(cachedFrame == null){
                Bitmap bitmap = retriever.getFrameAtTime(1000L * frameTime);
                // Cached under the same key that onPreExecute looked up.
                bitmapCache.put(frameTime, bitmap);
                return bitmap;
            }else{
                return cachedFrame;
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            frameBitmap = result;
            videoView.setSingleSegment(segmentInfo);
            videoView.setPlayRate(segmentInfo.getSpeed());
            videoView.setFrameAtTime(result);

            videoView.setButtonPlayContainerBackground(new BitmapDrawable(result));
            // Runs after the preview has taken the left half; from here segmentInfo describes the
            // part after the split.
            segmentInfo.setStart_pos(splitPosition+startPosition);
            segmentInfo.setEnd_pos(endPosition);
        }

        @Override
        protected void onPreExecute() {
            if(retriever == null){
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(segmentInfo.getVideopath());
            }
            // Temporary left-half bounds, which setSingleSegment reads in onPostExecute.
            segmentInfo.setStart_pos(startPosition);
            segmentInfo.setEnd_pos(splitPosition+startPosition);
            // Keys are the split time in milliseconds; getFrameAtTime takes microseconds. A hit
            // skips decoding in doInBackground.
            frameTime = splitPosition+startPosition;
            cachedFrame = bitmapCache.get(frameTime);
        }
    }

}
