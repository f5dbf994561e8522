/*
 * Pager adapter that builds one page per list element. For each page, the ViewPagerHolderCreator
 * supplies a holder, the holder creates the page view, and the holder then binds the element at
 * that position. Pages are keyed by their own view, which is added to the container on instantiate
 * and removed on destroy.
 */
package com.mivaro.businessgrowth.astrolabe.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class CommonViewPagerAdapter<T> extends PagerAdapter {

    private List<T> dataList;
    private ViewPagerHolderCreator holderCreator;

    public CommonViewPagerAdapter(List<T> dataList, ViewPagerHolderCreator holderCreator) {
        this.dataList = dataList;
        this.holderCreator = holderCreator;
    }

    @SuppressWarnings("unchecked")
    private View getItemView(int position, View convertView, ViewGroup container) {
        ViewPagerHolder holder;
        if (convertView == null) {
            holder = holderCreator.createViewHolder();
            convertView = holder.createView(container.getContext());
            convertView.setTag(holder);
        } else {
            holder = (ViewPagerHolder) convertView.getTag();
        }
        if (holder == null || dataList == null || dataList.size() <= 0) {
            return convertView;
        }
        holder.bindData(container.getContext(), position, dataList.get(position));
        return convertView;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return null == dataList ? 0 : dataList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Passing null means every page gets a fresh holder and a fresh view.
        View itemView = getItemView(position, null, container);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }
}
