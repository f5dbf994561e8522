/*
 * Supplies one TransactionServiceFeeListFragment page per table entry to a ViewPager. Each entry's
 * complaint status becomes the fragment argument, and its table name becomes the tab title. The
 * page count follows the size of the list given at construction, so a null list yields no pages.
 */
package com.mivaro.accountcenter.module.ordersettlement.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;

import com.mivaro.accountcenter.module.ordersettlement.fragment.TransactionServiceFeeListFragment;
import com.mivaro.accountcenter.module.ordersettlement.model.transactionservicefeetable.TransactionServiceFeTableBody;

import java.util.ArrayList;
import java.util.List;

public class TransactionServiceFeePagerAdapter extends FragmentPagerAdapter {

    private List<TransactionServiceFeTableBody> tables;
    private Context context;

    public TransactionServiceFeePagerAdapter(Context context, List<TransactionServiceFeTableBody> tables, FragmentManager fm) {
        super(fm);
        this.context = context;
        if (tables == null) {
            tables = new ArrayList<>();
        }
        this.tables = tables;

    }

    @Override
    public Fragment getItem(int position) {

        // FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment for
        // this position yet, so a new fragment is built once per position rather than on every
        // display.
        Fragment fragment = TransactionServiceFeeListFragment.newInstance(tables.get(position).getComplaintStatus());
        return fragment;
    }

    @Override
    public int getCount() {
        return tables.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tables.get(position).getTableName();
    }
}
