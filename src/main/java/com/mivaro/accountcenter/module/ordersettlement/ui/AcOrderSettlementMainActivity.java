/*
 * Shows a static menu with two entries: the order settlement query, which opens the paged list
 * screen, and the transaction service fee statement. Both rows share one click listener. It checks
 * the tapped view's id, records a tracking event whose last code differs per row, and then opens
 * the matching activity.
 */
package com.mivaro.accountcenter.module.ordersettlement.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 订单结算主界面
 */
public class AcOrderSettlementMainActivity extends AcBaseActivity {
	private HeaderBuilder headerBuilder;
	private RelativeLayout orderSettlementLayout;
	private RelativeLayout transactionFeeLayout;
	
	@Override
	protected int getLayoutId() {
		return R.layout.ac_activity_order_settlement_main;
	}
	
	@Override
	protected void initViews() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(R.string.ac_activity_order_settlement_main_text);
        headerBuilder.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        orderSettlementLayout = (RelativeLayout)findViewById(R.id.rl_orderSettlementQuery);
        transactionFeeLayout = (RelativeLayout)findViewById(R.id.rl_transactionServiceFeeStatement);
        
        // Both rows get separate instances of the same listener, which tells them apart only by
        // view id.
        orderSettlementLayout.setOnClickListener(new myListener());
        transactionFeeLayout.setOnClickListener(new myListener());
	}
	
	private class myListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Any view id other than the two rows falls through without tracking or navigation.
			if (id == R.id.rl_orderSettlementQuery) {
				StatisticsUtil.trackClick(getString(R.string.ac_msop_037011),getString(R.string.ac_msop_037011a), getString(R.string.ac_msop_037011a001));
	            openActivity(AcOrderSettlementListActivity.class, null);
			} else if (id == R.id.rl_transactionServiceFeeStatement) {
				StatisticsUtil.trackClick(getString(R.string.ac_msop_037011),getString(R.string.ac_msop_037011a), getString(R.string.ac_msop_037011a002));
	            openActivity(AcTransactionServiceFeeTableActivity.class, null);
			}
		}
		
	}
	

	@Override
	public String getPageTitle() {
        return getString(R.string.ac_order_settlement_main_activity_title);
    }
	
	@Override
	public String getStatisticsId() {
		return getString(R.string.ac_msop_037011);
	}

	/**
	 * Left empty because the menu needs no data, and everything is set up in initViews.
	 */
	@Override
	protected void initData() {
		
	}

	@Override
	protected OpenplatFormBaseActivity getBaseActivity() {
		return null;
	}

}
