/*
 * Shows a swipeable gallery of the pictures passed in the intent, with a row of dots marking the
 * current one. initViews looks up the views and attaches the back and page listeners. initData
 * then reads the picture list and start index, builds one dot per picture, and hands the list to
 * the pager adapter. currentIndex and the dots array are shared by initData and the page listener,
 * which together keep at most one dot pressed.
 */
package com.mivaro.cexchangegoodsmanage.module.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.cexchangegoodsmanage.R;
import com.mivaro.cexchangegoodsmanage.base.CExchangeGoodsManageBaseActivity;
import com.mivaro.cexchangegoodsmanage.module.adapter.CExchangePictureBrowseAdapter;
import com.mivaro.cexchangegoodsmanage.module.model.exchangegoodsdetail.PictureBrowseModel;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.util.List;

/**
 * 图片浏览
 *
 */

public class CExchangePictureBrowseActivity extends CExchangeGoodsManageBaseActivity {

    //ViewPager的滑动监听
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        //当你滑动或者跳到新的页面时调用
        @Override
        public void onPageSelected(int position) {
            // Records the new page, marks its dot pressed, then resets every other dot. The dots
            // array is built only in initData, and only when the list is non-empty.
            currentIndex = position;
            //“点”效果
            dots[position].setBackgroundResource(R.drawable.cegm_icon_point_pressed);
            for (int i = 0; i < dots.length; i++) {
                if (position != i) {
                    dots[i].setBackgroundResource(R.drawable.cegm_icon_point_defult);
                }
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * 返回按钮的点击事件监听
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {

        // Closes this screen through the base class closePage.
        @Override
        public void onClick(View arg0) {
            //"点击了返回"
            closePage();
        }
    };

    private ViewPager viewPager;
    private LinearLayout imageContainer;

    /**
     * 装点点的ImageView数组
     */
    private ImageView[] dots = null;
    /**
     * Page now shown; it starts from the mImageIndex extra and follows every page selection.
     */
    private int currentIndex;

    private List<PictureBrowseModel> pictures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.cesm_activity_picture_browse_pager;
    }

    @Override
    protected final void initViews() {
        ImageView backView = (ImageView) findViewById(R.id.iv_back);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        imageContainer = (LinearLayout) findViewById(R.id.ll_imgs);
        //返回按钮的点击事件监听
        backView.setOnClickListener(backClickListener);
        //查看图片的滑动监听
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected final void initData() {
        Intent intent = getIntent();
        // The picture list arrives as a Serializable extra under pictureBrowse; the start page
        // comes from mImageIndex and defaults to 0.
        pictures = (List<PictureBrowseModel>) intent.getSerializableExtra("pictureBrowse");
        currentIndex = getIntent().getIntExtra("mImageIndex", 0);
        //屏幕密度
        float densityDpi = getResources().getDisplayMetrics().density;
        // Clears old dots first, so running initData again does not append a second row.
        imageContainer.removeAllViews();
        // With a null or empty list no dots are built and dots stays null, but the adapter still
        // receives the list.
        if (pictures != null && !pictures.isEmpty()) {
            int pictureSize = pictures.size();
            dots = new ImageView[pictureSize];
            ImageView mImageDot;
            for (int j = 0; j < pictureSize; j++) {
                mImageDot = new ImageView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Converts 2 dp to pixels and rounds: density 2.0 gives (int) 4.5 = 4 px on each
                // side, and density 3.0 gives 6 px.
                int margin = (int) (2 * densityDpi + 0.5F);
                layoutParams.setMargins(margin, 0, margin, 0);
                mImageDot.setLayoutParams(layoutParams);
                dots[j] = mImageDot;
                // Only the dot at the start index is pressed, so a start index beyond the list
                // leaves every dot in the default state.
                if (j == currentIndex) {
                    dots[j].setBackgroundResource(R.drawable.cegm_icon_point_pressed);
                } else {
                    dots[j].setBackgroundResource(R.drawable.cegm_icon_point_defult);
                }
                imageContainer.addView(dots[j]);
            }
        }
        CExchangePictureBrowseAdapter picturePagerAdapter = new CExchangePictureBrowseAdapter(this, pictures);
        viewPager.setAdapter(picturePagerAdapter);
        // Must follow setAdapter, since the pager has no pages to move to before it.
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public final String getPageName() {
        return null;
    }
}
