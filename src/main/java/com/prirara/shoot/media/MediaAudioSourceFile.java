/*
 * Wraps a native audio player behind the MediaAudioSource interface, so a file's decoded audio can
 * be played, paused, seeked and read back as PCM chunks. The native player is created once in the
 * constructor and addressed through the Cplayer handle. init or play(path, ...) stops it, prepares
 * it with a file, seeks and starts it. read(ByteBuffer, MediaOptions) then pulls chunks from the
 * native side, keeps a running byte total to timestamp each one, and treats a one-byte chunk as
 * end of stream. isPlaying follows the native state only through this class's own calls, so pause
 * reaches native code only after a Start issued here.
 */
package com.prirara.shoot.media;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.prirara.shoot.utils.Utils;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 音频播放流程：
 * 1、开始播放：play()
 * 2、暂停播放：pause()
 * 3、停止播放：stop()
 * 4、跳转播放位置：SetReadPosition(int ms, int speed)
 * 5、获取当前播放位置：getCurrentPosition()
 * 6、获取播放时长：getDuration()
 * 7、获取实时采集的数据：getRecoderData()
 * 8、获取数据：getData()
 */
class MediaAudioSourceFile extends MediaAudioSource {

    private static final String TAG = MediaAudioSourceFile.class.getSimpleName();

    private boolean isPlaying = false;
    private float mSampleTime;
    private int mChannelType;
    private MediaFormat mAudioFormat;
    private int mMinbufSize;
    private int mSampleFrameSize;
    private int mSampleSize = 4096;
    /**
     * Native player handle from CreatePlayer. release sets it back to 0, and getCurrentTime,
     * pause, setSpeed, stop and release skip their native calls while it is 0.
     */
    private long Cplayer = 0;
    private int mCurrentSample = 0;
    private boolean enablePush = false;

    /**
     * Set by read when the native side returns a one-byte array, and cleared by every seek so that
     * reading can resume.
     */
    private boolean mEndOfStream = false;
    /**
     * Running total of bytes counted by read, used for timestamps; neither seek nor init resets
     * it, so timestamps keep growing across seeks.
     */
    private long mByteCount = 0;
    private long mCurrentTimestamp = 0;

    MediaAudioSourceFile() {
        Cplayer = CreatePlayer();
        prepare();
    }

    double getBufferPercent() {
        return 0;
    }

    void prepare() {

    }

