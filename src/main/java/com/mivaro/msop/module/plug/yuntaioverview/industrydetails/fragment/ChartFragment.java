/*
 * A fragment that shows one industry metric as a headline value, a trend percentage with an icon,
 * and a line chart with touch tooltips. It is created through newInstance, which stores a map code
 * and a serializable data body in its arguments. onCreateView inflates the layout, then calls
 * initView to bind widgets and set defaults, and then calls initData. initData picks the item for
 * the map code from one of two maps, chosen by the body's vendor type. It passes that item to
 * updateKpi and drawChart. initView must run before initData because every display method writes
 * into the bound views.
 */
package com.mivaro.msop.module.plug.yuntaioverview.industrydetails.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivaro.msop.module.plug.yuntaioverview.industrydetails.model.IndustryDetailsDataBody;
import com.mivaro.msop.module.plug.yuntaioverview.industrydetails.model.ItemBody;
import com.mivaro.msop.module.plug.yuntaioverview.industrydetails.model.YTItemBody;
import com.mivaro.msop.module.plug.yuntaioverview.industrydetails.result.DataList;
import com.mivaro.msop.module.plug.yuntaioverview.industrydetails.result.IdxRes;
import com.mivaro.msop.ui.base.BaseFragment;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.DataFormatUtils;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;
import com.mivaro.openplatform.charts.view.LineChart;

import java.util.ArrayList;
import java.util.List;

public class ChartFragment extends BaseFragment {
    private Context context;
    private View rootView;
    /**
     * The map code does two jobs: it is the key for the entry in the data body's maps, and it
     * chooses the tooltip label in drawChart.
     */
    private int mapCode;
    private LineChart chart;
    private TextView unitText;
    private TextView valueText;
    private TextView trendText;
    private ImageView trendIcon;
    private LinearLayout emptyLayout;
    /**
     * This default is replaced in initData by the body from the arguments; the tooltip listener
     * reads the vendor type from whichever body is current.
     */
    private IndustryDetailsDataBody dataBody = new IndustryDetailsDataBody();

