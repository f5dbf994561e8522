/*
 * Background service that plays notification sounds one at a time from a static queue of sound
 * codes. Each code that arrives in the "otherStatus" intent extra is appended, and playback starts
 * only when the queue was empty. After that, the main player's completion callback removes the
 * finished head and starts the next entry. While a sound plays, the music stream is raised to its
 * maximum. The volume captured at startup is put back when the queue empties, when playback fails,
 * or when the service is destroyed.
 */
package com.mivaro.msop.module.print.tools.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class MusicService extends Service {
    public interface PushOrderTypeDesc{

    }

    /**
     * Static, so it is shared by every instance of the service; the head entry is the sound now
     * playing and is removed only when that sound completes.
     */
    private static List<String> pendingSounds = new ArrayList<>();
    /**
     * Static players outlive a single service instance until onDestroy releases them and sets them
     * to null.
     */
    private static MediaPlayer mainPlayer;
    private static MediaPlayer secondaryPlayer;
    /**
     * The music-stream volume at first initialization, stored as a string; every restore parses it
     * back with Integer.parseInt.
     */
    private String savedVolume;
    private AudioManager audioManager;

    /**
     * 创建常规消息播放器
     */
    private MediaPlayer createMainPlayer() {

        if (mainPlayer == null) {
            mainPlayer = new MediaPlayer();
        }
        // reset() returns a reused player to the idle state, so setDataSource can be called on it
        // again; the listeners are then registered afresh.
        mainPlayer.reset();
        mainPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mainPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (!pendingSounds.isEmpty()) {
                    // Drops the entry that just finished, so the new head is the next sound to
                    // play.
                    pendingSounds.remove(0);
                }
                //当播放完毕后，再播放队列中的下一条
                playNextSound();
            }
        });
        mainPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });
        mainPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false makes MediaPlayer also call the completion listener, so a
                // playback error still removes the entry and moves on to the next one.
                return false;
            }
        });
        return mainPlayer;
    }

    private void initAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            // Only filled when empty, so the first captured volume is the one later restored.
            if (TextUtils.isEmpty(savedVolume)) {
                savedVolume = String.valueOf(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            }
        }
    }

    private MediaPlayer createSecondaryPlayer() {

        if (secondaryPlayer == null) {
            secondaryPlayer = new MediaPlayer();
        }
        secondaryPlayer.reset();
        secondaryPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        secondaryPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (!TextUtils.isEmpty(savedVolume)) {
                    // Only this player's completion restores the volume; its data source is not
                    // set anywhere in this class.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Integer.parseInt(savedVolume), AudioManager.FLAG_PLAY_SOUND);
                }
            }
        });
        secondaryPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });
        secondaryPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
        return secondaryPlayer;
    }


    /**
     * Example: with the queue ["01","05"], "01" plays; completion removes it and "05" plays;
     * completion removes that too, the queue is empty, and the else branch restores the saved
     * volume.
     */
    private void playNextSound() {
        if (!pendingSounds.isEmpty()) {
            try {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_PLAY_SOUND);
                mainPlayer = createMainPlayer();
                mainPlayer.setDataSource(getApplicationContext(), getSoundUri(getApplicationContext(), pendingSounds.get(0)));
                // prepare() is synchronous and blocks the calling thread until the file is ready.
                mainPlayer.prepare();
                mainPlayer.start();
            } catch (Exception e) {
                // Clearing the whole queue makes the next code that arrives find size 1 again and
                // restart playback.
                pendingSounds.clear();
                if (!TextUtils.isEmpty(savedVolume)) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Integer.parseInt(savedVolume), AudioManager.FLAG_PLAY_SOUND);
                }
                e.printStackTrace();
            }
        } else {
            if (!TextUtils.isEmpty(savedVolume)) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Integer.parseInt(savedVolume), AudioManager.FLAG_PLAY_SOUND);
            }
        }
    }

    public Uri getSoundUri(Context context, String code) {
        int soundId = 0;
        // A null code throws NullPointerException here; when called from playNextSound it is
        // caught there and the queue is cleared.
        switch (code) {//根據推送消息代碼，設置推送後要播放的鈴聲資源
            case "01":
                soundId = R.raw.neworder;//本地音頻資源中對應的音頻 id
                break;
            case "02":
                soundId = R.raw.autoorder;
                break;
            case "03":
                soundId = R.raw.reservationremind;
                break;
            case "04":
                soundId = R.raw.reminders;
                break;
            case "05":
                soundId = R.raw.cancelorder;
                break;
            case "06":
                soundId = R.raw.refundorder;
                break;
            case "07":
                soundId = R.raw.complaintsheet;
                break;
            case "08":
                soundId = R.raw.dispatcherror;
                break;
            case "printer-discontact":
                soundId = R.raw.printerdisconnect;
                break;
            case "printer-contact":
                soundId = R.raw.printerconnect;
                break;
            default:
                // Codes not listed keep soundId 0, which is still built into the URI below.
                break;
        }
        return Uri.parse("android.resource://" + context.getPackageName() + "/" + soundId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // The audio manager comes first, so the volume is captured before any playback raises
            // it.
            initAudioManager();
            // 默认播放器
            createMainPlayer();
            createSecondaryPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
     }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases both players and sets the static fields to null, so the next instance
        // builds new players.
        if (null != mainPlayer) {
            if (mainPlayer.isPlaying()) {
                mainPlayer.stop();
            }
            mainPlayer.release();
            mainPlayer = null;
        }
        if (null != secondaryPlayer) {
            if (secondaryPlayer.isPlaying()) {
                secondaryPlayer.stop();
            }
            secondaryPlayer.release();
            secondaryPlayer = null;
        }
        if (null != pendingSounds) {
            pendingSounds.clear();
        }
        if (!TextUtils.isEmpty(savedVolume)) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Integer.parseInt(savedVolume), AudioManager.FLAG_PLAY_SOUND);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intent can be null when the system restarts the service because of START_STICKY.
        if (null != intent) {
            if (intent.hasExtra("pushMsg")) {
                PushMsg pushMsg = (PushMsg) intent.getSerializableExtra("pushMsg");
            } else if (intent.hasExtra("otherStatus")) {
                //直接传播放资源过来
                String otherStatus = intent.getStringExtra("otherStatus");
                if (null != pendingSounds) {
                    pendingSounds.add(otherStatus);
                    // Playback starts only when the queue was empty. If a sound is already
                    // playing, the new code waits until the completion chain reaches it.
                    if (1 == pendingSounds.size()) {
                        //立即播放
                        playNextSound();
                    }
                }
            }
        }
        return START_STICKY;
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }


}
