/*
 * Load-more listener for the fragment's list: it advances pageNo before requestData(true), so the
 * next page is fetched, and a failed load steps pageNo back.
 */
package com.mivaro.accountcenter.module.ordersettlement.fragment;

import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;

class TransactionServiceFeeListFragment$3 implements OnLoadMoreListener {
    final TransactionServiceFeeListFragment fragment;

    TransactionServiceFeeListFragment$3(final TransactionServiceFeeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        this.fragment.pageNo++;
        this.fragment.requestData(true);
    }
}
