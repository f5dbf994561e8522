/*
 * Supplies a pager with a list of list fragments and a parallel list of tab menu items used for
 * page titles. Swapping fragments first removes the current ones from the FragmentManager
 * synchronously, then stores the new list and refreshes the pager.
 */
package com.mivaro.folder.marketing.shopspending.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.mivaro.folder.marketing.orderdiscount.widget.ItemMenu;
import com.mivaro.folder.marketing.shopspending.ui.fragment.SSpendingListFragment;

import java.util.List;

public class SSListFragmentAdapter extends FragmentPagerAdapter {

    //Tab选项卡数据
    private List<ItemMenu> menuItems;
    //页卡视图集合
    private List<SSpendingListFragment> fragments;

    private FragmentManager fragmentManager;

    public SSListFragmentAdapter(FragmentManager fm, List<SSpendingListFragment> fragments, List<ItemMenu> items) {
        super(fm);
        this.fragments = fragments;
        this.menuItems = items;
        this.fragmentManager = fm;
        // Routes the initial list through setFragments, which first removes the fragments already
        // held in this.fragments from the manager.
        setFragments(this.fragments);
    }


    /**
     * The removal transaction is committed and executed at once, so the old fragments are gone
     * before the adapter reports the new list.
     */
    public void setFragments(List<SSpendingListFragment> fragments) {
        if (this.fragments != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commit();
            fragmentManager.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from menuItems at the same index, so menuItems needs at least as many
        // entries as there are fragments.
        return menuItems.get(position).getName();
    }
}
