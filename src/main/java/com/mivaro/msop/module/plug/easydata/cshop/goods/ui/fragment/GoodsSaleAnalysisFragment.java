/*
 * Shows a two-row sales analysis list for one goods code: row 0 holds core sales metrics and row 1
 * a trend chart. On view creation the fragment builds its views, fills both rows with
 * placeholders, reads the goods code from its arguments, and sends two network requests. Each
 * callback either replaces its row or resets it to a placeholder. The flags coreLoaded and
 * trendLoaded make sure the loading view and pull-to-refresh header are dismissed only after both
 * requests finish. Picking metrics through the adapter reloads only the trend row, tracked by
 * coreSelected. Request filters come from the host activity, with a default when it has none.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.result.filter.EasyDataFilterModel;
import com.mivaro.msop.module.plug.easydata.cshop.goods.adapter.SaleAnalysisAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.goods.api.OnItemClickCallback;
import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.CoreEntity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.event.GoodsDetailRefreshEvent;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.ComSaleAnalysisModel;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.goods.result.ComSaleAnalysisResult;
import com.mivaro.msop.module.plug.easydata.cshop.goods.result.EasyGoodsTrendResult;
import com.mivaro.msop.module.plug.easydata.cshop.goods.task.QuerySaleAnalysisCoreTask;
import com.mivaro.msop.module.plug.easydata.cshop.goods.task.QuerySaleAnalysisPhotoTask;
import com.mivaro.msop.module.plug.easydata.cshop.goods.ui.EasyDataGoodsDetailActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.service.msop.utils.OpenplatformLog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class GoodsSaleAnalysisFragment extends SuningPropertyFragment {

    private static final String TAG = "GoodsSaleAnalysisFragment";
    private String goodsCode;
    private Context context;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private SaleAnalysisAdapter adapter;
    private View rootView;
    private OpenplatFormLoadingView loadingView;
    private EasyDataGoodsDetailActivity detailActivity;
    /**
     * Always two slots: index 0 holds the core model and index 1 the trend result. The callbacks
     * replace them with set(0)/set(1), which needs addPlaceholderItems to have run first.
     */
    private List<MultiTypeListItem> items = new ArrayList<>();
    /**
     * Metrics from the last core response, handed to the adapter through getCoreList. It is
     * cleared at the start of each core result, so an invalid response leaves it empty.
     */
    private List<CoreEntity> coreList = new ArrayList<>();
    /**
     * Target metrics sent with the trend request. It is filled with three defaults the first time
     * it is read while empty, and replaced when the user selects metrics.
     */
    private List<CoreEntity> selectedList = new ArrayList<>();
    /**
     * True from a metric selection until the trend callback runs. While set, loadData skips the
     * core request and the trend callback ends the refresh on its own.
     */
    private boolean coreSelected = false;
    // Both requests must finish before the loading view and refresh header are dismissed
    private boolean coreLoaded = false;
    private boolean trendLoaded = false;
    /**
     * Bridge the adapter uses to read metric lists and report selections; it shares this
     * fragment's lists directly.
     */
    private OnItemClickCallback itemClickCallback = new OnItemClickCallback() {
        @Override
        public List<CoreEntity> getCoreList() {
            return coreList;
        }

        @Override
        public List<CoreEntity> getSelectedList() {
            // Returns the same list instance rather than a copy. When it is empty, three default
            // target codes are added in a fixed order, so later calls and the trend request see
            // them.
            if (EmptyUtil.isEmpty(selectedList)) {
                for (int i = 0; i < 3; i++) {
                    CoreEntity coreEntity = new CoreEntity();
                    switch (i) {
                        case 0:
                            coreEntity.setTargetCode("p_pv_num");
                            break;
                        case 1:
                            coreEntity.setTargetCode("p_uv_num");
                            break;
                        case 2:
                            coreEntity.setTargetCode("p_collect_num");
                            break;
                        default:
                            break;
                    }
                    selectedList.add(coreEntity);
                }
                return selectedList;
            }
            return selectedList;
        }

        @Override
        public void selectCoreList(List<CoreEntity> childList) {
            // coreSelected is set before autoRefresh, so the refresh's onRefreshBegin calls
            // loadData with it true and requests only the trend row.
            selectedList.clear();
            selectedList.addAll(childList);
            coreSelected = true;
            refreshLayout.autoRefresh(true);
        }

        @Override
        public void jumpGoodsDetail(MultiTypeListItem item) {

        }
    };

    /**
     * Uses detailActivity before any null check, so it expects the host to be an
     * EasyDataGoodsDetailActivity.
     */
    private void loadCoreData() {
        EasyDataFilterModel filterModel = detailActivity.getFilterModel();
        // With no goods code, the method shows the failure view and stops the header without
        // sending anything. coreLoaded stays false, so the trend callback's isAllLoaded check
        // fails and the failure view remains.
        if (TextUtils.isEmpty(goodsCode)) {
            OpenplatformLog.error(TAG, "[getCoreDataTask] : request params is empty");
            loadingView.showFail();
            refreshLayout.refreshComplete();
            return;
        }
        // Falls back to a default filter when the activity has none; loadTrendData uses the same
        // fallback.
        if (filterModel == null) {
            filterModel = new EasyDataFilterModel();
            filterModel.setTargetId(6);
            filterModel.setTerminalType("0");
            filterModel.setTimeType(1);
        }
        // The time type is captured before the async call, so the response is stamped with the
        // time type it was requested for.
        final int timeType = filterModel.getTimeType();
        YunTaiNetTask<ComSaleAnalysisResult> coreTask = new QuerySaleAnalysisCoreTask(goodsCode,
                filterModel.getStringTimeType(), filterModel.getStringTerType(),
                filterModel.getTime(),
                "0");
        coreTask.setOnCallback(new AjaxCallBackWrapper<ComSaleAnalysisResult>(this.getSuningActivity()) {
            @Override
            public void handleErrorType(int errType) {
                // Example: if the trend response already set trendLoaded, this makes both flags
                // true. The loading view and header are then dismissed, and both flags are reset
                // for the next round. Either way, row 0 falls back to a placeholder.
                coreLoaded = true;
                if (isAllLoaded()) {
                    loadingView.hide();
                    refreshLayout.refreshComplete();
                    coreLoaded = false;
                    trendLoaded = false;
                }
                resetCoreItem();
            }

            @Override
            public void handleResult(ComSaleAnalysisResult result) {
                // Returns without setting coreLoaded, so a detached fragment never dismisses the
                // loading state from this path.
                if (detailActivity == null) {
                    return;
                }
                coreList.clear();
                coreLoaded = true;
                if (isAllLoaded()) {
                    loadingView.hide();
                    refreshLayout.refreshComplete();
                    coreLoaded = false;
                    trendLoaded = false;
                }
                if (result == null) {
                    resetCoreItem();
                    return;
                }

                String returnFlag = result.getReturnFlag();
                // Only a return flag equal to "Y", ignoring case, counts as success. A missing or
                // other flag resets row 0.
                if (TextUtils.isEmpty(returnFlag) || !"Y".equalsIgnoreCase(returnFlag)) {
                    resetCoreItem();
                    return;
                }

                if (result.getComSaleAnalysis() == null) {
                    resetCoreItem();
                    return;
                }

                ComSaleAnalysisModel comSaleAnalysisModel = result.getComSaleAnalysis();
                if (EmptyUtil.isEmpty(comSaleAnalysisModel.getDataList())) {
                    resetCoreItem();
                    return;
                }
                // The model itself becomes row 0 once its data list is non-empty, stamped with the
                // captured time type.
                coreList.addAll(comSaleAnalysisModel.getDataList());
                comSaleAnalysisModel.setTimeType(timeType);
                items.set(0, comSaleAnalysisModel);
                adapter.notifyItemChanged(0);
            }
        });
        coreTask.start();
    }

    private void loadData() {
        // After a metric selection, the core row already has its data, so only the trend is
        // fetched. Otherwise both requests are sent in parallel and their callbacks meet in
        // isAllLoaded.
        if (coreSelected) {
            loadTrendData();
        } else {
            loadCoreData();
            loadTrendData();
        }
    }

    /**
     * The code is stored under "gdsCd", the key initData reads back.
     */
    public static GoodsSaleAnalysisFragment newInstance(String gdsCd) {
        GoodsSaleAnalysisFragment fragment = new GoodsSaleAnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gdsCd", gdsCd);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadTrendData() {
        // Unlike loadCoreData, there is no goods-code check here. It uses the same default filter
        // fallback and sends the current selectedList as targets.
        EasyDataFilterModel filterModel = detailActivity.getFilterModel();
        if (filterModel == null) {
            filterModel = new EasyDataFilterModel();
            filterModel.setTargetId(6);
            filterModel.setTerminalType("0");
            filterModel.setTimeType(1);
        }
        YunTaiNetTask<EasyGoodsTrendResult> trendTask = new QuerySaleAnalysisPhotoTask(goodsCode,
                filterModel.getStringTimeType(), filterModel.getStringTerType(), filterModel.getTime(), selectedList);
        trendTask.setOnCallback(new AjaxCallBackWrapper<EasyGoodsTrendResult>(this.getSuningActivity()) {
            @Override
            public void handleErrorType(int errType) {
                trendLoaded = true;
                // In the selection path no core request is in flight, so waiting for coreLoaded
                // would never end. Instead the header is stopped directly and coreSelected is
                // cleared. The loading view is not touched because it was not shown for this
                // refresh.
                if (coreSelected) {
                    refreshLayout.refreshComplete();
                    coreSelected = false;
                    trendLoaded = false;
                } else {
                    if (isAllLoaded()) {
                        loadingView.hide();
                        refreshLayout.refreshComplete();
                        coreLoaded = false;
                        trendLoaded = false;
                    }
                }

                resetTrendItem();
            }

            @Override
            public void handleResult(EasyGoodsTrendResult result) {
                if (detailActivity == null) {
                    return;
                }
                // Set before the validity checks, so even a rejected response counts toward
                // dismissing the loading state.
                trendLoaded = true;
                if (coreSelected) {
                    refreshLayout.refreshComplete();
                    coreSelected = false;
                    trendLoaded = false;
                } else {
                    if (isAllLoaded()) {
                        loadingView.hide();
                        refreshLayout.refreshComplete();
                        trendLoaded = false;
                        coreLoaded = false;
                    }
                }

                if (result == null) {
                    resetTrendItem();
                    return;
                }

                String returnFlag = result.getReturnFlag();
                if (TextUtils.isEmpty(returnFlag) || !"Y".equalsIgnoreCase(returnFlag)) {
                    resetTrendItem();
                    return;
                }
                // The whole response object replaces slot 1 only when its return flag is "Y".
                items.set(1, result);
                adapter.notifyItemChanged(1);
            }
        });
        trendTask.start();
    }

    /**
     * True only after both callbacks of the same round have run. Every success or error path that
     * sees true resets both flags to false.
     */
    private boolean isAllLoaded() {
        return coreLoaded && trendLoaded;
    }

    /**
     * Clears the list and notifies the whole data set, because the row count changes to exactly
     * two. This must run before any callback uses set on index 0 or 1.
     */
    private void addPlaceholderItems() {
        items.clear();
        items.add(new ComSaleAnalysisModel());
        items.add(new EasyGoodsTrendResult());
        adapter.notifyDataSetChanged();
    }

    private void refreshDelayed() {
        // Posting to the layout's queue delays autoRefresh until the current main-thread work is
        // done. autoRefresh then reaches onRefreshBegin and loadData.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(true);
            }
        });
    }

    private void resetCoreItem() {
        items.set(0, new ComSaleAnalysisModel());
        adapter.notifyItemChanged(0);
    }

    private void resetTrendItem() {
        items.set(1, new EasyGoodsTrendResult());
        adapter.notifyItemChanged(1);
    }

    @Override
    protected void initData() {
        // Placeholders go in before loading so the callbacks always find both slots. getArguments
        // is expected to hold the code set by newInstance.
        addPlaceholderItems();
        goodsCode = getArguments().getString("gdsCd");
        loadData();
    }

    @Override
    protected void initView() {
        loadingView = rootView.findViewById(R.id.loading);
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadData();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadData();
            }
        });
        refreshLayout = rootView.findViewById(R.id.container);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the content can't scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });

        recyclerView = rootView.findViewById(R.id.rv_goods_sale);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the same items list, so set calls followed by notifyItemChanged update
        // the rows it shows.
        adapter = new SaleAnalysisAdapter(items, itemClickCallback);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host leaves detailActivity null. The result callbacks and onSuningEvent then
        // return early.
        if (activity instanceof EasyDataGoodsDetailActivity) {
            this.detailActivity = (EasyDataGoodsDetailActivity) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context comes from the container, which therefore must be non-null here.
        context = container.getContext();
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_goods_detail_sale_layout, container, false);
        // initView runs first because initData needs the adapter and refresh layout it creates.
        initView();
        initData();
        return rootView;
    }

    /**
     * Ignores events while no detail activity is attached or when the event is null. Otherwise it
     * schedules a pull-to-refresh that reloads through loadData.
     */
    public void onSuningEvent(GoodsDetailRefreshEvent event) {
        if (detailActivity == null) {
            return;
        }
        if (null == event) {
            return;
        }
        refreshDelayed();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Shows the root view when the menu is visible and hides it with GONE otherwise. This is
        // skipped before the view exists.
        super.setMenuVisibility(menuVisible);
        if (null == getView()) {
            return;
        }
        getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
