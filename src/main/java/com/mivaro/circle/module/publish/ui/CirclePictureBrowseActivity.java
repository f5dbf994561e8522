/*
 * Shows a post's pictures in a swipeable pager, with a row of dots underneath that marks the
 * current page. initData reads the picture list and the starting index from the launching intent.
 * It builds one dot per picture, with the starting dot highlighted, then gives the list to the
 * pager adapter and jumps to that page. The page-change listener, attached in initView, keeps
 * currentIndex and the dot highlights in step as the user swipes. initData uses the views found in
 * initView, so initView has to run first.
 */
package com.mivaro.circle.module.publish.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.mivaro.circle.R;
import com.mivaro.circle.base.QZBaseActivity;
import com.mivaro.circle.module.publish.adapter.CExchangePictureBrowseAdapter;
import com.mivaro.circle.module.publish.widget.pickimage.PictureBrowseModel;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.util.List;

/**
 * 作用：帖子图片浏览
 **/
public class CirclePictureBrowseActivity extends QZBaseActivity {
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;   // 小圆点的容器
    /**
     * Stays null until initIndicators builds it. Slot i holds the dot for page i, so its length
     * equals the picture count.
     */
    private ImageView[] indicators = null;  // 小圆点数组
    private List<PictureBrowseModel> pictures;      // 图片集
    private int currentIndex;            // 显示指定页的角标 默认0

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            defaultFinish();
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Highlights the newly selected dot first, then resets every other dot. For example,
            // selecting page 2 of 4 leaves dot 2 pressed and dots 0, 1 and 3 in the default style.
            currentIndex = position;
            indicators[position].setBackgroundResource(R.drawable.cegm_icon_point_pressed);
            for (int i = 0; i < indicators.length; i++) {
                if (position != i) {
                    indicators[i].setBackgroundResource(R.drawable.cegm_icon_point_defult);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.cesm_activity_picture_browse_pager;
    }

    @Override
    protected void initData() {
        // Both values come from the launching intent; when the index extra is absent it falls back
        // to 0.
        pictures = (List<PictureBrowseModel>) getIntent().getSerializableExtra("pictureBrowse");
        currentIndex = getIntent().getIntExtra("mImageIndex", 0);
        // The dots are built before the adapter is attached, so the starting dot is already
        // highlighted when the pager jumps to currentIndex.
        initIndicators(currentIndex);
        CExchangePictureBrowseAdapter viewPagerAdapter = new CExchangePictureBrowseAdapter(this, pictures);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initView() {
        ImageView backButton = findViewById(R.id.iv_back);
        viewPager = findViewById(R.id.view_pager);
        indicatorLayout = findViewById(R.id.ll_imgs);
        backButton.setOnClickListener(backClickListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void initIndicators(int mImageIndex) {
        // 获取分辨率比例关系
        float scaleRate = getResources().getDisplayMetrics().density;
        // Removes any existing dots first so a repeat call does not add duplicates. A null or
        // empty picture list leaves the row empty and the indicators array unchanged.
        indicatorLayout.removeAllViews();

        if (pictures == null || pictures.isEmpty()) {
            return;
        }
        int size = pictures.size();
        //  创建小圆点  ImageView 数组
        indicators = new ImageView[size];
        for (int i = 0; i < indicators.length; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Converts 2 dp to pixels with rounding. At density 3.0 this gives (int)(6 + 0.5) = 6
            // px on each side of every dot.
            int margin = (int) (2 * scaleRate + 0.5F);
            lp.setMargins(margin, 0, margin, 0);
            imageView.setLayoutParams(lp);
            indicators[i] = imageView;
            // 设置小圆点  默认背景
            if (i == mImageIndex) {
                indicators[i].setBackgroundResource(R.drawable.cegm_icon_point_pressed);
            } else {
                indicators[i].setBackgroundResource(R.drawable.cegm_icon_point_defult);
            }
            indicatorLayout.addView(indicators[i]);//将指示器添加到视图
        }
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
