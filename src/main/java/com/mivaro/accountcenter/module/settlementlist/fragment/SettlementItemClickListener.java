/*
 * Handles row events from the settlement adapter for the fragment. A details click records a
 * tracking event and opens the details screen with that row's account number. A checkbox change
 * makes the fragment rescan all rows and enable or disable its submit button.
 */
package com.mivaro.accountcenter.module.settlementlist.fragment;

import android.os.Bundle;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.settlementlist.adapter.AcSettlementListAdapter;
import com.mivaro.accountcenter.module.settlementlist.ui.AcSettlementListDetailsActivity;
import com.mivaro.accountcenter.utils.AcUtility;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

class SettlementItemClickListener implements AcSettlementListAdapter.OnItemClickListener {
    final AcSettlementListFragment fragment;

    SettlementItemClickListener(AcSettlementListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDetailsClicked(int position) {
        StatisticsUtil.trackClick(fragment.getString(R.string.ac_msop_MSOP044002), fragment.getString(R.string.ac_msop_MSOP044002c), fragment.getString(R.string.ac_msop_MSOP044002C001));
        Bundle bundle = new Bundle();
        // The position indexes the fragment's bodyList directly, so it must match the rows the
        // adapter currently shows.
        bundle.putString("accountNumber", AcUtility.nullToEmpty(fragment.bodyList.get(position).getAccountNumber()));
        fragment.openActivity(AcSettlementListDetailsActivity.class, bundle);
    }

    @Override
    public final void onCheckChanged() {
        fragment.updateSubmitButton();
    }
}
