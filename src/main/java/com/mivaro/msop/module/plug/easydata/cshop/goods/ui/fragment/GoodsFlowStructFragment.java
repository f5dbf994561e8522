/*
 * Shows the traffic structure of one goods code in a six-column grid. The grid holds indicator
 * cells from the response, or blank cells named from a string array when none are returned,
 * followed by one source-distribution entry. A single query runs on first load, on
 * pull-to-refresh, on a refresh event, and on retry from the loading view. Each successful answer
 * rebuilds the whole list. The span lookup and item decoration assume the layout by adapter
 * position: positions 0 and 1 take half a row, position 8 the full row, and the others a third.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.result.filter.EasyDataFilterModel;
import com.mivaro.msop.module.plug.easydata.cshop.goods.adapter.FlowStructAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.StructCoreEntity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.event.GoodsDetailRefreshEvent;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.SourceDistributeModel;
import com.mivaro.msop.module.plug.easydata.cshop.goods.result.FlowStructResult;
import com.mivaro.msop.module.plug.easydata.cshop.goods.task.QueryFlowStructureTask;
import com.mivaro.msop.module.plug.easydata.cshop.goods.ui.EasyDataGoodsDetailActivity;
import com.mivaro.msop.util.DPIUtil;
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

/**
 * 流量分配Fragment
 **/

public class GoodsFlowStructFragment extends SuningPropertyFragment {

    private Context context;
    private View rootView;
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout ptrLayout;
    private RecyclerView recyclerView;
    private FlowStructAdapter adapter;
    /**
     * Rebuilt on every "Y" response and emptied on a network error. A non-"Y" answer leaves the
     * previous content in place.
     */
    private List<MultiTypeListItem> items = new ArrayList<>();
    private EasyDataGoodsDetailActivity detailActivity;
    //商品货号
    private String goodsCode;

