/*
 * Feeds a ViewPager with StoreDiscountListFragment pages and takes their titles from a parallel
 * ItemMenu list. setFragments removes the current fragments from the FragmentManager and runs that
 * removal at once before installing the new list. getItemPosition returns POSITION_NONE, so every
 * data change rebuilds all pages.
 */
package com.mivaro.folder.marketing.storediscount.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.mivaro.folder.marketing.orderdiscount.widget.ItemMenu;
import com.mivaro.folder.marketing.storediscount.ui.fragment.StoreDiscountListFragment;

import java.util.List;

public class SDListFragmentAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    private List<StoreDiscountListFragment> fragments;
    private List<ItemMenu> menuItems;

    public SDListFragmentAdapter(FragmentManager fm, List<StoreDiscountListFragment> fragments, List<ItemMenu> menuItems) {
        super(fm);
        this.fragments = fragments;
        this.menuItems = menuItems;
        this.fragmentManager = fm;
        // this.fragments is already set, so this first call issues a remove for each of the given
        // fragments and then keeps the same list as the pages.
        setFragments(fragments);
    }


    public void setFragments(List<StoreDiscountListFragment> fragments) {
        if (this.fragments != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commit();
            // The commit is carried out at once, so the removals are finished before
            // notifyDataSetChanged makes the pager ask for fragments again.
            fragmentManager.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }


    /**
     * 返回Fragment数量
     */
    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on each notifyDataSetChanged,
        // which is how a new fragment list replaces the old pages.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // menuItems has no null check and must have an entry for every fragment position, or this
        // lookup throws.
        return menuItems.get(position).getName();
    }
}
