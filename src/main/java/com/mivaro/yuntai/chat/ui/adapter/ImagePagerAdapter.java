/*
 * Pages a caller-supplied list of prebuilt views in a ViewPager and loads each page's picture from
 * a URL stored as the tag of its PhotoView. instantiateItem starts an asynchronous load through
 * YXImageLoader, sized to the display width and height read in the constructor. The callback
 * writes the bitmap only if the view's tag still holds the same URL. Each page's progress bar is
 * hidden on success, on failure, or at once when there is no String tag. The page view is its own
 * key, matched by identity in isViewFromObject.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.ui.view.zoom.PhotoView;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.image.ImageLoaderCallback;
import com.mivaro.yuntai.chat.utils.image.LoaderOptions;
import com.mivaro.yuntai.chat.utils.image.YXImageLoader;
import com.mivaro.yuntai.chat.utils.image.YXImageUtils;

import java.util.ArrayList;

/**
 * 图片viewPagerAdapter
 */
public class ImagePagerAdapter extends PagerAdapter {

    private ArrayList<View> views;
    private int height ;
    private int width ;

    public ImagePagerAdapter(Context context, ArrayList<View> views) {
        this.views = views;
        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // The screen size is passed as the requested size for every page's load in
        // instantiateItem.
        height = display.getHeight();
        width = display.getWidth();
        YunTaiLog.logWarning("ImagePagerAdapter","Height = " + height + " Width = " + width);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        YunTaiLog.logWarning("ImagePagerAdapter","destroyItem");
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        if (null != views)  {
            return views.size() ;
        }
        return 0 ;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int positon) {
        final PhotoView photoView = views.get(positon).findViewById(R.id.image);
        final ProgressBar progressBar = views.get(positon).findViewById(R.id.loading);
        YunTaiLog.logDebug("ImagePagerAdapter", "the image url position = " + positon);
        Object tag = YXImageUtils.getViewTag(photoView);
        // A page without a String tag has no URL to load, so its spinner is hidden and the view is
        // shown as it is.
        if(tag == null || !(tag instanceof String))
        {
            progressBar.setVisibility(View.GONE);
        }
        else
        {

            final String url = (String) tag;
            YunTaiLog.logDebug("ImagePagerAdapter", "the image url = " + tag);

            // The URL is written back as the tag before loading; this is the value isTagChanged
            // compares against when the load returns.
            YXImageUtils.setViewTag(photoView, url);
            LoaderOptions options = YXImageLoader.getInstance().createOptions(url);
            options.setContext(container.getContext());
            options.setPlaceholder(R.drawable.bg_transparent);
            options.size(width, height);
            options.load(new ImageLoaderCallback()
            {

                // The callback can arrive after the view was given another URL. The tag check
                // keeps that stale bitmap off the view, yet the progress bar is hidden either way.
                @Override
                public void loadSuccess(Bitmap bitmap)
                {
                    // 确保View没有被重用，如果被重用的话, 就不要再给这个View赋值了
                    if(photoView != null
                            && !YXImageUtils.isTagChanged(photoView, url))
                    {
                        YXImageUtils.setViewTag(photoView, url);
                        photoView.setImageBitmap(bitmap);
                    }
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void loadFail()
                {
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
        // The view is attached whether or not a load was started, and it is returned as the page
        // key.
        container.addView(views.get(positon));
        return views.get(positon);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
