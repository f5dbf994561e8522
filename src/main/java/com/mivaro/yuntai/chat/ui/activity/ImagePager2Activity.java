/*
 * Shows full-screen zoomable images in a pager. It reads the int array "image_urls" and the start
 * index "image_index" from the Intent. It inflates one yt_image_detail page per entry, with its
 * PhotoView tagged with that int, and gives the views to ImagePager2Adapter. A tap on any photo
 * closes the screen.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.ui.adapter.ImagePager2Adapter;
import com.mivaro.yuntai.chat.ui.view.zoom.PhotoView;
import com.mivaro.yuntai.chat.ui.view.zoom.PhotoViewAttacher;
import com.mivaro.yuntai.chat.ui.view.zoom.ViewPagerFixed;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;

/**
 * 图片放大页面
 */
public class ImagePager2Activity extends YunTaiChatBaseActivity {

    private ViewPagerFixed	pager;

    /**
     * A null array gives an empty list, so the pager shows no pages. Each entry i becomes one page
     * whose PhotoView carries Integer urls[i] as its tag.
     */
    private ArrayList<View> createPageViews(int[] urls) {
        YunTaiLog.logWarning("ImagePagerActivity", "urls=" + urls);
        ArrayList<View> pageViews = new ArrayList<View>();
        int count = urls == null ? 0 : urls.length;
        for (int i = 0; i < count; i++) {
            // The page is inflated with no parent, so the adapter decides where it is attached.
            View view = LayoutInflater.from(this).inflate(R.layout.yt_image_detail, null);
            final PhotoView photoView = (PhotoView) view.findViewById(R.id.image);
            photoView.setTag(Integer.valueOf(urls[i]));
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View arg0, float arg1, float arg2) {
                    finish();
                }
            });
            pageViews.add(view);
        }
        return pageViews;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YunTaiLog.logWarning("ImagePagerActivity", "_fun#onCreate");
        setContentView(R.layout.yt_image_detail_pager);
        // A missing extra defaults to the first page.
        int pagerPosition = getIntent().getIntExtra("image_index", 0);
        YunTaiLog.logWarning("ImagePagerActivity", "pagerPosition = " + pagerPosition);
        int[] urls = getIntent().getIntArrayExtra("image_urls");
        pager = (ViewPagerFixed) findViewById(R.id.pager);

        ArrayList<View> pageViews = createPageViews(urls);

        PagerAdapter mPagerAdapter = new ImagePager2Adapter(this, pageViews);

        pager.setAdapter(mPagerAdapter);
        // The position is set after the adapter is attached, because ViewPager clamps it to the
        // page count. For example, with 3 pages and index 5, the last page is shown.
        pager.setCurrentItem(pagerPosition);
        mPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        YunTaiLog.logWarning("ImagePagerActivity", "_fun#onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        YunTaiLog.logWarning("ImagePagerActivity", "onKeyDown keyCode----" + keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current page under "STATE_POSITION". This relies on pager having been set in
        // onCreate.
        outState.putInt("STATE_POSITION", pager.getCurrentItem());
        YunTaiLog.logWarning("ImagePagerActivity", "_fun#onSaveInstanceState: currentItem = " + pager.getCurrentItem());
    }

}
