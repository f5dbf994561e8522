/*
 * Shows the lines of one order, loaded from the server with operate flag "3", lets the user tick
 * at most one of them, and on confirm opens FDSOrderModifyLogisticsActivity with the ticked item
 * numbers and closes. initView finds the views and wires the header, confirm button and loading
 * view, and initData reads orderCode, builds the list and pull-to-refresh, then fetches.
 * loadOrderDetail sends the response to bindOrderMap, which refills the shared orderLines list.
 * The selection listener keeps the ticks single-choice, and refreshConfirmButton recomputes
 * hasCheckedLine, which gates the confirm click.
 */
package com.mivaro.fds.module.order.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.fds.R;
import com.mivaro.fds.base.FDSBaseActivity;
import com.mivaro.fds.module.order.adapter.FdsOrderDetailChooseAdapter;
import com.mivaro.fds.module.order.controller.FdsControlls;
import com.mivaro.fds.module.order.model.FDSOrderDetailLine;
import com.mivaro.fds.module.order.model.FDSOrderDetailOrderMap;
import com.mivaro.fds.module.order.model.FDSOrderDetailResult;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class FDSOrderDetailChooseActivity extends FDSBaseActivity {
    private RecyclerView recyclerView;
    private PtrClassicFrameLayout refreshFrame;
    private String orderCode;
    private FdsOrderDetailChooseAdapter adapter;
    private OpenplatFormLoadingView loadingView;
    /**
     * The adapter holds this same list instance, so bindOrderMap refills it in place rather than
     * replacing it, keeping the adapter and both listeners on one object.
     */
    private List<FDSOrderDetailLine> orderLines = new ArrayList<>();
    /**
     * The operateFlag "3" sent here matches the flag used by loadOrderDetail. finish() removes
     * this screen so that going back from the next screen skips it.
     */
    View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // hasCheckedLine is only recomputed by refreshConfirmButton and starts false, so
            // clicks before the first successful bind are ignored.
            if (!hasCheckedLine) {
                return;
            }

            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < orderLines.size(); i++) {
                FDSOrderDetailLine line = orderLines.get(i);
                if (line.isChecked()) {
                    // A comma goes only between entries, so checked items "10" and "12" give
                    // "10,12". Because selection is single-choice, a single number is normally
                    // produced.
                    if (buffer.length() > 0) {
                        buffer.append(",");
                    }
                    buffer.append(line.getOmsOrderItemNo());
                }
            }

            Bundle bundle = new Bundle();
            bundle.putString("orderCode", orderCode);
            bundle.putString("operateFlag", "3");
            bundle.putString("selectItmeOrderNos", buffer.toString());
            openActivity(FDSOrderModifyLogisticsActivity.class, bundle);
            finish();
        }
    };
    private Button confirmButton;
    private boolean hasCheckedLine;
    private HeaderBuilder headerBuilder;
    /**
     * Single-choice toggle: tapping a row flips its own tick and clears every other row.
     */
    private FdsOrderDetailChooseAdapter.OnSelectItemListener selectItemListener = new FdsOrderDetailChooseAdapter.OnSelectItemListener() {
        @Override
        public void onSelectItem(RecyclerView.ViewHolder holder) {
            if (EmptyUtil.isEmptyList(orderLines)) {
                return;
            }

            // The position is used directly as an index into orderLines, which relies on adapter
            // rows matching the list one to one.
            int pos = holder.getLayoutPosition();
            for (int i = 0; i < orderLines.size(); i++) {
                FDSOrderDetailLine line = orderLines.get(i);
                // With rows 0, 1 and 2 and row 1 ticked, tapping row 1 leaves none ticked, and
                // tapping row 2 leaves only row 2 ticked.
                if (i == pos) {
                    line.setChecked(!line.isChecked());
                } else {
                    line.setChecked(false);
                }
            }
            // The whole list is redrawn because up to two rows can change on one tap.
            adapter.notifyDataSetChanged();
            refreshConfirmButton();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.fds_activity_order_detail_choose;
    }

    @Override
    protected void initData() {
        orderCode = getIntent().getStringExtra("orderCode");
        initList();
        loadOrderDetail();
    }

    @Override
    protected void initView() {
        initHeader();

        // recyclerView must be set here before initList runs, because initList calls methods on
        // it.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(confirmClickListener);

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.fds_search_empty));
        loadingView.setFailMessage(getString(R.string.fds_search_err));
        // On failure, tapping retry shows the spinner and reloads. On the empty state, the view is
        // only hidden.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadOrderDetail();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.hide();
            }
        });
    }

    /**
     * Stops at the first checked line, then sets the button to the fds_color_ff6f00 color if any
     * line is checked and to fds_color_cacaca otherwise.
     */
    private void refreshConfirmButton() {
        hasCheckedLine = false;
        for (int i = 0; i < orderLines.size(); i++) {
            boolean checked = orderLines.get(i).isChecked();
            if (checked) {
                hasCheckedLine = true;
                break;
            }
        }
        if (hasCheckedLine) {
            confirmButton.setBackgroundColor(getResources().getColor(R.color.fds_color_ff6f00));
        } else {
            confirmButton.setBackgroundColor(getResources().getColor(R.color.fds_color_cacaca));
        }
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.fds_order_detail_choose_order);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    /**
     * Depends on recyclerView being assigned by initView first, or the calls on it throw a
     * NullPointerException.
     */
    private void initList() {
        adapter = new FdsOrderDetailChooseAdapter(orderLines, selectItemListener);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        //下拉刷新
        refreshFrame = (PtrClassicFrameLayout) findViewById(R.id.order_list_view_frame);
        refreshFrame.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshFrame));
        refreshFrame.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshFrame));
        // A pull starts only when the content is scrolled to its top. Each refresh reruns the same
        // load as the first one.
        refreshFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadOrderDetail();
            }
        });
    }

    /**
     * 加载订单明细
     */
    private void loadOrderDetail() {
        // The spinner is shown for pull-to-refresh as well, covering the list until a result
        // arrives.
        loadingView.showLoading();
        FdsControlls.operateOrder(orderCode, "3", new AjaxCallBackWrapper<FDSOrderDetailResult>(this) {
            @Override
            public void handleErrorType(int errorType) {
                // This replaces the fds_search_err text set in initView, and the new message stays
                // for later failures because nothing sets it back.
                loadingView.setFailMessage(getString(R.string.network_warn));
                loadingView.showFail();
                refreshFrame.refreshComplete();
            }

            @Override
            public void handleResult(FDSOrderDetailResult result) {
                // refreshComplete runs on the success path and on both failure paths, so the pull
                // header always collapses.
                refreshFrame.refreshComplete();

                if (EmptyUtil.isEmpty(result)) {
                    showGravityToast(getString(R.string.login_error_txt));
                    loadingView.showFail();
                    return;
                }

                // Only a ret value of exactly "Y" counts as success. Any other value, including
                // null, shows the toast and the failure view.
                if ("Y".equals(result.getRet())) {
                    bindOrderMap(result.getOrderMap());
                } else {
                    showGravityToast(getString(R.string.login_error_txt));
                    loadingView.showFail();
                }
            }
        });
    }

    /**
     * Empty or null orderMap is treated as a failure. If the detail list is null or empty, the
     * previous rows are kept rather than cleared, so a refresh with no lines leaves the old data
     * visible.
     */
    public void bindOrderMap(FDSOrderDetailOrderMap orderMap) {
        try {
            if (EmptyUtil.isEmpty(orderMap)) {
                showGravityToast(getString(R.string.login_error_txt));
                loadingView.showFail();
                return;
            }
            loadingView.hide();
            List<FDSOrderDetailLine> lines = orderMap.getOrderDetailList();
            if (!EmptyUtil.isEmptyList(lines)) {
                orderLines.clear();
                orderLines.addAll(lines);
            }
            // The same list instance is passed back to the adapter, and the button is recomputed
            // from whatever checked flags the new lines carry.
            adapter.setLines(orderLines);
            refreshConfirmButton();
        } catch (Exception e) {
            loadingView.showFail();
            showGravityToast(R.string.network_warn);
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return "";
    }
}
