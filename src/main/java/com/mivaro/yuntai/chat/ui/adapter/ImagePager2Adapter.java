/*
 * Pages a caller-supplied list of prebuilt views in a ViewPager, each showing a local drawable.
 * instantiateItem reads the drawable resource id stored as the tag of the page's PhotoView, sets
 * it, hides the page's progress bar and attaches the view. The page view itself is the key object,
 * so isViewFromObject compares by identity. destroyItem detaches the view but keeps it in the list
 * so it can be attached again.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.ui.view.zoom.PhotoView;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;

/**
 * 图片viewPagerAdapter
 */
public class ImagePager2Adapter extends PagerAdapter {

    private ArrayList<View> views;
    private int height ;
    private int width ;

    public ImagePager2Adapter(Context context, ArrayList<View> views) {
        this.views = views;
        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // The display size is read once and is only logged here.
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
        PhotoView imageView = views.get(positon).findViewById(R.id.image);
        ProgressBar loading = views.get(positon).findViewById(R.id.loading);
            // The PhotoView tag must be an Integer drawable id; a tag of any other type fails this
            // cast.
            imageView.setImageResource((Integer) imageView.getTag());
            loading.setVisibility(View.GONE);
        container.addView(views.get(positon));
        return views.get(positon);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
