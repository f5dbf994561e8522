/*
 * Plays a chat voice message when its bubble is tapped. A tap checks the voice switch, pauses
 * music and stops any clip already playing, then plays a local file or downloads the audio and
 * plays it when the download finishes. The static fields instance, playMsgId and isPlaying are
 * shared by every listener object, so a tap on any bubble can stop whichever clip is playing.
 * During playback a proximity sensor switches between speaker and earpiece, and a timer-driven
 * handler cycles the icon through three frames. Messages flagged isSelfMessage are marked read by
 * rewriting their JSON content and storing it through DBManager.
 */
package com.mivaro.yuntai.chat.callback;

import android.content.ContentValues;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.switcher.YxSwitchManager;
import com.mivaro.yuntai.chat.im.MusicControlManager;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.YunxinPreferenceUtil;
import com.mivaro.yuntai.chat.utils.download.DownloadUtils;
import com.mivaro.yuntai.chat.utils.download.OnDownloadListener;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 语音消息播放
 */
public class VoicePlayClickListener implements View.OnClickListener,
        OnDownloadListener, SensorEventListener {

    /**
     * Holds the listener that last started playback, since playFile assigns it, or else the first
     * one built with the one-argument constructor. onClick and the completion callback stop
     * playback through this reference rather than through this.
     */
    protected static VoicePlayClickListener instance = null;
    /** 当前播放的消息ID */
    public static String playMsgId;
    /**
     * Shared by all listeners. It is set true just before the player starts and false in
     * stopPlayVoice, and the animation task polls it every tick.
     */
    public static boolean isPlaying = false;
    MsgEntity msgEntity = null;
    AudioManager audioManager = null;
    MediaPlayer mediaPlayer = null;
    YunTaiChatBaseActivity activity;
    ImageView unreadPoint;
    ImageView voiceIcon;
    private String localPath;
    private boolean isSelfMessage = false;
    private SensorManager sensorManager = null;
    private Sensor proximitySensor = null;
    /**
     * Updated only from proximity readings. playFile uses it to choose between the loudspeaker and
     * the earpiece route.
     */
    private boolean isFarFromEar = true; // 默认外放
    private float proximityValue;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock; // 唤醒锁
    private String remoteUrl;
    public String chatType;
    // 是否已经提示过了使用扬声器模式
    private boolean modeHintShown = false;
    private BaseAdapter adapter;
    private Context context;
    // 语音动画
    Timer animationTimer = null;
    TimerTask animationTask = null;
    int animationFrame = 1;
    AudioAnimationHandler animationHandler = null;
    private boolean voiceEnabled;


    /**
     * Only the first construction, while instance is still null, records the context and claims
     * instance. Later objects keep a null context and leave instance unchanged.
     */
    public VoicePlayClickListener(Context context) {
        if (instance == null) {
            this.context = context;
            instance = this;
        }
    }

    /**
     * When instance is null, the new object registers itself as instance inside the constructor.
     * The next call therefore returns that same object.
     */
    public static VoicePlayClickListener getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        return new VoicePlayClickListener(context);
    }

    /**
     * Builds one listener for each message bubble. System services come from activity, not from
     * context. modeHintShown starts true, so the first loudspeaker playback shows no hint, but the
     * first earpiece playback does.
     */
    public VoicePlayClickListener(Context context, MsgEntity msgEntity,
                                  ImageView voiceIcon, ImageView unreadPoint, BaseAdapter adapter,
                                  YunTaiChatBaseActivity activity, boolean isSelfMessage, String chatType) {
        this.context = context;
        this.msgEntity = msgEntity;
        this.unreadPoint = unreadPoint;
        this.adapter = adapter;
        this.voiceIcon = voiceIcon;
        this.activity = activity;
        msgEntity.getChatType();
        this.chatType = chatType;
        // For the "chat" type the audio URL is read from msgContent1, and for every other type
        // from msgContent.
        if ("chat".equals(chatType)) {
            remoteUrl = parseFileUrl(msgEntity.getMsgContent1());
        } else {
            remoteUrl = parseFileUrl(msgEntity.getMsgContent());
        }
        this.isSelfMessage = isSelfMessage;
        modeHintShown = true;
        sensorManager = (SensorManager) activity
                .getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_PROXIMITY);
        audioManager = (AudioManager) activity
                .getSystemService(Context.AUDIO_SERVICE);
        powerManager = (PowerManager) activity
                .getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(
                PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                "VoicePlayClickListener");
    }

    /**
     * Returns "" when the content is not valid JSON or has no fileUrl key, because optString
     * yields "" for a missing key. Content of {"fileUrl":"/a/b.amr"} gives "/a/b.amr".
     */
    private String parseFileUrl(String msgContent) {
        String str = "";
        try {
            JSONObject msgContentObj = new JSONObject(msgContent);
            str = msgContentObj.optString("fileUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Works like parseFileUrl but reads the isRead key. Callers compare the result with "1", so a
     * parse failure counts as unread.
     */
    private String parseIsRead(String msgContent) {
        String str = "";
        try {
            JSONObject msgContentObj = new JSONObject(msgContent);
            str = msgContentObj.optString("isRead");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    @Override
    public void onClick(View v) {
        // The switch is read again on every tap, so turning it off takes effect without rebuilding
        // the listener.
        voiceEnabled = YxSwitchManager.isSwitchOpen(context, "isNeedVoice");
        if (!voiceEnabled) {
            YunTaiLog.logWarning("VoicePlayClickListener", "OnClickListener is need voice disable");
            if (context != null) {
                Toast.makeText(context, "语音业务已关闭,无法播放语音", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        MusicControlManager.getInstance(context).pause();
        // Tapping the bubble that is already playing only stops it, which makes the tap a toggle.
        // Tapping a different bubble stops the current clip first, then starts this one.
        if (isPlaying) {
            if (playMsgId != null && playMsgId.equals(msgEntity.getMsgId())) {
                instance.stopPlayVoice();
                return;
            }
            instance.stopPlayVoice();
        }
        playOrDownload();
    }

    /**
     * onSensorChanged also calls this method, so a change of audio route restarts the clip from
     * the beginning on a fresh player.
     */
    private void playOrDownload() {
        if (!isSelfMessage && "chat".equals(chatType)) {
            YunTaiLog.logDebug("VoicePlayClickListener", "点击播放发送的语音" + localPath);
            if (localPath != null) {
                playFile(localPath);
            } else if (remoteUrl.startsWith("http")) {
                DownloadUtils.downloadAudio(context, remoteUrl, this);
            }
        } else {
            /* 优先从本地读取 */
            if (localPath != null) {
                File file = new File(localPath);
                YunTaiLog.logDebug("VoicePlayClickListener", "点击播放接受已下载的语音" + localPath);
                if (file.exists() && file.isFile()) {
                    playFile(localPath);
                } else {
                    YunTaiLog.logDebug("VoicePlayClickListener", "接受的语音路径" + localPath + "====" + remoteUrl);
                    DownloadUtils.downloadAudio(context, remoteUrl, this);
                }
            } else {
                YunTaiLog.logDebug("VoicePlayClickListener", "接受的语音路径" + localPath + "====" + remoteUrl);
                DownloadUtils.downloadAudio(context, remoteUrl, this);
            }
            // Runs right after the download request, before the audio has arrived or played.
            markAsRead();
        }
    }

    /**
     * 播放过的语音设置成已读
     */
    private void markAsRead() {
        // The early return on "1" keeps a replay or a sensor-triggered restart from writing to the
        // database again.
        if (isSelfMessage) {
            try {
                String isRead = parseIsRead(msgEntity.getMsgContent());
                if ("1".equals(isRead)) {
                    return;
                }
                putMsgContent("isRead", "1");
                if (unreadPoint != null) {
                    unreadPoint.setVisibility(View.GONE);
                }
                YunTaiLog.logWarning("VoicePlayClickListener", "update point message content = " + msgEntity.getMsgContent());
                // Stores the whole updated JSON in the yx_msg_content column of the row matching
                // the message id.
                ContentValues values = new ContentValues();
                values.put("yx_msg_content", msgEntity.getMsgContent());
                DBManager.updateMessageByMsgId(context, values, msgEntity.getMsgId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 在消息内容中设置一个字段
     */
    private void putMsgContent(String key, String value) {
        // Changes only the in-memory entity. Empty content starts a new object, while content that
        // is not valid JSON throws and is left unchanged.
        try {
            String msgContent = msgEntity.getMsgContent();
            JSONObject obj;
            if (TextUtils.isEmpty(msgContent)) {
                obj = new JSONObject();
            } else {
                obj = new JSONObject(msgContent);
            }
            obj.put(key, value);
            msgEntity.setMsgContent(obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels any previous timer, then sends what=3 to the old handler so the previous bubble's
     * icon settles on its last frame. After that it binds a new handler to this icon. The handler
     * attaches to the calling thread's looper, and every caller shown runs on the UI thread.
     */
    private void startAnimation(final ImageView imageView) {
        stopAnimation();
        animationTimer = new Timer();
        if (animationHandler != null) {
            Message message = new Message();
            message.what = 3;
            animationHandler.sendMessage(message);
        }
        animationHandler = new AudioAnimationHandler(imageView);
        animationTask = new TimerTask() {
            // The task may tick before isPlaying becomes true. It cancels the timer only after it
            // has seen playback run and then stop.
            public boolean wasPlaying = false;

            @Override
            public void run() {
                if (isPlaying) {
                    wasPlaying = true;
                    // Cycles 0, 1, 2 and keeps its value between clips. From the initial 1 the
                    // frames go 2, 0, 1, 2, and so on.
                    animationFrame = (animationFrame + 1) % 3;
                    Message message = new Message();
                    message.what = animationFrame;
                    animationHandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 3;
                    animationHandler.sendMessage(message);
                    if (wasPlaying) {
                        // 从播放状态变为停止状态时停止计时器
                        stopAnimation();
                    }
                }
            }
        };
        // Runs on the timer's own thread, first with no delay and then every 200 ms. The handler
        // carries each frame change back to the UI thread.
        animationTimer.schedule(animationTask, 0, 200);
    }

    class AudioAnimationHandler extends Handler {

        ImageView imageView = null;

        public AudioAnimationHandler(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Values 0, 1 and 2 select frames f1, f2 and f3. The stop value 3, and any other
            // value, leaves frame f3 showing.
            switch (msg.what) {
                case 0:
                    imageView
                            .setImageResource(isSelfMessage ? R.drawable.chatfrom_voice_playing_f1
                                    : R.drawable.chatto_voice_playing_f1);
                    break;
                case 1:
                    imageView
                            .setImageResource(isSelfMessage ? R.drawable.chatfrom_voice_playing_f2
                                    : R.drawable.chatto_voice_playing_f2);
                    break;
                case 2:
                    imageView
                            .setImageResource(isSelfMessage ? R.drawable.chatfrom_voice_playing_f3
                                    : R.drawable.chatto_voice_playing_f3);
                default:
                    imageView
                            .setImageResource(isSelfMessage ? R.drawable.chatfrom_voice_playing_f3
                                    : R.drawable.chatto_voice_playing_f3);
                    break;
            }
        }
    }

    /**
     * Sets the static icon for the message direction, then starts the frame animation on that same
     * view.
     */
    private void showPlayIcon() {
        if (isSelfMessage) {
            voiceIcon.setImageResource(R.drawable.voice_from_icon);
        } else {
            voiceIcon.setImageResource(R.drawable.voice_to_icon);
        }
        startAnimation(voiceIcon);
    }

    private void stopAnimation() {
        if (animationTimer != null) {
            animationTimer.cancel();
            animationTimer = null;
        }
        if (animationTask != null) {
            animationTask.cancel();
            animationTask = null;
        }
    }

    /**
     * 播放文件
     */
    public void playFile(String filePath) {
        // Discards any earlier player. If stop or release throws, the reference is dropped so a
        // new player can replace it.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) {
                mediaPlayer = null;
                YunTaiLog.logError("VoicePlayClickListener", "mediaPlayer state error");
            }
        }
        // A missing file returns quietly and leaves playMsgId and isPlaying unchanged.
        if (!(new File(filePath).exists())) {
            return;
        }
        playMsgId = msgEntity.getMsgId();
        YunTaiLog.logDebug("VoicePlayClickListener", "playMsgId===========2 :" + playMsgId);
        mediaPlayer = new MediaPlayer();
        // 跟通话一个模式
        if (YunxinPreferenceUtil.isNormal(context, false)) {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        } else {
            if (isFarFromEar) { // 外放铃声模式
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setSpeakerphoneOn(true);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // The two branches flip modeHintShown in turn. As a result, each switch between
                // loudspeaker and earpiece shows its hint once.
                if (!modeHintShown) {
                    modeHintShown = true;
                    Toast.makeText(activity, R.string.voice_mode_hint_ring,
                            Toast.LENGTH_SHORT).show();
                }
            } else { // 听筒模式
                audioManager.setSpeakerphoneOn(false);
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                if (modeHintShown) {
                    modeHintShown = false;
                    Toast.makeText(activity, R.string.voice_mode_hint_call,
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
        // 距离传感器唤醒锁
        if (isFarFromEar) {
            // The lock is made non-reference-counted before acquiring, so a single release frees
            // it no matter how many plays acquired it.
            if (!wakeLock.isHeld()) {
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire();
            }
        } else {
            if (!wakeLock.isHeld()) {
                wakeLock.setReferenceCounted(false);
                wakeLock.release();
            }
        }

        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            // The completion listener calls instance, which refers to this listener by the time
            // the clip can finish because instance is assigned just below.
            mediaPlayer
                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            instance.stopPlayVoice();
                        }
                    });
            // Set before start so the animation task, which is scheduled after this point, sees
            // playback as active.
            isPlaying = true;
            instance = this;
            mediaPlayer.start();
            showPlayIcon();
            // 注册距离传感器监听
            sensorManager.registerListener(this, proximitySensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    /**
     * Restores the resting icon: msgStatus 1 selects the chatfrom drawable and any other status
     * selects chatto. It then stops the animation, stops sensor updates, releases the player and
     * clears the shared state. The adapter refresh redraws every row so that no other row still
     * shows a playing icon.
     */
    public void stopPlayVoice() {
        // 修改图标
        if (msgEntity != null && msgEntity.getMsgStatus() == 1) {
            voiceIcon.setImageResource(R.drawable.chatfrom_voice_playing);
        } else {
            voiceIcon.setImageResource(R.drawable.chatto_voice_playing);
        }
        stopAnimation();
        sensorManager.unregisterListener(this);
        // 停止播放
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) {
                YunTaiLog.logWarning("VoicePlayClickListener", "_fun#stopPlayVoice:occurred exception");
            }
        }
        isPlaying = false;
        playMsgId = null;
        YunTaiLog.logDebug("VoicePlayClickListener", "playMsgId===========1 :" + playMsgId);
        adapter.notifyDataSetChanged();
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    public void onDownloadSuccess(String url, final String path) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YunTaiLog.logDebug("VoicePlayClickListener", "接收的语音路径" + path);
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    playFile(path);
                    putMsgContent("fileUrl", path);
                } else {
                    YunTaiLog.logDebug("VoicePlayClickListener", "接收的语音不存在");
                }
            }
        });
    }

    /**
     * Progress is ignored, so no download indicator is shown.
     */
    @Override
    public void onDownloadProgress(int progress) {
    }

    /**
     * Does nothing on failure: no message is shown and no playback state changes.
     */
    @Override
    public void onDownloadFailed() {
    }

    // 传感器监听变化
    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] is the distance reading. A reading at or above the maximum range counts as
        // far. For example, with a maximum of 5.0, a reading of 0.0 means near (earpiece) and 5.0
        // means far (loudspeaker).
        proximityValue = event.values[0];
        YunTaiLog.logWarning("VoicePlayClickListener",
                "--> " + proximityValue + " | "
                        + proximitySensor.getMaximumRange());
        boolean isFar = !(proximityValue < proximitySensor.getMaximumRange());
        // Acts only when the near/far state flips, because each call to playOrDownload restarts
        // the clip from the beginning.
        if (isFarFromEar != isFar) {
            isFarFromEar = isFar;
            playOrDownload();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
