/*
 * Shows one metric's area breakdown for flow analysis: the number given as `position` picks browse
 * counts, visitors, deal amount or deal rate from the serialized body. `onCreateView` runs
 * `initView` before `initData`, so the views and the adapter exist before any setter uses them.
 * Each setter turns its metric's rows into `SpreadAreaBody` items in `areaList`. The adapter holds
 * that same list, and `initData` ends by telling it the data changed.
 */
package com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.adapter.AreaTop10Adaper;
import com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.model.FlowAnalysisDataBody;
import com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.model.SpreadAreaBody;
import com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.result.BrowseDist;
import com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.result.DealAmountDist;
import com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.result.DealRateDist;
import com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.result.VisitorDist;
import com.mivaro.msop.ui.base.BaseFragment;
import com.mivaro.msop.util.DataFormatUtils;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量分析 地区 Top10 分布
 */
public class AreaTop10Fragment extends BaseFragment {
    /**
     * Inflated layout; every `findViewById` in this fragment searches it, so it must be set before
     * `initView` runs.
     */
    private View rootView;
    private Context activityContext;
    private TextView codeValueView;
    private LinearLayout emptyLayout;
    /**
     * Built over `areaList` itself, so clearing or refilling the list changes what the adapter
     * shows once it is notified.
     */
    private AreaTop10Adaper adapter;
    /**
     * Final and shared with the adapter; setters clear and refill it rather than replace it, so
     * the adapter keeps seeing the current rows.
     */
    private final List<SpreadAreaBody> areaList = new ArrayList<>();


