/*
 * Shows one tab's paged list of violation processes. newInstance stores the category type and the
 * tab index, and readArguments turns them into the queryType and vioTarget request values and a
 * listType for the adapter. onCreateView runs initView before initData, because loadData's
 * callbacks use the views that initView finds. Pull-to-refresh, the retry and no-more views and
 * ProcessListEvent all reload page one, while scrolling to the end requests the next page. The
 * adapter calls back through OnItemCallback to open a detail screen or show a limit list.
 */
package com.mivaro.folder.aftersale.violationappeal.apply.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.offlineutil.OfflineUtil;
import com.mivaro.folder.aftersale.violationappeal.adapter.VioProcessGeneralAdapter;
import com.mivaro.folder.aftersale.violationappeal.api.OnItemCallback;
import com.mivaro.folder.aftersale.violationappeal.apply.ProcessListEvent;
import com.mivaro.folder.aftersale.violationappeal.apply.controller.VFollowedApplyController;
import com.mivaro.folder.aftersale.violationappeal.base.ViolationAppealBaseFragment;
import com.mivaro.folder.aftersale.violationappeal.model.LimitModel;
import com.mivaro.folder.aftersale.violationappeal.model.ProcessListModel;
import com.mivaro.folder.aftersale.violationappeal.model.ProcessListResult;
import com.mivaro.folder.aftersale.violationappeal.model.ProcessModel;
import com.mivaro.folder.aftersale.violationappeal.ui.ViolationNeedAppealDecActivity;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VFollowApplyFragment extends ViolationAppealBaseFragment implements OnItemCallback {
    private Context context;
    private View rootView;
    private PtrClassicFrameLayout refreshLayout;

    private VioProcessGeneralAdapter adapter;
    private RecyclerViewMore recyclerView;
    private List<ProcessModel> processModels = new ArrayList<ProcessModel>();
    /**
     * Page number of the last request, starting at 1.
     */
    private int pageNo = 1;
    /**
     * Sent as text. The page count in loadData assumes 10 per page, so the two must change
     * together.
     */
    private String pageSize = "10";
    /**
     * These defaults match tab index 0 of type 4 when no arguments are set.
     */
    private String vioTarget = "02";
    private String queryType = "4";
    /**
     * Adapter layout code from resolveListType; it is fixed when the adapter is built in initView.
     */
    private int listType = 0;
    /**
     * containing the no data exception view
     */
    private OpenplatFormLoadingView loadingView;

    /**
     * init the list type
     */
    private void resolveListType() {
        // Maps the pair to a code from 0 to 5. vioTarget "02" gives 0, 2 and 4 for query types 4,
        // 5 and 2, and "01" gives 1, 3 and 5. Any other pair leaves listType as it was, 0 by
        // default.
        if ("02".equalsIgnoreCase(vioTarget)) {
            if ("4".equalsIgnoreCase(queryType)) {
                listType = 0;
            } else if ("5".equalsIgnoreCase(queryType)) {
                listType = 2;
            } else if ("2".equalsIgnoreCase(queryType)) {
                listType = 4;
            }
        } else if ("01".equalsIgnoreCase(vioTarget)) {
            if ("4".equalsIgnoreCase(queryType)) {
                listType = 1;
            } else if ("5".equalsIgnoreCase(queryType)) {
                listType = 3;
            } else if ("2".equalsIgnoreCase(queryType)) {
                listType = 5;
            }
        }
    }

    /**
     * loading follow data from server
     *
     * @param isLoadMore indicates whether the current loading action is for loading more
     */
    private void loadData(final boolean isLoadMore) {
        if (!isLoadMore) {
            // A refresh restarts at page 1; a load-more arrives with pageNo already raised by the
            // load-more listener.
            pageNo = 1;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize);
        params.put("vioTarget", vioTarget);
        params.put("queryType", queryType);
        String storeCode = OfflineUtil.getInstance().getStoreCode2(getActivity());
        // The controller's shop code is static and shared, so it is set again before every
        // request.
        VFollowedApplyController.getInstance().setShopCode(storeCode);
        VFollowedApplyController.getInstance().loadProcessList(params, new AjaxCallBackWrapper<ProcessListResult>(getSuningActivity()) {
            @Override
            public void handleErrorType(int errorType) {
                // Undoes the load-more increment, so the next attempt asks for the same page.
                if (isLoadMore) pageNo--;
                refreshLayout.refreshComplete();
                recyclerView.resetLoadMore();
                finishLoad(isLoadMore);
                showGravityToast(getString(R.string.base_error));
            }

            @Override
            public void handleResult(ProcessListResult result) {
                loadingView.hide();
                refreshLayout.refreshComplete();
                recyclerView.resetLoadMore();
                // A missing result, a missing list or a non-"Y" flag counts as a failure, handled
                // by finishLoad.
                if (result == null || result.getProcessList() == null) {
                    if (isLoadMore) pageNo--;
                    finishLoad(isLoadMore);
                    return;
                }
                ProcessListModel processListModel = result.getProcessList();
                if (!"Y".equalsIgnoreCase(processListModel.getReturnFlag())) {
                    if (isLoadMore) pageNo--;
                    finishLoad(isLoadMore);
                    return;
                }
                List<ProcessModel> modelList = processListModel.getVioList();
                // An empty refresh shows the no-more state. An empty load-more page steps pageNo
                // back and ends load-more under the current rows.
                if (modelList == null || modelList.isEmpty()) {
                    if (isLoadMore) {
                        pageNo--;
                        recyclerView.setHasLoadMore(false);
                    } else {
                        loadingView.showNoMore();
                    }
                    return;
                }
                loadingView.hide();
                // totalCount must be numeric text, because parseInt throws otherwise. Pages are
                // counted at 10 each: 25 gives 3, 20 gives 2, and 0 or 5 give 1.
                int totalCount = Integer.parseInt(processListModel.getTotalCount());
                int totalPage = totalCount % 10 > 0 ? totalCount / 10 + 1 : totalCount / 10 == 0 ? 1 : totalCount / 10;
                // With 25 rows, page 1 or 2 leaves load-more on and page 3 turns it off.
                recyclerView.setHasLoadMore(totalPage > pageNo);
                // Old rows are dropped only once a refresh returns rows, so a failed refresh keeps
                // them on screen.
                if (!isLoadMore && processModels != null && !processModels.isEmpty()) {
                    processModels.clear();
                }
                processModels.addAll(modelList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    public static VFollowApplyFragment newInstance(int type, int index) {
        VFollowApplyFragment fragment = new VFollowApplyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("queryType", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // The int type is stored as text, so 5 becomes "5". Index 0 selects vioTarget "02" and
            // any other index selects "01".
            queryType = args.getInt("queryType") + "";
            if (args.getInt("index") == 0) {
                vioTarget = "02";
            } else {
                vioTarget = "01";
            }
        }
        // Runs even without arguments, using the field defaults.
        resolveListType();
    }

    private void openDetail(ProcessModel model) {
        Bundle bundle = new Bundle();
        bundle.putString("vioCode", model.getVioCode());
        bundle.putString("status", model.getCancelApproveStatus());
        bundle.putString("pageType", "1");
        // The detail type is 1 for vioTarget "02" and 0 otherwise.
        if ("02".equalsIgnoreCase(vioTarget)) {
            bundle.putInt("type", 1);
        } else {
            bundle.putInt("type", 0);
        }
        openActivity(ViolationNeedAppealDecActivity.class, bundle);
    }

    private void finishLoad(boolean isLoadMore) {
        // A failed load-more is reported in the list footer; a failed refresh is reported in the
        // full loading view.
        if (isLoadMore) {
            recyclerView.showLoadFailed();
        } else {
            loadingView.showFail();
        }

    }

    /**
     * show product list under the limited situation
     *
     * @param modelList
     */
    private void showLimitList(List<LimitModel> modelList) {
        showViolationDetail(modelList);

    }

    @Override
    protected void initData() {
        loadData(false);

    }

    @Override
    protected void initView() {
        readArguments();
        loadingView = rootView.findViewById(R.id.loading);
        // Both the error view and the no-more view retry by reloading page one.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadData(false);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadData(false);
            }
        });
        refreshLayout = rootView.findViewById(R.id.ptr_general_container);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(false);

            }
        });
        recyclerView = rootView.findViewById(R.id.rv_list);
        // listType must be resolved by readArguments before this line, since the adapter takes it
        // only once.
        adapter = new VioProcessGeneralAdapter(processModels, context, listType, this);
        LinearLayoutManager lm = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(lm);
        recyclerView.setCanLoadMore(true);
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() { //加载更多数据
                // Raised before the request; each failure path in loadData lowers it again.
                pageNo += 1;
                loadData(true);
            }
        });
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void jumpDetail(ProcessModel model) {
        openDetail(model);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.va_fragment_general_list_layout, container, false);
        context = getSuningActivity();
        initView();
        initData();
        return rootView;
    }


    /**
     * Reloads from page one when the controller reports changed filter conditions.
     */
    public void onSuningEvent(ProcessListEvent event) {
        if (event != null) {
            loadingView.showLoading();
            loadData(false);
        }
    }

    @Override
    public void showList(List<LimitModel> modelList) {
        // Null or empty lists are ignored, so no detail is shown.
        if (modelList == null || modelList.isEmpty()) {
            return;
        }
        showLimitList(modelList);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
