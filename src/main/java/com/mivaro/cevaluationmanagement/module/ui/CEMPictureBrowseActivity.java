/*
 * Full-screen image pager with a row of dot indicators. initData reads a serialized picture list
 * and a starting index from the intent. It builds one dot per picture, highlighting the starting
 * one, and gives the list to CEMPictureBrowseAdapter before moving the pager to that index. The
 * page-change listener registered in initViews keeps currentIndex and the dot highlighting in step
 * as the user swipes, and the back icon closes the page.
 */
package com.mivaro.cevaluationmanagement.module.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.cevaluationmanagement.R;
import com.mivaro.cevaluationmanagement.base.CEvaluationManagementBaseActivity;
import com.mivaro.cevaluationmanagement.module.adapter.CEMPictureBrowseAdapter;
import com.mivaro.cevaluationmanagement.module.model.image.PictureBrowseModel;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.util.List;

/**
 * 图片浏览页面
 */
public class CEMPictureBrowseActivity extends CEvaluationManagementBaseActivity {
    private ViewPager viewPager;
    private LinearLayout pointContainer;
    private List<PictureBrowseModel> pictures;
    /**
     * Index of the page on screen: taken from the "mImageIndex" extra (default 0), then
     * overwritten on each page selection.
     */
    private int currentIndex;
    /**
     * One dot per picture, in the same order as pictures; it stays null when the list is null or
     * empty.
     */
    private ImageView[] pointViews = null;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_picture_browse_pager;
    }

    @Override
    protected final void initViews() {
        ImageView backView = (ImageView) findViewById(R.id.iv_back);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pointContainer = (LinearLayout) findViewById(R.id.ll_imgs);
        backView.setOnClickListener(backClickListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected final void initData() {
        // Raw cast: the extra is taken to be a serialized List of PictureBrowseModel, and no
        // element type is checked here.
        pictures = (List) getIntent().getSerializableExtra("pictureBrowse");
        currentIndex = getIntent().getIntExtra("mImageIndex", 0);
        int currSelectIndex = currentIndex;

        float scale = getResources().getDisplayMetrics().density;
        // Clearing first means a repeated call does not append a second row of dots.
        pointContainer.removeAllViews();
        if (pictures != null && !pictures.isEmpty()) {
            int len = pictures.size();
            pointViews = new ImageView[len];
            for (int i = 0; i < len; i++) {
                ImageView bagImg = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Converts 2dp to pixels, rounded to nearest: at density 3.0, 2*3+0.5 = 6.5, which
                // truncates to 6 px of margin on each side.
                int distance = (int) (2 * scale + 0.5f);
                params.setMargins(distance, 0, distance, 0);
                bagImg.setLayoutParams(params);
                pointViews[i] = bagImg;
                // If the start index falls outside 0..len-1, no dot starts highlighted until the
                // user selects a page.
                if (i == currSelectIndex) {
                    pointViews[i].setBackgroundResource(R.drawable.cem_icon_point_pressed);
                } else {
                    pointViews[i].setBackgroundResource(R.drawable.cem_icon_point_defult);
                }
                pointContainer.addView(pointViews[i]);
            }
        }
        CEMPictureBrowseAdapter pictureBrowseAdapter = new CEMPictureBrowseAdapter(this, pictures);
        viewPager.setAdapter(pictureBrowseAdapter);
        // Set after the adapter so the pager already has pages to move to.
        viewPager.setCurrentItem(currentIndex);
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finishPage();
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int postion) {
            // Highlights the selected dot and resets every other one, so after each selection
            // exactly one dot is highlighted.
            currentIndex = postion;
            pointViews[postion].setBackgroundResource(R.drawable.cem_icon_point_pressed);
            for (int i = 0; i < pointViews.length; i++) {
                if (postion != i) {
                    pointViews[i].setBackgroundResource(R.drawable.cem_icon_point_defult);
                }
            }
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageScrollStateChanged(int arg0) {
        }
    };

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public final String getPageName() {
        return null;
    }
}
