/*
 * Lists AudioInfo entries; tapping a row selects it and plays it through one shared
 * AudioController, and tapping it again deselects and pauses. Only the selected row shows its trim
 * seekbar and add button. The seekbar works in milliseconds but stores the entry's start and end
 * in whole seconds, and playback progress moves only the selected row's bar. Add releases the
 * player and finishes the activity with result code 3 and the entry under the audio key.
 */
package com.zalnera.editeruisdk.activity.editer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.editersdk.AudioInfo;
import com.zalnera.editeruisdk.PPVideoEditUISdkImpl;
import com.zalnera.editeruisdk.R;
import com.zalnera.editeruisdk.activity.view.AudioController;
import com.zalnera.editeruisdk.activity.view.AudioSeekBarPressure;
import com.zalnera.editeruisdk.activity.view.DownloadCompletedView;
import com.zalnera.editeruisdk.activity.view.MyBaseAdapter;
import com.zalnera.editeruisdk.utils.ConstInfo;

import java.io.File;
import java.util.ArrayList;

public class AudioListAdapter extends MyBaseAdapter {
    private ArrayList<AudioInfo> audioInfos = new ArrayList<AudioInfo>();
    private LayoutInflater inflater = null;
    private Activity activity;
    /**
     * -1 means no row is selected; getView compares it with each position to decide what the row
     * shows.
     */
    private int selectedPosition = -1;
    private boolean showDownload = false;
    private  ArrayList<DownloadCompletedView.State> downloadStates= new ArrayList<DownloadCompletedView.State>();
    /**
     * Seekbar of the selected row, or null; it is the only target of playback progress.
     */
    AudioSeekBarPressure  currentSeekBar;
    AudioInfo selectedAudio;

    private AudioController audioController;



    /**
     * Releases the shared player; the hosting fragment calls this when it is destroyed.
     */
    public  void stopPlayback()
    {
        if(audioController!=null)
        {
            audioController.release();
        }
    }

    private String getAudioPath(String filename)
    {
        return  PPVideoEditUISdkImpl.audioCacheDir+"/"+filename;
    }

    /**
     * Replaces the list by reference. With downloads shown, one state per entry is appended in
     * list order: DOWNLOADED when a file with the entry's name exists under the audio cache
     * directory, otherwise UNDOWNLOAD.
     */
    public void setAudioInfos(ArrayList<AudioInfo> infos) {
        audioInfos = infos;
        if (showDownload && audioInfos != null && !audioInfos.isEmpty()) {
            for (AudioInfo info : audioInfos) {
                String audioPath = getAudioPath(info.getAudio_name());
                File file = new File(audioPath);
                if (file.exists()) {
                    downloadStates.add(DownloadCompletedView.State.DOWNLOADED);
                } else {
                    downloadStates.add(DownloadCompletedView.State.UNDOWNLOAD);
                }
            }
        }

    }

    class PictureHolder {
        DownloadCompletedView image;
        TextView durationView;
        TextView nameView;
        TextView addView;
        LinearLayout clickContainer;
        AudioSeekBarPressure seekBar;
    }

    public AudioListAdapter(Activity act,boolean showDownload) {
        this.activity = act;
        this.inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showDownload = showDownload;

        // One controller serves every row, so starting a new row replaces whatever was playing.
        audioController = new AudioController(activity);
        audioController.setProgressListener(new AudioController.onPlayProgressListener() {
            @Override
            public void progress(int i) {
                if(currentSeekBar!=null)
                {
                    currentSeekBar.setAudioProgress(i);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public int getCount() {
        return audioInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return audioInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PictureHolder holder = null;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.layout_audio_item, null);
            holder = new PictureHolder();
            holder.image=(DownloadCompletedView) convertView.findViewById(R.id.image);
            holder.durationView = (TextView) convertView.findViewById(R.id.duration);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.addView = (TextView) convertView.findViewById(R.id.addtextview);
            holder.clickContainer = (LinearLayout)convertView.findViewById(R.id.click_container);
            holder.seekBar = (AudioSeekBarPressure)convertView.findViewById(R.id.audio_seekbar);
            convertView.setTag(holder);
        }
        else
        {
            holder = (PictureHolder) convertView.getTag();
        }
        final AudioInfo audioInfo = audioInfos.get(position);
        // The holder is captured so the row click can reach this row's seekbar.
        final  PictureHolder currentHolder = holder;
        holder.durationView.setText(audioInfo.getDuration());
        holder.nameView.setText(audioInfo.getAudio_name());
        holder.image.setVisibility((selectedPosition == position||!showDownload)?View.GONE : View.VISIBLE);
        holder.addView.setVisibility(selectedPosition == position ?View.VISIBLE:View.GONE);
        holder.clickContainer.setVisibility(selectedPosition == position ?View.VISIBLE:View.GONE);


        // Seekbar values are milliseconds: 300000 caps the selectable range at 300 s, and the
        // stored start and end seconds are scaled by 1000, so a start of 12 shows at 12000.
        holder.seekBar.setMaxSelect(300000);
        holder.seekBar.setMax((int) com.zalnera.editersdk.ConstInfo.parseDurationSeconds(audioInfo.getDuration()) * 1000);
        holder.seekBar.setProgressLeft(audioInfo.getStart_pos()*1000);
        holder.seekBar.setProgressRight(audioInfo.getEnd_pos()*1000);
        holder.seekBar.setOnSeekBarChangeListener(new AudioSeekBarPressure.OnSeekBarChangeListener(){

            @Override
            public void onProgressChanged(AudioSeekBarPressure seekBar, int progressLeft, int progressRight) {
                // Integer division truncates back to whole seconds: a left handle at 12999 ms
                // stores 12.
                audioInfo.setStart_pos(progressLeft/1000);
                audioInfo.setEnd_pos(progressRight/1000);
            }

            @Override
            public void onProgressAfter(boolean isEnd) {
                // When a handle is released anywhere but at the end, playback resets and the
                // progress mark jumps to the range start.
                if(!isEnd)
                {
                   audioController.reset();
                    currentSeekBar.setAudioProgress(audioInfo.getStart_pos()*1000);
                }
            }
        });

        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(audioController!=null)
                {
                    audioController.release();
                }
                Intent intent = new Intent();
                intent.putExtra("audio", audioInfo);
                activity.setResult(3, intent);
                activity.finish();
            }
        });


        // Rows are recycled, so the listener is reattached on every bind with this bind's position
        // and entry.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //播放/暂停
                if (selectedPosition == position) {
                    selectedAudio = null;
                    currentSeekBar = null;
                    selectedPosition = -1;
                    audioController.pause();
                } else {
                    //播放
                    selectedPosition = position;
                    selectedAudio = audioInfo;
                    currentSeekBar = currentHolder.seekBar;

                    audioController.setAudioInfo(audioInfo);
                    audioController.start();
                }
                // Rebinding all rows applies the new selection to each row's image, add button and
                // seekbar visibility.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }
}
