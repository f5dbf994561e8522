/*
 * Shows one buyer metric as a list with a header value; the metric is chosen by the "type"
 * argument. The list is loaded through BuyerListPresent using the parent BuyerAnalyzeFragment's
 * shared query condition. Pull-to-refresh, the retry button and refreshData all lead to
 * requestData, which turns the condition's date type and terminal into numeric codes. Results
 * arrive in showListData or showListError. On the first successful response with a non-empty date
 * list, showListData builds the terminal options, clears the first-query flag and hands the date
 * lists to the parent's filter. setParentFragment must be called before any refresh.
 */
package com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthEntity;
import com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.adapter.BuyerListAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.present.BuyerListPresent;
import com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.result.BuyerSpreadAreaModel;
import com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.result.BuyerSpreadModel;
import com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.result.filter.EasyDataFilterModel;
import com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.view.IBuyerAnalyzeDataV;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.EdaoConditionQueryEntity;
import com.mivaro.msop.ui.base.BaseFragment;
import com.mivaro.msop.util.DataFormatUtils;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：买家分析列表界面
 */
public class BuyerListFragment extends BaseFragment<BuyerListPresent> implements IBuyerAnalyzeDataV {
    /**
     * Metric key taken from the "type" argument. It picks the header field in showListData and is
     * passed to both the adapter and the presenter.
     */
    private String dataType;
    /**
     * Assigned only through setParentFragment. requestData and both result callbacks dereference
     * it.
     */
    private BuyerAnalyzeFragment parentFragment;
    private Context activityContext;
    private View rootView;
    private RecyclerView recyclerView;
    private BuyerListAdapter listAdapter;
    private PtrClassicFrameLayout refreshLayout;
    private View refreshButton;
    private View notDataView;
    private TextView codeValueText;

    private void initRecyclerView() {
        // Starts with an empty list; showListData replaces its contents through setAreaModels.
        List<BuyerSpreadAreaModel> tempData = new ArrayList<>();
        recyclerView = rootView.findViewById(R.id.rv_lineChart);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listAdapter = new BuyerListAdapter(getActivity(), tempData, dataType);
        recyclerView.setAdapter(listAdapter);

        refreshLayout = rootView.findViewById(R.id.list_view_frame);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(activityContext, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(activityContext, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Starts the first load as soon as the views exist.
        refreshData();
    }

    public static BuyerListFragment newInstance(String type) {
        BuyerListFragment fragment = new BuyerListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public void refreshData() {
        // Deferred to the view's message queue rather than run inline. autoRefresh shows the
        // header and ends in onRefreshBegin, which calls requestData. refreshLayout is assigned in
        // initRecyclerView, so this must not run before initView.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(true);
            }
        });
    }

    private void requestData() {
        // Reads the parent's condition again on every call, so a new filter choice takes effect on
        // the next load.
        getPresenter().loadBuyerList(toDateTypeCode(parentFragment.getQueryCondition().getDateType()),
                parentFragment.getQueryCondition().getDateValue(), toTerminalCode(parentFragment.getQueryCondition().getTerminal()), parentFragment.getQueryCondition().getFirstQuery(), dataType);
    }

    /**
     * Case-insensitive mapping: "ALL" gives "0", "PC" gives "1" and "MOBILE" gives "2". Any other
     * value, including null, falls back to "0".
     */
    public String toTerminalCode(String value) {
        String type = "0";
        if ("ALL".equalsIgnoreCase(value)) {
            type = "0";
        } else if ("PC".equalsIgnoreCase(value)) {
            type = "1";
        } else if ("MOBILE".equalsIgnoreCase(value)) {
            type = "2";
        }
        return type;
    }

    /**
     * Case-sensitive: "WEEK" gives "2" and "MONTH" gives "3", while "DAY" or any unknown string
     * gives "1". Switching on a null String throws NullPointerException.
     */
    public String toDateTypeCode(String value) {
        String type = "1";
        switch (value) {
            case "DAY":
                type = "1";
                break;
            case "WEEK":
                type = "2";
                break;
            case "MONTH":
                type = "3";
                break;
            default:
                break;
        }
        return type;
    }

