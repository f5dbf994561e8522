/*
 * Shows one status tab of the compensation list, ten rows per page, and opens a row's details when
 * it is tapped. initData reads the tab's status and loads page 1 through
 * QueryCompensationListTask, while pull-down reloads page 1 and pull-up asks for the page after
 * the last one that loaded. Each successful response is written into the items list that the
 * adapter also holds, then the adapter is told to redraw. The status also picks the page code and
 * name reported for statistics.
 */
package com.mivaro.folder.aftersale.epei.fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.epei.CompensationDetailsActivity;
import com.mivaro.folder.aftersale.epei.adapter.CompensationListAdapter;
import com.mivaro.folder.aftersale.epei.entity.CompensationItemBean;
import com.mivaro.folder.aftersale.epei.entity.CompensationListResult;
import com.mivaro.folder.aftersale.epei.entity.CompensationListResultBean;
import com.mivaro.folder.aftersale.epei.task.QueryCompensationListTask;
import com.mivaro.openplatform.framework.Ibase.list.BaseTabListFragment;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;

import java.util.ArrayList;
import java.util.List;

public class CompensationTabListFragment extends BaseTabListFragment implements CompensationListAdapter.OnHolderClickListener {

    /**
     * Kept as a string because it goes into the request unchanged, and parsed to an int only for
     * the more-pages check.
     */
    private static final String PAGE_SIZE = "10";
    /**
     * The last page that loaded successfully; it changes only on a successful response, so a
     * failed pull-up asks for the same next page again.
     */
    private int page = 1;
    /**
     * The same list instance the adapter is built over in setAdapter, so changing it in place and
     * notifying the adapter is enough to refresh rows.
     */
    private final List<CompensationItemBean> items = new ArrayList<>();
    private CompensationListAdapter adapter;
    /**
     * Filled from the "status" argument in initData, with "" when absent; it is sent as the pay
     * state filter.
     */
    private String status = "";

    /**
     * 请求补偿列表
     *
     * @param currentPage 当前页数
     */
    private void loadCompensationList(final int currentPage, final boolean isCreateProgress) {
        // Uses the three-argument constructor, so status fills payState and the order, pay code
        // and target filters stay unset.
        YunTaiNetTask task = new QueryCompensationListTask(status, PAGE_SIZE, String.valueOf(currentPage));
        task.setOnCallback(new AjaxCallBackWrapper<CompensationListResult>(getSuningActivity()) {
            @Override
            public void handleErrorType(int errorType) {
                // On any error the loading state ends and the fail view shows; page and items are
                // left as they were.
                showGravityToast(R.string.epei_error);
                finishLoading();
                loadingView.showFail();
            }

            @Override
            public void handleResult(CompensationListResult result) {
                finishLoading();
                CompensationListResultBean listResultBean = result.getResultBean();

                // Success needs a return flag of "Y" in any letter case and a non-null result
                // bean; anything else shows the no-more view and the server's error message.
                if ("Y".equalsIgnoreCase(result.getReturnFlag()) && listResultBean != null) {
                    // The requested page is stored once it has loaded, and is used to decide
                    // whether to replace or append rows.
                    page = currentPage;
                    try {
                        // More pages exist while totalRecords is greater than ten times the page.
                        // With 25 records, page 2 gives 25 > 20 and page 3 gives 25 <= 30. A
                        // missing or non-numeric total turns paging off.
                        recyclerView.setHasLoadMore(Integer.parseInt(listResultBean.getTotalRecords()) >
                                (Integer.parseInt(PAGE_SIZE) * page));
                    } catch (Exception e) {
                        recyclerView.setHasLoadMore(false);
                    }
                    // Page 1 replaces the rows so a pull-down refresh does not duplicate them;
                    // later pages append, so ten rows plus a second page of ten gives twenty.
                    if (page == 1 && !items.isEmpty()) items.clear();
                    items.addAll(listResultBean.getList());
                    // An empty list after the merge shows the no-more view as the empty state.
                    if (items.isEmpty()) loadingView.showNoMore();
                    adapter.notifyDataSetChanged();
                } else {
                    loadingView.showNoMore();
                    showGravityToast(result.getErrorMsg());
                }


            }
        });
        task.start();
        // Only the first load from initData passes true; pull-down and pull-up pass false and show
        // no loading view.
        if (isCreateProgress) loadingView.showLoading();
    }

    @Override
    protected void finishLoading() {
        super.finishLoading();
        // Both callbacks call this first, so the loading view is hidden before the fail or no-more
        // view is shown on it.
        loadingView.hide();
    }

    @Override
    public RecyclerView.Adapter setAdapter() {
        adapter = new CompensationListAdapter(items, this);
        return adapter;
    }

    @Override
    protected void initData() {
        // getArguments() must return a bundle here, since it is dereferenced without a check.
        status = getArguments().getString("status", "");
        loadCompensationList(1, true);
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setLoadMoreOffset(5);
    }

    @Override
    public String getStatisticsPageId() {

        // "10", "11" and "12" each get their own page code; any other value, including the default
        // "", gets the code for the whole list.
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

    @Override
    public String getStatisticsProcessor() {
        // Uses the same status mapping as getStatisticsPageId, so a tab's page code and page name
        // always match.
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
    public void pullDown() {
        loadCompensationList(1, false);
    }

    @Override
    public void pullUp() {
        // Asks for one past the last successful page; with page at 2 this requests page 3.
        loadCompensationList(page + 1, false);
    }

    @Override
    public void onHolderClick(ImageView view, int position) {
        Intent intent = new Intent(getActivity(), CompensationDetailsActivity.class);
        // The position indexes the shared items list, and the row's compensation number goes out
        // under the "compensationCode" key.
        intent.putExtra("compensationCode", items.get(position).getCompensationNo());
        // On API 21 and above, the tapped image becomes a shared-element transition using its own
        // transition name; older versions start the activity with no animation options.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String transitionName = view.getTransitionName();
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(getActivity(), view, transitionName);
            startActivity(intent, activityOptions.toBundle());
        } else {
            startActivity(intent);
        }
    }
}
