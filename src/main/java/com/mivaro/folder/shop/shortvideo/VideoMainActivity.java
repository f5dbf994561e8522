/*
 * Entry screen of the short video section, opened by its route path. initView sets the header
 * title and back action, colours the status bar, decodes a background image into an ImageView and
 * wires two tiles to onClick. Each tile click sends a statistics click event under this page's id
 * and then opens its own activity.
 */
package com.mivaro.folder.shop.shortvideo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.shortvideo.utils.CommonUtils;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * Registers this screen with ARouter so other modules can open it by this path string.
 */
@Route(path = "/shop/video/VideoMainActivity")
public class VideoMainActivity extends OpenplatFormBaseActivity implements View.OnClickListener {

    private RelativeLayout masterGraphLayout;
    private RelativeLayout videoManageLayout;
    private ImageView      bgImageView;

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_video_main;
    }

    /**
     * Nothing to load; this screen only shows fixed content.
     */
    @Override
    protected void initData() {

    }

    private void setupHeader() {
        HeaderBuilder headbuilder = new HeaderBuilder(this);
        headbuilder.setTitleRes(R.string.video_home_title);
        // 返回按钮
        headbuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button closes the screen through the base class's defaultFinish.
                VideoMainActivity.this.defaultFinish();
            }
        });
    }

    @Override
    public String getStatisticsPageId() {
        // The same string resource is the first argument of both click events in onClick.
        return getString(R.string.click_msop_038001);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.v_video_main_activity_title);
    }

    @Override
    protected void initView() {
        setupHeader();
        CommonUtils.setStatusBarColor(this, R.color.video_color_5db1e0);
        masterGraphLayout = (RelativeLayout) findViewById(R.id.rl_master_graph);
        videoManageLayout = (RelativeLayout) findViewById(R.id.rl_video_manage);

        bgImageView = (ImageView) findViewById(R.id.iv_video_bg);
        // bgImageView must be assigned before this call, because loadBackground sets the bitmap on
        // it.
        loadBackground();

        masterGraphLayout.setOnClickListener(this);
        videoManageLayout.setOnClickListener(this);
    }

    /**
     * 加载背景图
     */
    private void loadBackground(){
        final BitmapFactory.Options opt = new BitmapFactory.Options();
        // inScaled false decodes at the image's own pixel size without density scaling, and
        // inSampleSize 1 keeps full resolution. RGB_565 uses 2 bytes per pixel with no alpha, so a
        // 1080x1920 image takes about 4.1MB instead of about 8.3MB in ARGB_8888.
        opt.inScaled = false;
        opt.inSampleSize = 1;
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        //获取bitmap
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.ic_video_bg,opt);
        bgImageView.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id. Both branches send the same page and section ids with a
        // different item id, then open their screen; other ids are ignored.
        if (v.getId() == R.id.rl_master_graph) {
            StatisticsUtil.sendClickEvent(getString(R.string.click_msop_038001),
                    getString(R.string.click_msop_038001a),
                    getString(R.string.click_msop_038001a001));
            openActivity(VideoMasterGraphActivity.class);
        } else if (v.getId() == R.id.rl_video_manage) {
            StatisticsUtil.sendClickEvent(getString(R.string.click_msop_038001),
                    getString(R.string.click_msop_038001a),
                    getString(R.string.click_msop_038001a002));
            openActivity(VideoManagerActivity.class);
        }
    }

    @Override
    protected void onResume() {
        // Adds nothing beyond the base class behaviour.
        super.onResume();
    }

}
