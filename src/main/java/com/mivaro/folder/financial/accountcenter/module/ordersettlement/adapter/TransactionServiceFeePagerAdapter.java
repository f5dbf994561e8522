/*
 * Builds one tab page per table body. Each page title is the table's name, and each page is a
 * TransactionServiceFeeListFragment made from that table's complaint status. The table list is
 * fixed at construction, and a null list means no tabs.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivaro.folder.financial.accountcenter.module.ordersettlement.fragment.TransactionServiceFeeListFragment;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.transactionservicefeetable.TransactionServiceFeTableBody;

import java.util.ArrayList;
import java.util.List;

public class TransactionServiceFeePagerAdapter extends FragmentPagerAdapter {
    private List<TransactionServiceFeTableBody> tables;
    public TransactionServiceFeePagerAdapter(Context context,
                                      List<TransactionServiceFeTableBody> tables,
                                             FragmentManager manager
                                      ) {
        super(manager);
        if(tables == null){
            tables = new ArrayList<>();
        }
        this.tables = tables;
    }
    @Override
    public int getCount() {
        return tables.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for this
        // position, so the fragment is not rebuilt on every swipe.
        return TransactionServiceFeeListFragment.newInstance(tables.get(position).getComplaintStatus());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tables.get(position).getTableName();
    }
}
