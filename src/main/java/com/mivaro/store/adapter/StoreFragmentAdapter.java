/*
 * Supplies a ViewPager with fragments and titles kept in two parallel lists, with the index in
 * both being the page position. Pages must be added before the adapter is set, since getCount
 * reads the list size.
 */
package com.mivaro.store.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class StoreFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private FragmentManager fragmentManager;

    public StoreFragmentAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    /**
     * 添加Fragment及其标题
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }


    @Override
    public Fragment getItem(int position) {
        // Returns the pre-built instance. The base adapter asks only when the fragment manager
        // holds no fragment for this position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
