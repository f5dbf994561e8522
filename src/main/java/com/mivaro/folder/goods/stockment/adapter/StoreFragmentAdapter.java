/*
 * Backs a pager with a caller-built list of fragments and tab titles, kept as two parallel lists
 * that only addFragment fills, so the count, the page and its title all come from the same index.
 */
package com.mivaro.folder.goods.stockment.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class StoreFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public StoreFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends to both lists in one step, so index i always has both a fragment and a title.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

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
        return titles.get(position);
    }
}
