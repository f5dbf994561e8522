/*
 * Pages a list of fragments with a matching list of tab titles. Both lists are held as given.
 * getPageTitle reads titles at the same position as the fragment, so titles needs at least as many
 * entries as fragments.
 */
package com.mivaro.folder.financial.accountcenter.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * fragment基类Adapter
 */
public class AcFragmentAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private List<String> titles;

    public AcFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
        this.fragmentManager = fragmentManager;
        setFragments(fragments);
    }

    /**
     * Removes every fragment in the held list in one transaction, then stores the given list and
     * tells the pager its data changed.
     */
    private void setFragments(List<Fragment> fragments) {
        // 先移除当前持有的fragment，再替换列表
        if (this.fragments != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commit();
            // Runs the removal now instead of on a later main-thread pass, so it finishes before
            // notifyDataSetChanged.
            fragmentManager.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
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
