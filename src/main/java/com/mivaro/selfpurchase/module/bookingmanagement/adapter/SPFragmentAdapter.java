package com.mivaro.selfpurchase.module.bookingmanagement.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 预约管理—预约管理Fragment
 */
public class SPFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    /**
     * Both lists are kept by reference and must be the same length. Each title index matches the
     * fragment at the same index.
     */
    public SPFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * Return the Fragment associated with a specified position.
     *
     * @param position
     */
    @Override
    public Fragment getItem(int position) {
        // Called by the pager only when it has no fragment for this position yet.
        return fragments.get(position);
    }

    /**
     * Return the number of views available.
     */
    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * This method may be called by the ViewPager to obtain a title string
     * to describe the specified page.
     *
     * @param position The position of the title requested
     * @return A title for the requested page
     */

    @Override
    public CharSequence getPageTitle(int position) {
        // Fails if titles is shorter than fragments.
        return titles.get(position);
    }
}
