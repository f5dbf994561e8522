/*
 * FragmentPagerAdapter paging through EmOrderDescFragment instances, each titled by the ItemMenu
 * at the same index. setFragments removes the fragments held so far from the FragmentManager, runs
 * that removal at once, then stores the new list and refreshes the pager. Fragments and menus are
 * matched by position, so menus needs at least as many entries as fragments.
 */
package com.mivaro.folder.marketing.engineeringmachine.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.mivaro.folder.marketing.engineeringmachine.model.ItemMenu;
import com.mivaro.folder.marketing.engineeringmachine.ui.fragment.EmOrderDescFragment;

import java.util.List;

public class EMOrderListFragmentAdapter extends FragmentPagerAdapter {
    private List<EmOrderDescFragment> fragments;
    private List<ItemMenu> menus;
    private FragmentManager fragmentManager;

    public EMOrderListFragmentAdapter(@NonNull FragmentManager fm,List<EmOrderDescFragment> fragments, List<ItemMenu> menus) {
        super(fm);
        this.fragments = fragments;
        this.menus = menus;
        this.fragmentManager = fm;
        setFragments(fragments);
    }

    public void setFragments(List<EmOrderDescFragment> fragments) {
        if (this.fragments != null) {
            FragmentTransaction fTransaction = fragmentManager.beginTransaction();
            for (Fragment f : this.fragments) {
                fTransaction.remove(f);
            }
            fTransaction.commit();
            // Runs the removal immediately, before notifyDataSetChanged makes the pager ask for
            // items again.
            fragmentManager.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws if menus has fewer entries than fragments at this position.
        String name = menus.get(position).getName();
        return name;

    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
