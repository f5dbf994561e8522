/*
 * Shows a paged list of enrolment results for one id, fetched through EnrolmentController into a
 * RecyclerViewMore that sits inside a pull-to-refresh frame. onCreateView runs initView first to
 * store the context and views, then initData reads the "id" argument, wires the list and loads
 * page 1. The first load, pull-to-refresh and the retry button all call loadEnrolments(false),
 * which resets to page 1 and replaces the rows. Scrolling to the end bumps pageNum and calls
 * loadEnrolments(true), which appends. The results list is handed to the adapter once and from
 * then on is only cleared and appended, never replaced.
 */
package com.mivaro.folder.marketing.marketingment.module.enrolment.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.marketingment.base.PromotionBaseFragment;
import com.mivaro.folder.marketing.marketingment.module.enrolment.adapter.EnrolmentAdapter;
import com.mivaro.folder.marketing.marketingment.module.enrolment.controller.EnrolmentController;
import com.mivaro.folder.marketing.marketingment.module.enrolment.model.EnrolmentBody;
import com.mivaro.folder.marketing.marketingment.module.enrolment.model.EnrolmentResult;
import com.mivaro.folder.marketing.marketingment.module.statistics.ui.StatisticsDetailsActivity;
import com.mivaro.folder.marketing.marketingment.utils.EmptyUtil;
import com.mivaro.folder.marketing.marketingment.utils.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动报名列表页
 */

public class EnrolmentFragment extends PromotionBaseFragment {
    public View rootView;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore listView;
    private View loadingView;
    private View emptyView;
    private View refreshButton;
    private Context context;

    private EnrolmentAdapter adapter;

    /**
     * One-based page to request: reset to 1 for a fresh load, raised before a load-more, stepped
     * back when a load-more fails, and overwritten by the server's page number on success.
     */
    private int pageNum;
    /**
     * Sent with every request and replaced by the page size the server reports after a successful
     * response.
     */
    private int pageSize = 10;

    private String enrolmentId;

    /**
     * Backing list for the adapter and for the item-click handler, so its positions must match the
     * adapter's positions.
     */
    private List<EnrolmentResult> results = new ArrayList<>();