    /**
     * Nested scrolling is turned off, so the list does not scroll by itself and is sized within
     * whatever scrolling parent holds this layout.
     */
    private void initRecyclerView() {
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_area_top10);
        adapter = new AreaTop10Adaper(activityContext, areaList);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }


    /**
     * An empty or null list returns at once, leaving the empty layout and the heading text as they
     * were. A null or empty total shows blank text. Any exception is caught and ignored.
     */
    private void setBrowseData(String discreteValue, List<BrowseDist> dataList) {
        try {
            if (EmptyUtil.isEmptyList(dataList)) {
                return;
            }
            emptyLayout.setVisibility(View.GONE);
            codeValueView.setText(EmptyUtil.isEmptyString(discreteValue) ? "" : discreteValue);
            areaList.clear();
            for (BrowseDist item : dataList) {
                SpreadAreaBody areaBody = new SpreadAreaBody();
                areaBody.setRate(item.getRate());
                areaBody.setAreaName(item.getAreaName());
                // The raw browse count is used as the row's value, and rate and area name are
                // copied unchanged.
                areaBody.setValue(item.getBrowseNum());
                areaList.add(areaBody);
            }
        } catch (Exception e) {
            // nothing
        }
    }

    /**
     * Same flow as the browse setter, but the row value is the deal amount. The total text is
     * shown as given.
     */
    private void setDealAmountData(String discreteValue, List<DealAmountDist> dataList) {
        try {
            if (EmptyUtil.isEmptyList(dataList)) {
                return;
            }
            emptyLayout.setVisibility(View.GONE);
            codeValueView.setText(EmptyUtil.isEmptyString(discreteValue) ? "" : discreteValue);
            areaList.clear();
            for (DealAmountDist item : dataList) {
                SpreadAreaBody areaBody = new SpreadAreaBody();
                areaBody.setRate(item.getRate());
                areaBody.setAreaName(item.getAreaName());
                areaBody.setValue(item.getDealAmount());
                areaList.add(areaBody);
            }
        } catch (Exception e) {
            // nothing
        }
    }


    /**
     * Unlike the other setters, it builds the rows in a local list first and commits them only
     * after every row has parsed.
     */
    private void setDealRateData(String discreteValue, List<DealRateDist> dataList) {
        try {
            if (EmptyUtil.isEmptyList(dataList)) {
                return;
            }
            // The discrete value is a fraction scaled to a percent, e.g. "0.1234" gives 12.34
            // before the "%" is appended. A null or non-numeric value shows blank text.
            String codeValue = "";
            try {
                double rateDiscrete = Double.parseDouble(discreteValue) * 100;
                codeValue = DataFormatUtils.formatTwoDecimals(rateDiscrete) + "%";
            } catch (NumberFormatException | NullPointerException e) {
                codeValue = "";
            }
            List<SpreadAreaBody> rows = new ArrayList<>();
            for (DealRateDist item : dataList) {
                SpreadAreaBody areaBody = new SpreadAreaBody();
                areaBody.setRate(item.getRate());
                areaBody.setAreaName(item.getAreaName());
                // Each row is scaled the same way; a bad value throws before the view or areaList
                // is touched, so the empty layout stays shown.
                double rate = Double.parseDouble(item.getDealRate()) * 100;
                areaBody.setValue(DataFormatUtils.formatTwoDecimals(rate) + "%");
                rows.add(areaBody);
            }
            // The view, the heading and `areaList` change together only here, after the loop has
            // finished without throwing.
            emptyLayout.setVisibility(View.GONE);
            codeValueView.setText(codeValue);
            areaList.clear();
            areaList.addAll(rows);
        } catch (Exception e) {
            // nothing
        }
    }

    /**
     * Same flow as the browse setter, with the visitor count as each row's value.
     */
    private void setVisitorData(String discreteValue, List<VisitorDist> dataList) {
        try {
            if (EmptyUtil.isEmptyList(dataList)) {
                return;
            }
            emptyLayout.setVisibility(View.GONE);
            codeValueView.setText(EmptyUtil.isEmptyString(discreteValue) ? "" : discreteValue);
            areaList.clear();
            for (VisitorDist item : dataList) {
                SpreadAreaBody areaBody = new SpreadAreaBody();
                areaBody.setRate(item.getRate());
                areaBody.setAreaName(item.getAreaName());
                areaBody.setValue(item.getVisitorNum());
                areaList.add(areaBody);
            }
        } catch (Exception e) {
            // nothing
        }
    }

    /**
     * Position 0 is browse, 1 visitors, 2 deal amount and 3 deal rate; any other value leaves the
     * list empty. The body travels as a `Serializable` argument.
     */
    public static AreaTop10Fragment newInstance(int position, FlowAnalysisDataBody mFlowAnalysisDataBody) {
        AreaTop10Fragment fragment = new AreaTop10Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("mFlowAnalysisDataBody", mFlowAnalysisDataBody);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A null body returns before `notifyDataSetChanged`, so the empty layout keeps showing.
     */
    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        int position = bundle.getInt("position");
        // 设置 离散值/全国top10 数据
        FlowAnalysisDataBody mFlowAnalysisDataBody = (FlowAnalysisDataBody) bundle.getSerializable("mFlowAnalysisDataBody");
        if (EmptyUtil.isNull(mFlowAnalysisDataBody)) {
            return;
        }
        switch (position) {
            case 0:
                setBrowseData(mFlowAnalysisDataBody.getBrowseNum(), mFlowAnalysisDataBody.getBrowseDist());
                break;
            case 1:
                setVisitorData(mFlowAnalysisDataBody.getVisitorNum(), mFlowAnalysisDataBody.getVisitorDist());
                break;
            case 2:
                setDealAmountData(mFlowAnalysisDataBody.getDealAmount(), mFlowAnalysisDataBody.getDealAmountDist());
                break;
            case 3:
                setDealRateData(mFlowAnalysisDataBody.getDealRate(), mFlowAnalysisDataBody.getDealRateDist());
                break;
            default:
                break;
        }

        // This one notify covers whichever setter ran, including one that returned early or
        // swallowed an exception.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        emptyLayout = rootView.findViewById(R.id.layout_empty_auth_data);
        TextView tvErrorInfo = rootView.findViewById(R.id.tv_error);
        // Sets the message text shown in the empty-data layout.
        tvErrorInfo.setText("\u6682\u65e0\u6570\u636e");
        codeValueView = rootView.findViewById(R.id.tv_code_value);
        initRecyclerView();
    }

    /**
     * `initView` must run before `initData`, because `initData` uses `adapter`, `emptyLayout` and
     * `codeValueView`.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_area_top10, container, false);
        activityContext = getActivity();
        initView();
        initData();
        return rootView;
    }


    /**
     * Returns null, so this fragment supplies no statistics processor name.
     */
    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
