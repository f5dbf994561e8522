/*
 * Feeds a fragment pager with ODFragmentAvDesc pages, one per position, and titles each tab with
 * the name of the ItemMenu at the same index, so the two lists must line up and menuItems must be
 * at least as long as the page list. setFragments swaps the pages by first dropping the current
 * fragments from the FragmentManager, then storing the new list and notifying the pager.
 */
package com.mivaro.folder.marketing.orderdiscount.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.mivaro.folder.marketing.orderdiscount.ui.fragment.ODFragmentAvDesc;
import com.mivaro.folder.marketing.orderdiscount.widget.ItemMenu;

import java.util.List;

/**
 * av任务tag适配器
 */
public class ODAVListFragmentAdapter extends FragmentPagerAdapter {
    private List<ODFragmentAvDesc> fragments;
    private List<ItemMenu> menuItems;
    private FragmentManager fragmentManager;

    public ODAVListFragmentAdapter(FragmentManager fm, List<ODFragmentAvDesc> fragments, List<ItemMenu> menuItems) {
        super(fm);
        this.fragments = fragments;
        this.menuItems = menuItems;
        this.fragmentManager = fm;
        setFragments(fragments);
    }

    /**
     * 初始化与更新fragments
     * @param fragments
     */
    public void setFragments(List<ODFragmentAvDesc> fragments) {
        if (this.fragments != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for(Fragment f:this.fragments){
                ft.remove(f);
            }
            ft.commit();
            // Runs the removals at once so the old fragments are gone before the pager asks for
            // the new pages.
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
        return menuItems.get(position).getName();
    }
}
