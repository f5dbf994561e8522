/*
 * Acts as the live publishing hub. It reads the chosen platform JSON from the intent and copies
 * its lineId and tenantId into the static SopConstant.bizId and channelId, which later screens
 * such as LiveAddGoodsActivity read. It also loads the anchor's avatar, sets a cpId cookie for the
 * shop address and syncs cookies. Taps on the trailer panel, the start panel and the avatar open
 * the trailer, setting and user-centre screens. The same JSON is saved with the instance state and
 * parsed again on restore, so the static fields are refilled.
 */
package com.mivaro.xiaopai.sop.livesetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selterel.base.androidcomponent.base.BaseActivity;
import com.selterel.coreviews.dialog.ToastUtil;
import com.selterel.image.ImageLoadUtils;
import com.selterel.image.SimpleImageView;
import com.mivaro.xiaopai.sop.R;
import com.mivaro.xiaopai.sop.SopConstant;
import com.mivaro.xiaopai.sop.init.EnviUrlUtil;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.AnchorInfo;
import com.mivaro.xiaopai.deptstore.util.AnchorInfoUtil;
import com.mivaro.xiaopai.deptstore.util.WebViewUtil;
import com.mivaro.xiaopai.sop.usercenter.UserCenterActivity;

import org.json.JSONObject;

/**
 * 直播发布
 *
 */
public class LivePostActivity extends BaseActivity {

    private ImageView backImageView;
    private SimpleImageView avatarImageView;
    private TextView titleTextView;
    ConstraintLayout trailerLayout;
    ConstraintLayout startLayout;

    private void setCpIdCookie(String url) {
        WebViewUtil.setWebCookie(url, false, "cpId", String.valueOf(1014));
    }

    @Override
    public int getLayout() {
        return R.layout.sop_activity_live_post;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // A missing extra or bad JSON lands in the catch, which leaves the static ids
            // unchanged and shows a toast.
            String text = getIntent().getStringExtra("user_choose_platform_info");
            try {
                JSONObject jsonObject = new JSONObject(text);
                SopConstant.bizId = jsonObject.optString("lineId");
                SopConstant.channelId = jsonObject.optString("tenantId");
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(getBaseContext(), "获取平台信息失败");
            }

        }
        titleTextView.setText("直播发布");

        // The avatar is shown only when the update succeeds with a non-null anchor; on failure the
        // view keeps whatever image it already has.
        AnchorInfoUtil.updateAnchorInfo(new AnchorInfoUtil.UpdateAnchorInfoCallback() {
            @Override
            public void onSuccess(AnchorInfo anchorInfo) {
                if (anchorInfo != null) {
                    ImageLoadUtils.showImage(anchorInfo.headImage,avatarImageView);

                }
            }

            @Override
            public void onFail() {

            }
        });

        // The cpId cookie, with the string value "1014", is set before the sync call, and both
        // calls use the same environment-converted shop address.
        setCpIdCookie(EnviUrlUtil.convertToEnvUrl("http://shop.example"));
        WebViewUtil.syncCookies(EnviUrlUtil.convertToEnvUrl("http://shop.example"));
    }

    @Override
    protected void initListener() {
        trailerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LivePostActivity.this, LiveTrailerActivity.class);
                startActivity(intent);
            }
        });

        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LivePostActivity.this, LiveSettingActivity.class);
                startActivity(intent);
            }
        });

        avatarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), UserCenterActivity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void initView() {
    trailerLayout = (ConstraintLayout) findViewById(R.id.ll_trailer);
    startLayout = (ConstraintLayout) findViewById(R.id.ll_start);
        backImageView = (ImageView) findViewById(R.id.iv_title_back);
        avatarImageView = (SimpleImageView) findViewById(R.id.iv_title_avatar);
        titleTextView = (TextView) findViewById(R.id.tv_title);

        // The title back arrow is hidden on this screen, so the title bar shows only the avatar
        // and the title text.
        backImageView.setVisibility(View.GONE);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restore parses the JSON saved under "platform_info" again, so the static ids come back
        // even if they were reset; missing or bad data is only printed.
        if (savedInstanceState != null) {
            String platformInfo = savedInstanceState.getString("platform_info");
            try {
                JSONObject jsonObject = new JSONObject(platformInfo);
                SopConstant.bizId = jsonObject.optString("lineId");
                SopConstant.channelId = jsonObject.optString("tenantId");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-empty platform JSON is saved, so restore may find no string and drop into its
        // catch.
        String platformInfo = getIntent().getStringExtra("user_choose_platform_info");
        if (!TextUtils.isEmpty(platformInfo)) {
            outState.putString("platform_info", platformInfo);
        }
    }
}