    /**
     * initData reads the id back from the arguments under the same "id" key.
     */
    public static EnrolmentFragment newInstance(String id) {
        EnrolmentFragment fragment = new EnrolmentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getStatisticsProcessor() {
        // No page-level statistics processor is supplied; the item-click handler sends its click
        // event directly.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_enrolment, container, false);
        initView();
        initData();
        return rootView;
    }

    @Override
    protected void initView() {
        // The host activity serves as the context, and loadEnrolments casts it to
        // OpenplatFormBaseActivity, so the fragment must live in such an activity.
        context = getActivity();

        emptyView = rootView.findViewById(R.id.no_activity);
        loadingView = rootView.findViewById(R.id.loading);

        refreshButton = rootView.findViewById(R.id.refreshBtn);
        refreshButton.setOnClickListener(new mylistener());

        listView = (RecyclerViewMore) rootView.findViewById(R.id.rv_list);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
    }

    @Override
    protected void initData() {
        enrolmentId = getArguments().getString("id");
        setupList();
        // The first load uses the same path as a refresh.
        loadEnrolments(false);
    }

    private void setupList() {
        adapter = new EnrolmentAdapter(results, context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        listView.setLayoutManager(linearLayoutManager);
        listView.setCanLoadMore(true);

        refreshLayout.setHeaderView(RefreshHead.getInstance().initHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().initHeader(context, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the list content is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadEnrolments(false);
            }
        });

        listView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is raised before the request, and loadEnrolments steps it back if that
                // page fails.
                pageNum++;
                loadEnrolments(true);
            }
        });

        adapter.setOnItemClickListener(new EnrolmentAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                // Adapter positions index straight into results, which is why the list is only
                // ever changed in place.
                EnrolmentResult result = results.get(position);
                if (EmptyUtil.isNull(result)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("activityCode", result.getActivityCode());
                bundle.putString("activityType", result.getActivityType());
                bundle.putString("activityMode", result.getActivityMode());
                openActivity(StatisticsDetailsActivity.class, bundle);

                StatisticsUtil.sendClickEvent(getString(R.string.pt_page_code_msop029006), getString(R.string.pt_block_code_msop029006a), getString(R.string.pt_click_code_msop029006a003));
            }
        });

        listView.setAdapter(adapter);
    }

    /**
     * With isLoadMore false the page goes back to 1 and the rows are replaced; with true the
     * current pageNum is requested and the rows are appended.
     */
    private void loadEnrolments(final Boolean isLoadMore) {
        if (!isLoadMore) {
            pageNum = 1;
        }
        EnrolmentController.requestParticipatingActivities(context, enrolmentId, pageNum, pageSize, new AjaxCallBackWrapper<EnrolmentBody>((OpenplatFormBaseActivity) context) {
            @Override
            public void handleErrorType(int i) {
                // On error the spinner is hidden and the retry button is shown; a failed load-more
                // asks for the same page next time.
                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
                refreshLayout.refreshComplete();
                listView.resetLoadMore();
                if (isLoadMore) {
                    pageNum--;
                }
            }

            @Override
            public void handleResult(EnrolmentBody enrolmentBody) {
                // The refresh header and the load-more footer are stopped on every response,
                // before any early return.
                refreshLayout.refreshComplete();
                listView.resetLoadMore();
                // A null body or a null result steps a load-more back here and then returns; a
                // false result is stepped back further down, so each failed load-more steps back
                // once.
                if (isLoadMore && (EmptyUtil.isNull(enrolmentBody) || EmptyUtil.isNull(enrolmentBody.getOperationResult()))) {
                    pageNum--;
                }

                if (EmptyUtil.isNull(enrolmentBody)) {
                    return;
                }
                Boolean result = enrolmentBody.getOperationResult();
                if (EmptyUtil.isNull(result)) {
                    return;
                }

                // A false result shows the empty view. On a first load the loading view gives way
                // to the retry button; a failed load-more asks for the same page next time.
                if (!result) {
                    if (isLoadMore) {
                        pageNum--;
                    } else {
                        loadingView.setVisibility(View.GONE);
                        refreshButton.setVisibility(View.VISIBLE);
                    }
                    emptyView.setVisibility(View.VISIBLE);
                    return;
                }

                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.GONE);

                try {
                    // The server's page size and number override the local ones. Example:
                    // totalCount 25 with pageSize 10 leaves a remainder of 5, so pageCount is 2 +
                    // 1 = 3; once pageNum reaches 3, loading more is switched off.
                    pageSize = Integer.parseInt(enrolmentBody.getPageSize());
                    pageNum = Integer.parseInt(enrolmentBody.getPageNum());

                    int totalCount = enrolmentBody.getTotalCount();
                    int pageCount = (totalCount % pageSize) == 0 ? (totalCount / pageSize) : (totalCount / pageSize + 1);
                    if (pageNum >= pageCount) {
                        listView.setHasLoadMore(false);
                    } else {
                        listView.setHasLoadMore(true);
                    }
                } catch (NumberFormatException e) {
                    // If parsing fails, the load-more flag keeps its old value, and pageSize may
                    // already hold the new value while pageNum does not.
                    e.printStackTrace();
                }

                // This local list hides the field, so the field is reached through
                // EnrolmentFragment.this.results.
                List<EnrolmentResult> results = enrolmentBody.getActivityies();
                // An empty page shows the empty view and leaves the current rows as they are, even
                // on a refresh.
                if (EmptyUtil.isEmptyList(results)) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    // A first load or refresh clears the old rows before the new page is added; a
                    // load-more only appends.
                    if (!isLoadMore && (EnrolmentFragment.this.results != null) && !EnrolmentFragment.this.results.isEmpty()) {
                        EnrolmentFragment.this.results.clear();
                    }
                    EnrolmentFragment.this.results.addAll(results);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Retry handler: shows the spinner, hides itself and reloads from page 1.
     */
    private class mylistener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            loadingView.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.GONE);
            loadEnrolments(false);
        }
    }
}
