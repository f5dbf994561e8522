/*
 * Supplies page fragments and their titles to a view pager, matching both by index, so titles
 * needs at least as many entries as fragments. The constructor passes the list through
 * setFragments, which removes each listed fragment from the manager, stores the list and notifies
 * the pager.
 */
package com.mivaro.msop.ui.newmessage.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * 消息中心平台title
 */
public class NewMessagePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    private FragmentManager fragmentManager;

    private List<String> titles;

    public NewMessagePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        fragmentManager = fm;

        setFragments(fragments);

    }

    private void setFragments(List<Fragment> fragments) {
        if (this.fragments != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commit();
            // Runs the removal transaction at once, so the removals finish before
            // notifyDataSetChanged makes the pager ask for pages again.
            fragmentManager.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.fragments.size();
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
