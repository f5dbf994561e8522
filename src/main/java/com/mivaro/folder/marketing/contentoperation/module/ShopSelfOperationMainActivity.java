/*
 * Shows the shop self-operation dashboard: member and fan counts in one section and group chat
 * figures in another, both fetched in a single SsoController request that carries a shop date code
 * and a group date code. initData, pull-to-refresh and the loading view's retry all call
 * loadData(true), which resets both radio groups to yesterday. A user tap on a date button sets
 * the matching code and calls loadData(false), which shows a progress dialog instead. The shared
 * isRefreshing field, set by each loadData call, tells indexDataCallback whether to stop that
 * dialog or hide the loading view. Two layouts open the shop dynamic web page or route to group
 * chat management.
 */
package com.mivaro.folder.marketing.contentoperation.module;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.contentoperation.base.SsoBaseActivity;
import com.mivaro.folder.marketing.contentoperation.base.SsoBaseContants;
import com.mivaro.folder.marketing.contentoperation.module.controller.SsoController;
import com.mivaro.folder.marketing.contentoperation.module.model.indexData.SsoGroupChartResult;
import com.mivaro.folder.marketing.contentoperation.module.model.indexData.SsoGroupChartResultMap;
import com.mivaro.folder.marketing.contentoperation.module.model.indexData.SsoIndexData;
import com.mivaro.folder.marketing.contentoperation.module.model.indexData.SsoMemberAndFansResult;
import com.mivaro.folder.marketing.contentoperation.utils.SsoUtily;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.router.Router;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class ShopSelfOperationMainActivity extends SsoBaseActivity {
    /**
     * Shop section date code: "1" is yesterday, "2" is seven days and "3" is thirty days, as set
     * in myChangeListener; the default matches the yesterday button.
     */
    private String shopDateType = "1";
    /**
     * Group section date code: "D" is yesterday, "L7D" is seven days and "L30D" is thirty days.
     */
    private String groupDateType = "D";
    private RadioButton shopYesterdayButton,groupYesterdayButton;
    private PtrClassicFrameLayout ptrFrame;
    private OpenplatFormLoadingView loadingView;
    private LinearLayout storeDynamicsLayout;
    private LinearLayout groupChatDynamicsLayout;
    private TextView tvVendClctMemNum,tvNewVendClctMemNum,tvVendClctBuyerNum,tvMemNum,tvNewMemNum,tvDealNum,tvGcNum,tvGrpMemNum,tvAddGmemNum,tvSeeGmemNum,tvSayGmemNum,tvSayMsgNum;
    private RadioGroup shopDateGroup,groupDateGroup;
    /**
     * Mode of the most recent loadData call, which the callback reads to decide between stopping
     * the progress dialog and hiding the loading view.
     */
    private boolean isRefreshing;

    @Override
    protected int getContentView() {
        return R.layout.sso_activity_shop_self_operation_main;
    }



    private AjaxCallBackWrapper<SsoIndexData> indexDataCallback = new AjaxCallBackWrapper<SsoIndexData>(this) {
        @Override
        public void handleResult(SsoIndexData indexData) {
            // Runs on every result, so the pull header stops after a pull-to-refresh whatever the
            // outcome.
            ptrFrame.refreshComplete();
            // The dialog is stopped only for non-refresh loads, matching the one that loadData shows
            // in the same case.
            if (!isRefreshing) {
                stopProgressDialog();
            }
            // A missing response or an empty flag is treated as a failure and shown through the
            // loading view's fail state.
            if (indexData == null) {
                loadingView.showFail();
                return;
            }
            String returnFlag = indexData.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showFail();
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                // Only refresh-mode loads hide the loading view; those are the initial load and
                // the retries, which call showLoading first.
                if (isRefreshing) {
                    loadingView.hide();
                }
                SsoGroupChartResult groupChartResult = indexData.getGroupChartResult();
                SsoMemberAndFansResult memberAndFansResult = indexData.getMemberAndFansResult();
                // Each section is filled on its own, so when one section is absent its TextViews
                // keep their earlier values.
                if(memberAndFansResult != null){
                    tvVendClctMemNum.setText(SsoUtily.nullToDash(memberAndFansResult.getVend_clct_mem_num()));
                    tvNewVendClctMemNum.setText(SsoUtily.nullToDash(memberAndFansResult.getNew_vend_clct_mem_num()));
                    tvVendClctBuyerNum.setText(SsoUtily.nullToDash(memberAndFansResult.getVend_clct_buyer_num()));
                    tvMemNum.setText(SsoUtily.nullToDash(memberAndFansResult.getMem_num()));
                    tvNewMemNum.setText(SsoUtily.nullToDash(memberAndFansResult.getNew_mem_num()));
                    tvDealNum.setText(SsoUtily.nullToDash(memberAndFansResult.getDeal_num()));
                }

                if(groupChartResult != null){
                    SsoGroupChartResultMap resultMap = groupChartResult.getResultMap();
                    // The group figures are applied only when the result code is "1" and a map is
                    // present; otherwise the previous numbers stay on screen.
                    if(resultMap!=null && "1".equals(groupChartResult.getResultCode())){
                        tvGcNum.setText(SsoUtily.nullToDash(resultMap.getGc_num()));
                        tvGrpMemNum.setText(SsoUtily.nullToDash(resultMap.getGrp_mem_num()));
                        tvAddGmemNum.setText(SsoUtily.nullToDash(resultMap.getAdd_gmem_num()));
                        tvSeeGmemNum.setText(SsoUtily.nullToDash(resultMap.getSee_gmem_num()));
                        tvSayGmemNum.setText(SsoUtily.nullToDash(resultMap.getSay_gmem_num()));
                        tvSayMsgNum.setText(SsoUtily.nullToDash(resultMap.getSay_msg_num()));
                    }
                }

            } else {
                // Any flag other than Y is an error, and its message is shown as a toast.
                loadingView.showFail();
                // The server's error message is shown as a toast next to the fail state.
                showGravityToast(indexData.getErrorMsg());
            }
        }

        // Transport failures replace the fail message with the network warning before showing the
        // fail state.
        @Override
        public void handleErrorType(int errorType) {
            if (!isRefreshing) {
                stopProgressDialog();
            }
            ptrFrame.refreshComplete();
            loadingView.setFailMessage(getString(R.string.sso_network_warn));
            loadingView.showFail();
            showGravityToast(R.string.network_warn);
        }
    };


    /**
     * A pull starts a refresh only when PtrDefaultHandler finds the content can be pulled down,
     * which keeps pulls from firing while the content is scrolled.
     */
    private PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Refreshing by pull resets both date selections to yesterday through loadData(true).
            loadData(true);
        }
    };


    @Override
    protected void initView() {
        HeaderBuilder headBuilder = new HeaderBuilder(this);
        headBuilder.setTitle(getString(R.string.sso_content_open_platform));
        headBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shopYesterdayButton = (RadioButton)findViewById(R.id.tv_shop_date_yesterday);
        groupYesterdayButton = (RadioButton)findViewById(R.id.tv_group_date_yesterday);
        storeDynamicsLayout = (LinearLayout)findViewById(R.id.ll_store_dynamics);
        storeDynamicsLayout.setOnClickListener(new myListener());
        groupChatDynamicsLayout = (LinearLayout)findViewById(R.id.ll_groupchat_dynamics);
        groupChatDynamicsLayout.setOnClickListener(new myListener());
        tvVendClctMemNum = (TextView)findViewById(R.id.tv_vend_clct_mem_num);
        tvNewVendClctMemNum = (TextView)findViewById(R.id.tv_new_vend_clct_mem_num);
        tvVendClctBuyerNum = (TextView)findViewById(R.id.tv_vend_clct_buyer_num);
        tvMemNum = (TextView)findViewById(R.id.tv_mem_num);
        tvNewMemNum = (TextView)findViewById(R.id.tv_new_mem_num);
        tvDealNum = (TextView)findViewById(R.id.tv_deal_num);
        tvGcNum = (TextView)findViewById(R.id.tv_gc_num);
        tvGrpMemNum = (TextView)findViewById(R.id.tv_grp_mem_num);
        tvAddGmemNum = (TextView)findViewById(R.id.tv_add_gmem_num);
        tvSeeGmemNum = (TextView)findViewById(R.id.tv_see_gmem_num);
        tvSayGmemNum = (TextView)findViewById(R.id.tv_say_gmem_num);
        tvSayMsgNum = (TextView)findViewById(R.id.tv_say_msg_num);
        shopDateGroup = (RadioGroup) findViewById(R.id.date_rg);
        groupDateGroup = (RadioGroup) findViewById(R.id.date_rg_group);
        shopDateGroup.setOnCheckedChangeListener(new myChangeListener());
        groupDateGroup.setOnCheckedChangeListener(new myChangeListener());
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.order_list_view_frame);
        ptrFrame.setHeaderView(RefreshHead.getInstance().bindHeader(this, ptrFrame));
        ptrFrame.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, ptrFrame));
        ptrFrame.setPtrHandler(ptrHandler);
        ptrFrame.refreshComplete();
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        // Both messages start as the no-data text; handleErrorType later swaps in the network
        // warning for the fail message.
        loadingView.setNoMoreMessage(getString(R.string.sso_no_page_data));
        loadingView.setFailMessage(getString(R.string.sso_no_page_data));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                // A retry from either the fail state or the no-more state shows the spinner and
                // reloads in refresh mode, which resets the dates.
                loadingView.showLoading();
                loadData(true);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadData(true);
            }
        });

    }

    @Override
    protected void initData() {
        loadData(true);
    }


    /**
     * In refresh mode the buttons and codes go back to yesterday ("1" and "D") and no dialog is
     * shown. The setChecked calls do reach myChangeListener, but those buttons are not pressed, so
     * the listener returns early and no second load starts. In non-refresh mode the dates chosen
     * by the user are kept and a progress dialog covers the request.
     */
    private void loadData(boolean isRefreshing) {
        this.isRefreshing = isRefreshing;
        if(!isRefreshing){
            setProgressDialog();
        }else{
            shopYesterdayButton.setChecked(true);
            groupYesterdayButton.setChecked(true);
            shopDateType = "1";
            groupDateType = "D";
        }
        // Called before the static send below; its return value is not kept.
        SsoController.getInstance(this);
        // Both codes travel in one request, so changing one section's date reloads both sections
        // with the other code unchanged.
        SsoController.sendFormattedGet(shopDateType,groupDateType,indexDataCallback);

    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }


    /**
     * One listener type serves both dynamics layouts and picks the action by view id.
     */
    private class myListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_store_dynamics:
                    Bundle bundle = new Bundle();
                    // WebViewActivity receives the shop dynamic page under the key "url".
                    bundle.putString("url",SsoBaseContants.shopDynamicUrl);
                    openActivity(WebViewActivity.class,bundle);
                    break;
                case R.id.ll_groupchat_dynamics:
                    // Navigates by route path with no extras.
                    Router.getInstance().navigation(ShopSelfOperationMainActivity.this,"/marketing/groupchat/GroupChatManageTabActivity", null);
                    break;
             default:
                 break;
            }

        }
    }

    private class myChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Only a button the user is pressing triggers a load, which screens out the
            // programmatic setChecked calls made by loadData(true).
            if (!group.findViewById(checkedId).isPressed()) {
                return;
            }
            //切换日期
            if (checkedId == R.id.tv_shop_date_thirty) {
                shopDateType = "3";
                loadData(false);
            } else if (checkedId == R.id.tv_shop_date_seven) {
                shopDateType = "2";
                loadData(false);
            } else if (checkedId == R.id.tv_shop_date_yesterday) {
                shopDateType = "1";
                loadData(false);
            }else if (checkedId == R.id.tv_group_date_thirty){
                groupDateType = "L30D";
                loadData(false);
            }else if (checkedId == R.id.tv_group_date_seven){
                groupDateType = "L7D";
                loadData(false);
            }else if (checkedId == R.id.tv_group_date_yesterday){
                groupDateType = "D";
                loadData(false);
            }
        }
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
