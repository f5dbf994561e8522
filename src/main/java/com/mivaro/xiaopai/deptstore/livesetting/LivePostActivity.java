/*
 * Shows the live-publishing start screen: a header with the anchor avatar and two entry tiles, one
 * opening the trailer screen and one opening live setup. loadSceneConfig fetches two remote scene
 * switches that set each tile's visibility, on first load and on every pull-to-refresh, and the
 * same callback ends the refresh animation. The avatar comes from an anchor-info update. The line
 * and tenant ids in the shared CommonConstant fields are rebuilt on restore from the launch
 * intent's platform JSON, which is put into saved state, because static fields do not survive
 * process death.
 */
package com.mivaro.xiaopai.deptstore.livesetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selterel.base.androidcomponent.base.BaseActivity;
import com.selterel.coreviews.ptrlayout.PtrFrameLayout;
import com.selterel.coreviews.ptrlayout.PtrState;
import com.selterel.image.ImageLoadUtils;
import com.selterel.image.SimpleImageView;
import com.mivaro.video.common.CommonConstant;
import com.mivaro.video.common.util.EnviUrlUtil;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.AnchorInfo;
import com.mivaro.xiaopai.deptstore.livesetting.service.usecase.GetConfigBySceneUseCase;
import com.mivaro.xiaopai.deptstore.usercenter.UserCenterActivity;
import com.mivaro.xiaopai.deptstore.util.AnchorInfoUtil;
import com.mivaro.xiaopai.deptstore.util.WebViewUtil;
import com.mivaro.xiaopai.despstore.R;

import org.json.JSONObject;

/**
 * 直播发布活动
 */
public class LivePostActivity extends BaseActivity implements PtrFrameLayout.OnRefreshListener {
    ConstraintLayout trailerLayout;
    ConstraintLayout startLayout;
    private ImageView backImage;
    private SimpleImageView avatarImage;
    private TextView titleText;
    public PtrFrameLayout refreshLayout;

    @Override
    public int getLayout() {
        return R.layout.ds_activity_live_post;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // titleText is bound in initView, so initView has to run before this method.
        titleText.setText("直播发布");
        loadSceneConfig();

        AnchorInfoUtil.updateAnchorInfo(new AnchorInfoUtil.UpdateAnchorInfoCallback() {
            @Override
            public void onSuccess(AnchorInfo anchorInfo) {
                // A null result leaves the avatar as laid out, and onFail ignores failures.
                if (null != anchorInfo)
                    ImageLoadUtils.showImage(anchorInfo.headImage, avatarImage);
            }

            @Override
            public void onFail() {
            }
        });
        applyBaseUrl(EnviUrlUtil.adaptToEnvironment("http://sacp.example"));
        WebViewUtil.syncCookies(EnviUrlUtil.adaptToEnvironment("http://sacp.example"));
    }

    /**
     * 获取直播配置项  预告开关  直播开关
     */
    private void loadSceneConfig() {
        GetConfigBySceneUseCase sceneConfigCase = new GetConfigBySceneUseCase(this);
        // Keys and Boolean values are paired by index: onSuccess reads response[0] for the first
        // key, which drives the trailer tile, and response[1] for the second, which drives the
        // live-start tile.
        GetConfigBySceneUseCase.Req req = new GetConfigBySceneUseCase.Req(this,
                new String[]{"predictionswitcher", "directwitcher"},
                new Boolean[]{Boolean.TRUE, Boolean.TRUE});
        sceneConfigCase.execute(req, new GetConfigBySceneUseCase.Callback() {
            @Override
            public void onFail() {
                // The null checks let the callback run safely even when the views are not bound.
                if (refreshLayout != null)
                    refreshLayout.refreshComplete(PtrState.REFRESH_FAILURE);
            }

            @Override
            public void onSuccess(Boolean[] response) {
                if (refreshLayout != null)
                    refreshLayout.refreshComplete(PtrState.REFRESH_SUCCESS);
                //预告开关
                if (trailerLayout != null)
                    trailerLayout.setVisibility(response[0] ? View.VISIBLE : View.GONE);
                //直播开关
                if (startLayout != null)
                    startLayout.setVisibility(response[1] ? View.VISIBLE : View.GONE);
            }
        });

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
        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), UserCenterActivity.class);
                startActivity(intent);
            }
        });
        // A pull on the refresh layout calls onRefresh, which reruns loadSceneConfig. Its callback
        // then ends the refresh with success or failure.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initView() {
        trailerLayout = findViewById(R.id.ll_trailer);
        startLayout = findViewById(R.id.ll_start);
        backImage = findViewById(R.id.iv_title_back);
        avatarImage = findViewById(R.id.iv_title_avatar);
        titleText = findViewById(R.id.tv_title);
        refreshLayout = findViewById(R.id.ptr_content);
        backImage.setVisibility(View.GONE);
    }

    private void applyBaseUrl(String url) {
    }

    @Override
    public void onRefresh() {
        loadSceneConfig();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // When no platform info was saved, info is null and the JSONObject constructor throws.
            // The catch then leaves the shared ids as they were.
            String info = savedInstanceState.getString("platform_info");
            try {
                JSONObject jsonObject = new JSONObject(info);
                // optString yields an empty string for a missing key, so JSON that lacks either
                // key still overwrites both ids.
                CommonConstant.extraInfo = jsonObject.optString("lineId");
                CommonConstant.extraData = jsonObject.optString("tenantId");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only the raw string from the launch intent is saved, not the current CommonConstant
        // values. Nothing is saved when that extra is empty or missing.
        String userInfo = getIntent().getStringExtra("user_choose_platform_info");
        if (!TextUtils.isEmpty(userInfo)) {
            savedInstanceState.putString("platform_info", userInfo);
        }
    }
}
