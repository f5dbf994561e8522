/*
 * Builds a points dashboard from three server requests. The first returns statistics: a four-item
 * summary grid and a chart with three trend lines for the day, week or month chosen in a tab. The
 * other two return top-five ranking tables for query types "1" and "2". The field dateType is
 * shared by the tab listener and loadStatisticalInfo, and each request reads it at call time.
 * initViews fills the grid with placeholders and creates its adapter before any data arrives.
 * initData then fires the three requests without waiting on each other. Pull-to-refresh reruns
 * initData. The "more" links open SsoQueryIntegralTopActivity with the matching query type.
 */
package com.example.shopso.module.membershipmanagement.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.shopso.R;
import com.example.shopso.base.SsoBaseFragment;
import com.example.shopso.module.controller.SsoController;
import com.example.shopso.module.membershipmanagement.SsoShipUtil;
import com.example.shopso.module.membershipmanagement.adapter.SsoIntegralManageTableAdapter;
import com.example.shopso.module.membershipmanagement.adapter.SsoMembershipManagementSubTextContentAdapter;
import com.example.shopso.module.membershipmanagement.model.integralstatisticalinfo.SsoIntegralStatisticalInfoBody;
import com.example.shopso.module.membershipmanagement.model.others.SsoMembershipManagementTextSubContentBody;
import com.example.shopso.module.membershipmanagement.model.queryintegraltop.SsoQueryIntegralTopModel;
import com.example.shopso.module.membershipmanagement.model.queryintegraltop.SsoQueryIntegralTopRequestBody;
import com.example.shopso.module.membershipmanagement.model.queryintegraltop.SsoQueryIntegralTopSubBody;
import com.example.shopso.module.membershipmanagement.ui.SsoQueryIntegralTopActivity;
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

public class SsoIntegralManageListFragment extends SsoBaseFragment implements View.OnClickListener {

	private Context context;
	private TextView titleView;
	private TabLayout tabLayout;
	private RecyclerView subListView;
	private LineChart lineChart;
	private TextView unitView;
	/**
	 * Each get/use pair holds the view for the ranking of query type "1" or "2", and the two are
	 * handled side by side.
	 */
	private RecyclerView getRankingList,useRankingList;
	private TextView getRankingMoreView,useRankingMoreView;
	private View getRankingNoDataView,useRankingNoDataView;

	private SsoIntegralManageTableAdapter getRankingAdapter,useRankingAdapter;
	private SsoMembershipManagementSubTextContentAdapter subTextAdapter;
	private PtrClassicFrameLayout refreshFrame;

	/**
	 * Only the tab listener changes this value. The ranking requests ignore it and always ask for
	 * "m".
	 */
	String dateType = "d";//d=按日查询，w=按周查询，m=按月查询

