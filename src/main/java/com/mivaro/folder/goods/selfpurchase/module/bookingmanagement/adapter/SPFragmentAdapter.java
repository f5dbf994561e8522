/*
 * Feeds a ViewPager a fixed list of fragments and their page titles, where index i in both lists
 * belongs to the same page.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * @Description ViewPager的fragment适配器
 */

public class SPFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> pageTitles;

    public SPFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        pageTitles = titles;
    }

    /**
     * The page count comes only from the fragment list, so the title list needs at least as many
     * entries, or getPageTitle throws for the extra pages.
     */
    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles.get(position);
    }
}
