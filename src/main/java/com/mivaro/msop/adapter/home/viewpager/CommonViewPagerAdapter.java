/*
 * Feeds a ViewPager from a list, with page views built by holders from a caller's
 * ViewPagerHolderCreator. For each page the pager requests, a new holder builds a view, that view
 * joins the container, and the view itself serves as the page key.
 */
package com.mivaro.msop.adapter.home.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 首页viewpager适配器
 */
public class CommonViewPagerAdapter<T> extends PagerAdapter {

    private List<T> listData;
    private ViewPagerHolderCreator holderCreator;

    public CommonViewPagerAdapter(List<T> listData, ViewPagerHolderCreator holderCreator) {
        this.listData = listData;
        this.holderCreator = holderCreator;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createItemView(position, null, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @SuppressWarnings("unchecked")
    private View createItemView(int position, View convertView, ViewGroup container) {
        ViewPagerHolder viewHolder;
        if (convertView == null) {
            // With no view to reuse, a fresh holder builds the view and is stored as its tag, so a
            // reused view can find its holder again.
            viewHolder = holderCreator.createViewHolder();
            convertView = viewHolder.createView(container.getContext());
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewPagerHolder) convertView.getTag();
        }

        // Binding is skipped for a null or empty list; otherwise position must lie within the
        // list.
        if (viewHolder != null && listData != null && listData.size() > 0) {
            Context context = container.getContext();
            viewHolder.bindData(context, position, listData.get(position));
        }

        return convertView;
    }
}
