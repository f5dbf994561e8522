/*
 * Shows membership statistics as four text sections, plus three rows that open detail screens.
 * loadData posts the current dateType through SsoController.postShopMemberData. On a "Y" return
 * flag, the response's member, fans, SMS and old-guest bodies go through populateContent and the
 * build*Content helpers into a fresh contentList, which is then handed to the adapter; otherwise a
 * network warning toast appears. Loads start from initData, from pull-to-refresh, and from
 * reloadData, which changes dateType first. Until data arrives, initRecyclerView shows placeholder
 * sections built from empty bodies.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.contentoperation.base.SsoBaseActivity;
import com.mivaro.folder.marketing.contentoperation.module.controller.SsoController;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.adapter.SsoMembershipManagementTextContentAdapter;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.numberindex.SsoNumberIndexModel;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.others.SsoMembershipManagementTextContentBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.others.SsoMembershipManagementTextSubContentBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.shopfansdata.SsoShopFansDataBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.shopmemberdata.SsoShopMemberDataBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.shopoldguestdata.SsoShopOldGuestDataBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.smsstatisticalinfo.SsoSmsStatisticalInfoBody;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

/**
 * 会员数据
 */
@Route(path = "/marketing/member/SsoMembershipManagementMainActivity")
public class SsoMembershipManagementMainActivity extends SsoBaseActivity implements View.OnClickListener {
    private HeaderBuilder headerBuilder;
    /**
     * Period code sent with every member-data request; it starts as "d" and changes only through
     * setDateType, which reloadData calls before refetching.
     */
    private String dateType = "d";
    private RelativeLayout membershipInterestsLayout;
    private RelativeLayout customerManagementLayout;
    private RelativeLayout customerAnalysisLayout;
    private PtrClassicFrameLayout refreshLayout;
    /**
     * Sections currently shown; populateContent replaces this field with a new list each time, so
     * the adapter keeps the previous list until setItems is called with the new one.
     */
    private ArrayList<SsoMembershipManagementTextContentBody> contentList = new ArrayList<SsoMembershipManagementTextContentBody>();
    private SsoMembershipManagementTextContentAdapter adapter;

    @Override
    protected void initData() {
        // Unlike reloadData, this first fetch does not call setProgressDialog; the callbacks use
        // refreshLayout and adapter, so initView must have set both before a response arrives.
        loadData();
    }

