/*
 * Shows transaction service fee records under two fixed tabs, a failed tab and an all tab, beneath
 * a title bar whose popup picks a service type. On start the activity fetches the service types.
 * Only when that fetch returns a non-empty list does setupPager mark the first type checked and
 * attach the pager built from tableList. Picking a type in the popup updates the checked flags in
 * serviceList and the title text, then posts an AcOrderSettlementHandle event on EventBus.
 * getCheckedServiceType reads those flags back for callers. The loading view retries the type
 * fetch after an error.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.ui;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.event.EventBus;
import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.controller.AcCostController;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.model.servicetype.QuoteasList;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.model.servicetype.serviceType;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.model.servicetype.serviceTypeResult;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.widget.TypeCostPopupWindow;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.adapter.TransactionServiceFeePagerAdapter;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.event.AcOrderSettlementHandle;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.transactionservicefeetable.TransactionServiceFeTableBody;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易服务费权益页面
 */
public class AcTransactionServiceFeeTableActivity extends AcBaseActivity {
    /**
     * 活动类型弹框
     */
    private TypeCostPopupWindow popupWindow;
    /**
     * 返回按钮
     */
    private ImageView backButton;
    /**
     * 标题栏
     */
    private RelativeLayout titleLayout;
    /**
     * 箭头按钮
     */
    private ImageView titleArrow;
    /**
     * 要显示的活动名称
     */
    private TextView popTitle;
    /**
     * tablayout布局
     */
    private TabLayout tabLayout;
    /**
     * viewPager布局
     */
    private ViewPager viewPager;
    /**
     * 交易服务费适配
     */
    private TransactionServiceFeePagerAdapter pagerAdapter;
    /**
     * 显示加载状态的布局
     */
    private OpenplatFormLoadingView loadingView;
    /**
     * TABLE集合
     */
    private List<TransactionServiceFeTableBody> tableList = new ArrayList<>();
    /**
     * 服务类型
     */
    private List<QuoteasList> serviceList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_transaction_service_fee_table;
    }
    @Override
    public String getStatisticsPageId() {
        // Page id used for statistics; the tab clicks below report under the same id.
        return getString(R.string.ac_msop_037014);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ac_transaction_service_fee_table_activity_title);
    }

    @Override
    protected void initData() {
        // The screen needs the service types first, since the pager is only set up from their
        // callback.
        loadServiceTypes();
    }
    /**交易费权益主页*/
    @Override
    protected void initView() {
        initTitleViews();
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_has_no_data));
        loadingView.setFailMessage(getString(R.string.ac_load_error_message));
        // Only the error state retries the fetch; tapping the no-data state does nothing.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadServiceTypes();
            }

            @Override
            public void onNoMoreLister() {
            }
        });
        // tableList must be filled before setupPager runs, because the pager adapter is built from
        // it.
        initTableList();
        tabLayout = (TabLayout) findViewById(R.id.tab_order);
        viewPager = (ViewPager) findViewById(R.id.vp_order);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are told apart by their displayed text, compared against the same strings
                // initTableList gives as tab names, and each known tab sends its own click event.
                if (String.valueOf(tab.getText()).equals(getString(R.string.ac_fee_fail_tab_text))){
                    StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037014),getString(R.string.ac_msop_037014a)
                            ,getString(R.string.ac_msop_037014a001));
                }else if (String.valueOf(tab.getText()).equals(getString(R.string.ac_all_text))){
                    StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037014),getString(R.string.ac_msop_037014a)
                            ,getString(R.string.ac_msop_037014a002));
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

    /**加载活动列表*/
    private void loadServiceTypes() {
        // Requests the service type list with the constant "2"; the reply goes to
        // serviceTypeCallback.
        AcCostController.getInstance(this).queryActivityType(this,"2",serviceTypeCallback);
    }
    /**初始化标题栏*/
    private void initTitleViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        TextView title = (TextView) findViewById(R.id.tv_title);
        //获取到箭头按钮
        titleArrow = (ImageView) findViewById(R.id.iv_titleArrow);
        //要显示的活动名字
        popTitle = (TextView) findViewById(R.id.tv_popTitle);
        // The back button and the title bar share one listener class that switches on the view id.
        backButton.setOnClickListener(new myListener());
        titleLayout.setOnClickListener(new myListener());
        // The popup is created once here and reused each time the title bar is tapped.
        popupWindow = new TypeCostPopupWindow(this, true);
        popupWindow.setItemClickListener(new myPopItemListener());
    }
    /**加载tablelayout切换的集合*/
    private void initTableList() {
        TransactionServiceFeTableBody failBody = new TransactionServiceFeTableBody();
        failBody.setTableName(getString(R.string.ac_fee_fail_tab_text));
        // The failed tab carries complaint status "2" and the all tab carries "all"; the order in
        // which they are added fixes the tab order.
        failBody.setComplaintStatus("2");

        TransactionServiceFeTableBody allBody = new TransactionServiceFeTableBody();
        allBody.setTableName(getString(R.string.ac_all_text));
        allBody.setComplaintStatus("all");

        tableList.add(failBody);
        tableList.add(allBody);
    }
    /**监听*/
    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_title:
                    // Always passes 1 as the selected position, along with the current
                    // serviceList.
                    showPopup(1, serviceList, titleLayout, titleArrow);
                    break;
                case R.id.iv_back:
                    finish();
                    break;
            }
        }
    }
    /**筛选服务类型*/
    private void showPopup(int pos, List<QuoteasList> list, RelativeLayout relativeLayout, ImageView imageView) {
        // A tap while the popup is open just closes it, so the title bar toggles the popup.
        if (popupWindow != null&& popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        popupWindow.setSelectedPosition(pos);
        // Data is set again on each showing so the popup reflects the latest fetched list.
        popupWindow.setData(list);
        popupWindow.showBelow(relativeLayout);
        rotateArrowDown(imageView);
        // The dismiss listener turns the arrow back whether the popup closes by a tap outside, by
        // a second title tap or after an item is picked.
        setDismissListener(imageView);
    }
    /**筛选点击监听列表*/
    private class myPopItemListener implements TypeCostPopupWindow.OnItemOnClickLister {
        @Override
        public void OnClick(TypeCostPopupWindow.TypePopupAdapter adapter, int position, QuoteasList serviceType) {
            popTitle.setText(serviceType.getServiceName());
            // Flags are updated before the event is posted, so code that calls
            // getCheckedServiceType once the event arrives sees the new type.
            updateCheckedState(serviceList, serviceType);
            popupWindow.dismiss();
            // The event carries 1 as its argument.
            EventBus.getDefault().post(new AcOrderSettlementHandle(1));
        }
    }
    /**更新选中状态*/
    private void updateCheckedState(List<QuoteasList> list, QuoteasList costTypes) {
        for (QuoteasList serviceType : list) {
            // Entries are matched by service type with equals; every matching entry is checked and
            // all others are cleared.
            if (serviceType.getServiceType().equals(costTypes.getServiceType())) {
                serviceType.setChecked(true);
            } else {
                serviceType.setChecked(false);
            }
        }
    }
    /**设置消失事件*/
    private void setDismissListener(final View view) {
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateArrowUp(view);
            }
        });
    }
    /**显示*/
    private void rotateArrowDown(View v) {
        // Turns the arrow from 0 to 180 degrees in 100 ms while the popup is open.
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotation", 0, 180);
        animator.setDuration(100);
        animator.start();
    }
    /**不显示*/
    private void rotateArrowUp(View v) {
        // Continues from 180 to 360 degrees, which looks the same as the starting position, so the
        // arrow points its original way again.
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotation", 180, 360);
        animator.setDuration(100);
        animator.start();
    }
    /**获取选中的服务类型*/
    public String getCheckedServiceType() {
        // Returns the first checked entry's type, or "" when none is checked, for example before
        // the type list has loaded.
        for (QuoteasList quoteasList : serviceList) {
            if (quoteasList.isChecked()) {
                return quoteasList.getServiceType();
            }
        }
        return "";
    }
    /**获取服务类型回调*/
    private AjaxCallBackWrapper serviceTypeCallback = new AjaxCallBackWrapper<serviceType>(this) {
        @Override
        public void handleErrorType(int errorType) {
            // The network message replaces the generic fail message and stays in place for any
            // later showFail call.
            loadingView.setFailMessage(getString(R.string.ac_err_network));
            loadingView.showFail();
            showGravityToast(R.string.network_warn);
        }
        @Override
        public void handleResult(serviceType result) {
            // A null reply or an empty flag shows the fail state, from which a tap retries the
            // fetch.
            if (result == null) {
                loadingView.showFail();
                return;
            }
            String returnFlag = result.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showFail();
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                loadingView.hide();
                serviceTypeResult activityTypeBody = result.getActivityType();
                if (activityTypeBody == null) {
                    // A successful reply with no body or an empty type list shows no-data and
                    // never builds the pager.
                    loadingView.showNoMore();
                    return;
                }
                List<QuoteasList> list = activityTypeBody.getDataList();
                if (list == null || list.size() == 0) {
                    loadingView.showNoMore();
                    return;
                }
                // The list's contents are replaced in place, keeping the same instance the popup
                // and the checked-state helpers use.
                serviceList.clear();
                serviceList.addAll(list);
                setupPager();
            } else {
                loadingView.showFail();
                showGravityToast(result.getErrorMsg());
            }
        }
    };
    /**更新控件*/
    public void setupPager() {
        // Safe to index 0 here only because the callback returns early on an empty list; the first
        // type becomes the default filter and title.
        serviceList.get(0).setChecked(true);
        popTitle.setText(serviceList.get(0).getServiceName());
        // A new adapter is built each time the type fetch succeeds, always from the same two-entry
        // tableList.
        pagerAdapter = new TransactionServiceFeePagerAdapter(AcTransactionServiceFeeTableActivity.this, tableList, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The tabs are filled from the pager adapter's page titles, and the true flag has
        // TabLayout rebuild them whenever the adapter's data changes.
        tabLayout.setupWithViewPager(viewPager, true);
    }
    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }
}
