/*
 * Builds a tab pager with one page per table body, each titled by that body's table name. The
 * first page is always the ready list fragment given an empty argument. Every later page is the
 * other-list fragment given that body's complaint status. A null list yields an empty pager.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.fragment.AcInvoiceSynthesisOtherListFragment;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.fragment.AcInvoiceSynthesisReadyListFragment;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.transactionservicefeetable.TransactionServiceFeTableBody;

import java.util.ArrayList;
import java.util.List;

public class AcInvoiceSynthesisTablePagerAdapter extends FragmentPagerAdapter {
    private List<TransactionServiceFeTableBody> tableBodies;

    public AcInvoiceSynthesisTablePagerAdapter(Context context, List<TransactionServiceFeTableBody> tableBodies, FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
        if (tableBodies == null) {
            tableBodies = new ArrayList<TransactionServiceFeTableBody>();
        }

        this.tableBodies = tableBodies;
    }

    @Override
    public int getCount() {
        return tableBodies.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Read before the position check, so even page 0 needs a body at its index, though its
        // status is then ignored.
        String complaintStatus = tableBodies.get(position).getComplaintStatus();
        if (position == 0) {
            return AcInvoiceSynthesisReadyListFragment.newInstance("");
        }
        return AcInvoiceSynthesisOtherListFragment.newInstance(complaintStatus);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title comes from the same index as the page, so titles and fragments line up.
        return tableBodies.get(position).getTableName();
    }
}