    private void setupHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.sso_activity_membership_management_mian_title);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initView() {
        setupHeader();
        membershipInterestsLayout = findViewById(R.id.rl_itemMembershipInterests);
        customerManagementLayout = findViewById(R.id.rl_itemCustomerManagement);
        customerAnalysisLayout = findViewById(R.id.rl_itemCustomerAnalysis);
        initRecyclerView();
        membershipInterestsLayout.setOnClickListener(this);
        customerManagementLayout.setOnClickListener(this);
        customerAnalysisLayout.setOnClickListener(this);
        refreshLayout = findViewById(R.id.order_list_view_frame);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        // A pull starts a refresh only when PtrDefaultHandler reports that the content can be
        // pulled down, that is, when it is scrolled to its top; each started refresh calls
        // loadData, whose callbacks end it with refreshComplete.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadData();
            }
        });

    }

    public void loadData() {
        // Both callbacks end the pull-to-refresh animation and the progress dialog before anything
        // else, whatever the result, so neither stays visible after a failed or rejected request.
        SsoController.getInstance(this).postShopMemberData(dateType, new AjaxCallBackWrapper<SsoNumberIndexModel>(this) {
            @Override
            public void handleResult(SsoNumberIndexModel body) {
                refreshLayout.refreshComplete();
                stopProgressDialog();
                // Only a body whose return flag is exactly "Y" is displayed; a null body or any
                // other flag gets the same network warning as a transport error.
                if (body != null && "Y".equals(body.getReturnFlag())) {
                    if (body != null) {
                        // Missing sub-bodies in the response are acceptable here, because each
                        // build*Content helper swaps a null argument for a new empty body.
                        populateContent(body.getMemberData(), body.getFansData(), body.getSmsInfo(), body.getGuestData());
                        // populateContent has just replaced contentList, so the new list must be
                        // passed to the adapter for the screen to change.
                        adapter.setItems(contentList);

                    }
                } else {
                    showGravityToast(R.string.network_warn);
                }

            }

            @Override
            public void handleErrorType(int error) {
                refreshLayout.refreshComplete();
                stopProgressDialog();
                showGravityToast(R.string.network_warn);
            }
        });
    }

    /**
     * Entry point for switching the period: shows the progress dialog, stores the new type, then
     * refetches; the loadData callbacks close the dialog on success and on failure.
     */
    public void reloadData(String type) {
        setProgressDialog(true);
        setDateType(type);
        loadData();
    }

    /**
     * Builds the fans section as a header plus four label/value rows, in the order the getters are
     * called below. A null input is swapped for a new empty body, so the section always has its
     * four rows, holding whatever values an empty body returns.
     */
    public SsoMembershipManagementTextContentBody buildFansDataContent(SsoShopFansDataBody fansData) {
        if (fansData == null) {
            fansData = new SsoShopFansDataBody();
        }
        SsoMembershipManagementTextContentBody fansTextContentBody = new SsoMembershipManagementTextContentBody(this.getString(R.string.sso_fans_data_text), false);
        fansTextContentBody.getSubList().add(new SsoMembershipManagementTextSubContentBody(this.getString(R.string.sso_fans_total_data_text),
                fansData.getVend_clct_mem_num()));
        fansTextContentBody.getSubList().add(new SsoMembershipManagementTextSubContentBody(this.getString(R.string.sso_fans_new_total_data_text),
                fansData.getNew_vend_clct_mem_num()));
        fansTextContentBody.getSubList().add(new SsoMembershipManagementTextSubContentBody(this.getString(R.string.sso_fans_cheng_jiao_data_text),
                fansData.getVend_clct_buyer_num()));
        fansTextContentBody.getSubList().add(new SsoMembershipManagementTextSubContentBody(this.getString(R.string.sso_fans_cheng_jiao_amont_data_text),
                fansData.getVend_clct_sale_amnt()));
        return fansTextContentBody;
    }

    /**
     * Same pattern for the member section, with six rows; it is the only section built with true
     * as the second constructor argument.
     */
    public SsoMembershipManagementTextContentBody buildMemberDataContent(SsoShopMemberDataBody memberData) {
        if (memberData == null) {
            memberData = new SsoShopMemberDataBody();
        }
        SsoMembershipManagementTextContentBody memberTextContentBody = new SsoMembershipManagementTextContentBody(this.getString(R.string.sso_shop_member_data_text), true);
        memberTextContentBody.getSubList().add(new SsoMembershipManagementTextSubContentBody(this.getString(R.string.sso_shop_member_num_data_text),
                memberData.getMem_num()));
        memberTextContentBody.getSubList().add(new SsoMembershipManagementTextSubContentBody(this.getString(R.string.sso_shop_member_new_num_data_text),
                memberData.getNew_mem_num()));
        memberTextContentBody.getSubList().add(new SsoMembershipManagementTextSubContentBody(this.getString(R.string.sso_shop_member_potn_num_data_text),
                memberData.getPotn_mem_num()));
        memberTextContentBody.getSubList().add(new SsoMembershipManagementTextSubContentBody(this.getString(R.string.sso_shop_member_deal_num_data_text),
                memberData.getDeal_num()));
        memberTextContentBody.getSubList().add(new SsoMembershipManagementTextSubContentBody(this.getString(R.string.sso_shop_member_sale_amt_data_text),
                memberData.getSale_amt()));
        memberTextContentBody.getSubList().add(new SsoMembershipManagementTextSubContentBody(this.getString(R.string.sso_shop_member_crd_atv_data_text),
                memberData.getCrd_atv()));
        return memberTextContentBody;
    }

    @Override
    protected int getContentView() {
        return R.layout.sso_activity_membership_management_mian;
    }

    /**
     * Same pattern with two rows; a null body becomes an empty one, so both rows still appear.
     */
    public SsoMembershipManagementTextContentBody buildOldGuestDataContent(SsoShopOldGuestDataBody oldGuestDataBody) {
        if (oldGuestDataBody == null) {
            oldGuestDataBody = new SsoShopOldGuestDataBody();
        }
        SsoMembershipManagementTextContentBody oldGuestTextContentBody = new SsoMembershipManagementTextContentBody(
                this.getString(R.string.sso_shop_old_guest_data_text), false);
        oldGuestTextContentBody.getSubList().add(new SsoMembershipManagementTextSubContentBody(this.getString(R.string.sso_shop_old_guest_buyer_num_data_text),
                oldGuestDataBody.getOld_buyer_num()));
        oldGuestTextContentBody.getSubList().add(new SsoMembershipManagementTextSubContentBody(this.getString(R.string.sso_shop_old_guest_buyer_num_rate_data_text),
                oldGuestDataBody.getOld_buyer_rate()));
        return oldGuestTextContentBody;
    }

    /**
     * Same pattern with three rows for the SMS section, filled from the order total, user total
     * and remaining count getters.
     */
    public SsoMembershipManagementTextContentBody buildSmsInfoContent(SsoSmsStatisticalInfoBody smsInfoBody) {
        if (smsInfoBody == null) {
            smsInfoBody = new SsoSmsStatisticalInfoBody();
        }
        SsoMembershipManagementTextContentBody smsInfoTextContentBody = new SsoMembershipManagementTextContentBody(this.getString(R.string.sso_sms_manage_text), false);
        smsInfoTextContentBody.getSubList().add(new SsoMembershipManagementTextSubContentBody(this.getString(R.string.sso_order_sms_manage_text), smsInfoBody.getOrderTotal()));
        smsInfoTextContentBody.getSubList().add(new SsoMembershipManagementTextSubContentBody(this.getString(R.string.sso_user_sms_manage_text), smsInfoBody.getUserTotal()));
        smsInfoTextContentBody.getSubList().add(new SsoMembershipManagementTextSubContentBody(this.getString(R.string.sso_rest_sms_manage_text), smsInfoBody.getRestCount()));
        return smsInfoTextContentBody;
    }


    public String getDateType() {
        return dateType;
    }

    /**
     * Rebuilds contentList as a new list in fixed display order: member, fans, SMS, then old-guest
     * section. Any argument may be null; for example, populateContent(null, null, null, null)
     * still yields four sections with 6, 4, 3 and 2 rows. It does not touch the adapter, so
     * callers must pass contentList on afterwards.
     */
    public void populateContent(SsoShopMemberDataBody memberData, SsoShopFansDataBody fansData, SsoSmsStatisticalInfoBody smsInfoBody, SsoShopOldGuestDataBody oldGuestDataBody) {
        contentList = new ArrayList<SsoMembershipManagementTextContentBody>();
        contentList.add(buildMemberDataContent(memberData));
        contentList.add(buildFansDataContent(fansData));
        contentList.add(buildSmsInfoContent(smsInfoBody));
        contentList.add(buildOldGuestDataContent(oldGuestDataBody));
    }

    public void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_recyclerList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setLayoutManager(layoutManager);
        // Seeds the list with the all-null sections so the four headers and their rows appear
        // before the first response; the adapter is created with this list and a null second
        // argument.
        populateContent(null, null, null, null);
        adapter = new SsoMembershipManagementTextContentAdapter(contentList, null);
        recyclerView.setAdapter(adapter);
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_itemMembershipInterests) {
            openActivity(SsoMembershipInterestsTableActivity.class);
        } else if (id == R.id.rl_itemCustomerManagement) {
            openActivity(SsoGetGroupInfoServerTableActivity.class);
        } else if (id == R.id.rl_itemCustomerAnalysis) {
            openActivity(SsoCustomerAnalysisTableActivity.class);
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return null;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }


}