    public static GoodsFlowStructFragment newInstance(String goodsCode) {
        GoodsFlowStructFragment fragment = new GoodsFlowStructFragment();

        Bundle bundle = new Bundle();
        bundle.putString("gdsCd", goodsCode);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void initView() {
        loadingView = rootView.findViewById(R.id.loading_view);
        // Both the error and the no-data views retry the same way: show the spinner again and
        // repeat the query.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadFlowStruct();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadFlowStruct();
            }
        });

        ptrLayout = rootView.findViewById(R.id.container);
        ptrLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, ptrLayout));
        ptrLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, ptrLayout));
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the grid is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadFlowStruct();
            }
        });

        recyclerView = rootView.findViewById(R.id.rv_flow_struct);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(itemDecoration);
        // Six spans let cells take 3 (half), 2 (a third) or 6 (a full row).
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 6);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new FlowStructAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * With no goods code it logs, shows the failure view and ends the refresh without a request. A
     * missing filter model is replaced by a default with target id 6 and terminal type "0".
     */
    private void loadFlowStruct() {
        EasyDataFilterModel filterModel = detailActivity.getFilterModel();
        if (TextUtils.isEmpty(goodsCode)) {
            OpenplatformLog.error("GoodsFlowStructFragment", "[getFlowStructTask]: request params is null");
            loadingView.showFail();
            ptrLayout.refreshComplete();
            return;
        }
        if (filterModel == null) {
            filterModel = new EasyDataFilterModel();
            filterModel.setTargetId(6);
            filterModel.setTerminalType("0");
        }

        YunTaiNetTask<FlowStructResult> task = new QueryFlowStructureTask(goodsCode,
                filterModel.getStringTimeType(),
                filterModel.getStringTerType(),
                filterModel.getTime(),
                "0");
        task.setOnCallback(new AjaxCallBackWrapper<FlowStructResult>(getSuningActivity()) {
            @Override
            public void handleErrorType(int errorType) {
                // Empties the grid so stale data doesn't sit behind the failure view; tapping that
                // view retries through the loading listener.
                loadingView.showFail();
                ptrLayout.refreshComplete();
                items.clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void handleResult(FlowStructResult result) {
                // The spinner is hidden first; a null result then switches to the no-data view.
                loadingView.hide();
                ptrLayout.refreshComplete();
                if (result == null) {
                    loadingView.showNoMore();
                    return;
                }

                String flag = result.getReturnFlag();
                if (!TextUtils.isEmpty(flag) && "Y".equalsIgnoreCase(flag)) {
                    items.clear();
                    // Without detail data, blank named cells keep the grid's shape.
                    if (result.getStructDetail() == null || EmptyUtil.isEmpty(result.getStructDetail().getDataList())) {
                        fillIndicatorItems();
                    } else {
                        items.addAll(result.getStructDetail().getDataList());
                    }

                    // The source entry is always added after the indicator cells. When eight cells
                    // come before it, it lands at position 8, which the span lookup makes full
                    // width.
                    if (result.getSourceDistribute() == null) {
                        items.add(new SourceDistributeModel());
                    } else {
                        items.add(result.getSourceDistribute());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // On a non-"Y" flag the no-data view shows, but the old items stay in the
                    // adapter.
                    loadingView.showNoMore();
                }
            }
        });
        task.start();
    }

    @Override
    protected void initData() {
        // The goods code must be read before the first query, since loadFlowStruct stops with a
        // failure view when it is empty.
        goodsCode = getArguments().getString("gdsCd");
        loadFlowStruct();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated before initView looks up its children, and the views must exist
        // before initData starts the query.
        context = container.getContext();
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_goods_flow_struct_layout, container, false);
        initView();
        initData();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // detailActivity is set only for this host type; loadFlowStruct calls it without a null
        // check.
        if (activity instanceof EasyDataGoodsDetailActivity) {
            detailActivity = (EasyDataGoodsDetailActivity) activity;
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Hides the root view whenever the fragment's menu is marked not visible, and shows it
        // again when it becomes visible.
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    //下拉刷新
    public void onSuningEvent(GoodsDetailRefreshEvent event) {
        // Starts a reload through the refresh layout so the header animation shows.
        if (detailActivity == null) return;
        if (event == null) return;

        triggerRefresh();
    }

    private void triggerRefresh() {
        // Posting queues autoRefresh on the main-thread message queue; autoRefresh calls
        // onRefreshBegin, which runs loadFlowStruct.
        ptrLayout.post(new Runnable() {
            @Override
            public void run() {
                ptrLayout.autoRefresh(true);
            }
        });
    }

    //无明细数据时按指标名填充空条目
    private void fillIndicatorItems() {
        List<StructCoreEntity> entities = new ArrayList<>();
        // Each name in the array becomes an entity with only its name set, one cell per name, in
        // array order.
        String[] structs = context.getResources().getStringArray(R.array.shop_struct_indicator);
        for (String str : structs) {
            StructCoreEntity struct = new StructCoreEntity();
            struct.setTargetNm(str);
            entities.add(struct);
        }

        items.addAll(entities);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    private RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Draws thin pixel gaps by adapter position: left cells get 1px on the right, right
            // cells 1px on the left, and middle cells both. In the row made of positions 2, 3 and
            // 4, cell 2's right 1px plus cell 3's left 1px gives a 2px divider. Each cell also
            // gets 2px on top. Position 8 gets a 10dp top gap, and positions past 8 get none.
            int childPosition = parent.getChildAdapterPosition(view);

            switch (childPosition) {
                case 0:
                case 2:
                case 5:
                    outRect.top = 2;
                    outRect.right = 1;
                    break;
                case 1:
                case 4:
                case 7:
                    outRect.top = 2;
                    outRect.left = 1;
                    break;
                case 3:
                case 6:
                    outRect.top = 2;
                    outRect.left = 1;
                    outRect.right = 1;
                    break;
                case 8:
                    outRect.top = DPIUtil.dpToPx(context, 10.0F);
                    break;
            }
        }
    };

    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // Positions 0 and 1 take 3 spans each, together filling the first row of 6. The
            // default of 2 puts three cells per row (2, 3, 4 then 5, 6, 7), and position 8 takes
            // all 6.
            switch (position) {
                case 0:
                case 1:
                    return 3;
                case 8:
                    return 6;
            }
            return 2;
        }
    };
}