    private void play() {
        try {
            if (isPlaying == false) {
                enablePush = false;
                Start(Cplayer);
                isPlaying = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    void SetReadPosition(int ms, int speed) {

        mEndOfStream = false;
        SetReadPosition(Cplayer, ms, speed);
        pause();
    }

    void enablePush() {
        enablePush = true;
    }

    @Override
    long getCurrentPosition() {
        return (long) GetPlayPosition(Cplayer);
    }

    /**
     * Unlike getCurrentPosition, this returns -1 instead of calling native code once the player
     * has been released.
     */
    long getCurrentTime() {
        if (Cplayer != 0)
            return (long) GetPlayPosition(Cplayer);
        else
            return -1;
    }

    @Override
    int getDuration() {
        return GetAudioDuration(Cplayer);
    }

    @Override
    byte[] getData() {
        // The result of the player-data call is not kept; the returned bytes come from the
        // recorder-data call that follows.
        GetAudioPlayerData(Cplayer);
        byte[] mix = GetAudioRecoderData(Cplayer);
        return mix;
    }

    byte[] getRecoderData() {
        return GetAudioRecoderData(Cplayer);
    }

    int getSamplerate() {
        return mSampleRate;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    int init(final String path, int ms, int speed, boolean loop) {
        // - 得到媒体信息相关.
        MediaExtractor media = new MediaExtractor();
        // err marks a path that cannot be read or an audio track without a sample rate or channel
        // count. Either case, or a file with no audio track at all, takes the 48000 Hz stereo
        // branch below.
        boolean err = false;
        int channelCount = 0;
        int sampleRate = 0;
        int trackIndex = -1;
        try {
            media.setDataSource(path);
        } catch (IOException e) {
            err = true;
            e.printStackTrace();
        }

        if (err == false) {
            // - 获取声音格式，主要是声音格式和采样率.
            for (int i = 0; i < media.getTrackCount(); i++) {
                MediaFormat format = media.getTrackFormat(i);
                // Only the first track whose MIME starts with "audio/" is used, and the loop
                // breaks there even if reading its format fails.
                if (format.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                    trackIndex = i;
                    try {
                        sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);// 采样率
                        channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT); // 声道数量

                    } catch (Exception e) {
                        err = true;
                        e.printStackTrace();
                    }
                    break;
                }
            }

        }

        if ((err) || (trackIndex == -1)) {
            this.mSampleRate = 48000;
            this.mChannelCount = 2;

        } else {
            super.mSampleRate = sampleRate;
            super.mChannelCount = channelCount;

        }

        media.release();
        // The native player is always prepared at 48000 Hz, 2 channels and 2-byte samples,
        // replacing whatever the probe above found; the timestamp formula in read depends on this
        // layout.
        super.mSampleRate = 48000;
        super.mChannelCount = 2;
        super.mSampleBits = 2;

        Stop(Cplayer);

        if (!PrePare(Cplayer, path, super.mSampleRate, super.mChannelCount, 4096)) {


            Log.e(TAG, "initialize audio file failed");
            // A nonzero return means PrePare failed; the player stays stopped and isPlaying keeps
            // its earlier value.
            return 25;
        }
        // The seek pauses only if isPlaying is set. isPlaying is set after the native Start below,
        // so play() will not call Start again.
        SetReadPosition(ms, speed);
        SetLoop(Cplayer, loop);

Start(Cplayer);
isPlaying = true;
// Playback always starts here at normal speed; setSpeed changes it afterwards.
SetSpeed(Cplayer,1.0f);
        return 0 ;

    }

    boolean isPlaying() {

        return this.isPlaying;
    }

    void pause() {
        // Acts only when this class believes it is playing, so a pause right after a stop or a
        // prepare never reaches the native player.
        if (isPlaying) {
            isPlaying = false;
            if (Cplayer != 0) {
                Pause(Cplayer);
            }

        }
    }

    @Override
    public boolean reachedEOF() {
        return this.mEndOfStream;
    }

    @Override
    public void read(ByteBuffer out, MediaOptions info) {

        // Once end of stream has been seen, every later read reports it again without calling
        // native code, until a seek clears the flag.
        if (this.mEndOfStream) {
            info.setEndOfStream(true);
            return;
        }


        byte[] buf = GetAudioRecoderData(Cplayer);

        // A null chunk leaves both out and info untouched, so the caller still sees what they held
        // before.
        if (buf == null) {
            return;
        }
        // A one-byte array is the native side's end-of-stream marker, not audio.
        if (buf.length == 1) {
            this.mEndOfStream = true;
            info.setEndOfStream(true);
            return;
        }
        int channelCount = 2;
        int samplerate = mSampleRate;

        this.mByteCount += buf.length;
        // Timestamp in microseconds from the running byte total, assuming 16-bit stereo at the
        // prepared sample rate. Integer division truncates at each step: 4096 bytes gives
        // 4096/2/2 = 1024 frames, and at 48000 Hz 1024*1000*1000/48000 = 21333 us.
        this.mCurrentTimestamp = this.mByteCount / channelCount / 2 * 1000 * 1000 / samplerate;
        info.setTimeStamp(this.mCurrentTimestamp);
        info.setFormat(this.mAudioFormat);

        info.setEndOfStream(false);
        // When the chunk is larger than out, only out.capacity() bytes are copied and the rest of
        // the chunk is dropped, while mByteCount has already counted the whole chunk.
        if (out.capacity() < buf.length) {
            ((Buffer) out).clear();
            out.put(buf, 0, out.capacity());
            ((Buffer) out).position(0);
            ((Buffer) out).limit(out.capacity());

        } else {
            ((Buffer) out).clear();
            out.put(buf, 0, buf.length);
            ((Buffer) out).position(0);
            ((Buffer) out).limit(buf.length);
        }

    }

    @Override
    public byte[] read(MediaOptions info) {
        return new byte[0];
    }

    @Override
    void release() {
        try {
            // The player is stopped before it is destroyed. Cplayer is zeroed afterwards so that
            // the guarded methods stop calling into it.
            stop();
            if (Cplayer != 0) {
                String time = "audioplayer  DestoryPlayer(Cplayer) release   " + Cplayer;

                DestoryPlayer(Cplayer);

            }
            Cplayer = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int start() {
        return 0;
    }

    @Override
    public MediaFormat getFormat() {
        return null;
    }

    @Override
    void seek(int pos, int speed) {

        // Does the same as SetReadPosition(int, int): clears end of stream, seeks natively, then
        // pauses if the source is playing.
        mEndOfStream = false;
        SetReadPosition(Cplayer, pos, speed);
        pause();


    }


    void setSpeed(float speedDynamic) {
        if (Cplayer != 0) {

            SetSpeed(Cplayer, speedDynamic);
        }
    }

    @Override
    public int stop() {
        try {
            // Only the flag depends on the playing state; the native Stop runs whenever a handle
            // exists.
            if (isPlaying) {
                isPlaying = false;
            }

            if (Cplayer != 0) {
                Stop(Cplayer);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        return 0;
    }

    /**
     * Restarts the player on a new file with the current sample rate, channel count and 4096-byte
     * buffer; the result of PrePare is not checked.
     */
    void play(String path, int ms, int speed, float speedDynamic) {
        if (isPlaying) {
            isPlaying = false;
        }

        Stop(Cplayer);

        PrePare(Cplayer, path, mSampleRate, mChannelCount, mSampleSize);
        // isPlaying was just cleared, so the pause inside this seek does nothing. play()
        // afterwards issues its own Start, clears enablePush and marks the source as playing.
        SetReadPosition(ms, speed);

        Start(Cplayer);

        SetSpeed(Cplayer, speedDynamic);

        play();

    }


    private native long CreatePlayer();

    private native void DestoryPlayer(long Cplayer);

    private native boolean PrePare(long Cplayer, String inFile, int audioSrsRate, int audioSrsChannels, int AudioBufSize);

    private native int GetAudioDuration(long Cplayer);

    private native byte[] GetAudioPlayerData(long Cplayer);

    private native byte[] GetAudioRecoderData(long Cplayer);

    private native int GetPlayPosition(long Cplayer);

    private native int Start(long Cplayer);

    private native void Pause(long Cplayer);

    private native void SetSpeed(long Cplayer, float speedDynamic);

    private native void SetReadPosition(long Cplayer, int ms, int speed);

    private native boolean Stop(long Cplayer);

    private native void SetLoop(long Cplayer, boolean loop);

    static {
        // Loads the native library behind the native methods when the class is first initialised.
        Utils.loadLibrary("anyTv");

    }


    public interface AudioPlayerListener {
        void onAudioDataPlayed(byte[] buffer, int sampleTime, long currentTimeUs);

        void onAudioDataFinished();
    }

}
