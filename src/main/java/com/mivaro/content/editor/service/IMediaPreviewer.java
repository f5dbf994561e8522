package com.mivaro.content.editor.service;

import android.view.SurfaceView;

import com.mivaro.content.base.service.factory.IService;

import java.util.List;

/**
 * T is the audio track type and R is the video track type, as the track methods below show.
 */
public interface IMediaPreviewer<T, R> extends IService {

    /**
     * 连接到屏幕 用于预览
     *
     * @param surfaceView 预览对象
     */
    void connectToSurfaceView(SurfaceView surfaceView);

    /**
     * 播放
     *
     * @param startTime 播放起始位置
     */
    void play(long startTime);

    /**
     * 暂停
     */
    void pause();

    /**
     * 可以保证在 stop 后能 resume
     */
    void resume();

    /**
     * 保证调用后，调用 resume 需要重新开始
     */
    void stop();

    /**
     * 跳转
     *
     * @param position 跳转位置
     */
    void seekTo(long position);

    /**
     * 获取当前此素材时长 可能由用户随着操作而变化
     *
     * @return 当前视频素材时长 ms
     */
    long getDurationMs();

    /**
     * 获取当前位置
     *
     * @return 当前视频预览位置 ms
     */
    long getPositionMs();

    /**
     * Registers the listener for timeline events.
     */
    void setTimelineListener(IMediaPreviewListener listener);

    /**
     * Returns the video track at the given index in the video track list.
     */
    R getVideoTrackByIndex(int index);

    /**
     * Adds a new audio track and returns it.
     */
    T appendAudioTrack();

    /**
     * Adds a new video track and returns it.
     */
    R appendVideoTrack();

    /**
     * @return 当前视频轨列表
     */
    List<R> getVideoTracks();


    /**
     * @return 音频轨列表
     */
    List<T> getAudioTracks();

    /**
     * 移除指定的视频轨
     * @param path 要移除的视频轨
     */
    void removeVideoTrack(R path);

    /**
     * 获取指定位置的音频轨
     */
    T getAudioTrackByIndex(int index);

    /**
     * 移除指定的音频轨
     */
    void removeAudioTrack(T track);

    /**
     * 移除所有音频
     */
    void removeAllAudioTracks();

    /**
     * 移除所有视频文件
     */
    void removeAllVideoTracks();

    /**
     * 导出到指定文件
     *
     * @param savePath 保存路径
     */
    void exportToFile(String savePath);

    /**
     * Releases the previewer.
     */
    void release();
}
