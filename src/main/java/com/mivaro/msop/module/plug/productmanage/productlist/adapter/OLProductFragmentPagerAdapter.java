/*
 * Feeds a ViewPager one OLProductListFragment per entry in the titles array. The same array sets
 * both the page count and the tab labels. Each fragment is given its position and a
 * comma-separated status string that is chosen by position.
 */
package com.mivaro.msop.module.plug.productmanage.productlist.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivaro.msop.module.plug.productmanage.productlist.fragment.OLProductListFragment;

public class OLProductFragmentPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;

    public OLProductFragmentPagerAdapter(FragmentManager mFragmentManager, Context context, String[] titles) {
        super(mFragmentManager);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 1 passes "0,2,4,5". Position 0 and any position from 2 upward pass "1", so a
        // third title would get the same string as the first tab.
        switch (position){
            case 0:
                return OLProductListFragment.newInstance(position, "1");
            case 1:
                return OLProductListFragment.newInstance(position, "0,2,4,5");
            default:
                return OLProductListFragment.newInstance(position, "1");
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
