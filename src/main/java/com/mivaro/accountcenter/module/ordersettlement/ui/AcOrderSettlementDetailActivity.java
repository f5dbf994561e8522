/*
 * Loads and shows the settlement detail of one order, found by the "b2cOrderId" intent extra, plus
 * rows for refund records and up to two after-sales entries. initView wires the header, loading
 * view, list and three clickable rows; initData reads the order id and calls loadDetail, which
 * shows the spinner and sends the request through AcOrderSettlementController with detailCallback.
 * A reply with flag "Y" and a non-empty base list fills the adapter, keeps the body for later
 * clicks and picks which after-sales rows show. Other outcomes show the failure view, whose
 * retries call loadDetail again.
 */
package com.mivaro.accountcenter.module.ordersettlement.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.module.ordersettlement.adapter.AcOrderSettlementDetailAdapter;
import com.mivaro.accountcenter.module.ordersettlement.controller.AcOrderSettlementController;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementdetail.OrderSettlementDetailBody;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementdetail.OrderSettlementDetailItemBody;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementdetail.OrderSettlementDetailModel;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementdetail.OrderSettlementDetailRequestBody;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;

/**
 * 
 *
 * 描述  我的销售 ——订单结算列表  ——订单详情界面
 */
public class AcOrderSettlementDetailActivity extends AcBaseActivity{
	
	private RecyclerView recyclerView;//订单结算详情列表
	
	private  HeaderBuilder headerBuilder;//头布局
	
	private OpenplatFormLoadingView loadingView;

	private AcOrderSettlementDetailAdapter detailAdapter;//订单结算详情列表界适配器
	
	private String b2cOrderId;
	
	/**
	 * Starts as an empty body, not null, so a click on an after-sales row before the first
	 * successful load calls getTbId1/getTbId2 on this object instead of on a null reference.
	 */
	private OrderSettlementDetailBody detailBody = new OrderSettlementDetailBody();
	
	private RelativeLayout refundInfoLayout;//查看退款信息layout
	
	private RelativeLayout tabId1Layout;//售后标识1 layout
	
	private RelativeLayout tabId2Layout;//售后标识2 layout

