/*
 * Shows transaction service fee details as two fixed tabs in a ViewPager, with a title drop-down
 * for choosing a service type. Startup and the no-data refresh both query the type list. A "Y"
 * response with a non-empty list replaces serviceTypes and checks its first entry, and only then
 * is the pager adapter attached to the tabs. Tapping the title toggles a TypeCostPopupWindow over
 * serviceTypes. Picking an entry makes it the checked one and posts an AcOrderSettlementHandle on
 * EventBus; getCheckedServiceType returns the checked entry's code.
 */
package com.mivaro.accountcenter.module.ordersettlement.ui;

import android.animation.ObjectAnimator;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.module.costmanagement.controller.AcCostController;
import com.mivaro.accountcenter.module.costmanagement.model.servicetype.QuoteasList;
import com.mivaro.accountcenter.module.costmanagement.model.servicetype.serviceType;
import com.mivaro.accountcenter.module.costmanagement.model.servicetype.serviceTypeResult;
import com.mivaro.accountcenter.module.costmanagement.widget.TypeCostPopupWindow;
import com.mivaro.accountcenter.module.ordersettlement.adapter.TransactionServiceFeePagerAdapter;
import com.mivaro.accountcenter.module.ordersettlement.event.AcOrderSettlementHandle;
import com.mivaro.accountcenter.module.ordersettlement.model.transactionservicefeetable.TransactionServiceFeTableBody;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易服务费管理：
 * 明细查询
 */

public class AcTransactionServiceFeeTableActivity extends AcBaseActivity {

