/*
 * Feeds a ViewPager with a fixed list of FragmentAvDesc pages, taking each tab title from the
 * ItemMenu at the same index. updateFragments removes the currently held fragments from the
 * FragmentManager, executes that removal at once, then swaps in the new list. getItemPosition
 * returns POSITION_NONE, so every notify makes the pager discard and re-request all pages. The
 * constructor runs updateFragments on the list it was just given.
 */
package com.mivaro.folder.marketing.surchargerate.activitylist.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.mivaro.folder.marketing.orderdiscount.widget.ItemMenu;
import com.mivaro.folder.marketing.surchargerate.activitylist.ui.FragmentAvDesc;

import java.util.List;

public class SRAVListFragmentAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;
    private List<FragmentAvDesc> fragments;
    private List<ItemMenu> menuItems;

    public SRAVListFragmentAdapter(FragmentManager fm, List<FragmentAvDesc> fragments, List<ItemMenu> menuItems) {
        super(fm);
        this.fragments = fragments;
        this.menuItems = menuItems;
        this.fragmentManager = fm;
        // At this point this.fragments already holds the new list, so any of those fragments
        // already in the manager are removed first.
        updateFragments(this.fragments);
    }

    public void updateFragments(List<FragmentAvDesc> fragments) {

        if (this.fragments != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commit();
            // Runs the removal immediately so the pager does not find stale fragments when
            // notifyDataSetChanged rebuilds pages.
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
        // Marks every page as changed, so the pager re-fetches each fragment through getItem after
        // a notify.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // menuItems needs at least as many entries as fragments, because each title is looked up
        // by the page index.
        return menuItems.get(position).getName();
    }
}
