/*
 * Lists the ringtones named in the volices string array and lets the user choose one as the chat
 * message tone. Each name is resolved to a raw resource ID, and the ID saved in preferences marks
 * which row starts checked. A tap on an unchecked row checks it alone and hands the ID to the
 * running base service if there is one. It then plays the tone through a MediaPlayer that is
 * replaced on each play and released in onDestroy.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiBaseService;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.model.VoiceBean;
import com.mivaro.yuntai.chat.ui.adapter.ChatTipVoiceAdapter;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.YunxinPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatTipVoiceActivity extends YunTaiChatBaseActivity {

    private ListView voiceListView;
    private ChatTipVoiceAdapter voiceAdapter;
    private List<VoiceBean> voiceBeans = new ArrayList<>();

    private MediaPlayer mediaPlayer = null;
    private Context context;
    private AudioManager audioManager;

    //根据文件名来获取 raw 资源的ID
    private int getVoiceResId(String str) {
        // getIdentifier returns 0 when no raw resource has that name.
        int resId = getResources().getIdentifier(str, "raw", getPackageName());
        YunTaiLog.logWarning("ChatTipVoiceActivity", "resId=" + resId);
        return resId;
    }

    //添加数据
    private void loadVoices() {
        String[] volices = getResources().getStringArray(R.array.volices);
        for (int i = 0; i < volices.length; i++) {
            VoiceBean bean = new VoiceBean();
            bean.setVoiceName("铃声" + (i + 1));
            int resId = getVoiceResId(volices[i]);
            bean.setVoicePath(resId);

            // A stored value of 0 means no tone was saved yet, so the first row is checked by
            // default; otherwise the row whose resolved ID equals the stored ID is checked.
            if (YunxinPreferenceUtil.getCheckedVoice(this) != 0) {
                if (YunxinPreferenceUtil.getCheckedVoice(this) == getVoiceResId(volices[i])) {
                    bean.setChecked(1);
                } else {
                    bean.setChecked(0);
                }
            } else {
                if (i == 0) {
                    bean.setChecked(1);
                } else {
                    bean.setChecked(0);
                }
            }
            voiceBeans.add(bean);
        }
        voiceAdapter.setVoiceList(voiceBeans);
        voiceAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        voiceListView = (ListView) findViewById(R.id.volice_list);

        voiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VoiceBean bean = voiceAdapter.getItem(position);
                //已选中的条目不予处理
                if (bean.getChecked() == 1)
                    return;

                bean.setChecked(1);
                if (YunTaiBaseService.getInstance() != null) {
                    YunTaiBaseService.getInstance().setVoiceNotice(bean.getVoicePath(), context);
                }
                //点中之后播放对应的声音
                playVoice(bean.getVoicePath());
                YunTaiLog.logWarning("ChatTipVoiceActivity", "item=" + bean);
                // Unchecks every other row so only the tapped one stays checked.
                for (int i = 0; i < voiceBeans.size(); i++) {
                    if (position != i) {
                        voiceBeans.get(i).setChecked(0);
                    }
                }

                voiceAdapter.setVoiceList(voiceBeans);
                voiceAdapter.notifyDataSetChanged();
            }
        });

        // The adapter is created here, so initViews must run before loadVoices, which fills it.
        voiceAdapter=new ChatTipVoiceAdapter(this);
        voiceListView.setAdapter(voiceAdapter);
    }

    private void playVoice(int resId) {
        try {
            // Any previous player is stopped and released first, so only one tone plays at a time.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
            }
            // Routes playback to the speaker at the maximum music-stream volume before the tone
            // starts.
            audioManager.setMode(AudioManager.MODE_NORMAL);

            audioManager.setSpeakerphoneOn(true);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_PLAY_SOUND);

            mediaPlayer = MediaPlayer.create(context, resId);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentLayout(R.layout.yt_activity_volice_setting, true);


        // The audio manager must be fetched before any row can be tapped, since playVoice uses it
        // on every play.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        setTitleText("聊天消息提示音");

        initViews();
        loadVoices();
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
