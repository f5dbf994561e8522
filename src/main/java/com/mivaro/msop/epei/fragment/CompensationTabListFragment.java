/*
 * Shows one tab of the compensation list, filtered by the "status" argument, as pages of 10
 * records. Pages are loaded into a shared list that is refreshed or extended. initData loads page
 * 1 with the loading view, onRefresh reloads page 1, and onLoadMore asks for the page after the
 * last one that loaded. Each successful response clears the list or adds to it and then notifies
 * the adapter. Tapping a row opens the details screen for that record's compensation number.
 */
package com.mivaro.msop.epei.fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.mivaro.msop.epei.CompensationDetailsActivity;
import com.mivaro.msop.epei.R;
import com.mivaro.msop.epei.adapter.CompensationListAdapter;
import com.mivaro.msop.epei.entity.CompensationItemBean;
import com.mivaro.msop.epei.entity.CompensationListResult;
import com.mivaro.msop.epei.entity.CompensationListResultBean;
import com.mivaro.msop.epei.task.QueryCompensationListTask;
import com.mivaro.openplatform.framework.Ibase.list.BaseTabListFragment;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

public class CompensationTabListFragment extends BaseTabListFragment implements CompensationListAdapter.OnHolderClickListener {
    private CompensationListAdapter adapter;
    /**
     * Last page that loaded successfully; it changes only in onSuccess, so a failed load-more asks
     * for the same page again next time.
     */
    private int pageNo = 1;
    /**
     * The list the adapter shows; it is changed in place and the adapter is notified, so the
     * adapter must keep this same instance.
     */
    private final List<CompensationItemBean> items = new ArrayList<>();
    /**
     * Sent to the server as payState and also used to choose the page name and page code; it is
     * empty when the argument is missing.
     */
    private String status = "";

    @Override
    protected final void initView() {
        super.initView();
        recyclerView.setLoadMoreOffset(5);
    }

    @Override
    protected final void initData() {
        // The fragment must be created with an arguments Bundle, because getArguments() returns
        // null otherwise.
        status = this.getArguments().getString("status", "");
        // Only this first load shows the full-screen loading view; refresh and load-more do not.
        loadPage(1, true);
    }

    @Override
    public final RecyclerView.Adapter createAdapter() {
        adapter = new CompensationListAdapter(items, this);
        return adapter;
    }

    @Override
    public final void onRefresh() {
        loadPage(1, false);
    }

    @Override
    public final void onLoadMore() {
        // With pages 1 and 2 loaded, this asks for page 3.
        loadPage(pageNo + 1, false);
    }

    @Override
    protected final void finishLoad() {
        super.finishLoad();
        loadingView.hide();
    }

    @Override
    public final void onHolderClick(ImageView view, int position) {
        Intent intent = new Intent(getActivity(), CompensationDetailsActivity.class);
        // position indexes the same items list the adapter displays.
        intent.putExtra("compensationCode", items.get(position).getCompensationNo());
        // Shared-element scene transitions need API 21; the tapped image's transition name links
        // it to the matching view in the details screen.
        if (Build.VERSION.SDK_INT >= 21) {
            String transitionName = view.getTransitionName();
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity(), view, transitionName).toBundle());
        } else {
            startActivity(intent);
        }
    }

    /**
     * The pageNo parameter hides the field, so the field is reached through the outer-class
     * reference; the page size is fixed at "10".
     */
    private void loadPage(final int pageNo, boolean showLoading) {
        QueryCompensationListTask task = new QueryCompensationListTask(status, "10", String.valueOf(pageNo));
        task.setCallBack(new AjaxCallBackWrapper(getHostActivity()) {
            @Override
            public final void onSuccess(Object response) {
                CompensationListResult result = (CompensationListResult) response;
                // Called before the result is checked, so refresh and load-more indicators stop on
                // every response, error flags included.
                CompensationTabListFragment.this.finishLoad();
                CompensationListResultBean resultBean = result.getResultBean();
                if ("Y".equalsIgnoreCase(result.getReturnFlag()) && resultBean != null) {
                    // Set once the page has loaded, so the next onLoadMore follows it.
                    CompensationTabListFragment.this.pageNo = pageNo;
                    // With 25 total records, page 2 gives 25 > 20, so more pages remain. Page
                    // 3 gives 25 <= 30, so loading stops.
                    try {
                        // more pages remain while the total reaches the count loaded so far
                        CompensationTabListFragment.this.recyclerView.setHasLoadMore(Integer.parseInt(resultBean.getTotalRecords())
                                > (Integer.parseInt("10") * CompensationTabListFragment.this.pageNo));
                    } catch (Exception e) {
                        // A null or non-numeric totalRecords stops further load-more.
                        CompensationTabListFragment.this.recyclerView.setHasLoadMore(false);
                    }
                    // Page 1 replaces the list, as on refresh, and later pages append to it.
                    if (CompensationTabListFragment.this.pageNo == 1 && !CompensationTabListFragment.this.items.isEmpty()) {
                        CompensationTabListFragment.this.items.clear();
                    }
                    CompensationTabListFragment.this.items.addAll(resultBean.getList());
                    // The no-data view appears only when the combined list is still empty after
                    // this page.
                    if (CompensationTabListFragment.this.items.isEmpty()) {
                        CompensationTabListFragment.this.loadingView.showNoData();
                    }
                    CompensationTabListFragment.this.adapter.notifyDataSetChanged();
                } else {
                    // Rows already loaded stay in items; only the loading view and a toast report
                    // the error.
                    CompensationTabListFragment.this.loadingView.showNoData();
                    CompensationTabListFragment.this.showToast(result.getErrorMsg());
                }
            }

            @Override
            public final void onFailure() {
                // Failure leaves pageNo unchanged and shows the failure view whatever was loaded
                // before.
                CompensationTabListFragment.this.showToast(R.string.epei_error);
                CompensationTabListFragment.this.finishLoad();
                CompensationTabListFragment.this.loadingView.showFailure();
            }
        });
        task.execute();
        if (showLoading) {
            loadingView.showLoading();
        }
    }

    @Override
    public final String getPageName() {
        // Status "10", "11" and "12" each have their own name, and any other value, including
        // empty, falls back to the all-records name.
        switch (status) {
            case "10":
                return getString(R.string.ep_page_name_compensation_list_10_activity);
            case "11":
                return getString(R.string.ep_page_name_compensation_list_11_activity);
            case "12":
                return getString(R.string.ep_page_name_compensation_list_12_activity);
            default:
                return getString(R.string.ep_page_name_compensation_list_all_activity);
        }
    }

    @Override
    public final String getPageCode() {
        // Uses the same status mapping as getPageName, so name and code stay paired.
        switch (status) {
            case "10":
                return getString(R.string.ep_page_code_msop041004);
            case "11":
                return getString(R.string.ep_page_code_msop041005);
            case "12":
                return getString(R.string.ep_page_code_msop041006);
            default:
                return getString(R.string.ep_page_code_msop041003);
        }
    }
}
