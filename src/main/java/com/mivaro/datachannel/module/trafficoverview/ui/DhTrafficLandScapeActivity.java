/*
 * Shows the selected traffic metrics as a full-screen line chart locked to landscape. onCreate
 * reads a result and a metric list from the intent extras. A first pass over the checked metrics
 * decides the axis layout. A second pass builds one line and one legend entry per checked,
 * recognised metric. A touch listener then rebuilds the tooltip text from the same list for
 * whichever point is selected. The close button finishes the activity, and onResume forces
 * landscape orientation.
 */
package com.mivaro.datachannel.module.trafficoverview.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.datachannel.R;
import com.mivaro.datachannel.chart.model.Line;
import com.mivaro.datachannel.chart.model.LineArray;
import com.mivaro.datachannel.chart.view.LineChart;
import com.mivaro.datachannel.module.trafficoverview.model.trafficdata.DhTrafficDataBody;
import com.mivaro.datachannel.module.trafficoverview.model.trafficdata.DhTrafficDataResult;
import com.mivaro.datachannel.module.trafficoverview.model.trafficdata.DhTrafficStatisDataBody;

import java.util.ArrayList;
import java.util.List;

public class DhTrafficLandScapeActivity extends Activity {
	private LinearLayout closeLayout;
	/**
	 * Chart view filled once in onCreate; its tooltip list is rewritten on every point selection.
	 */
	LineChart chartView;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dh_activity_traffic_landscape);

		closeLayout = (LinearLayout) findViewById(R.id.lin_chart_close);

		chartView = (LineChart) findViewById(R.id.lc_rt_chart);

		// Both "dataResult" and "dataList" must be present; otherwise the chart stays empty, but
		// the close button is still wired below.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			final DhTrafficDataResult dataResult = (DhTrafficDataResult) bundle.getSerializable("dataResult");
			final List<DhTrafficDataBody> dataList = (List<DhTrafficDataBody>) bundle.getSerializable("dataList");
			if (dataResult != null && dataList != null) {
				
				// First flag: any checked count metric (expoNum, uvNum). Second flag: any checked
				// rate metric. For example, checked uvNum and ratOOS set both flags.
				boolean isShowRightYAxis = false;
				boolean isShowRight2YAxis = false;

				
				
				for (int i = 0; i < dataList.size(); i++) {
					DhTrafficDataBody data = dataList.get(i);
					boolean isChecked = data.isChecked();
					if (isChecked) {
						String fieldCode = data.getFieldCode();
						if ("expoNum".equals(fieldCode)
								|| "uvNum".equals(fieldCode)) {
							isShowRightYAxis = true;
						}
						if ("ratOrderTrans".equals(fieldCode)
								|| "ratBuyTrans".equals(fieldCode)
								|| "ratOOS".equals(fieldCode)) {
							isShowRight2YAxis = true;
						}

					}
				}
				
				// Drop any earlier tooltip lines before the new data is attached.
				chartView.clearTipPrefixList();

				// Any exception during setup, such as a null coordinate or point list, is printed,
				// and the remaining chart configuration is skipped.
				try {
					// 横坐标
					String[] x_labels = new String[dataResult.getX_coordinate().size()];
					dataResult.getX_coordinate().toArray(x_labels);
					// 左纵坐标
					String[] ly_labels = new String[dataResult
							.getLy_coordinate().size()];
					dataResult.getLy_coordinate().toArray(ly_labels);
					// 右纵坐标
					String[] ry_labels = new String[dataResult
							.getRy_coordinate().size()];
					dataResult.getRy_coordinate().toArray(ry_labels);

					final LineArray lineArray = new LineArray();
					lineArray.setLabels(x_labels);
					// If any count metric is checked, both label sets are given and setEnabled
					// gets false, even when rates are also checked. With only rate metrics, the
					// right labels are used and setEnabled gets true. Otherwise the left labels
					// are used.
					if (isShowRightYAxis) {
						lineArray.setAxisLabels(ly_labels, ry_labels);
						lineArray.setEnabled(false);
					} else {
						if (isShowRight2YAxis) {
							lineArray.setXLabels(ry_labels);
							lineArray.setEnabled(true);
						} else {
							lineArray.setXLabels(ly_labels);
							lineArray.setEnabled(false);
						}
					}
					// Legend entries are added in the same branch as their line, so legends[i]
					// always names the i-th line.
					List<String> legend = new ArrayList<>();

					for (int i = 0; i < dataList.size(); i++) {

						DhTrafficDataBody data = dataList.get(i);
						boolean isChecked = data.isChecked();
						if (isChecked) {
							List<String> x_point = new ArrayList<>();
							List<String> y_point = new ArrayList<>();

							List<DhTrafficStatisDataBody> dataBodyList = data
									.getDataList();
							// Each point becomes one x/y pair, so the line has as many points as
							// the metric has statistics.
							for (int j = 0; j < dataBodyList.size(); j++) {
								DhTrafficStatisDataBody body = dataBodyList
										.get(j);
								String statisTime = body.getStatisTime();
								String unitValue = body.getUnitValue();
								x_point.add(statisTime);
								y_point.add(unitValue);
							}

							String fieldCode = data.getFieldCode();
							// The last Line argument is false for the two count metrics and true
							// for the three rate metrics, matching the grouping of the axis flags.
							if ("expoNum".equals(fieldCode)) {
								legend.add("   曝光量");
								lineArray.addLine(new Line(
										x_point,
										y_point,
										R.color.dh_color_traffic_expoNum,
										false));
							} else if ("uvNum".equals(fieldCode)) {
								legend.add("   访问数");
								lineArray
										.addLine(new Line(
												x_point,
												y_point,
												R.color.dh_color_traffic_uvNum,
												false));
							} else if ("ratOrderTrans".equals(fieldCode)) {
								legend.add("   下单转化率");
								lineArray
										.addLine(new Line(
												x_point,
												y_point,
												R.color.dh_color_traffic_ratOrderTrans,
												true));
							} else if ("ratBuyTrans".equals(fieldCode)) {
								legend.add("   成交转化率");
								lineArray
										.addLine(new Line(
												x_point,
												y_point,
												R.color.dh_color_traffic_ratBuyTrans,
												true));
							} else if ("ratOOS".equals(fieldCode)) {
								legend.add("   缺货率");
								lineArray
										.addLine(new Line(
												x_point,
												y_point,
												R.color.dh_color_traffic_ratOOS,
												true));
							}
						}
					}
					String[] legends = new String[legend.size()];
					legend.toArray(legends);
					lineArray.setLegends(legends);
					chartView.setLine(lineArray);
					chartView.setShowMark(true);

					// 坐标点被选中
					chartView.setTouchEventLister(new LineChart.TouchEventLister() {

						@Override
						public void onPointSelected(boolean flag, int index) {
							if (flag) {

								List<Line> lines = lineArray
										.getLines();
								List<String> tipPrefixes = new ArrayList<>();
								// This assumes at least one line exists. The index must also be
								// valid for every checked metric's list, and this callback runs
								// after onCreate, outside its try block.
								tipPrefixes.add(lines.get(0).getPoint(index)
										.getXValue());
								for (int j = 0; j < dataList.size(); j++) {

									DhTrafficDataBody data = dataList.get(j);
									boolean isChecked = data.isChecked();
									if (isChecked) {

										// This local list shadows the captured metric list only
										// inside this block; the loop condition still refers to
										// the outer list.
										List<DhTrafficStatisDataBody> dataList = data
												.getDataList();

										String fieldCode = data.getFieldCode();
										if ("expoNum".equals(fieldCode)) {
											tipPrefixes.add("曝光量："
													+ dataList.get(index)
															.getUnitValue()
													+ dataResult
															.getLunit());
										} else if ("uvNum".equals(fieldCode)) {
											tipPrefixes
													.add("访问数："
															+ dataList.get(
																	index)
																	.getUnitValue()
															+ dataResult
																	.getLunit());
										} else if ("ratOrderTrans"
												.equals(fieldCode)) {
											tipPrefixes
													.add("下单转化率："
															+ dataList.get(
																	index)
																	.getUnitValue()
															+ "%");
										} else if ("ratBuyTrans"
												.equals(fieldCode)) {
											tipPrefixes
													.add("成交转化率："
															+ dataList.get(
																	index)
																	.getUnitValue()
															+ "%");
										} else if ("ratOOS".equals(fieldCode)) {
											tipPrefixes
													.add("缺货率："
															+ dataList.get(
																	index)
																	.getUnitValue()
															+ "%");
										}

									}
								}
								chartView.setTipPrefixList(tipPrefixes);
							}

						}

					});

					// Select and focus the chart, including in touch mode, so that it takes touch
					// input right away.
					chartView.setSelected(true);
					chartView.setFocusable(true);
					chartView.setFocusableInTouchMode(true);
					chartView.requestFocus();
					chartView.requestFocusFromTouch();
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}
		
		// Wired outside the bundle check, so the activity can be closed even when no data arrived.
		closeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DhTrafficLandScapeActivity.this.finish();
			}
		});

	}


	@Override
	protected void onResume() {
		// Request landscape only when it is not already set, so that it is not requested again on
		// every resume.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		super.onResume();
	}

}