	@Override
	protected void initView() {
		
		headerBuilder = new HeaderBuilder(this);
		headerBuilder.setTitle(R.string.ac_order_settlement_detail_activity_text);
		headerBuilder.setLeftClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				goBack();
			}
		});
		
		loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
		loadingView.setNoMoreMessage(getString(R.string.ac_has_no_data));
		loadingView.setFailMessage(getString(R.string.ac_load_error_message));
		// Both retry hooks call loadDetail again, which re-sends the request with the b2cOrderId
		// already read in initData.
		loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
			@Override
			public void onNoMoreRetry() {
				loadDetail();
			}
			@Override
			public void onFailRetry() {
				loadDetail();
			}
		});
		
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		
		refundInfoLayout = (RelativeLayout) findViewById(R.id.rl_refundInfoNum);
		tabId1Layout = (RelativeLayout) findViewById(R.id.rl_tbId1);
		tabId2Layout = (RelativeLayout) findViewById(R.id.rl_tbId2);
		
		// myListener has no state and branches only on the clicked view's id, so giving each row
		// its own instance behaves the same as sharing one.
		refundInfoLayout.setOnClickListener(new myListener());
		tabId1Layout.setOnClickListener(new myListener());
		tabId2Layout.setOnClickListener(new myListener());
		
		detailAdapter = new AcOrderSettlementDetailAdapter();
		
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(linearLayoutManager);
		//禁用列表自身的嵌套滑动
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setAdapter(detailAdapter);
		
	}
	

	@Override
	protected void initData() {
		// getStringExtra returns null when the extra is missing, and the request then goes out
		// with a null order id. loadDetail uses loadingView, so this must run after initView has
		// assigned it.
		b2cOrderId = getIntent().getStringExtra("b2cOrderId");
		loadDetail();
	}
	
	// 加载数据
	private void loadDetail() {
		
		loadingView.showLoading();
		
		OrderSettlementDetailRequestBody detailRequestBody = new OrderSettlementDetailRequestBody();
		
		detailRequestBody.setB2cOrderId(b2cOrderId);
		
		// The returned instance is not used; the request itself is made through the static call
		// below.
		AcOrderSettlementController.getInstance(this);
		AcOrderSettlementController.requestOrderSettlementDetail(
				detailRequestBody, detailCallback);
	}
	
	/**
	 * Built as a field initializer, so it already exists when initData first passes it to the
	 * controller.
	 */
	private AjaxCallBackWrapper detailCallback = new AjaxCallBackWrapper(this) {

		@Override
		public final void onSuccess(Object paramT) {
			
			OrderSettlementDetailModel detailModel = (OrderSettlementDetailModel)paramT;
			// A null body, a null refund count or a non-numeric refund count ends up in the catch
			// below. There a toast is shown and the loading view switches to the failure view,
			// which offers a retry.
			try {
				OrderSettlementDetailBody detailBody = detailModel.getSaleOrderDetail();
				ArrayList<OrderSettlementDetailItemBody> baseInfo = detailBody.getBaseInfo();
				// A flag other than "Y", a null base list or an empty base list shows the failure
				// view without a toast; only the exception and network-failure paths also show
				// one.
				if ("Y".equals(detailModel.getReturnFlag())
						&& baseInfo != null&& !baseInfo.isEmpty()) {
					
					loadingView.hideLoading();

					// The field is replaced only on this path, so the row click handlers always
					// read tab ids from the last reply that passed the check above.
					AcOrderSettlementDetailActivity.this.detailBody = detailBody;
					
					// The list is filled before the refund count is parsed, so if parsing throws,
					// the adapter already holds the items while the catch switches to the failure
					// view.
					detailAdapter.setItems(baseInfo);
					
					// Picks the after-sales rows from the refund count. For example, "0" hides
					// both, "1" shows row 1 and hides row 2, and "2" shows both. Any other number,
					// such as "3", leaves both rows as the layout or an earlier load set them. The
					// refund-records row is never hidden here.
					int refundInfoFlag = Integer.parseInt(detailBody.getRefundInfoNum());
					if(refundInfoFlag == 0){
						tabId1Layout.setVisibility(View.GONE);
						tabId2Layout.setVisibility(View.GONE);
					}else if(refundInfoFlag == 1){
						tabId1Layout.setVisibility(View.VISIBLE);
						tabId2Layout.setVisibility(View.GONE);
					}else if(refundInfoFlag == 2){
						tabId1Layout.setVisibility(View.VISIBLE);
						tabId2Layout.setVisibility(View.VISIBLE);
					}
					
				} else {
					loadingView.showFail();
				}
			} catch (Exception e) {
				loadingView.showFail();
				showToast(R.string.ac_err_network);
			}
		}

		@Override
		public final void onFailure() {
			loadingView.showFail();
			showToast(R.string.ac_err_network);
		}
	};
	
	private class myListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {

			int id = view.getId();

			if (id == R.id.rl_refundInfoNum) {// 点击 查看多次退款记录
				
				// All three rows log with the same first two strings, one of which is also the
				// page code from getStatisticsPageCode; only the third string tells which row was
				// clicked.
				StatisticsUtil.trackClick(getString(R.string.ac_msop_037017), getString(R.string.ac_msop_037017a), getString(R.string.ac_msop_037017a001));

				Bundle bundleRefundInfo = new Bundle();
				
				bundleRefundInfo.putString("b2cOrderId", b2cOrderId);
				
				// The refund-records screen gets only the order id, with no tab id or title.
				gotoActivity(AcOrderSettlementDetailSalesInfoActivity.class, bundleRefundInfo);
				
			} else if(id == R.id.rl_tbId1){// 点击 查看售后详情（标识1）
				
				StatisticsUtil.trackClick(getString(R.string.ac_msop_037017), getString(R.string.ac_msop_037017a), getString(R.string.ac_msop_037017a002));

				Bundle doc1Bundle = new Bundle();
				doc1Bundle.putString("b2cOrderId", b2cOrderId);
				// Read from the stored detailBody; before a successful load this is whatever the
				// initial empty body returns.
				doc1Bundle.putString("tabid", detailBody.getTbId1());
				doc1Bundle.putString("title", getString(R.string.ac_tab_id_1_text));
				// Both after-sales rows open the same screen and differ only in the "tabid" and
				// "title" extras they pass.
				gotoActivity(AcOrderSettlementDetailRefundInfoActivity.class, doc1Bundle);
				
			} else if(id == R.id.rl_tbId2){// 点击 查看售后详情（标识2）
				
				StatisticsUtil.trackClick(getString(R.string.ac_msop_037017), getString(R.string.ac_msop_037017a), getString(R.string.ac_msop_037017a003));

				Bundle doc2Bundle = new Bundle();
				doc2Bundle.putString("b2cOrderId", b2cOrderId);
				doc2Bundle.putString("tabid", detailBody.getTbId2());
				doc2Bundle.putString("title",getString(R.string.ac_tab_id_2_text));
				gotoActivity(AcOrderSettlementDetailRefundInfoActivity.class, doc2Bundle);
			}
			
		}
		
	}

	@Override
	protected int getLayoutId() {
		// This layout must contain loading_view, recyclerView, rl_refundInfoNum, rl_tbId1 and
		// rl_tbId2; initView casts each lookup and calls methods on it without null checks.
		return R.layout.ac_activity_order_settlement_detail;
	}
	
	@Override
	public String getPageTitle() {
		return getString(R.string.ac_activity_order_settlement_detail_title);
	}

	@Override
	protected OpenplatFormBaseActivity getActivity() {
		return this;
	}


	@Override
	public String getStatisticsPageCode() {
		// Same string resource that the row clicks pass as the first argument to
		// StatisticsUtil.trackClick.
		return getString(R.string.ac_msop_037017);
	}

}
