/*
 * Supplies the pages of a tabbed return list: each tab position becomes a RefundListFragment built
 * with a status filter, and the titles array sets both the number of tabs and their labels.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.fragment.RefundListFragment;

/**
 *描述: 退货列表FragmentPager 适配器
 */

public class RefundFragmentPagerAdapter extends FragmentPagerAdapter {
     /**
      * Its length is the page count, so any position past 5 gets the default fragment with an
      * empty status.
      */
     private String[] titles;
     /**
      * Passed only to the first page.
      */
     private String listType;

    public RefundFragmentPagerAdapter(FragmentManager fragmentManager,
                                      Context context, String[] titles,String listType) {
        super(fragmentManager);
        this.titles = titles;
        this.listType = listType;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // Position 0 uses an empty status and is the only page that receives listType.
                return RefundListFragment.newInstanceByStatusAndInterception("", listType);
            case 1:
                return RefundListFragment.newInstanceByStatus("1");
            case 2:
                return RefundListFragment.newInstanceByStatus("2");
            case 3:
                return RefundListFragment.newInstanceByStatus("3");
            case 4:
                return RefundListFragment.newInstanceByStatus("4");
            case 5:
                // Position 5 maps to status "6", not "5", so from here the tab index and the
                // status value differ.
                return RefundListFragment.newInstanceByStatus("6");
            default:
                return RefundListFragment.newInstanceByStatus("");
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