    private ImageView backView;//返回按钮
    private RelativeLayout titleLayout;//类型控制器布局
    private TextView titleView;//默认title
    private ImageView arrowView;//箭头指示标
    private TextView popTitleView;//弹出框的标题
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private OpenplatFormLoadingView loadingView;
    private TypeCostPopupWindow typePopup;//弹出控制框
    private TransactionServiceFeePagerAdapter pagerAdapter;
    /**
     * The two tab definitions built in initView, in tab order; they are passed to the pager
     * adapter.
     */
    private List<TransactionServiceFeTableBody> tableBodies = new ArrayList<>();
    /**
     * Filled only from a successful type response; the checked flags on its entries record the
     * current choice.
     */
    private List<QuoteasList> serviceTypes = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.ac_activity_transaction_service_fee_table;
    }

    @Override
    protected void initView() {
        backView = (ImageView) findViewById(R.id.iv_back);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        titleView = (TextView) findViewById(R.id.tv_title);
        arrowView = (ImageView) findViewById(R.id.iv_titleArrow);
        popTitleView = (TextView) findViewById(R.id.tv_popTitle);

        // Both views share one listener class, which tells them apart by view id.
        backView.setOnClickListener(new myListener());
        titleLayout.setOnClickListener(new myListener());

        typePopup = new TypeCostPopupWindow(this);
        typePopup.setOnItemClickListener(new myPopItemListener());

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_has_no_data));//暂无数据时的提示文字
        loadingView.setFailMessage(getString(R.string.ac_load_error_message));//加载失败时的提示文字
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public final void onNoMoreRefresh() {
                // From the no-data state, a refresh simply repeats the type query.
                loadServiceTypes();
            }

            @Override
            public final void onFailReload() {
            }
        });

        /*页签数据直接在这里写死了，未请求服务端数据*/
        TransactionServiceFeTableBody body0 = new TransactionServiceFeTableBody();
        // Tab 0 carries complaint status "2" and tab 1 carries "all"; each tab title is the string
        // that onTabSelected compares against.
        body0.setTableName(getString(R.string.ac_fee_fail_tab_text));
        body0.setComplaintStatus("2");
        TransactionServiceFeTableBody body1 = new TransactionServiceFeTableBody();
        body1.setTableName(getString(R.string.ac_all_text));
        body1.setComplaintStatus("all");
        tableBodies.add(body0);
        tableBodies.add(body1);
        tabLayout = (TabLayout) findViewById(R.id.tab_order);
        viewPager = (ViewPager) findViewById(R.id.vp_order);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab's text is compared with the same strings used as tab names, so each tab
                // sends its own third event id; a tab with other text sends nothing.
                if (String.valueOf(tab.getText()).equals(getString(R.string.ac_fee_fail_tab_text))) {
                    StatisticsUtil.onClickEvent(getString(R.string.ac_msop_037014), getString(R.string.ac_msop_037014a), getString(R.string.ac_msop_037014a001));
                } else if (String.valueOf(tab.getText()).equals(getString(R.string.ac_all_text))) {
                    StatisticsUtil.onClickEvent(getString(R.string.ac_msop_037014), getString(R.string.ac_msop_037014a), getString(R.string.ac_msop_037014a002));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void initData() {
        loadServiceTypes();
    }

    private AjaxCallBackWrapper requestCallback = new AjaxCallBackWrapper<serviceType>(this) {

        @Override
        public final void onSuccess(serviceType result) {
            if (result == null) {
                loadingView.showFail();
                return;
            }
            String returnFlag = result.getReturnFlag();
            if (!TextUtils.isEmpty(returnFlag)) {
                if (("Y").equalsIgnoreCase(returnFlag)) {
                    // The loading view is hidden before the list checks, so a missing or empty
                    // list ends in the no-data view rather than the fail view.
                    loadingView.hideLoading();

                    serviceTypeResult activityType = result.getActivityType();
                    if (activityType == null) {
                        loadingView.showNoMore();
                        return;
                    }

                    List<QuoteasList> dataList = activityType.getDataList();
                    if (dataList == null || dataList.size() == 0) {
                        loadingView.showNoMore();
                        return;
                    }

                    // Each successful reload replaces the previous types instead of adding to
                    // them.
                    serviceTypes.clear();
                    serviceTypes.addAll(dataList);

                    // The tabs are set up only here, so they appear only after a non-empty type
                    // list arrives.
                    showServiceTypes();
                } else {
                    loadingView.showFail();
                    showToast(result.getErrorMsg());
                }
            } else {
                loadingView.showFail();
            }
        }

        @Override
        public final void onFailure() {
            // Network failure replaces the fail message, and later fail states keep that
            // replacement.
            loadingView.setFailMessage(getString(R.string.ac_err_network));
            loadingView.showFail();
            showToast(R.string.network_warn);
        }
    };

    private void loadServiceTypes() {
        AcCostController.getInstance(this);
        AcCostController.queryActivityType("2", requestCallback);
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.ac_transaction_service_fee_table_activity_title);
    }

    @Override
    protected OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.ac_msop_037014);
    }

    private class myListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id1 = v.getId();
            if (id1 == R.id.iv_back) {
                finish();
            } else if (id1 == R.id.rl_title) {
                // A second tap while the popup is open closes it instead of reopening it.
                if (typePopup != null && typePopup.isShowing()) {
                    typePopup.dismiss();
                } else {
                    // Each time it opens, the popup is given the current serviceTypes list.
                    typePopup.setDefaultSelection();
                    typePopup.setTypeList(serviceTypes);

                    typePopup.showAsDropDown(titleLayout);
                    // The arrow turns 0→180 degrees on opening and 180→360 on dismissal, ending
                    // visually where it started; each opening registers a new dismiss listener
                    // that replaces the previous one.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(arrowView,
                            "rotation", 0F, 180F);
                    animator.setDuration(100);
                    animator.start();
                    typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            ObjectAnimator animator = ObjectAnimator.ofFloat(arrowView,
                                    "rotation", 180F, 360F);
                            animator.setDuration(100);
                            animator.start();
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns the code of the first checked entry, or "" when none is checked, as before the types
     * have loaded.
     */
    public final String getCheckedServiceType() {
        for (QuoteasList type : serviceTypes) {
            if (type.isChecked()) {
                return type.getServiceType();
            }
        }
        return "";
    }

    public final void showServiceTypes() {
        // This needs a non-empty serviceTypes; the callback calls it only after its non-empty
        // check.
        serviceTypes.get(0).setChecked(true);
        popTitleView.setText(serviceTypes.get(0).getServiceName());
        // Each successful load builds a new adapter over the same two tab bodies.
        pagerAdapter = new TransactionServiceFeePagerAdapter(this, tableBodies,
                getFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Passing true makes the TabLayout rebuild its tabs from the adapter's titles whenever the
        // adapter's data changes.
        tabLayout.setupWithViewPager(viewPager, true);

    }

    private class myPopItemListener implements TypeCostPopupWindow.OnItemOnClickLister {
        @Override
        public final void onItemClick(TypeCostPopupWindow.TypePopupAdapter adapter, int position, QuoteasList type) {
            popTitleView.setText(type.getServiceName());
            for (QuoteasList typeObj : serviceTypes) {
                // Entries are matched by service type code, so every entry with the chosen code is
                // checked and all others are cleared.
                if (typeObj.getServiceType().equals(type.getServiceType())) {
                    typeObj.setChecked(true);
                } else {
                    typeObj.setChecked(false);
                }
            }
            typePopup.dismiss();
            //刷新TabLayout布局下的内容
            EventBus.getDefault().post(new AcOrderSettlementHandle());
        }
    }

}
