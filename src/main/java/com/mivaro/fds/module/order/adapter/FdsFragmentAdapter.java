/*
 * Feeds a ViewPager with one order-list fragment per title: getCount follows the title list,
 * getItem maps each page position to a fragment built with a fixed filter argument, and
 * getPageTitle returns the matching title.
 */
package com.mivaro.fds.module.order.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivaro.fds.module.order.ui.fragment.FdsOrderManageFragment;

import java.util.List;

/**
 * @Desc 订单Fragment适配器
 */
public class FdsFragmentAdapter extends FragmentPagerAdapter {

    private List<String> titles;

    public FdsFragmentAdapter(FragmentManager manager, List<String> titles) {
        super(manager);
        this.titles = titles;
    }

    @Override
    public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 3 map to the arguments "", "10", "20" and "30"; any other position falls
        // through to null, which stays unreached only while titles holds at most four entries.
        switch (position) {
            case 0: {
                return FdsOrderManageFragment.newInstance("");
            }
            case 1: {
                return FdsOrderManageFragment.newInstance("10");
            }
            case 2: {
                return FdsOrderManageFragment.newInstance("20");
            }
            case 3: {
                return FdsOrderManageFragment.newInstance("30");
            }
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