    public static SsoIntegralManageListFragment newInstance(String status) {
        SsoIntegralManageListFragment fragment = new SsoIntegralManageListFragment();
        Bundle args = new Bundle();
		args.putString("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.sso_fragment_integral_manage_list;
    }

	@Override
	public final String getPageName() {
		return null;
	}

    @Override
    protected final void initViews() {
		context = getActivity();
		
		titleView = (TextView) contentView.findViewById(R.id.tv_itemTitle);
		titleView.setText(R.string.sso_fragment_integral_manage_list_title);

        tabLayout = (TabLayout) contentView.findViewById(R.id.tab_chartRightTab);
		subListView = (RecyclerView) contentView.findViewById(R.id.rv_subList);

		lineChart = (LineChart) contentView.findViewById((R.id.chart_yunZuanAccount));
		lineChart.setShowLegend(false);
		unitView = (TextView) contentView.findViewById((R.id.tv_unit));

		getRankingList = (RecyclerView) contentView.findViewById((R.id.rv_getRankingList));
		useRankingList = (RecyclerView) contentView.findViewById((R.id.rv_useRankingList));
		getRankingMoreView = (TextView) contentView.findViewById((R.id.tv_getRankingListMore));
		useRankingMoreView = (TextView) contentView.findViewById((R.id.tv_useRankingListMore));
		getRankingNoDataView = contentView.findViewById((R.id.v_getRankingListNoData));
		useRankingNoDataView = contentView.findViewById((R.id.v_useRankingListNoData));

		getRankingMoreView.setOnClickListener(this);
		useRankingMoreView.setOnClickListener(this);

		// Passing null shows the four labels with empty values. Because subTextAdapter is still
		// null at this point, the call also creates the grid adapter.
		updateSummaryList(null);

		/**
		 * 设置tablayout和tabs
		 */
		tabLayout.addTab(tabLayout.newTab().setText(R.string.sso_day_text));
		tabLayout.addTab(tabLayout.newTab().setText(R.string.sso_week_text));
		tabLayout.addTab(tabLayout.newTab().setText(R.string.sso_month_text));

		// Each branch sets dateType before calling loadStatisticalInfo, because the request reads
		// the field when it is sent. Tapping the tab that is already selected reloads nothing,
		// since onTabReselected is empty.
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Positions 0, 1 and 2 follow the order in which the day, week and month tabs were
				// added above.
				switch (tab.getPosition()) {
					case 0:
						showLoading(true);
						dateType = "d";
						loadStatisticalInfo();
						break;
					case 1:
						showLoading(true);
						dateType = "w";
						loadStatisticalInfo();
						break;
					case 2:
						showLoading(true);
						dateType = "m";
						loadStatisticalInfo();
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

		LinearLayoutManager getLayoutManager = new LinearLayoutManager(context);
		getRankingList.setLayoutManager(getLayoutManager);
		getRankingAdapter = new SsoIntegralManageTableAdapter();
		getRankingList.setAdapter(getRankingAdapter);

		LinearLayoutManager useLayoutManager = new LinearLayoutManager(context);
		useRankingList.setLayoutManager(useLayoutManager);
		useRankingAdapter = new SsoIntegralManageTableAdapter();
		useRankingList.setAdapter(useRankingAdapter);

		refreshFrame = (PtrClassicFrameLayout) contentView.findViewById(R.id.order_list_view_frame);
		refreshFrame.setHeaderView(RefreshHead.a().a(context, refreshFrame));
		refreshFrame.a(RefreshHead.a().a(context, refreshFrame));
		refreshFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void a() {
				// A refresh repeats all three requests. Only the statistics callback calls
				// refreshFrame.d(), so the header ends when that request returns, even if the
				// rankings are still loading.
				initData();
			}

			@Override
			public boolean a(View content) {
				return PtrDefaultHandler.b(content);
			}
		});
    }

    @Override
    protected final void initData() {
		loadStatisticalInfo();
		loadRankingList("1");
		loadRankingList("2");
    }

