/*
 * Feeds list fragments to a ViewPager, taking each page title from the menu at the same index.
 * setFragments removes the current fragments from the FragmentManager and waits for the removal to
 * finish before swapping in the new list and asking the pager to redraw.
 */
package com.mivaro.folder.shop.youhuo.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class BaseViewPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragmentList> fragments;
    private List<BaseItemMenu> menus;
    private FragmentManager fragmentManager;

    public BaseViewPagerAdapter(FragmentManager fm, List<BaseFragmentList> fragmen, List<BaseItemMenu> menus) {
        super(fm);
        this.fragments = fragmen;
        this.menus =  menus;
        this.fragmentManager = fm;
        // fragments is already set, so the constructor removes these same fragments from fm before
        // the pager uses them.
        setFragments(fragments);
    }

    public void setFragments(List<BaseFragmentList> newMenuFragments) {
        if (this.fragments != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : this.fragments) {
                //delete origen fragment
                ft.remove(f);
            }
            ft.commit();
            //避免commit后真正的remove动作没有执行
            fragmentManager.executePendingTransactions();
        }

        // The new list replaces the old one only after the removal has run, so the pager never
        // shows both sets at once.
        this.fragments = newMenuFragments;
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
        // menus must have at least as many entries as there are fragments, or this index throws
        // IndexOutOfBoundsException.
        return menus.get(position).getName();
    }
}
