/*
 * Shows audio found by a device scan. Creating the view shows a loading tip, registers for the
 * scan-complete broadcast and asks AudioScanLoader to refresh. When the broadcast arrives, the tip
 * is dismissed and the loader's list is handed to an adapter built without download states.
 * onDestroy dismisses the tip, unregisters the receiver and stops playback.
 */
package com.zalnera.editeruisdk.activity.editer;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.zalnera.commonsdk.CommonLoadingTip;
import com.zalnera.editeruisdk.R;
import com.zalnera.editeruisdk.utils.AudioScanLoader;

public class AudioLocalFragment extends Fragment {
    private ListView listView;

    private AudioListAdapter adapter;

    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the completion action is handled; the list is read from the loader singleton,
            // not from the intent.
            if ("com.zalnera.shortvideo.utils.VideoScanLoader.AUDIO_SCANER_COMPLETE".equals(action)) {
                loadingTip.dismiss();
                adapter.setAudioInfos(AudioScanLoader.getInstance().audioList);
                adapter.notifyDataSetChanged();
                Toast.makeText(getActivity(),"扫描完成",Toast.LENGTH_SHORT).show();

            }
        }
    };

    CommonLoadingTip loadingTip;

    /**
     * Each false must follow a true, since unregisterReceiver throws IllegalArgumentException for
     * a receiver that is not registered; the receiver is bound to the host activity.
     */
    public void toggleScanReceiver(boolean bool) {
        if (bool) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.zalnera.shortvideo.utils.VideoScanLoader.AUDIO_SCANER_COMPLETE");

            getActivity().registerReceiver(scanReceiver, filter);
        } else {
            getActivity().unregisterReceiver(scanReceiver);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_audio_local, container,false);
        listView = (ListView) rootView.findViewById(R.id.pull_refresh_list);
        adapter = new AudioListAdapter(getActivity(),false);
        listView.setAdapter(adapter);

        loadingTip =new CommonLoadingTip(getActivity());
        loadingTip.show("");

        toggleScanReceiver(true);
        AudioScanLoader.getInstance().refresh(getActivity());
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loadingTip.dismiss();
        toggleScanReceiver(false);
        adapter.stopPlayback();
    }

    @Override
    public void onPause() {
        super.onPause();

    }


}
