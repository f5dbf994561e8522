/*
 * Shows one of three first-use guide overlays, chosen by the "guideType" extra, and closes itself
 * when done. The chat guide steps through a chat overlay, a media image and an invite image,
 * recording each step in preferences. The message and setting guides each offer one button that
 * opens another screen. Leaving the screen finishes the activity through onStop, and outside the
 * chat guide any touch not consumed by a view also finishes it.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.utils.RouteUtils;
import com.mivaro.yuntai.chat.utils.YunxinPreferenceUtil;

public class YTGuideActivity extends Activity {

    private RelativeLayout chatGuideLayout;

    private ImageView mediaGuideImage;

    private ImageView inviteGuideImage;

    private ImageView settingImage;

    private ImageView settingInfoImage;

    private String guideType = "";

    private boolean needVideoGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        guideType = intent.getStringExtra("guideType");
        needVideoGuide = intent.getBooleanExtra("isNeedVideo", false);
        // An unrecognised type sets no layout, leaving an empty screen that the first touch
        // closes.
        switch (guideType) {
            case "message_guide":
                showMessageGuide();
                break;
            case "chat_guide":
                showChatGuide();
                break;
            case "setting_guide":
                showSettingGuide();
                break;
            default:
                break;
        }
    }

    /**
     * Because the activity finishes here, opening SettingActivity or the web view from a guide
     * also closes the guide once it is hidden.
     */
    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The chat guide is excluded so that taps outside its images do not skip the remaining
        // steps; it finishes only from its own click handlers.
        if (!"chat_guide".equals(guideType)) {
            finish();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 聊天引导
     */
    private void showChatGuide() {
        setContentView(R.layout.yt_activity_chat_guide);
        chatGuideLayout = (RelativeLayout) findViewById(R.id.activity_chat_guide);
        mediaGuideImage = (ImageView) findViewById(R.id.im_guide_media);
        inviteGuideImage = (ImageView) findViewById(R.id.im_guide_invite);
        // The overlay is shown when the preference for "chat_guide" is true. Otherwise the media
        // step is shown directly if video is needed and its own preference is true; when neither
        // applies, the activity finishes without showing anything.
        if (YunxinPreferenceUtil.isGuideShown(this, "chat_guide")) {
            chatGuideLayout.setVisibility(View.VISIBLE);
        } else {
            chatGuideLayout.setVisibility(View.GONE);
            if (needVideoGuide && YunxinPreferenceUtil.isGuideShown(this, "chat_multi_guide")) {
                mediaGuideImage.setVisibility(View.VISIBLE);
            } else {
                mediaGuideImage.setVisibility(View.GONE);
                finish();
            }
        }
        chatGuideLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Writes false under the same key the check above reads, then moves on to the
                // media step under the same condition used at startup.
                YunxinPreferenceUtil.setGuideShown(YTGuideActivity.this, "chat_guide", false);
                if (needVideoGuide && YunxinPreferenceUtil.isGuideShown(YTGuideActivity.this, "chat_multi_guide")) {
                    chatGuideLayout.setVisibility(View.GONE);
                    mediaGuideImage.setVisibility(View.VISIBLE);
                } else {
                    chatGuideLayout.setVisibility(View.GONE);
                    mediaGuideImage.setVisibility(View.GONE);
                    finish();
                }
            }
        });
        // The media step leads only to the invite step, and the invite click is the one that
        // finishes.
        mediaGuideImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                YunxinPreferenceUtil.setGuideShown(YTGuideActivity.this, "chat_multi_guide", false);
                mediaGuideImage.setVisibility(View.GONE);
                inviteGuideImage.setVisibility(View.VISIBLE);

            }
        });
        inviteGuideImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                YunxinPreferenceUtil.setGuideShown(YTGuideActivity.this, "chat_invite_guide", false);
                finish();
            }
        });
    }

    /**
     * 消息引导
     */
    private void showMessageGuide() {
        setContentView(R.layout.yt_activity_message_guide);
        settingImage = (ImageView) findViewById(R.id.setting);
        settingImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(YTGuideActivity.this, SettingActivity.class);
                startActivity(intent);

            }
        });
    }

    /**
     * 设置引导
     */
    private void showSettingGuide() {
        setContentView(R.layout.yt_activity_setting_guide);
        settingInfoImage = (ImageView) findViewById(R.id.setting_info);
        settingInfoImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RouteUtils.openWebViewByBrand(YTGuideActivity.this);
            }
        });
    }

}
