/*
 * Shows product images full screen in a pager. initView finds the banner and reads the image URL
 * list ("urls") and the start position ("index") from the launching Intent. initData then binds
 * that list and jumps to the start page, so it relies on initView having filled those fields
 * first. With more than one image, swiping and page dots are on; otherwise turning stops, swiping
 * is blocked and dots are hidden. Looping is off in both cases.
 */
package com.mivaro.o2o.module.goodsdetail.ui;

import android.os.Bundle;

import com.mivaro.o2o.R;
import com.mivaro.o2o.base.O2OBaseActivity;
import com.mivaro.o2o.module.goodsdetail.adapter.PhotoViewHolderView;
import com.mivaro.openplatform.component.banner.ConvenientBanner;
import com.mivaro.openplatform.component.banner.holder.CBViewHolderCreator;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:商品大图展示
 */
public class O2OGoodsBigImageActivity extends O2OBaseActivity {

    private List<String> imageUrls = new ArrayList<>();
    private int startIndex;
    public ConvenientBanner banner;

    /**
     * 绑定大图列表
     *
     */
    private void bindImages(List<String> imgs) {
        // Returns early if the banner was never found, so no page setup is done.
        if (banner == null) {
            return;
        }

        // The test is strictly more than one image. For example, three URLs give a swipeable pager
        // with dots; one URL, an empty list or null takes the static branch.
        if (imgs != null && 1 < imgs.size()) {
            banner.setManualPageable(true);
            banner.setCanLoop(false);
            banner.setPointViewVisible(true);//设置点可视
        } else {
            banner.stopTurning();
            banner.setManualPageable(false);//设置不能手动影响
            banner.setCanLoop(false);
            banner.setPointViewVisible(false);//设置点不可视
        }
        banner.setPages(
                new CBViewHolderCreator<PhotoViewHolderView>() {
                    @Override
                    public PhotoViewHolderView createHolder() {
                        return new PhotoViewHolderView();
                    }
                }, imgs);
        // Locks the inner ViewPager's scrolling with the same more-than-one test, so a single
        // image cannot be dragged.
        banner.getViewPager().setCanScroll(imgs != null && 1 < imgs.size());
    }

    @Override
    public int getContentView() {
        return R.layout.activity_o2o_goods_bigimage;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return getBaseActivity();
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected void initData() {
        bindImages(imageUrls);
        // The start page comes from the "index" extra and is 0 when the Intent has none.
        banner.setCurrentItem(startIndex);
    }

    @Override
    protected void initView() {
        banner = (ConvenientBanner)findViewById(R.id.convenientBanner);
        startIndex = getIntent().getIntExtra("index", 0);
        // Replaces the empty default list and is null when the Intent has no "urls" extra;
        // bindImages then takes its static branch.
        imageUrls = getIntent().getStringArrayListExtra("urls");
        banner.setPointViewVisible(false);//设置点不可视
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected O2OBaseActivity getBaseActivity() {
        return this;
    }
}
