/*
 * Supplies the tab pages of the invoice synthesis screen, one per TransactionServiceFeTableBody.
 * The first tab always opens the ready list fragment with an empty argument, and each later tab
 * opens the other list fragment with that table's complaint status. Page count and titles come
 * from the same list, which is replaced by an empty one when null.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;

import com.mivaro.accountcenter.module.invoicesynthesis.fragment.AcInvoiceSynthesisOtherListFragment;
import com.mivaro.accountcenter.module.invoicesynthesis.fragment.AcInvoiceSynthesisReadyListFragment;
import com.mivaro.accountcenter.module.ordersettlement.model.transactionservicefeetable.TransactionServiceFeTableBody;

import java.util.ArrayList;
import java.util.List;

public class AcInvoiceSynthesisTablePagerAdapter extends FragmentPagerAdapter {
    private List<TransactionServiceFeTableBody> tables;
    private Context context;

    public AcInvoiceSynthesisTablePagerAdapter(Context context, List<TransactionServiceFeTableBody> tables, FragmentManager fm) {
        super(fm);

        this.context = context;
        if (tables == null) {
            tables = new ArrayList<>();
        }
        this.tables = tables;
    }

    @Override
    public Fragment getItem(int position) {
        // The table is looked up for every position, including 0, where its status is not used.
        TransactionServiceFeTableBody table = this.tables.get(position);
        String status = table.getComplaintStatus();
        if (position == 0) {
            return AcInvoiceSynthesisReadyListFragment.newInstance("");
        } else {
            return AcInvoiceSynthesisOtherListFragment.newInstance(status);
        }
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