    /**
     * Used when vendor type is 0. The KPI row is filled before the chart, so an item without an
     * IdxRes still shows its value and trend. Any exception is printed and swallowed, leaving the
     * views partly filled.
     */
    private void showItemData(ItemBody body) {
        try {
            if (EmptyUtil.isNull(body)) {
                return;
            }
            updateKpi(CommonUtil.formatNumber(body.getItemIdx(), true), body.getItemIdxTrd());

            IdxRes idxRes = body.getIdxRes();
            if (EmptyUtil.isNull(idxRes)) {
                return;
            }
            drawChart(idxRes.getX_coordinate(), idxRes.getY_coordinate(), idxRes.getUnit(), idxRes.getDataList());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as showItemData, but for other vendor types, reading the item's number and number
     * trend instead of its index fields.
     */
    private void showYtItemData(YTItemBody body) {
        try {
            if (EmptyUtil.isNull(body)) {
                return;
            }
            updateKpi(CommonUtil.formatNumber(body.getItemNum(), true), body.getItemNumTrd());

            IdxRes idxRes = body.getIdxRes();
            if (EmptyUtil.isNull(idxRes)) {
                return;
            }
            drawChart(idxRes.getX_coordinate(), idxRes.getY_coordinate(), idxRes.getUnit(), idxRes.getDataList());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Arguments go in a Bundle so they survive fragment re-creation; initData reads back the same
     * two keys.
     */
    public static ChartFragment newInstance(int mapCode, IndustryDetailsDataBody dataBody) {
        ChartFragment fragment = new ChartFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mapCode", mapCode);
        bundle.putSerializable("mIndustryDetailsDataBody", dataBody);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The axis arrays set the axis data, while the points come from dataList. Each DataList gives
     * its statistic time as x and its unit value as y, in list order.
     */
    private void drawChart(String[] xCoordinate, String[] yCoordinate, String unit,
                           List<DataList> dataList) throws Exception {
        // With no data points, the method returns before hiding the empty-state layout or touching
        // the chart or unit text.
        if (EmptyUtil.isEmptyList(dataList)) {
            return;
        }
        emptyLayout.setVisibility(View.GONE);
        chart.reset();

        LineArray line = new LineArray();
        line.setXAxisData(xCoordinate);
        line.setYAxisData(yCoordinate);

        // These lists are captured by the listener below, so a tooltip at a given position shows
        // the point at the same index of dataList.
        final List<String> xValues = new ArrayList<>();
        final List<String> yValues = new ArrayList<>();
        for (DataList data : dataList) {
            xValues.add(data.getStatisTime());
            yValues.add(data.getUnitValue());
        }
        line.addLine(new Line(xValues, yValues, R.color.color_curve_color));

        unitText.setText(unit == null ? "" : unit);
        chart.setLine(line);
        chart.setSelected(true);
        chart.setFocusable(true);
        chart.setFocusableInTouchMode(true);
        chart.requestFocus();
        chart.requestFocusFromTouch();
        chart.setShowMark(true);
        chart.setTouchEventLister(new LineChart.TouchEventLister() {
            @Override
            public void onTouchEventLister(boolean isTips, int position) {
                // The label depends on both vendor type and map code. A map code other than the
                // three checked leaves the name empty, so the second tip line is just the
                // separator and the value.
                if (isTips) {
                    // vendor type 0 shows index labels, other vendors show count labels
                    String name = "";
                    if (dataBody.getVendorType() == 0) {
                        if (mapCode == 559105) {
                            name = "交易指数";
                        } else if (mapCode == 559106) {
                            name = "访客指数";
                        } else if (mapCode == 559107) {
                            name = "流量指数";
                        }
                    } else {
                        if (mapCode == 559105) {
                            name = "成交笔数";
                        } else if (mapCode == 559106) {
                            name = "访客数";
                        } else if (mapCode == 559107) {
                            name = "浏览量";
                        }
                    }
                    List<String> popList = new ArrayList<>();
                    // The position from the chart is used as an index with no bounds check, so it
                    // must be within the number of points.
                    popList.add("" + xValues.get(position));
                    popList.add(name + "：" + yValues.get(position));
                    chart.setTipPrefixList(popList);
                }
            }
        });
    }

    /**
     * trd is a fraction: it is multiplied by 100 for display, and its sign picks the colour and
     * icon. For example, 0.0523 becomes 5.23 and shows as a rise, while -0.05 becomes -5 and is
     * shown through Math.abs as 5 with the decrease icon.
     */
    private void updateKpi(String value, float trd) {
        if (!EmptyUtil.isEmptyString(value)) {
            valueText.setText(value);
        }

        // The value text is set only when the formatted string is non-empty, so it otherwise keeps
        // the "0" from initView.
        if (!EmptyUtil.isNull(trd)) {
            trendText.setVisibility(View.VISIBLE);
            // An exact zero skips scaling and shows a fixed text with the neutral colour and
            // default icon.
            if (trd == 0) {
                trendText.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
                trendText.setText("0.00%");
                trendIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_kpi_default));
            } else {
                trd = trd * 100;
                if (trd > 0) {
                    trendText.setTextColor(ContextCompat.getColor(context, R.color.app_color_ff6f00));
                    trendText.setText(DataFormatUtils.formatTwoDecimals(trd) + "%");
                    trendIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_kpi_rise));
                } else {
                    trendText.setTextColor(ContextCompat.getColor(context, R.color.app_color_2dc93c));
                    trendText.setText(DataFormatUtils.formatTwoDecimals(Math.abs(trd))+"%");
                    trendIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_kpi_decrease));
                }
            }
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // This assumes the fragment was built through newInstance; with no arguments, getArguments
        // returns null.
        mapCode = bundle.getInt("mapCode");
        dataBody = (IndustryDetailsDataBody) bundle.getSerializable("mIndustryDetailsDataBody");
        if (EmptyUtil.isNull(dataBody)) {
            return;
        }
        if (dataBody.getVendorType() == 0) {
            if (EmptyUtil.isEmptyMap(dataBody.getIdxMap())) {
                return;
            }
            // The int map code is boxed to look up the entry; a missing key passes null, which
            // showItemData ignores.
            showItemData(dataBody.getIdxMap().get(mapCode));
        } else {
            if (EmptyUtil.isEmptyMap(dataBody.getNumMap())) {
                return;
            }
            showYtItemData(dataBody.getNumMap().get(mapCode));
        }
    }

    @Override
    protected void initView() {
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.layout_empty_auth_data);
        TextView tvError = (TextView) rootView.findViewById(R.id.tv_error);
        tvError.setText("暂无数据");
        valueText = (TextView) rootView.findViewById(R.id.tv_kpi_value);
        trendText = (TextView) rootView.findViewById(R.id.tv_kpi_trd);
        trendIcon = (ImageView) rootView.findViewById(R.id.iv_kpi_trd);
        unitText = (TextView) rootView.findViewById(R.id.tv_kpi_unit);
        chart = (LineChart) rootView.findViewById(R.id.lc_rt_chart);

        // These defaults stay in place when the body, the chosen map or the item is missing,
        // because initData then returns without touching the views.
        valueText.setText("0");
        trendText.setText("");
        trendText.setVisibility(View.GONE);
        trendIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_kpi_default));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_industry_details_chart, container, false);
        // context is taken before initView because initView and updateKpi use it to load drawables
        // and colours.
        context = getActivity();
        initView();
        initData();
        return rootView;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
