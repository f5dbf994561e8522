/*
 * Shows an account summary: a four-cell grid of total, used, wasted and balance amounts, and a
 * line chart with an in trend and an out trend. initView binds the views and fills the grid from
 * an empty body. It then adds two tabs that set the shared dateType field to "w" or "m" and
 * request again. loadData and pull-to-refresh both call requestAccountData, which sends whatever
 * dateType is current. On a "Y" flag the callback binds both the summary and the chart; otherwise
 * it shows the server's message or the network warning.
 */
package com.example.shopso.module.membershipmanagement.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.shopso.R;
import com.example.shopso.base.SsoBaseFragment;
import com.example.shopso.module.controller.SsoController;
import com.example.shopso.module.membershipmanagement.SsoShipUtil;
import com.example.shopso.module.membershipmanagement.adapter.SsoMembershipManagementSubTextContentAdapter;
import com.example.shopso.module.membershipmanagement.model.others.SsoMembershipManagementTextSubContentBody;
import com.example.shopso.module.membershipmanagement.model.yzstatisticalinfo.SsoYzStatisticalInfoBody;
import com.pelronex.upload.util.StringUtil;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;
import com.mivaro.openplatform.charts.view.LineChart;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class SsoYunZuanAccountListFragment extends SsoBaseFragment  {

    private Context context;

    private TextView titleView;
    private PtrClassicFrameLayout refreshLayout;
    private TabLayout tabLayout;
    private TextView unitView;
    private RecyclerView subListView;
    private com.mivaro.openplatform.charts.view.LineChart trendChart;

    private SsoMembershipManagementSubTextContentAdapter subTextAdapter;

    public static SsoYunZuanAccountListFragment newInstance(String sampleParam) {
        SsoYunZuanAccountListFragment fragment = new SsoYunZuanAccountListFragment();
        Bundle args = new Bundle();
        args.putString("status", sampleParam);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.sso_fragment_yun_zuan_account_list;
    }

    @Override
    protected final void initView() {
        context = getActivity();
        // 绑定控件
        titleView = contentView.findViewById(R.id.tv_itemTitle);
        titleView.setText(R.string.sso_fragment_yun_zuan_account_list_title);
        subListView = contentView.findViewById(R.id.rv_subList);
        unitView = contentView.findViewById(R.id.tv_unit);
        trendChart = contentView.findViewById(R.id.chart_yunZuanAccount);
        trendChart.setShowLegend(false); // 不显示图例颜色说明

        // Builds the four placeholder cells and creates subTextAdapter, so every later bindSummary
        // call takes its setItemList branch.
        bindSummary((SsoYzStatisticalInfoBody) null);

        tabLayout = contentView.findViewById(R.id.tab_chartRightTab);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sso_shop_seven));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sso_shop_thirty));
        // Tab 0 sets dateType to "w" and tab 1 sets it to "m"; the field is assigned before
        // requestAccountData because the request reads it. A reselected tab does nothing, so
        // tapping the active tab sends no new request.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        b(true);
                        dateType = "w";
                        requestAccountData();
                        break;
                    case 1:
                        b(true);
                        dateType = "m";
                        requestAccountData();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }
            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });

        // 下拉刷新
        refreshLayout = contentView.findViewById(R.id.order_list_view_frame);
        refreshLayout.setHeaderView(RefreshHead.a().a(context, refreshLayout));
        refreshLayout.a(RefreshHead.a().a(context, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void a() {
                // Goes through loadData, so a pull-to-refresh keeps the period of the currently
                // selected tab.
                loadData();
            }

            @Override
            public boolean a(View view) {
                return PtrDefaultHandler.b(view);
            }
        });
    }

    @Override
    protected final void loadData() {
        requestAccountData();
    }

    @Override
    public String getTitle() {
        return null;
    }


    /**
     * Starts as "w" to match tab 0. The tab listener writes it, and requestAccountData reads it
     * when each request is built.
     */
    String dateType = "w";
    public final void requestAccountData() {

        final OpenplatFormBaseActivity mybase = (OpenplatFormBaseActivity) context;
        // The current dateType is the only request argument, and the result is cast to
        // SsoYzStatisticalInfoBody in the success callback.
        SsoController.getInstance(context).getFormattedUrlTwo(dateType, new AjaxCallBackWrapper(mybase) {
            @Override
            public void a_(Object o) {
                SsoYzStatisticalInfoBody r = (SsoYzStatisticalInfoBody) o;
                // Both callbacks call n() and refreshLayout.d(), so these run whatever the
                // outcome.
                SsoYunZuanAccountListFragment.this.n();
                refreshLayout.d();
                String flag = r.getReturnFlag();
                String errormsg = r.getErrorMsg();
                // Data is bound only when the flag is exactly "Y"; any other value takes the error
                // branch.
                if ("Y".equals(flag)&&r != null) {
                    bindSummary(r);
                    bindTrendChart(r);
                } else {
                    // Uses the server's error text when it is non-empty; otherwise it falls back
                    // to the network_warn string resource.
                    SsoYunZuanAccountListFragment.this.a_(StringUtil.isEmpty(errormsg) ? context.getString(R.string.network_warn) : errormsg);
                }
            }

            // Unlike the error branch above, this path shows no message to the user.
            @Override
            public void a() {
                SsoYunZuanAccountListFragment.this.n();
                refreshLayout.d();
            }
        });
    }


    /**
     * A null body is replaced by a default one, so the grid always gets four cells, in this order:
     * total, used, wasted, balance.
     */
    public final void bindSummary(SsoYzStatisticalInfoBody yzInfo) {
        if (yzInfo == null) {
            yzInfo = new SsoYzStatisticalInfoBody();
        }

        List<SsoMembershipManagementTextSubContentBody> subItems
                = new ArrayList<>();
        subItems.add(
                new SsoMembershipManagementTextSubContentBody(
                getString(R.string.sso_grid_total_amt_text), yzInfo.getTotalAmt()
        ));
        subItems.add(
                new SsoMembershipManagementTextSubContentBody(
                getString(R.string.sso_grid_used_amt_text), yzInfo.getUsedAmt()
        ));
        subItems.add(
                new SsoMembershipManagementTextSubContentBody(
                getString(R.string.sso_grid_waste_amt_text), yzInfo.getWastedAmt()
        ));
        subItems.add(
                new SsoMembershipManagementTextSubContentBody(
                getString(R.string.sso_grid_balabce_amt_text), yzInfo.getBalanceAmt()
        ));

        // The first call keeps the adapter returned by setupRecyclerView, which here is passed 2
        // rather than the 3 used on the SMS screen.
        if (subTextAdapter == null) {
            subTextAdapter = new SsoShipUtil().setupRecyclerView(
                    context, subListView, subItems, 2, null
            );
        } else {
            subTextAdapter.setItemList(subItems);
        }
    }

    public final void bindTrendChart(SsoYzStatisticalInfoBody yzInfo) {
        // Any exception while building the chart is caught and printed, leaving the chart as it
        // was after trendChart.a().
        try {
            trendChart.a();

            // Hides the chart's parent container only when both trends are null or empty. The else
            // branch makes it visible again, so a later response with data restores it.
            if ((yzInfo.getInTrend() == null || yzInfo.getInTrend().isEmpty())
                    && (yzInfo.getOutTrend() == null || yzInfo.getOutTrend().isEmpty())) {
                ((ViewGroup) trendChart.getParent()).setVisibility(View.GONE);
                return;
            } else {
                ((ViewGroup) trendChart.getParent()).setVisibility(View.VISIBLE);
            }


            // 单位标签
            unitView.setText(StringUtil.isEmpty(yzInfo.getUnit()) ? "" : getString(R.string.sso_unit_label_text) + yzInfo.getUnit());

            // x轴标签
            List<String> x_coordinate = new ArrayList<>();
            // X-axis labels come only from the in trend. Up to seven points use every date in
            // order; longer series step back three at a time from the last point. For example, 10
            // points give indices 9, 6, 3, 0, and 30 points give ten labels from index 29 down to
            // 2.
            if (yzInfo.getInTrend() != null && !yzInfo.getInTrend().isEmpty()) {
                if (yzInfo.getInTrend().size() <= 7) {
                    for (int i = 0; i < yzInfo.getInTrend().size(); i++) {
                        x_coordinate.add(yzInfo.getInTrend().get(i).getStaticDate());
                    }
                } else {
                    for (int i = yzInfo.getInTrend().size() - 1; i >= 0; i -= 3) {
                        x_coordinate.add(yzInfo.getInTrend().get(i).getStaticDate());
                    }
                }
            }

            // Y-axis labels come straight from the response, and a null value becomes an empty
            // array.
            String[] lab = yzInfo.getY_coordinate() == null ? new String[0] : yzInfo.getY_coordinate();
            LineArray l = new LineArray();
            l.a(x_coordinate.toArray(new String[x_coordinate.size()]));
            l.b(lab);

            // in线
            List<String> coordinateArrayListY = new ArrayList<>();
            List<String> inYValArr = new ArrayList<>();
            // Dates and target values are paired by index. The null check sits in the loop
            // condition, so a null in trend yields an empty line.
            for (int i = 0; yzInfo.getInTrend() != null && i < yzInfo.getInTrend().size(); i++) {
                coordinateArrayListY.add(yzInfo.getInTrend().get(i).getStaticDate());
                inYValArr.add(yzInfo.getInTrend().get(i).getTargetValue());
            }

            l.a(new Line(coordinateArrayListY, inYValArr, R.color.sso_color_1AD4DD));

            // out线
            List<String> outXValArr = new ArrayList<>();
            List<String> outYValArr = new ArrayList<>();
            for (int i = 0; yzInfo.getOutTrend() != null && i < yzInfo.getOutTrend().size(); i++) {
                outXValArr.add(yzInfo.getOutTrend().get(i).getStaticDate());
                outYValArr.add(yzInfo.getOutTrend().get(i).getTargetValue());
            }
            // The out line is added even when it is empty, using its own colour resource, separate
            // from the in line's.
            l.a(new Line(outXValArr, outYValArr, R.color.sso_color_FF8800));

            trendChart.setLine(l);
            trendChart.setShowMark(true);
            // These locals are captured by the touch listener below together with outXValArr and
            // yzInfo.
            List<String> finalInYValArr = inYValArr;
            List<String> finalOutYValArr = outYValArr;
            List<String> finalCoordinateArrayListY = coordinateArrayListY;
            trendChart.setTouchEventLister(new LineChart.TouchEventLister() {
                @Override
                public void a(boolean aBoolean, int i) {
                    // Each touch rebuilds the tip lines for index i. The date and in value are
                    // added only when i lies inside the in list, and the out value only when i
                    // lies inside the out list. For example, with 7 in points and 5 out points, i
                    // = 6 yields just the date and the in value.
                    if(aBoolean) {
                        List<String> tipsStrings = new ArrayList<>();
                        if (finalCoordinateArrayListY.size()-1 >= i) {
                            tipsStrings.add(getString(R.string.sso_date_show_label_text)+finalCoordinateArrayListY.get(i));
                            tipsStrings.add(getString(R.string.sso_in_thrend_text)+finalInYValArr.get(i) + yzInfo.getUnit());
                        }

                        if (outXValArr.size()-1 >= i) {
                            tipsStrings.add(getString(R.string.sso_out_thrend_text)+finalOutYValArr.get(i) + yzInfo.getUnit());
                        }

                        trendChart.setTipPrefixList(tipsStrings);
                    }
                }
            });
        } catch (Exception e) {
            // The chart is left as it was when the exception was thrown.
            e.printStackTrace();
        }
    }
}
