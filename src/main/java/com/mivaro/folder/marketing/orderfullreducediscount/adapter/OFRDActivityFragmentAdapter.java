/*
 * Serves a list of activity fragments as pager pages, taking each page title from the menu item at
 * the same position. setFragments removes the old fragments from the manager and runs that removal
 * at once, before it swaps in the new list. getItemPosition reports POSITION_NONE, so the pager
 * drops and rebuilds every page on each data change instead of reusing cached ones.
 */
package com.mivaro.folder.marketing.orderfullreducediscount.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.mivaro.folder.marketing.orderdiscount.widget.ItemMenu;
import com.mivaro.folder.marketing.orderfullreducediscount.ui.fragment.OFRDActivityFragment;

import java.util.List;

public class OFRDActivityFragmentAdapter extends FragmentPagerAdapter {
    private List<OFRDActivityFragment> fragments;
    private List<ItemMenu> menuItems;
    private FragmentManager fragmentManager;
    public OFRDActivityFragmentAdapter(FragmentManager fm, List<OFRDActivityFragment> fragments,
                                      List<ItemMenu> menuItems) {
        super(fm);
        this.fragments = fragments;
        this.menuItems = menuItems;
        this.fragmentManager = fm;
        // this.fragments already points to the new list here, so this first call runs its removal
        // over the fragments just passed in.
        setFragments(fragments);
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void setFragments(List<OFRDActivityFragment> fragments) {
        if (this.fragments != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commit();
            // Forces the removal to finish now, so the pager does not find an old fragment under a
            // page's tag and reattach it in place of the new one.
            fragmentManager.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // menuItems must hold at least as many entries as there are fragments.
        return menuItems.get(position).getName();
    }
}
