/*
 * Plays an ordered list of video segments as one video, with optional background music through
 * AudioController, inside an inflated layout holding a PPYVideoView, a play button, a progress bar
 * or seek bar and a time label. setSegments, or applyEditParam, copies the segments, sums their
 * lengths into videoDuration, builds one MediaSource per segment on a background thread and
 * installs the player listener. onPrepared then rewinds the player and bars on the Handler. A
 * runnable re-posted every 200 ms updates the bar, the label, the active segment and its filter,
 * and detects the end of the video. The started, playing and touchEnabled flags gate the play,
 * pause and resume paths.
 */
package com.zalnera.editeruisdk.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.slkmedia.mediaplayer.MediaSource;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnera.editersdk.AudioInfo;
import com.zalnera.editersdk.VideoSegmentInfo;
import com.zalnera.editeruisdk.EditParam;
import com.zalnera.editeruisdk.PPVideoEditUISdkImpl;
import com.zalnera.editeruisdk.R;
import com.zalnera.editeruisdk.utils.ConstInfo;
import com.zalnera.ppysdk.PPYVideoView;
import com.zalnera.ppysdk.PPYVideoViewListener;

import java.util.ArrayList;

public final class MyVideoView extends RelativeLayout {

    /**
     * Milliseconds. setSegments sets it to the summed segment lengths, onPrepared replaces it with
     * the player's duration, and setDurationText may overwrite it again.
     */
    int videoDuration;      //视频本来的时长
    int currentPosition;    //视频所在位置

    OnVideoListener videoListener;

    private Context context;
    private Bitmap frameBitmap;

    /**
     * Holds one of three strings set by updateBarMode; setBarProgress and setBarMaxValue only
     * touch the bar whose mode matches, so in "no bar mode" both do nothing.
     */
    private String barMode = "progress bar mode";
    private boolean seekBarShown = false;
    private boolean progressBarShown = true;

    /**
     * Starts true, so the first onPrepared hides the play button even though started is still
     * false.
     */
    boolean playing = true;
    Handler handler = new Handler();
    private boolean started = false;
    ArrayList<VideoSegmentInfo> segments = new ArrayList<>();
    boolean prepared = false;
    private boolean touchEnabled = true;

    AudioInfo audioInfo;
    private AudioController audioController;

    PPYVideoView videoView;

    private TextView durationText;                  //总时长
    private SeekBar seekBar;                        //移动进度条
    private ProgressBar progressBar;                //进度条
    private Button playButton;                      //启动or暂停图标
    RelativeLayout playButtonContainer;             //播放按钮容器


    public interface OnVideoListener {
        void sourceChange(int id);
    }

    public MyVideoView(Context context) {
        this(context, null);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initViews(context);
    }

    /**
     * 初始化控件
     */
    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this view as root, the layout's children are attached here and inflate returns this
        // view itself, so every lookup below searches the same tree.
        RelativeLayout layout = (RelativeLayout)inflater.inflate(R.layout.layout_my_video_view, this);

        //初始化控件
        durationText = (TextView)layout.findViewById(R.id.textview_video_duration);
        progressBar = (ProgressBar)layout.findViewById(R.id.progressbar);
        playButton = (Button)layout.findViewById(R.id.button_play);
        playButtonContainer = (RelativeLayout)layout.findViewById(R.id.button_play_container);
        videoView = (PPYVideoView)layout.findViewById(R.id.live_player_videoview);

