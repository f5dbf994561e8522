/*
 * Full-screen activity that plays the video whose path arrives in the launching intent's video_url
 * extra. initView builds the VideoView with a media controller and a loading dialog, hides the
 * system bars and paints the parent background black. initData checks the two storage permissions.
 * When both are held, it sets the path and starts playback at once; otherwise it requests the
 * missing ones, and onRequestPermissionsResult either starts playback or finishes with a toast.
 * Both paths use videoView, so initVideoView must have run before either one reaches
 * loadVideoPath.
 */
package com.mivaro.openplatform.framework.publicmodular.video;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.R;

import java.util.ArrayList;
import java.util.List;

/**
 * desc :处理视频播放
 */
public class OriginVideoActivity extends OpenplatFormBaseActivity {
    /**
     * Checked in this order, which fixes the order of missingPermissions and therefore of the
     * array sent in the permission request.
     */
    private final String[] requiredPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private VideoView videoView;
    private String videoUrl;
    /**
     * Holds the permissions still lacking; it is also the exact array passed to
     * requestPermissions, so its indices line up with grantResults in onRequestPermissionsResult.
     */
    private final List<String> missingPermissions = new ArrayList<>();

    private void checkPermissions() {
        // Cleared first so a repeated check leaves no stale entries that would break the index
        // match with grantResults.
        missingPermissions.clear();
        for (int i = 0; i < requiredPermissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, requiredPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(requiredPermissions[i]);
            }
        }
        if (missingPermissions.isEmpty()) {

            //执行初始化操作
            loadVideoPath();
            startVideo();

        } else {
            // Request code 0 is the value onRequestPermissionsResult tests for.
            ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[0]), 0);
        }
    }


    private void loadVideoPath() {
        // getStringExtra yields null when the extra is missing.
        videoUrl = getIntent().getStringExtra("video_url");
        videoView.setVideoPath(videoUrl);
    }

    private void initVideoView() {
        // The loading dialog stays up until onPrepared below closes it.
        setProgressDialog(getResources().getString(R.string.loading));
        videoView = findViewById(R.id.vv_video);
        //设置媒体控制器
        MediaController controller = new MediaController(this);
        videoView.setMediaController(controller);
        //横屏时高度铺满
        Configuration configuration = getResources().getConfiguration();
        if (Configuration.ORIENTATION_LANDSCAPE == configuration.orientation) {
            // Edits the existing params object in place; the cast requires the VideoView's layout
            // params to be RelativeLayout params, otherwise a ClassCastException is thrown.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        //是否准备完成
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                stopProgressDialog();
            }
        });

    }

    private void startVideo() {
        videoView.start();
    }


    @Override
    protected int getContentView() {
        return R.layout.activtiy_origin_video_activity;
    }

    @Override
    protected void initData() {
        checkPermissions();
    }

    @Override
    protected void initView() {
        initVideoView();
        //设置全屏显示
        fullScreen();
        //设置黑色背景
        ((ViewGroup) findViewById(R.id.rl_video).getParent()).setBackgroundColor(Color.BLACK);
    }

    private void fullScreen() {
        // Below Jelly Bean the call is skipped and the system bars stay visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            View decorView = getWindow().getDecorView();
            // Hides the status and navigation bars and lays content out beneath them; the sticky
            // immersive flag lets a swipe show the bars briefly without clearing these flags.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 0) {
            if (grantResults.length > 0) {
                // Walks from the end so that removing index i never shifts the indices still to
                // visit; for example, with two missing permissions both granted, index 1 and then
                // index 0 are removed, leaving the list empty.
                for (int i = grantResults.length - 1; i >= 0; i--) {
                    // 已授予的权限从缺失列表中移除
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        missingPermissions.remove(i);
                    }
                }
            }
            // Any permission still listed, whether it was denied or not reported at all (an empty
            // grantResults), closes the activity.
            if (missingPermissions.size() == 0) {
                loadVideoPath();
                startVideo();
            } else {
                Toast.makeText(this, "缺少应用权限！", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
