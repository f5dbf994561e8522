/*
 * Renders a final MP4 off screen from either a single video file or a list of photos, mixing in
 * optional background music and the given volume levels. startEncodeVideo runs the whole setup and
 * the Run call on a new thread. The engine reports completion with message 69894 or an error with
 * message 69895 on the handler given to the constructor. The output path is stored once setup has
 * built it and can be read back through getVideoEncodePath.
 */
package com.mivaro.content.editor.videoeditor.helper;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.mivaro.content.editor.service.IMagicOffScreenRender;
import com.mivaro.content.editor.service.impl.MagicEngineEvent;
import com.mivaro.content.editor.service.impl.SNMagicOffScreenRender;
import com.mivaro.content.editor.videoeditor.model.BgMusicModel;
import com.mivaro.content.editor.videoeditor.util.VideoFileUtil;

import java.util.List;

public class VideoEncodeHelper {

    private Context mContext;
    /**
     * Replaced on every encode call, so it refers only to the most recent render.
     */
    private IMagicOffScreenRender mMediaOffScreenRender;
    private String mVideoEncodePath;

    private Handler mHandler;

    public VideoEncodeHelper(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    /**
     * Each photo lasts 3000 ms; for example, 4 photos give 12000. A null or empty list gives 0.
     */
    private int getPhotoDuration(List<String> photoList) {
        int duration = 0;
        if (photoList != null && !photoList.isEmpty()) {
            int length = photoList.size();
            duration = length * 3000;
        }
        return duration;
    }

    private void videoEncode(String videoPath, int duration, final List<String> photoList, BgMusicModel model, int videoVolume, int originVolume) {
        final IMagicOffScreenRender mMediaOffScreenRender = new SNMagicOffScreenRender();
        this.mMediaOffScreenRender = mMediaOffScreenRender;
        mMediaOffScreenRender.SetResourcePath(VideoFileUtil.getResourcePath(mContext));
        mMediaOffScreenRender.SetVideoParam(720, 1280, 25, 0, 0.5f);
        mMediaOffScreenRender.SetAudioParam(2, 48000);
        mMediaOffScreenRender.setViewport(720, 1280);
        // A non-empty video path takes precedence over photos. Photos use the "photo-maker"
        // template with a duration computed from the photo count. If both are empty, no media is
        // set.
        if (!TextUtils.isEmpty(videoPath)) {
            mMediaOffScreenRender.SetMediaFile(videoPath, 0L, -1L);
            mMediaOffScreenRender.SetTemplateName("none");
            mMediaOffScreenRender.SetMaxDuration(duration);
        } else {
            if (photoList != null && !photoList.isEmpty()) {
                mMediaOffScreenRender.SetTemplateName("photo-maker");
                mMediaOffScreenRender.SetMediaFile(photoList);
                mMediaOffScreenRender.SetMaxDuration(getPhotoDuration(photoList));
            }
        }
        mMediaOffScreenRender.SetVolumeLevel(videoVolume);
        mMediaOffScreenRender.SetBaseVolumeLevel(originVolume);
        mMediaOffScreenRender.SetMode(1);
        // Background music is added only when a model is given, using its file path and start and
        // end values.
        if (model != null) {
            mMediaOffScreenRender.SetBackgroundMusic(model.filePath, model.start, model.end);
        }
        // Hardware encoding is chosen when the engine reports that it can use it.
        mMediaOffScreenRender.SetEncoderMethod(mMediaOffScreenRender.canHardEncode());
        // The file name uses the current time in milliseconds, so each call writes a new file. The
        // path is stored before Run so that callers can read it.
        String videoEncodeUrl = VideoFileUtil.getVideoEncodeFilePath(mContext) + System.currentTimeMillis() + ".mp4";
        mVideoEncodePath = videoEncodeUrl;
        mMediaOffScreenRender.SetEncoderUrl(videoEncodeUrl);
        mMediaOffScreenRender.SetJavaEventSink(new MagicEngineEvent() {
            @Override
            public void onInit() {

            }

            @Override
            public void onUninit() {

            }

            @Override
            public void onFinish(long totalDuration) {
                // encoding finished
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(69894);
                }
            }

            @Override
            public void onError(int err) {
                // encoding failed
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(69895);
                }
            }

            @Override
            public void onCurrentTimeLine(long currentTimestamp) {
            }

            @Override
            public void onTotalTimeLine(long totalTimestamp) {
            }

            @Override
            public void onSeekedTimestamp(long seekedTimestamp) {
            }

            @Override
            public void onGetVideoParams(int width, int height) {
                //nothing need to do here;
            }
        });

        mMediaOffScreenRender.Run();


    }

    /**
     * Returns null until an encode on the worker thread has reached the path assignment.
     */
    public String getVideoEncodePath() {
        return mVideoEncodePath;
    }

    /**
     * 开始合成视频
     */
    public void startEncodeVideo(final String videoPath, final int duration, final List<String> photoList, final BgMusicModel model, final int videoVolume, final int originVolume) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                videoEncode(videoPath, duration, photoList, model, videoVolume, originVolume);
            }
        }).start();
    }

    public void destory() {

    }


}
