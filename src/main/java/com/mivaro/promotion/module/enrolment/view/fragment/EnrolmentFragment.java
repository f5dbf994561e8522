/*
 * Shows one paged list of enrolment activities for the id given to newInstance, with
 * pull-to-refresh, load-more paging and a retry button. Refresh, retry and first load all call
 * loadData(false), which resets to page 1 and replaces the list. Load-more bumps pageNum first and
 * calls loadData(true), which appends. The success callback takes page size and number from the
 * response and works out the page count to switch load-more on or off. pageNum is rolled back when
 * a load-more fails. The results list is shared with the adapter, so it is changed in place and
 * then the adapter is notified.
 */
package com.mivaro.promotion.module.enrolment.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.promotion.R;
import com.mivaro.promotion.base.PromotionBaseFragment;
import com.mivaro.promotion.module.enrolment.adapter.EnrolmentAdapter;
import com.mivaro.promotion.module.enrolment.controller.EnrolmentController;
import com.mivaro.promotion.module.enrolment.model.EnrolmentBody;
import com.mivaro.promotion.module.enrolment.model.EnrolmentResult;
import com.mivaro.promotion.module.statistics.ui.StatisticsDetailsActivity;
import com.mivaro.promotion.utils.EmptyUtil;
import com.mivaro.promotion.utils.RefreshHead;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;


public class EnrolmentFragment extends PromotionBaseFragment {
    private RecyclerViewMore recyclerView;
    private EnrolmentAdapter adapter;
    /**
     * Starts at 10 for the first request and is then replaced by the page size the server returns.
     */
    private int pageSize = 10;
    private int pageNum;
    private String activityId;
    /**
     * Passed to the adapter at construction and looked up by position on item click; onSuccess
     * only clears and appends to it, never reassigns it.
     */
    private List<EnrolmentResult> results = new ArrayList<>();
    private View loadingView;
    private View refreshButton;
    public View rootView;
    private View noActivityView;
    private Context context;
    private PtrClassicFrameLayout ptrFrame;

    public static EnrolmentFragment newInstance(String id) {
        EnrolmentFragment fragment = new EnrolmentFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before initData, because initData sets up the recycler view and
        // refresh frame that initViews looks up, then starts the first request.
        rootView = inflater.inflate(R.layout.fragment_enrolment, container, false);
        initViews();
        initData();
        return rootView;
    }

    @Override
    protected final void initViews() {
        context = getActivity();
        noActivityView = rootView.findViewById(R.id.no_activity);
        loadingView = rootView.findViewById(R.id.loading);
        refreshButton = rootView.findViewById(R.id.refreshBtn);
        refreshButton.setOnClickListener(new mylistener());
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_list);

        ptrFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
    }

    @Override
    protected final void initData() {
        // Requires creation through newInstance; without arguments getArguments returns null and
        // this line throws.
        activityId =
                getArguments().getString("id");
        initRecyclerView();
        loadData(false);
    }

    /**
     * Retry from the error state: shows the loading view, hides the button and reloads from page
     * 1.
     */
    private class mylistener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            loadingView.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.GONE);
            loadData(false);

        }
    }


    @Override
    public final String getPageName() {
        return null;
    }

    private void initRecyclerView() {
        adapter = new EnrolmentAdapter( results, context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setCanLoadMore(true);
        ptrFrame.setHeaderView(RefreshHead.getInstance().getHeader(context, ptrFrame));
        ptrFrame.a(RefreshHead.getInstance().getHeader(context, ptrFrame));
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public final void a() {
                // 初始化第一页  值为1
                loadData(false);
            }

            @Override
            public final boolean a(View content) {
                // 使用默认的判断滑动条件
                return PtrDefaultHandler.b(content);
            }
        });

        // pageNum is raised before the request so loadData(true) asks for the next page; the
        // callbacks lower it again when that load does not succeed.
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                pageNum++;
                loadData(true);
            }
        });
        // ITEM点击
        adapter.setOnItemClickListener(new EnrolmentAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(int position) {
                // The position comes from the adapter and indexes the shared results list. The
                // tapped row's code, type and mode are passed on to the details screen before the
                // click is tracked.
                EnrolmentResult enrolmentResult = results.get(position);
                if (EmptyUtil.isNull(enrolmentResult)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("activityCode", enrolmentResult.getActivityCode());
                bundle.putString("activityType", enrolmentResult.getActivityType());
                bundle.putString("activityMode", enrolmentResult.getActivityMode());
                openActivity(StatisticsDetailsActivity.class, bundle);
                //报名活动>>埋点
                StatisticsUtil.trackClick(getString(R.string.pt_page_code_msop029006), getString(R.string.pt_block_code_msop029006a), getString(R.string.pt_click_code_msop029006a003));
            }
        });


        recyclerView.setAdapter(adapter);

    }

    /**
     * 网络请求获取数据
     * 刷新通过传值（boolean）判断是第一次加载还是加载更多
     */
    private void loadData(Boolean loadMore) {
        // Any call that is not a load-more restarts at page 1; for example, a refresh after three
        // pages asks for page 1 again.
        if (!loadMore) {
            pageNum = 1;
        }
        // The host activity is cast to OpenplatFormBaseActivity for the callback wrapper, so this
        // fragment must live inside such an activity or the cast throws ClassCastException.
        EnrolmentController.fetchActivities(context, activityId, pageNum, pageSize, new AjaxCallBackWrapper((OpenplatFormBaseActivity) context) {
            @Override
            public final void onSuccess(Object o) {
                EnrolmentBody body = (EnrolmentBody) o;
                ptrFrame.d();
                recyclerView.loadMoreComplete();
                // A load-more that returns no body, or a result other than TRUE, undoes the
                // increment so the next scroll retries the same page. For example, if page 3
                // fails, pageNum goes back to 2 and the next load-more asks for 3 again.
                if (loadMore && (EmptyUtil.isNull(body) || !Boolean.TRUE.equals(body.getOperationResult()))) {
                    pageNum--;
                }
                if (EmptyUtil.isNull(body)) return;
                Boolean operationResult = body.getOperationResult();
                // A null flag ends the callback without changing any view.
                if (EmptyUtil.isNull(operationResult)) return;
                if (operationResult) {
                    loadingView.setVisibility(View.GONE);
                    refreshButton.setVisibility(View.GONE);
                } else {
                    // Returns before the list is touched, so earlier rows are kept in results.
                    noActivityView.setVisibility(View.VISIBLE);
                    return;
                }
                try {
                    // Server values override local paging. Integer.parseInt throws
                    // NumberFormatException on null or non-numeric text, and then the load-more
                    // state is left as it was.
                    pageSize = Integer.parseInt(body.getPageSize());
                    pageNum = Integer.parseInt(body.getPageNum());
                    int totalCount = body.getTotalCount();
                    int pageCount;
                    // Rounds up: 23 items at size 10 give 2 + 1 = 3 pages, and 20 items give 2. On
                    // page 3 of 3 load-more is switched off, and a total of 0 gives 0 pages, so it
                    // is off from page 1.
                    if (totalCount % pageSize != 0) {
                        pageCount = totalCount / pageSize + 1;
                    } else {
                        pageCount = totalCount / pageSize;
                    }
                    if (pageNum >= pageCount) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        recyclerView.setHasLoadMore(true);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                List<EnrolmentResult> list = body.getActivityies();
                if (!EmptyUtil.isEmpty(list)) {
                    noActivityView.setVisibility(View.GONE);
                    // A first load or refresh replaces the rows, while a load-more appends; for
                    // example, 10 rows plus a second page of 10 give 20.
                    if (!loadMore) {
                        if (results != null && !results.isEmpty()) {
                            results.clear();
                        }
                    }
                    results.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty page shows the no-activity view even on load-more, while keeping
                    // the rows already in results.
                    noActivityView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public final void onFailure() {
                // On failure the retry button is shown and any load-more increment is undone, just
                // as on an unsuccessful response.
                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
                ptrFrame.d();
                recyclerView.loadMoreComplete();
                if (loadMore) {
                    pageNum--;
                }
            }
        });
    }
}