    @Override
    protected void initData() {
        // Needs the arguments set by newInstance; without them getArguments returns null and this
        // line throws.
        dataType = getArguments().getString("type");
    }

    @Override
    protected void initView() {
        refreshButton = rootView.findViewById(R.id.refreshBtn);
        notDataView = rootView.findViewById(R.id.not_data);
        refreshButton.setOnClickListener(retryClickListener);
        codeValueText = rootView.findViewById(R.id.code_value_text);
        initRecyclerView();
    }

    /**
     * Hides the button before refreshing. Only the error paths show it again.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.refreshBtn:
                    refreshButton.setVisibility(View.GONE);
                    refreshData();
                    break;
            }
        }
    };

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_buyer_list, container, false);
        activityContext = getActivity();
        // initData must run first, because initRecyclerView passes dataType to the adapter.
        initData();
        initView();
        return rootView;
    }

    public void onSuningEvent(EasyDataFilterModel easyDataFilterModel) {
        if (5 == easyDataFilterModel.getTargetId()) {
            refreshData();
        }
    }


    @Override
    public BuyerListPresent newP() {
        return new BuyerListPresent();
    }

    @Override
    public void showListData(BuyerSpreadModel buyerListModel) {
        // Clears the error state and ends the pull animation before the response is checked, so a
        // null model or a detached fragment leaves the current list untouched.
        refreshButton.setVisibility(View.GONE);
        notDataView.setVisibility(View.GONE);
        refreshLayout.refreshComplete();
        parentFragment.loadingView.hide();
        try {
            if (EmptyUtil.isNull(getActivity())) {
                return;
            }
            if (EmptyUtil.isNull(buyerListModel)) {
                return;
            }

            // A first-query flag of "1" means the filter has not yet been built. Only a response
            // with a non-empty date list builds it; otherwise the parent shows a failure, but the
            // list below is still filled.
            if ("1".equals(parentFragment.getQueryCondition().getFirstQuery())) {
                if (!EmptyUtil.isEmptyList(buyerListModel.getDateList())) {
                    parentFragment.getQueryCondition().setFirstQuery("0");
                    parentFragment.filterView.setVisibility(View.VISIBLE);
                    List<AuthEntity> authEntities = new ArrayList<>();
                    // terminal_type entries map by index to the keys "ALL", "PC" and "MOBILE",
                    // with the first one selected; any entry past the third gets no key.
                    String[] taps = this.getResources().getStringArray(R.array.terminal_type);
                    for (int i = 0; i < taps.length; i++) {
                        AuthEntity authEntity = new AuthEntity();
                        authEntity.setValue(taps[i]);
                        if (i == 0) {
                            authEntity.setSelected(true);
                            authEntity.setKey("ALL");
                        } else if (i == 1) {
                            authEntity.setKey("PC");
                        } else if (i == 2) {
                            authEntity.setKey("MOBILE");
                        }
                        authEntities.add(authEntity);
                    }
                    // The parent's condition object is changed in place, so the flag is already
                    // "0" there and later responses skip this block.
                    EdaoConditionQueryEntity queryEntity = parentFragment.getQueryCondition();
                    queryEntity.setFirstQuery("0");
                    parentFragment.setQueryCondition(queryEntity);
                    parentFragment.showFilterData(1, buyerListModel.getDateList(), buyerListModel.getWeekList(), buyerListModel.getMonthList(), authEntities);
                    parentFragment.loadingView.hide();
                } else {
                    parentFragment.loadingView.showFail();
                }
            }

            // With an empty data list the no-data view shows and the value text reads "-".
            if (EmptyUtil.isEmptyList(buyerListModel.getDataList())) {
                notDataView.setVisibility(View.VISIBLE);
                codeValueText.setText("-");
                codeValueText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                listAdapter.setAreaModels(buyerListModel.getDataList());
                // Each known metric key shows its own model field in the list header, or "-" when
                // that field is empty; an unknown key leaves the header unchanged.
                if ("avgCustomerNum".equals(dataType)) {
                    codeValueText.setVisibility(View.GONE);
                    listAdapter.setHeaderText(!EmptyUtil.isEmptyText(buyerListModel.getAvgCustomerNum()) ? buyerListModel.getAvgCustomerNum() : "-");
                } else if ("dealCustomerNum".equals(dataType)) {
                    codeValueText.setVisibility(View.GONE);
                    listAdapter.setHeaderText(!EmptyUtil.isEmptyText(buyerListModel.getDealCustomerNum()) ? buyerListModel.getDealCustomerNum() : "-");
                } else if ("dealRate".equals(dataType)) {
                    // A rate is kept as it is when it is "-" or already contains "%". Otherwise it
                    // is parsed, formatted by formatTwoDecimals and given a "%", so "12.3" is
                    // shown as the formatted number followed by "%". A value that does not parse
                    // throws NumberFormatException, which the catch below handles.
                    String valueData = EmptyUtil.isEmptyText(buyerListModel.getDealRate()) ? "-" :
                            buyerListModel.getDealRate();
                    String text = (valueData.contains("%") || "-".equals(valueData)) ? valueData :
                            DataFormatUtils.formatTwoDecimals(Double.parseDouble(valueData)) + "%";
                    codeValueText.setVisibility(View.GONE);
                    listAdapter.setHeaderText(text);
                } else if ("dealPieceNum".equals(dataType)) {
                    codeValueText.setVisibility(View.GONE);
                    listAdapter.setHeaderText(!EmptyUtil.isEmptyText(buyerListModel.getDealPieceNum()) ? buyerListModel.getDealPieceNum() : "-");
                } else if ("perCapDealNum".equals(dataType)) {
                    codeValueText.setVisibility(View.GONE);
                    listAdapter.setHeaderText(!EmptyUtil.isEmptyText(buyerListModel.getPerCapDealNum()) ? buyerListModel.getPerCapDealNum() : "-");
                } else if ("repCustRate".equals(dataType)) {
                    String valueData = EmptyUtil.isEmptyText(buyerListModel.getRepCustRate()) ? "-" :
                            buyerListModel.getRepCustRate();
                    String text = (valueData.contains("%") || "-".equals(valueData)) ? valueData :
                            DataFormatUtils.formatTwoDecimals(Double.parseDouble(valueData)) + "%";
                    codeValueText.setVisibility(View.GONE);
                    listAdapter.setHeaderText(text);
                }
            }
        } catch (Exception e) {
            // Any failure while showing the data, such as a rate that does not parse, switches the
            // page to its retry state.
            refreshLayout.refreshComplete();
            refreshButton.setVisibility(View.VISIBLE);
            notDataView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            codeValueText.setVisibility(View.GONE);
            return;
        }
    }

    @Override
    public void showListError(VolleyNetError netError) {
        // Every error shows the parent's failure state, whether or not the filter has been built.
        parentFragment.loadingView.showFail();
        // The filter stays hidden until a successful first load has cleared the flag in
        // showListData.
        if ("1".equals(parentFragment.getQueryCondition().getFirstQuery())) {
            parentFragment.filterView.setVisibility(View.GONE);
        } else {
            parentFragment.filterView.setVisibility(View.VISIBLE);
        }
        showGravityToast(R.string.network_warn);
        refreshLayout.refreshComplete();
        refreshButton.setVisibility(View.VISIBLE);
        notDataView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        codeValueText.setVisibility(View.GONE);
        // Without an activity the method stops here, so the error type check below is skipped.
        if (activityContext == null) {
            return;
        }
        // An error type of 3 calls logoutActivity from the base fragment; every other type ends
        // with the retry state set above.
        if (netError.errorType == 3) {
            logoutActivity();
        }
    }

    /**
     * Must be called before the first refresh, because requestData and both result callbacks read
     * the condition and views through this reference.
     */
    public void setParentFragment(BuyerAnalyzeFragment parentFragment) {
        this.parentFragment = parentFragment;
    }
}
