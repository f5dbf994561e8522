/*
 * Pager adapter serving a caller-supplied list of fragments, titled from a parallel menu list.
 * setFragments removes the previous fragments from the FragmentManager and completes that removal
 * at once, then swaps in the new list. getItemPosition returns POSITION_NONE, so on
 * notifyDataSetChanged the pager drops and rebuilds every page.
 */
package com.mivaro.folder.shop.darwinapplets.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.mivaro.folder.shop.darwinapplets.model.ItemMenu;
import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

import java.util.List;

public class FragmentManagerAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;
    private List<SuningPropertyFragment> fragments;
    private List<ItemMenu> menus;

    public FragmentManagerAdapter(FragmentManager fm, List<SuningPropertyFragment> fragments, List<ItemMenu> menus) {
        super(fm);
        this.fragments = fragments;
        this.menus = menus;
        this.fragmentManager = fm;
        // this.fragments already holds the passed list here, so this call issues a remove for each
        // of those fragments before setting the same list again.
        setFragments(fragments);
    }

    public void setFragments(List<SuningPropertyFragment> fragments) {
        if (this.fragments != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            // executePendingTransactions completes the removals synchronously, before the new list
            // is set and the pager is notified.
            ft.commit();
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
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are matched to fragments by index, so menus needs at least as many entries as
        // fragments or this throws.
        return  menus.get(position).name;
    }
}
