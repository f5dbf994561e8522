/*
 * Shows a swipeable pager of pictures passed in the launching intent, with a row of indicator dots
 * beneath it. initView looks up the pager and the dot container and attaches the back and
 * page-change listeners. initData then reads the picture list and start index, builds one dot per
 * picture, sets the adapter and jumps to the start page, so initView must run before initData.
 * After that, the page-change listener keeps currentIndex and the highlighted dot in step with the
 * visible page.
 */
package com.mivaro.folder.trade.reviewment.module.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.mivaro.folder.trade.R;
import com.mivaro.folder.trade.reviewment.base.CEvaluationManagementBaseActivity;
import com.mivaro.folder.trade.reviewment.module.adapter.CEMPictureBrowseAdapter;
import com.mivaro.folder.trade.reviewment.module.model.image.PictureBrowseModel;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.util.List;

/**
 * 图片浏览页面
 */

public class CEMPictureBrowseActivity extends CEvaluationManagementBaseActivity {

    /**
     * 滚动区域
     */
    private ViewPager viewPager;

    /**
     * 标记view
     */
    private LinearLayout pointContainer;

    /**
     * 标记点view
     */
    private ImageView[] pointViews = null;

    /**
     * 页数
     */
    private int currentIndex;
    /**
     * 图片信息集合
     */
    private List<PictureBrowseModel> pictures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_picture_browse_pager;
    }

    @Override
    protected void initData() {
        // The list arrives as a serializable extra under "pictureBrowse", and the start index
        // falls back to 0 when "mImageIndex" is absent.
        pictures = (List<PictureBrowseModel>) getIntent().getSerializableExtra("pictureBrowse");
        currentIndex = getIntent().getIntExtra("mImageIndex", 0);
        // The dots are built before the adapter is attached, so pointViews is already filled when
        // the pager starts reporting page changes.
        updatePoints(currentIndex);
        CEMPictureBrowseAdapter adapter = new CEMPictureBrowseAdapter(this, pictures);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    protected void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        viewPager = findViewById(R.id.view_pager);
        pointContainer = findViewById(R.id.ll_imgs);
        ivBack.setOnClickListener(backClickListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            defaultFinish();
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Only the selected dot gets the pressed background and every other dot is reset to
            // the default one; position indexes pointViews, which holds one dot per picture.
            currentIndex = position;
            // 标记点view根据位置来改变点的状态
            pointViews[position].setBackgroundResource(R.drawable.cem_icon_point_pressed);
            for (int i = 0; i < pointViews.length; i++) {
                if (position != i) {
                    pointViews[i].setBackgroundResource(R.drawable.cem_icon_point_defult);
                }
            }
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * 为每张图片创建标记点，并选中指定位置的点
     */
    private void updatePoints(int length) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        pointContainer.removeAllViews();
        if (pictures == null || pictures.isEmpty()) {
            return;
        }
        pointViews = new ImageView[pictures.size()];
        for (int i = 0; i < pointViews.length; i++) {
            ImageView imageviews = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Converts 2dp to whole pixels with rounding: at density 3.0 this is (int) 6.5 = 6 px
            // of margin on each side of a dot.
            int point = (int) (2.0f * density + 0.5f);
            params.setMargins(point, 0, point, 0);
            imageviews.setLayoutParams(params);
            pointViews[i] = imageviews;
            if (i == length) {
                pointViews[i].setBackgroundResource(R.drawable.cem_icon_point_pressed);
            } else {
                pointViews[i].setBackgroundResource(R.drawable.cem_icon_point_defult);
            }
            pointContainer.addView(pointViews[i]);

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
