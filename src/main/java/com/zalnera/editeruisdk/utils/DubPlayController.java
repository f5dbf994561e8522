package com.zalnera.editeruisdk.utils;

import android.media.MediaPlayer;

import com.zalnera.editersdk.DubInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the dubs along with the video: each playback position starts the dub that covers it (at
 * the matching offset, at its volume) and stops the one that no longer does.
 */
public class DubPlayController {
    private List<DubInfo> dubs = new ArrayList<>();
    private DubInfo currentDub;
    private MediaPlayer player;

    public void setDubs(ArrayList<DubInfo> dubs) {
        this.dubs = dubs == null ? new ArrayList<DubInfo>() : dubs;
        stopPlayback();
    }

    public DubInfo getCurrentDub() {
        return currentDub;
    }

    public void updatePlayback(long position) {
        DubInfo dub = null;
        for (DubInfo d : dubs) {
            if (d.path != null && d.startPosition <= position && position < d.endPosition) {
                dub = d;
                break;
            }
        }
        if (dub == currentDub) {
            return;
        }
        stopPlayback();
        if (dub == null) {
            return;
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(dub.path);
            player.prepare();
            player.seekTo((int) (position - dub.startPosition));
            float volume = dub.volume / 100f;
            player.setVolume(volume, volume);
            player.start();
            currentDub = dub;
        } catch (IOException | RuntimeException e) {
            stopPlayback();
        }
    }

    /** Volume in percent for the dub playing now. */
    public void setVolume(int volume) {
        if (currentDub != null && player != null) {
            currentDub.volume = volume;
            player.setVolume(volume / 100f, volume / 100f);
        }
    }

    public void stopPlayback() {
        if (player != null) {
            player.release();
            player = null;
        }
        currentDub = null;
    }
}
