/*
 * Background service that plays order and printer sounds at full media volume and puts the volume
 * back afterwards. Notice sounds requested through the "pushMsg" extra go into a static queue and
 * play one at a time on noticePlayer, each completion removing the head and starting the next.
 * Sounds requested through "otherStatus" play at once on a separate statusPlayer without queuing.
 * The media volume read in onCreate is restored only when neither source is still playing, and
 * both static players are reset before every new source.
 */
package com.mivaro.msop.printer.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.mivaro.msop.printer.R;

import java.util.ArrayList;
import java.util.List;

public class MusicService extends Service {
    private AudioManager audioManager;
    /**
     * The head of the list is the notice now playing; it is removed only after its playback
     * completes, so a size of 1 right after adding means nothing was playing.
     */
    private static List<PushMsg> pushMsgQueue = new ArrayList<>();
    private static MediaPlayer noticePlayer;
    private static MediaPlayer statusPlayer;
    /**
     * Media volume captured in onCreate, stored as text and parsed back with Integer.parseInt on
     * every restore.
     */
    private String originalVolume;


    /**
     * Maps a notice code to a raw sound resource; any unlisted code leaves temp at 0, so the URI
     * ends in /0, and a null code makes the switch throw NullPointerException.
     */
    private static Uri getSoundUri(Context context, String noticeType) {
        int temp = 0;
        switch (noticeType) {
            case "01"://新单
                temp = R.raw.neworder;
                break;
            case "02"://自动接单
                temp = R.raw.autoorder;
                break;
            case "03"://预约单
                temp = R.raw.reservationremind;
                break;
            case "04"://超时提醒
                temp = R.raw.reminders;
                break;
            case "05"://取消单
                temp = R.raw.cancelorder;
                break;
            case "06"://退单
                temp = R.raw.refundorder;
                break;
            case "07"://投诉
                temp = R.raw.complaintsheet;
                break;
            case "08":
                temp = R.raw.dispatcherror;
                break;
            case "printer-contact"://打印机连接
                temp = R.raw.printerconnect;
                break;
            case "printer-discontact"://打印机断连
                temp = R.raw.printerdisconnect;
                break;

        }

        return Uri.parse("android.resource://" + context.getPackageName() + "/" + temp);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system may restart the service and call this with a null intent,
        // hence the check.
        if (intent != null) {
            if (intent.hasExtra("pushMsg")) {
                PushMsg msg = (PushMsg) intent.getSerializableExtra("pushMsg");
                if (pushMsgQueue != null) {
                    pushMsgQueue.add(msg);
                    // Starts playback only for the first queued notice; later ones wait for the
                    // completion listener to chain them.
                    if (1 == pushMsgQueue.size()) {
                        playNextNotice();
                    }
                }

            } else if (intent.hasExtra("otherStatus")) {
                String otherStatus = intent.getStringExtra("otherStatus");
                try {
                    // The status player is reset and reused, so a second status request cuts off
                    // the previous status sound but leaves queued notices alone.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_PLAY_SOUND);
                    statusPlayer = initStatusPlayer();
                    statusPlayer.setDataSource(getApplicationContext(), getSoundUri(getApplicationContext(), otherStatus));
                    statusPlayer.prepare();
                    statusPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return START_STICKY;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        try {
            if (null == audioManager) {
                audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                if (TextUtils.isEmpty(originalVolume)) {
                    originalVolume = String.valueOf(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                }
            }
            initNoticePlayer();
            initStatusPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private MediaPlayer initNoticePlayer() {
        if (noticePlayer == null) {
            noticePlayer = new MediaPlayer();
        }
        // reset returns the player to the idle state, the only state in which setDataSource may be
        // called.
        noticePlayer.reset();
        noticePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Drops the finished head and plays the next; because onError returns false, MediaPlayer
        // also calls this after a playback error, so a failed notice still advances the queue.
        noticePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                if (!pushMsgQueue.isEmpty()) {
                    pushMsgQueue.remove(0);
                }
                playNextNotice();
            }
        });
        noticePlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });

        noticePlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                return false;
            }
        });
        return noticePlayer;
    }

    private MediaPlayer initStatusPlayer() {
        if (statusPlayer == null) {
            statusPlayer = new MediaPlayer();
        }
        statusPlayer.reset();
        statusPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        statusPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restores the volume only when no notices are pending, so a queued notice keeps
                // playing at full volume.
                if (!TextUtils.isEmpty(originalVolume) && pushMsgQueue.isEmpty()) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Integer.parseInt(originalVolume), AudioManager.FLAG_PLAY_SOUND);
                }
            }
        });
        statusPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });

        statusPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                return false;
            }
        });
        return statusPlayer;
    }

    private void playNextNotice() {
        if (!pushMsgQueue.isEmpty()) {
            try {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_PLAY_SOUND);
                noticePlayer = initNoticePlayer();
                noticePlayer.setDataSource(getApplicationContext(), getSoundUri(getApplicationContext(), pushMsgQueue.get(0).getNoticeType()));
                noticePlayer.prepare();
                noticePlayer.start();
            } catch (Exception e) {
                // A failure to load or start one notice drops every pending notice, not only the
                // failing one, then restores the volume.
                pushMsgQueue.clear();
                if (!TextUtils.isEmpty(originalVolume)) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Integer.parseInt(originalVolume), AudioManager.FLAG_PLAY_SOUND);
                }
                e.printStackTrace();
            }
        } else {
            // Once the queue is drained, the volume stays raised while a status sound is still
            // playing; that player's own completion listener restores it.
            if (!TextUtils.isEmpty(originalVolume) && (statusPlayer == null || !statusPlayer.isPlaying())) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Integer.parseInt(originalVolume), AudioManager.FLAG_PLAY_SOUND);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != noticePlayer) {
            if (noticePlayer.isPlaying()) {
                noticePlayer.stop();
            }
            noticePlayer.release();
            // Nulled so the released static player is not reused; a later onCreate builds a new
            // one.
            noticePlayer = null;
        }
        if (null != statusPlayer) {
            if (statusPlayer.isPlaying()) {
                statusPlayer.stop();
            }
            statusPlayer.release();
            statusPlayer = null;
        }
        pushMsgQueue.clear();
        if (!TextUtils.isEmpty(originalVolume)) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Integer.parseInt(originalVolume), AudioManager.FLAG_PLAY_SOUND);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered; the service is driven only through intents delivered to
        // onStartCommand.
        return null;
    }
}
