/*
 * Shows the local audio list by hosting an AudioLocalFragment in the content container, with a
 * back button that only finishes the screen.
 */
package com.zalnera.editeruisdk.activity.editer;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalnera.editersdk.AudioInfo;
import com.zalnera.editeruisdk.R;

public class AudioListActivity extends Activity {

    private FragmentManager fragmentManager;
    private AudioLocalFragment localFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_audio_list);

        AudioInfo audio =null;
        if(getIntent().hasExtra("audio")){
            audio =(AudioInfo) getIntent().getSerializableExtra("audio");
        }

        ((ImageView)findViewById(R.id.imageview_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        fragmentManager = getFragmentManager();
        // After recreation the framework restores the fragment into the container, so it is looked
        // up first and added only when absent; this avoids stacking a second copy.
        localFragment = (AudioLocalFragment) fragmentManager.findFragmentById(R.id.content);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if(localFragment==null) {
            localFragment = new AudioLocalFragment();
            transaction.add(R.id.content,localFragment);
        }else{
            transaction.show(localFragment);
        }
        transaction.commit();
    }
}
