/*
 * Pages a ViewPager over a fixed list of prebuilt views. Each page's view serves as both the page
 * and its key object, which is why isViewFromObject is an identity check.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class FacePageAdeapter extends PagerAdapter {

    private ArrayList<View> pages;

    public FacePageAdeapter(ArrayList<View> pages) {
        this.pages = pages;
    }

    private View getPageView(int position) {
        // A null or empty list or a position outside it gives null, so instantiateItem adds
        // nothing and destroyItem removes nothing.
        if (pages == null || pages.isEmpty() || position < 0 || position >= pages.size()) {
            return null;
        }
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // PagerAdapter's ViewGroup overloads forward to the View overloads below, which do the
        // actual add and remove.
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        if (pages != null) {
            return pages.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        View v = getPageView(position);
        if (v != null) {
            ((ViewPager) view).removeView(v);
        }
    }

    @Override
    public Object instantiateItem(View view, int position) {
        View v = getPageView(position);
        if (v != null) {
            ((ViewPager) view).addView(v);
        }
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