	/**
	 * 更新图表
	 */
	public void updateChart(final SsoIntegralStatisticalInfoBody info) {
		// Any exception, including a null info, is caught and printed. In that case the chart
		// keeps whatever state it reached.
		try {
			lineChart.a();

			// When all three trends are null or empty, the whole chart container is hidden and
			// nothing is drawn. A later non-empty response makes it visible again.
			if ((info.getUsedTrend() == null || info.getUsedTrend().isEmpty()) && (info.getSendTrend() == null || info.getSendTrend().isEmpty()) &&
					(info.getUnUsedTrend() == null || info.getUnUsedTrend().isEmpty())) {
				((ViewGroup) lineChart.getParent()).setVisibility(View.GONE);
				return;
			} else {
				((ViewGroup) lineChart.getParent()).setVisibility(View.VISIBLE);
			}

			// The unit label is blank when no unit is given. Otherwise it is the label text
			// followed by the unit.
			unitView.setText(StringUtil.isEmpty(info.getUnit()) ? "" :
					getString(R.string.sso_unit_label_text) + info.getUnit());

			List<String> dateList = new ArrayList<>();
			// X-axis labels come only from the used trend. If that trend is empty but the others
			// are not, the axis gets no labels.
			if (info.getUsedTrend() != null && !info.getUsedTrend().isEmpty()) {
				//数据超过7条时从最后一条起每隔3条取一个日期，避免横坐标显示混乱
				if (info.getUsedTrend().size()<=7){
					for (int i = 0; i < info.getUsedTrend().size(); i++) {
						dateList.add(info.getUsedTrend().get(i).getStaticDate());
					}
				}else{
					// The sampling runs from the newest entry back toward the first. For example,
					// 10 entries give indices 9, 6, 3 and 0, and 8 entries give 7, 4 and 1, so the
					// labels are added newest first, unlike the ascending order used for 7 or
					// fewer entries.
					for (int i = info.getUsedTrend().size()-1; i >=0; i-=3) {
						dateList.add(info.getUsedTrend().get(i).getStaticDate());
					}
				}
			}

			String[] xList = dateList.toArray(new String[dateList.size()]);
			// The Y-axis labels are taken as the server sends them, and an empty array is used
			// when none are given.
			String[] yList = (info.getY_coordinate() == null) ? (new String[] {}) : info.getY_coordinate();

			LineArray lineArray = new LineArray();
			lineArray.a(xList);
			lineArray.b(yList);

			// Each series keeps its own date and value lists. They are final so the touch listener
			// below can read them later.
			final List<String> sendDates = new ArrayList<>();
			final List<String> sendValues = new ArrayList<>();
			if (info.getSendTrend() != null && !info.getSendTrend().isEmpty()) {
				for (int i = 0; i < info.getSendTrend().size(); i++) {
					sendDates.add(info.getSendTrend().get(i).getStaticDate());
					sendValues.add(info.getSendTrend().get(i).getTargetValue());  // 已发送值
				}
			}
			// The lines are added in the order sent, used, unused, each with its own color.
			Line sendLine = new Line(sendDates,sendValues, R.color.sso_color_1AD4DD);
			lineArray.a(sendLine);

			final List<String> usedDates = new ArrayList<>();
			final List<String> usedValues = new ArrayList<>();
			if (info.getUsedTrend() != null && !info.getUsedTrend().isEmpty()) {
				for (int i = 0; i < info.getUsedTrend().size(); i++) {
					usedDates.add(info.getUsedTrend().get(i).getStaticDate());
					usedValues.add(info.getUsedTrend().get(i).getTargetValue());  // 已使用值
				}
			}
			Line usedLine = new Line(usedDates,usedValues, R.color.sso_color_FF8800);
			lineArray.a(usedLine);

			final List<String> unusedDates = new ArrayList<>();
			final List<String> unusedValues = new ArrayList<>();
			if (info.getUnUsedTrend() != null && !info.getUnUsedTrend().isEmpty()) {
				for (int i = 0; i < info.getUnUsedTrend().size(); i++) {
					unusedDates.add(info.getUnUsedTrend().get(i).getStaticDate());
					unusedValues.add(info.getUnUsedTrend().get(i).getTargetValue());  // 未使用值
				}
			}
			Line unUsedLine = new Line(unusedDates,unusedValues, R.color.sso_color_75c81a);
			lineArray.a(unUsedLine);

			lineChart.setLine(lineArray);
			lineChart.setShowMark(true);


			// 触碰折线点时显示该点的提示信息
			lineChart.setTouchEventLister(new LineChart.TouchEventLister() {
				@Override
				public void a(boolean isTouch, int index) {
					if (isTouch) {
						List<String> currentList = new ArrayList<>();
						if (sendDates.size() - 1 >= index) {
							currentList.add("日期：" + sendDates.get(index));
							currentList.add(getString(R.string.sso_has_send_integral_label_text) + sendValues.get(index) + info.getUnit());
						}
						if (usedDates.size() - 1 >= index) {
							currentList.add(getString(R.string.sso_has_used_integral_label_text) + usedValues.get(index) + info.getUnit());
						}
						if (unusedDates.size() - 1 >= index) {
							currentList.add(getString(R.string.sso_un_use_integral_label_text) + unusedValues.get(index) + info.getUnit());
						}
						lineChart.setTipPrefixList(currentList);
                    }
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		// Both links open the same activity. The queryType passed matches the one used by
		// loadRankingList for that table, together with the table's title.
		int viewId = view.getId();
		if (viewId == R.id.tv_getRankingListMore) {
			Bundle bundleGet = new Bundle();
			bundleGet.putString("queryType", "1");
			bundleGet.putString("title", getString(R.string.sso_get_rank_list_title));
			openActivity(SsoQueryIntegralTopActivity.class, bundleGet);
		} else if (viewId == R.id.tv_useRankingListMore) {
			Bundle bundleUse = new Bundle();
			bundleUse.putString("queryType", "2");
			bundleUse.putString("title", getString(R.string.sso_use_ranking_list_title));
			openActivity(SsoQueryIntegralTopActivity.class, bundleUse);
		}
	}

	/**
	 * 请求积分统计数据
	 */
	public void loadStatisticalInfo() {
		SsoController.getInstance(context);
		SsoController.getFormattedUrlOne(dateType, new AjaxCallBackWrapper((OpenplatFormBaseActivity)context) {

			// A network failure only clears the loading state and the refresh header. No message
			// is shown, unlike a response whose flag is not "Y".
			@Override
			public void a() {
				// 网络错误
				hideLoading();
				refreshFrame.d();
			};

			@Override
			public void a_(Object obj) {
				SsoIntegralStatisticalInfoBody body = (SsoIntegralStatisticalInfoBody) obj;
				hideLoading();
				refreshFrame.d();

				String flag = body.getReturnFlag();
				String msg = body.getErrorMsg();
				// The summary grid is updated before the chart. Any other flag shows the server's
				// errorMsg, or the network_warn string when that message is empty.
				if ("Y".equals(flag) && body != null) {
					updateSummaryList(body);
					updateChart(body);
				} else {
					showMessage(StringUtil.isEmpty(msg) ? context.getString(R.string.network_warn) : msg);
				}
			};
		});
	}

	/**
	 * 请求排行榜数据
	 */
	private void loadRankingList(final String queryType) {

		// The request always asks for 5 rows by month for the given queryType, whichever tab is
		// selected.
		SsoQueryIntegralTopRequestBody body = new SsoQueryIntegralTopRequestBody();
		body.setSize("5");
		body.setDateType("m");
		body.setQueryType(queryType);

		SsoController.getInstance(context);
		SsoController.postIntegralTop(body, new AjaxCallBackWrapper((OpenplatFormBaseActivity)context) {

			@Override
			public void a() {
				// 网络错误,显示空布局
				if ("1".equals(queryType)) {
					getRankingNoDataView.setVisibility(View.VISIBLE);
				} else {
					useRankingNoDataView.setVisibility(View.VISIBLE);
				}
			};

			@Override
			public void a_(Object obj) {
				SsoQueryIntegralTopModel body = (SsoQueryIntegralTopModel) obj;

				if ("Y".equals(body.getReturnFlag()) && body != null &&
						body.getQuery() != null && body.getQuery().getData() != null && !body.getQuery().getData().isEmpty()) {
					List<SsoQueryIntegralTopSubBody> tabList = body.getQuery() == null ? null : body.getQuery().getData();
					//每个排行榜只展示前5条数据
					if (tabList != null && tabList.size()>5){
						tabList = tabList.subList(0,5);
					}

					if ("1".equals(queryType)) {
						getRankingAdapter.setIntegralList(tabList);
						getRankingNoDataView.setVisibility((tabList != null && tabList.size() > 0) ? View.GONE : View.VISIBLE);
					} else {
						useRankingAdapter.setIntegralList(tabList);
						useRankingNoDataView.setVisibility((tabList != null && tabList.size() > 0) ? View.GONE : View.VISIBLE);
					}
				} else {
					// 数据加载失败显示空布局
					if ("1".equals(queryType)) {
						getRankingNoDataView.setVisibility(View.VISIBLE);
					} else {
						useRankingNoDataView.setVisibility(View.VISIBLE);
					}
				}
			};
		});
	}

	/**
	 * 更新摘要列表
	 */
	public void updateSummaryList(SsoIntegralStatisticalInfoBody body) {
		// Replacing null with a new body lets the same code build the placeholder grid from
		// initViews.
		if (body == null) {
			body = new SsoIntegralStatisticalInfoBody();
		}

		// The four items are sent, consumed, effective and soon-to-expire points, always in that
		// order. Any empty value is shown as an empty string.
		List<SsoMembershipManagementTextSubContentBody> summaryList = new ArrayList<>();
		summaryList.add(new SsoMembershipManagementTextSubContentBody(getString(R.string.sso_grid_send_integral_text),
				TextUtils.isEmpty(body.getSendIntegral()) ? "" : body.getSendIntegral()));
		summaryList.add(new SsoMembershipManagementTextSubContentBody(getString(R.string.sso_grid_consum_integral_text),
				TextUtils.isEmpty(body.getConsumIntegral()) ? "" : body.getConsumIntegral()));
		summaryList.add(new SsoMembershipManagementTextSubContentBody(getString(R.string.sso_grid_effective_intergral_text),
				TextUtils.isEmpty(body.getEffectiveIntegral()) ? "" : body.getEffectiveIntegral()));
		summaryList.add(new SsoMembershipManagementTextSubContentBody(getString(R.string.sso_grid_will_expire_integral_text),
				TextUtils.isEmpty(body.getWillExpireIntegral()) ? "" : body.getWillExpireIntegral()));

		// The first call creates the adapter through SsoShipUtil.setupRecyclerView and returns.
		// Every later call only swaps the items in the existing adapter.
		if (subTextAdapter == null) {
			new SsoShipUtil();
			subTextAdapter = SsoShipUtil.setupRecyclerView(
					context,
					subListView,
					summaryList,
					2,
					null
			);
			return;
		}

		subTextAdapter.setItemList(summaryList);
	}
}
