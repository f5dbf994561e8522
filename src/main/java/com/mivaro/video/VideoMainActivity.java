/*
 * Builds the video home screen: a header with a back action, a colored status bar, a full-size
 * background image and two tappable tiles. The layout comes from getLayoutId and initView wires
 * the views. A tap on either tile records a click event and then opens the master graph screen or
 * the video manager screen.
 */
package com.mivaro.video;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.video.utils.CommonUtils;

/**
 * 智能视频-首页
 */

public class VideoMainActivity extends OpenplatFormBaseActivity implements View.OnClickListener {
    private ImageView backgroundView;
    private RelativeLayout masterGraphLayout;
    private RelativeLayout videoManageLayout;


    @Override
    protected final int getLayoutId() {
        return R.layout.activity_video_main;
    }

    @Override
    protected final void initData() {


    }


    @Override
    protected final void initView() {

        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitle(R.string.video_home_title);
        builder.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        CommonUtils.setStatusBarColor(this, R.color.video_color_5db1e0);

        masterGraphLayout = (RelativeLayout) findViewById(R.id.rl_master_graph);
        videoManageLayout = (RelativeLayout) findViewById(R.id.rl_video_manage);
        backgroundView = (ImageView) findViewById(R.id.iv_video_bg);
        // Decoding without density scaling, at full size and in RGB_565 (2 bytes per pixel, no
        // alpha) halves memory against ARGB_8888; e.g. a 1080x1920 image takes about 4 MB instead
        // of about 8 MB.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inScaled = false;
        opt.inSampleSize = 1;
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_video_bg, opt);
        backgroundView.setImageBitmap(bitmap);

        masterGraphLayout.setOnClickListener(this);
        videoManageLayout.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public final String getPageTitle() {
        return getString(R.string.v_video_main_activity_title);
    }

    /**
     * The same id is the first argument of both trackClick calls in onClick.
     */
    @Override
    public final String getStatisticsId() {
        return getString(R.string.click_msop_038001);
    }

    /**
     * Both taps log under the same page and section ids and differ only in the last id; clicks
     * from any other view are ignored.
     */
    @Override
    public void onClick(final View v) {
        if (v.getId()==R.id.rl_master_graph) {
            StatisticsUtil.trackClick(getString(R.string.click_msop_038001), getString(R.string.click_msop_038001a), getString(R.string.click_msop_038001a001));
            openActivity(VideoMasterGraphActivity.class,null);
        } else if (v.getId()==R.id.rl_video_manage) {
            StatisticsUtil.trackClick(getString(R.string.click_msop_038001), getString(R.string.click_msop_038001a), getString(R.string.click_msop_038001a002));
            openActivity(VideoManagerActivity.class,null);
        }

    }

}