        seekBar = (SeekBar)findViewById(R.id.id_seek_bar);
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        barLineLayout = (LinearLayout)layout.findViewById(R.id.id_smart_line);
        barLineLayout2 = (LinearLayout)layout.findViewById(R.id.id_smart_line_2);

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!touchEnabled) {
                    return;
                }
                togglePlayPause();
            }
        });

        playButtonContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!touchEnabled) {
                    return;
                }
                togglePlayPause();
            }
        });

        // When the music finishes, the controller is reset only if the video position has passed
        // the clip length, end_pos minus start_pos.
        audioController = new AudioController(context);
        audioController.setProgressListener(new AudioController.onPlayProgressListener() {
            @Override
            public void progress(int progress) {
            }

            @Override
            public void onComplete() {
                currentPosition = videoView.getCurrentPosition();
                if (audioInfo != null) {
                    if (currentPosition > audioInfo.getEnd_pos() - audioInfo.getStart_pos()) {
                        audioController.reset();
                    }
                }
            }
        });
    }

    /**
     * 开关播放
     */
    private void togglePlayPause() {
        // The first tap before anything has started begins playback without flipping playing,
        // which is still true from its initial value.
        if (!started) {
            startPlayback(false);
            return;
        }

        playing = !playing;
        playButton.setVisibility(playing ? View.GONE : View.VISIBLE);

        // The stored playSpeed is applied again on each resume whenever it differs from 1.0.
        if (playing) {
            playButtonContainer.setBackground(null);
            videoView.start();
            if (playSpeed != 1.0f) {
                videoView.setPlayRate(playSpeed);
            }

            if (audioInfo != null) {
                audioController.start();
            }
        } else {
            videoView.pause();

            if (audioInfo != null) {
                audioController.pause();
            }
        }
    }

    /**
     * 设置控件状态
     */
    private void updateBarMode() {
        // progressBarShown defaults to true, so calling setSeekBarVisible(true) before
        // setProgressBarVisible(false) reaches the throw below; hide one bar before showing the
        // other.
        if (seekBarShown && !progressBarShown) {
            barMode = "seek bar mode";
            barLineLayout.setVisibility(View.VISIBLE);
            barLineLayout2.setVisibility(View.VISIBLE);
            durationText.setPadding(0, 0, ConstInfo.dpToPx(context, 10.0f), ConstInfo.dpToPx(context, 10.0f));
        } else if (!seekBarShown && progressBarShown) {
            barMode = "progress bar mode";
            barLineLayout.setVisibility(View.GONE);
            barLineLayout2.setVisibility(View.GONE);
        } else if (!seekBarShown && !progressBarShown) {
            barMode = "no bar mode";
            barLineLayout.setVisibility(View.GONE);
            barLineLayout2.setVisibility(View.GONE);
            durationText.setPadding(0, 0, ConstInfo.dpToPx(context, 10.0f), ConstInfo.dpToPx(context, 3.0f));
        } else {
            throw new IllegalStateException("progress bar and seek bar can not show at one time!");
        }
    }


    /**
     * 刷新数据
     */
    Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            // Work is done only while started and the player reports playing, but the runnable
            // re-posts itself every 200 ms regardless, until release removes it.
            if (started) {
                if (videoView != null && videoView.isPlaying()) {
                    //获取当前位置
                    currentPosition = videoView.getCurrentPosition();
                    //到达片源末尾，触发重新开始
                    if (previousPosition == currentPosition) {
                        onPlaybackComplete();
                    }

                    setBarProgress(currentPosition);        //更新seekBar or progress bar

                    if (currentPosition > videoView.getDuration() - 100) {      //代表播放结束
                        previousPosition = currentPosition;
                    }

                    durationText.setText(ConstInfo.formatHourTime(ConstInfo.intMillisToSeconds(currentPosition), false) + "/" + ConstInfo.formatHourTime(ConstInfo.intMillisToSeconds(videoDuration), false));        //更新duration

                    //更新当前的视频片段
                    Pair<Integer, Integer> pair = findSegment(segments, currentPosition);
                    int index = pair.first;
                    if (segmentIndex != index) {
                        segmentIndex = index;
                        seekToSegment(index, pair.second);
                    }

                    //当前播放时长大于视频始末长度，停止播放BGM
                    if (audioInfo != null) {
                        // Once the video position reaches videoDuration, the music is paused and
                        // rewound to its clip start.
                        if (currentPosition >= videoDuration) {
                            audioController.pause();
                            audioController.seek(audioInfo.getStart_pos());
                        }
                    }

                    // findSegment returns segments.size() for a position past every segment, so
                    // this bound keeps the get below in range.
                    if (segmentIndex < segments.size()) {
                        videoView.setFilter(segments.get(segmentIndex).getFilterEffect(), PPVideoEditUISdkImpl.filterCacheDir);    //根据记录随时更新滤镜箱
                    }
                }
            }
            handler.postDelayed(this, 200);
        }
    };

    /**
     * Index of the segment the poll last saw; it changes only in progressRunnable.
     */
    int segmentIndex = 0;
    /**
     * -1 means no near-end reading has been stored yet; onPlaybackComplete resets it to this
     * value.
     */
    private int previousPosition = -1;

    /**
     * 更新seekbar or progressbar
     * @param progress  当前进度
     */
    public void setBarProgress(int progress) {
        switch (barMode) {
            case "progress bar mode":
                progressBar.setProgress(progress);
                break;
            case "seek bar mode":
                seekBar.setProgress(progress);
        }
    }

    /**
     * 依据seekBar拖动进度改变视频进度
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags move the player, so the setProgress calls in setBarProgress do not
            // loop back into a seek.
            if (fromUser) {
                videoView.seekTo(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (!touchEnabled) {
                return;
            }
            // Starting a drag toggles playback, and releasing toggles it back. The release is also
            // gated by touchEnabled.
            togglePlayPause();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (!touchEnabled) {
                return;
            }
            togglePlayPause();
        }
    };

    private LinearLayout barLineLayout;     //上
    private LinearLayout barLineLayout2;    //下

    /**
     * 找到对应的片源
     * @param sourcelist    片源列表
     * @param curVideoPos   总视频位置
     * @return  分片号和分片的时间点
     */
    private Pair<Integer, Integer> findSegment(ArrayList<VideoSegmentInfo> sourcelist, int curVideoPos) {
        // Walks the segments, subtracting each length until the position fits. With segments
        // 1000–5000 (length 4000) and 0–3000 (length 3000), position 6000 becomes 2000 at i=0. At
        // i=1, 2000 fits within 3000, so the second value becomes 3000+0 and the result is (1,
        // 3000). A position equal to a segment's length stays in that segment, and an empty list
        // returns (0, position).
        int i;
        for (i = 0; i < sourcelist.size(); i++) {
            int duration = sourcelist.get(i).getEnd_pos() - sourcelist.get(i).getStart_pos();
            if (curVideoPos <= duration) {
                curVideoPos = duration + sourcelist.get(i).getStart_pos();
                break;
            } else {
                curVideoPos -= duration;
            }
        }
        return new Pair(i, curVideoPos);
    }

    /**
     * 数据回调
     */
    private void setupPlayerListener() {

        // The label shows 0 against the sum computed in setSegments until onPrepared replaces
        // videoDuration.
        currentPosition = 0;
        durationText.setText(ConstInfo.formatHourTime(ConstInfo.intMillisToSeconds(currentPosition), false) + "/" + ConstInfo.formatHourTime(ConstInfo.intMillisToSeconds(videoDuration), false));

        videoView.setListener(new PPYVideoViewListener() {

            @Override
            public void OnSeekComplete() {
            }

            @Override
            public void onBufferingUpdate(int i) {
            }

            @Override
            public void onCompletion() {
                onPlaybackComplete();
            }

            @Override
            public void onError(int i, int i1) {
            }

            @Override
            public void onInfo(final int what, final int extra) {
                // Player callbacks are re-posted to the Handler, which is bound to the thread that
                // constructed this view, so the listener and view updates run there. Only code
                // 2000 is forwarded.
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        //片源切换
                        if (what == 2000) {
                            if (videoListener != null) {
                                videoListener.sourceChange(extra);
                            }
                        }
                    }
                });
            }

            @Override
            public void onPrepared() {

                // prepared is set on the callback's own thread; the view work after it is posted
                // to the Handler.
                prepared = true;

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        playButton.setVisibility(playing ? View.GONE : View.VISIBLE);
                        videoDuration = videoView.getDuration();

                        setBarMaxValue(videoDuration);

                        setBarProgress(0);
                        currentPosition = 0;
                        // A single segment is rewound by source index, several by timeline
                        // position; setAudioInfo, onPlaybackComplete and resumePlayback repeat the
                        // same choice.
                        if (segments.size() == 1) {
                            videoView.seekToSource(0);
                        } else {
                            videoView.seekTo(0);
                        }
                        currentPosition = 0;
                        setBarProgress(0);
                    }
                });
            }

            @Override
            public void onVideoSizeChanged(int i, int i1) {
            }
        });

        // The first poll runs one second after the listener is installed.
        handler.postDelayed(progressRunnable, 1000);
    }

    /**
     * 播放结束时重置界面颜色，回归到播放前的样式
     */
    private void onPlaybackComplete() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Restores the frame set by setFrameAtTime as the idle poster. started stays true,
                // so the next tap resumes through togglePlayPause instead of calling
                // startPlayback.
                playButtonContainer.setBackground(new BitmapDrawable(frameBitmap));
                playing = false;
                videoView.pause();
                playButton.setVisibility(playing ? View.GONE : View.VISIBLE);
                if (segments.size() == 1) {
                    videoView.seekToSource(0);
                } else {
                    videoView.seekTo(0);
                }
                setBarProgress(0);
                currentPosition = 0;
                if (audioInfo != null) {
                    audioController.pause();
                    audioController.seek(audioInfo.getStart_pos());
                }
                // Clearing previousPosition means the next end detection needs a fresh near-end
                // reading.
                previousPosition = -1;
                durationText.setText(ConstInfo.formatHourTime(ConstInfo.intMillisToSeconds(0), false) + "/" + ConstInfo.formatHourTime(ConstInfo.intMillisToSeconds(videoDuration), false));
            }
        });
    }

    /**
     * 开始播放
     */
    private void startPlayback(boolean bForce) {
        // Only a forced call restarts when already started; togglePlayPause always passes false.
        if (bForce == false && started) {
            return;
        }
        started = true;
        playButtonContainer.setBackground(null);
        videoView.start();
        if (playSpeed != 1.0f) {
            videoView.setPlayRate(playSpeed);
        }

        if (audioInfo != null) {
            // The music info is handed to the controller again before each start.
            audioController.setAudioInfo(audioInfo);
            audioController.start();
        }
    }

    /**
     * 停止播放
     */
    private void stopPlayback(boolean bForce) {
        if (bForce == false && started == false) {
            return;
        }

        started = false;
        videoView.stop(false);
        // Clearing prepared stops resumePlayback from rewinding until onPrepared runs again.
        prepared = false;

        if (audioInfo != null) {
            audioController.stop();
        }
    }


    //====================================================外部方法调用========================================================//

    /**
     * seek视频位置
     * @param segid     分片号
     * @param curVideoPos   要跳转的分片索引
     */
    public void seekToSegment(int segid, int curVideoPos) {
        // The second argument is used as a source index; values outside 0 to segments.size()-1
        // make the call do nothing.
        if (curVideoPos >= 0 && curVideoPos < segments.size()) {
            videoView.seekToSource(curVideoPos);
            currentPosition = videoView.getCurrentPosition();
            setBarProgress(currentPosition);
        }
    }

    /**
     * 外部调用方法，更新数据
     * @param curVideoPos    当前视频位置
     * @param videoDuration 当前显示的视频时长
     */
    public void setDurationText(int curVideoPos, int videoDuration) {
        // Both values are in milliseconds and use integer division, so 65999 shows as 65 seconds.
        // The new duration is also used by the poll's label and its end-of-music check.
        durationText.setText(ConstInfo.formatHourTime(curVideoPos / 1000, false) + "/" + ConstInfo.formatHourTime(videoDuration / 1000, false));

        if (this.videoDuration != videoDuration) {      //刷新时长
            this.videoDuration = videoDuration;
        }
    }

    /**
     * 设置不同的片源对应不同的滤镜箱，因此需要设置索引
     * @param index 索引
     * @param type  要替换的滤镜
     */
    public void setSegmentFilter(int index, int type) {
        // An index outside the segment list throws from ArrayList.get. The filter is applied to
        // the player at once, and the poll later reapplies the filter of whichever segment is
        // active.
        segments.get(index).setFilterEffect(type);
        videoView.setFilter(type, PPVideoEditUISdkImpl.filterCacheDir);
    }

    public long getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public long getDuration() {
        return videoDuration;
    }

    public void setProgressBarVisible(boolean visible) {
        // The field is set before updateBarMode so the mode reflects the new value; updateBarMode
        // may throw if both bars end up shown.
        progressBarShown = visible;
        updateBarMode();
        if (visible) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setSeekBarVisible(boolean visible) {
        seekBarShown = visible;
        updateBarMode();
        if (visible) {
            seekBar.setVisibility(View.VISIBLE);
        } else {
            seekBar.setVisibility(View.GONE);
        }
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void pausePlayback() {
        // Neither playing nor the play button changes here, so the button state can differ from
        // the player after an outside pause.
        if (started) {
            videoView.pause();

            if (audioInfo != null) {
                audioController.pause();
            }
        }
    }

    /**
     * 启动播放，设置片源，设置seekbar最大值，所有任务栏回归到seekbar或progressbar状态
     * @param segmentInfo   填入信息
     */
    public void setSingleSegment(VideoSegmentInfo segmentInfo) {
        if (segmentInfo == null) {
            return;
        }

        // A segment of type -1 is ignored and the current playlist is kept.
        if (segmentInfo.getType() == -1) {
            return;
        }

        ArrayList<VideoSegmentInfo> sourcelist = new ArrayList<>();
        sourcelist.add(segmentInfo);

        setSegments(sourcelist);
    }

    /**
     * 设置配乐，并从头开始播放
     * @param audioInfo     配乐信息
     */
    public void setAudioInfo(AudioInfo audioInfo) {
        // A null value is accepted: the video still restarts from zero, and only the music start
        // is skipped. started and playing are forced to true whether or not playback had begun.
        this.audioInfo = audioInfo;
        audioController.setAudioInfo(audioInfo);
        if (segments.size() == 1) {
            videoView.seekToSource(0);
        } else {
            videoView.seekTo(0);
        }
        currentPosition = 0;
        setBarProgress(0);
        started = true;
        playing = true;
        playButton.setVisibility(playing ? View.GONE : View.VISIBLE);
        videoView.start();
        if (this.audioInfo != null) {
            audioController.start();
        }
    }

    /**
     * 设置进度条最大值
     * @param max   最大值
     */
    public void setBarMaxValue(int max) {
        if (barMode.equals("progress bar mode")) {
            progressBar.setMax(max);
        } else if(barMode.equals("seek bar mode")) {
            seekBar.setMax(max);
        }
    }

    public void setButtonPlayContainerBackground(Drawable drawable) {
        playButtonContainer.setBackgroundDrawable(drawable);
    }

    public void setDurationTextVisibility(boolean visibility) {
        // Passing true leaves the label as it is; this method never shows it again.
        if (!visibility) {
            durationText.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling also hides the play container, so its clicks, and seek-bar drags, are blocked
        // by touchEnabled as well.
        this.touchEnabled = enabled;
        if (enabled) {
            playButtonContainer.setVisibility(View.VISIBLE);
        } else {
            playButtonContainer.setVisibility(View.GONE);
        }
        super.setEnabled(enabled);
    }

    public void setFrameAtTime(Bitmap bitmap) {
        this.frameBitmap = bitmap;
    }

    public void setOnVideoListener(OnVideoListener listener) {
        this.videoListener = listener;
    }

    public void setPlayButtonShown(boolean shown) {
        playButton.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public void setPlayRate(float playRate) {
        // Takes effect immediately but is not stored, so the next start or resume goes back to
        // playSpeed.
        videoView.setPlayRate(playRate);
    }

    private float playSpeed = 1.0f;
    /**
     * Only stored here; it is applied on the next startPlayback or resume.
     */
    public void setPlaySpeed(float playSpeed) {
        this.playSpeed = playSpeed;
    }

    public void setVolume(int volume) {
        // The two levels mirror each other: 30 sets the video to 0.3 and the music to 100 - 30 =
        // 70.
        videoView.setVolume(volume  / 100.0f);

        //音量关乎配乐的
        if (audioInfo != null) {
            audioController.setVolume(100 - volume);
        }
    }

    //=======================================================重要方法======================================================//

    /**
     * 应用编辑参数
     * @param param 数据传入参数，包含片源，配乐信息
     */
    public void applyEditParam(EditParam param) {
        // setSegments must come first: setAudioInfo rewinds and starts the player that setSegments
        // has just set up.
        setSegments(param.getSegmentInfos());
        setAudioInfo(param.getAudioInfo());
        setVolume(param.getAudioVolume());
    }

    /**
     * 启动播放，设置片源
     * @param sourcelist    片源列表
     */
    public void setSegments(ArrayList<VideoSegmentInfo> sourcelist) {

        if (sourcelist == null) {
            return;
        }

        // The total is rebuilt from scratch. For example, segments 0–5000 and 2000–6000 sum to
        // 5000+4000 = 9000.
        videoDuration = 0;

        this.segments.clear();
        // A copy of the caller's list is kept and used from here on.
        this.segments = new ArrayList<>(sourcelist);

        videoView.initialize();
        videoView.setVideoScalingMode(2);

        final MediaSource[] sources = new MediaSource[this.segments.size()];
        for (int i = 0; i < this.segments.size(); i++) {
            VideoSegmentInfo videoSegmentInfo = this.segments.get(i);
            videoDuration += videoSegmentInfo.getEnd_pos() - videoSegmentInfo.getStart_pos();
            sources[i] = new MediaSource();
            sources[i].url = videoSegmentInfo.getVideopath();
            sources[i].startPos = videoSegmentInfo.getStart_pos();
            sources[i].endPos = videoSegmentInfo.getEnd_pos();

            // Only the first segment's filter is applied up front; the poll switches filters as
            // playback crosses segments.
            if (i == 0) {
                videoView.setFilter(videoSegmentInfo.getFilterEffect(), PPVideoEditUISdkImpl.filterCacheDir);
            }

            sources[i].speed = videoSegmentInfo.getSpeed();
        }

        // Setting the sources and preparing run on a new thread; readiness arrives through
        // onPrepared.
        new Thread(new Runnable() {
            @Override
            public void run() {
                videoView.setMultiDataSource(sources, 6);
                videoView.prepareAsync();
            }
        }).start();

        setupPlayerListener();
    }

    public void release() {

        // The poll is removed first so it no longer touches the player after release.
        handler.removeCallbacks(progressRunnable);
        stopPlayback(true);
        videoView.release();

        if (audioController != null) {
            audioController.release();
        }
    }

    public void resumePlayback() {

        // A view that was prepared but never started is only rewound to zero, not played.
        if (started) {
            videoView.start();
            if (audioInfo != null) {
                audioController.start();
            }
        } else if (prepared) {
            if (segments.size() == 1) {
                videoView.seekToSource(0);
            } else {
                videoView.seekTo(0);
            }
            currentPosition = 0;
            setBarProgress(0);
        }

    }

    /**
     * seek视频位置
     * @param pos  视频合成到的位置
     */
    public void seekToPosition(int pos) {
        videoView.seekTo(pos);
        currentPosition = videoView.getCurrentPosition();
        setBarProgress(currentPosition);

        if (audioInfo != null) {
            int audioLength = audioInfo.getEnd_pos() - audioInfo.getStart_pos();
            // The video position is divided by 1000, wrapped by the clip length and offset by the
            // clip start. For example, pos 75000 with start 10 and end 40 gives 75 % 30 + 10 = 25.
            // A clip length of zero or less seeks to the start.
            int seekto = (audioLength > 0 ? pos / 1000 % audioLength : 0) + audioInfo.getStart_pos();
            audioController.seek(seekto);
        }
    }
}
