/*
 * Supplies the pages of a tabbed return list in which every page is an SWLRefundListFragment built
 * with a status filter and the same order type. The titles array sets the number of tabs and their
 * labels.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.fragment.SWLRefundListFragment;

/**
 *描述: 退货列表FragmentPager 适配器
 */

public class SWLRefundFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Turned into text with orderType+"" on each getItem call, e.g. 3 becomes "3".
     */
    private int orderType;
    /**
     * Its length is the page count; positions past 5 fall to the default case.
     */
    private String[] titles;

    public SWLRefundFragmentPagerAdapter(FragmentManager fragmentManager,
                                         Context context,int orderType, String[] titles) {
        super(fragmentManager);
        this.orderType = orderType;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // Position 0 and the default case both pass an empty status, so extra tabs repeat
                // this page's query.
                return SWLRefundListFragment.newInstanceByStatusAndOrderType("", orderType+"");
            case 1:
                return SWLRefundListFragment.newInstanceByStatusAndOrderType("1", orderType+"");
            case 2:
                return SWLRefundListFragment.newInstanceByStatusAndOrderType("2", orderType+"");
            case 3:
                return SWLRefundListFragment.newInstanceByStatusAndOrderType("3", orderType+"");
            case 4:
                return SWLRefundListFragment.newInstanceByStatusAndOrderType("4", orderType+"");
            case 5:
                // Position 5 maps to status "6", so the tab index and status value differ here.
                return SWLRefundListFragment.newInstanceByStatusAndOrderType("6", orderType+"");
            default:
                return SWLRefundListFragment.newInstanceByStatusAndOrderType("", orderType+"");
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
