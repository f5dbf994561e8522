/*
 * Holds fragments and their tab titles in two parallel lists for a view pager. addFragment appends
 * to both lists together, so index n of one always matches index n of the other, and the pager
 * reads the count, page and title by that index. No change notification is sent here, so pages
 * should be added before the adapter is attached.
 */
package com.mivaro.msop.module.plug.message.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailContentTableViewPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();


    public MessageDetailContentTableViewPageAdapter(FragmentManager fm) {
        super(fm);
    }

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
