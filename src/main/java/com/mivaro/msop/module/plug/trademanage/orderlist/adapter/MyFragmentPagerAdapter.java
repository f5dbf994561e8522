/*
 * Supplies the five order-list tabs. Each position gets the title at the same index in TITLES and
 * a new OrderListFragment built from that position.
 */
package com.mivaro.msop.module.plug.trademanage.orderlist.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivaro.msop.module.plug.trademanage.orderlist.fragment.OrderListFragment;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * The array length sets the tab count. Reordering it changes which title sits over which
     * fragment position.
     */
    private String[] TITLES = new String[]{"近三个月", "未付款", "未发货", "已发货", "交易完成"};

    public MyFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {
        // The position is the only thing passed to the fragment, so it picks which list the tab
        // shows.
        return OrderListFragment.newInstance(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
