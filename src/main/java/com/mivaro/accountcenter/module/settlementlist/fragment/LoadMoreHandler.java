/*
 * Advances the fragment's page number, then requests that page in append mode, so its rows are
 * added after the ones already shown.
 */
package com.mivaro.accountcenter.module.settlementlist.fragment;

import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;

class LoadMoreHandler implements OnLoadMoreListener {
    final AcSettlementListFragment fragment;

    LoadMoreHandler(AcSettlementListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        fragment.pageNo++;
        fragment.requestList(Boolean.TRUE);
    }
}
