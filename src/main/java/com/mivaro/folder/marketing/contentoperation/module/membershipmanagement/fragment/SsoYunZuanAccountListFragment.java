/*
 * Shows the Yunzuan account card: four amount tiles and a line chart comparing an in-trend and an
 * out-trend, over a period picked by two tabs that map to date types "w" and "m". initView binds
 * the views and draws empty tiles, then adds the tabs and pull-to-refresh. loadData sends the
 * current dateType, and on a "Y" result it redraws both the tiles and the chart from the same
 * body. The dateType field is the shared state here: tab selection writes it before calling
 * loadData, while first load and pull-to-refresh reuse whatever it holds.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelronex.upload.util.StringUtil;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.contentoperation.base.SsoBaseFragment;
import com.mivaro.folder.marketing.contentoperation.module.controller.SsoController;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.SsoShipUtil;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.adapter.SsoMembershipManagementSubTextContentAdapter;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.others.SsoMembershipManagementTextSubContentBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.yzstatisticalinfo.SsoYzStatisticalInfoBody;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;
import com.mivaro.openplatform.charts.view.LineChart;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 营销工具- 云钻账户
 */

public class SsoYunZuanAccountListFragment extends SsoBaseFragment {
    /**
     * Stores the status in the arguments under the key "status", in the same way as the SMS
     * fragment.
     */
    public static SsoYunZuanAccountListFragment newInstance(String status) {
        SsoYunZuanAccountListFragment newFragment = new SsoYunZuanAccountListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    /**
     * Host activity from initView; loadData casts it to OpenplatFormBaseActivity, so another host
     * type throws ClassCastException.
     */
    private Context context;
    private TextView titleView;
    private TabLayout chartTabLayout;
    private RecyclerView subListView;
    private SsoMembershipManagementSubTextContentAdapter subTextAdapter;
    private TextView unitView;
    private LineChart trendChart;
    /**
     * Starts as "w" to match the first tab, which is the one selected when the tabs are created;
     * switching tabs rewrites it before each request.
     */
    private String dateType = "w";
    private PtrClassicFrameLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.sso_fragment_yun_zuan_account_list;
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    protected void initView() {
        context = getActivity();
        titleView = (TextView) rootView.findViewById(R.id.tv_itemTitle);
        titleView.setText(R.string.sso_fragment_yun_zuan_account_list_title);
        chartTabLayout = (TabLayout) rootView.findViewById(R.id.tab_chartRightTab);
        subListView = (RecyclerView) rootView.findViewById(R.id.rv_subList);
        unitView = (TextView) rootView.findViewById(R.id.tv_unit);
        trendChart = (LineChart) rootView.findViewById(R.id.chart_yunZuanAccount);
        // The legend is hidden, so the two lines are told apart by colour and by the labelled
        // touch tooltip.
        trendChart.setShowLegend(false);
        showStatistics(null);
        setupTabsAndRefresh();
    }

    /**
     * Rebuilds the chart from scratch on every call, starting with reset. All the work sits in one
     * try block, so any exception, including one from a null statisticalInfo, is only printed and
     * leaves the chart reset or partly built.
     */
    public void showTrendChart(final SsoYzStatisticalInfoBody statisticalInfo) {
        try {
            trendChart.reset();
            // When both trends are null or empty, the chart's parent container is hidden instead
            // of drawing empty lines. Otherwise it is made visible again, which undoes an earlier
            // hide.
            if ((statisticalInfo.getInTrend() == null || statisticalInfo.getInTrend().isEmpty()) && (statisticalInfo.getOutTrend() == null || statisticalInfo.getOutTrend().isEmpty())) {
                ((ViewGroup) trendChart.getParent()).setVisibility(View.GONE);
            } else {
                ((ViewGroup) trendChart.getParent()).setVisibility(View.VISIBLE);
                // An empty unit gives an empty label; otherwise the label string is put in front
                // of the unit.
                unitView.setText(StringUtil.isEmpty(statisticalInfo.getUnit()) ? "" : getString(R.string.sso_unit_label_text) + statisticalInfo.getUnit());
                List<String> xAxisDates = new ArrayList<>();
                if (statisticalInfo.getInTrend() != null && !statisticalInfo.getInTrend().isEmpty()) {
                    // Axis labels come only from the in-trend. With up to seven points, every date
                    // is used in order. Beyond that, every third date is taken walking back from
                    // the last: 30 points give indices 29, 26, ..., 2, which is ten labels, and 8
                    // points give 7, 4, 1.
                    if (statisticalInfo.getInTrend().size() <= 7) {
                        for (int index = 0; index < statisticalInfo.getInTrend().size(); index++) {
                            xAxisDates.add(statisticalInfo.getInTrend().get(index).getStaticDate());
                        }
                    } else {
                        for (int index = statisticalInfo.getInTrend().size() - 1; index >= 0; index -= 3) {
                            xAxisDates.add(statisticalInfo.getInTrend().get(index).getStaticDate());
                        }
                    }

                }
                // The server's y_coordinate array goes to setXAxisData and the sampled dates go to
                // setYAxisData; a missing array becomes an empty one.
                String[] xAxis = statisticalInfo.getY_coordinate() == null ? new String[]{} : statisticalInfo.getY_coordinate();
                LineArray lineArray = new LineArray();
                lineArray.setYAxisData(xAxisDates.toArray(new String[xAxisDates.size()]));
                lineArray.setXAxisData(xAxis);
                // The full, unsampled series are kept in these final lists so the touch listener
                // below can read them by index.
                final List<String> inDates = new ArrayList<>();
                final List<String> inValues = new ArrayList<>();
                // The null check sits in the loop condition, so a null in-trend gives an empty
                // line rather than an exception.
                for (int index = 0; statisticalInfo.getInTrend() != null && index < statisticalInfo.getInTrend().size(); index++) {
                    inDates.add(statisticalInfo.getInTrend().get(index).getStaticDate());
                    inValues.add(statisticalInfo.getInTrend().get(index).getTargetValue());
                }
                // The in-trend line is always added first and the out-trend second, each in its
                // own colour, even when one of them is empty.
                lineArray.addLine(new Line(inDates, inValues, R.color.sso_color_1AD4DD));
                final List<String> outDates = new ArrayList<>();
                final List<String> outValues = new ArrayList<>();
                for (int index = 0; statisticalInfo.getOutTrend() != null && index < statisticalInfo.getOutTrend().size(); index++) {
                    outDates.add(statisticalInfo.getOutTrend().get(index).getStaticDate());
                    outValues.add(statisticalInfo.getOutTrend().get(index).getTargetValue());
                }
                lineArray.addLine(new Line(outDates, outValues, R.color.sso_color_FF8800));
                trendChart.setLine(lineArray);
                trendChart.setShowMark(true);
                trendChart.setTouchEventLister(new LineChart.TouchEventLister() {
                    @Override
                    public void onTouchEventLister(boolean isVisible, int index) {
                        // The tooltip is built only while the marker is shown. Each series is
                        // bounds-checked on its own: with 7 in-trend points and 5 out-trend
                        // points, touching index 6 shows the date and the in value but no out
                        // value.
                        if (isVisible){
                            List<String> tipList = new ArrayList<>();
                            if (inDates.size() - 1 >= index) {
                                tipList.add(getString(R.string.sso_date_show_label_text) + inDates.get(index));
                                tipList.add(getString(R.string.sso_in_thrend_text) + inValues.get(index) + statisticalInfo.getUnit());
                            }
                            if (outDates.size() - 1 >= index) {
                                tipList.add(getString(R.string.sso_out_thrend_text) + outValues.get(index) + statisticalInfo.getUnit());
                            }
                            trendChart.setTipPrefixList(tipList);

                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows four tiles in fixed order: total, used, wasted and balance amount. A null body is
     * replaced by an empty one, so the tiles show whatever an empty body returns. The adapter is
     * created once via SsoShipUtil, with 2 passed alongside the list, and later calls only replace
     * its items.
     */
    public void showStatistics(SsoYzStatisticalInfoBody statisticalInfo) {
        if (statisticalInfo == null) {
            statisticalInfo = new SsoYzStatisticalInfoBody();
        }
        List<SsoMembershipManagementTextSubContentBody> subDataList = new ArrayList<>();
        subDataList.add(new SsoMembershipManagementTextSubContentBody(getString(R.string.sso_grid_total_amt_text), statisticalInfo.getTotalAmt()));
        subDataList.add(new SsoMembershipManagementTextSubContentBody(getString(R.string.sso_grid_used_amt_text), statisticalInfo.getUsedAmt()));
        subDataList.add(new SsoMembershipManagementTextSubContentBody(getString(R.string.sso_grid_waste_amt_text), statisticalInfo.getWastedAmt()));
        subDataList.add(new SsoMembershipManagementTextSubContentBody(getString(R.string.sso_grid_balabce_amt_text), statisticalInfo.getBalanceAmt()));
        if (subTextAdapter == null) {
            subTextAdapter = new SsoShipUtil().setupRecyclerView(context, subListView, subDataList, 2, null);
        } else {
            subTextAdapter.setItems(subDataList);
        }
    }

    public void setupTabsAndRefresh() {
        // The tabs are added before the listener is attached. TabLayout selects the first tab
        // added, and because no listener exists yet, that selection does not fire a second request
        // alongside initData.
        TabLayout.Tab rightTab1 = chartTabLayout.newTab();
        rightTab1.setText(R.string.sso_shop_seven);
        chartTabLayout.addTab(rightTab1);
        TabLayout.Tab rightTab2 = chartTabLayout.newTab();
        rightTab2.setText(R.string.sso_shop_thirty);
        chartTabLayout.addTab(rightTab2);
        chartTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab shows the progress dialog, sets dateType and reloads. Reselecting the
                // current tab does nothing because onTabReselected is empty.
                switch (tab.getPosition()) {
                    case 0:
                        setProgressDialog(true);
                        dateType = "w";
                        loadData();
                        break;
                    case 1:
                        setProgressDialog(true);
                        dateType = "m";
                        loadData();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.order_list_view_frame);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull goes through initData, which reloads with the current dateType, so the
                // selected tab's period is kept. No progress dialog is shown here because the pull
                // header is the indicator.
                initData();
            }
        });
    }

    /**
     * Both callbacks stop the progress dialog and the refresh header, since either a tab switch or
     * a pull may have started them. A failed request shows no toast; only a result that is not "Y"
     * does.
     */
    public void loadData() {
        SsoController.getInstance(context).getYzInfo(dateType, new AjaxCallBackWrapper<SsoYzStatisticalInfoBody>((OpenplatFormBaseActivity) context) {

            @Override
            public void handleErrorType(int errorType) {
                SsoYunZuanAccountListFragment.this.stopProgressDialog();
                refreshLayout.refreshComplete();
            }

            @Override
            public void handleResult(SsoYzStatisticalInfoBody object) {
                SsoYunZuanAccountListFragment.this.stopProgressDialog();
                refreshLayout.refreshComplete();
                // A null response gives a null flag and a null message, so it ends in the generic
                // network warning.
                String returnFlag = object == null ? null : object.getReturnFlag();
                String errorMsg = object == null ? null : object.getErrorMsg();
                if ("Y".equals(returnFlag) && object != null) {
                    // The same response body holds the tile amounts and the trend data, so it
                    // feeds both views.
                    showStatistics(object);
                    showTrendChart(object);
                } else {
                    SsoYunZuanAccountListFragment.this.showGravityToast(StringUtil.isEmpty(errorMsg) ? SsoYunZuanAccountListFragment.this.context.getString(R.string.network_warn) : errorMsg);
                }
            }
        });
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
