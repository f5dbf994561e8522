/*
 * Shows a membership dashboard with three tappable rows that open other screens, plus a list of
 * four statistic sections fetched for the period held in dateType. initViews builds the list from
 * empty placeholder bodies, so the sections appear before any data arrives. initData, the
 * pull-to-refresh handler and setDateType all go through loadMembershipData. On a "Y" return flag,
 * the response's member, fans, SMS and old-guest bodies become a fresh contentBodies list, which
 * is handed to the adapter. Any other outcome keeps the current list and shows a network warning
 * toast.
 */
package com.example.shopso.module.membershipmanagement.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.shopso.R;
import com.example.shopso.base.SsoBaseActivity;
import com.example.shopso.module.controller.SsoController;
import com.example.shopso.module.membershipmanagement.adapter.SsoMembershipManagementTextContentAdapter;
import com.example.shopso.module.membershipmanagement.model.numberindex.SsoNumberIndexModel;
import com.example.shopso.module.membershipmanagement.model.others.SsoMembershipManagementTextContentBody;
import com.example.shopso.module.membershipmanagement.model.others.SsoMembershipManagementTextSubContentBody;
import com.example.shopso.module.membershipmanagement.model.shopfansdata.SsoShopFansDataBody;
import com.example.shopso.module.membershipmanagement.model.shopmemberdata.SsoShopMemberDataBody;
import com.example.shopso.module.membershipmanagement.model.shopoldguestdata.SsoShopOldGuestDataBody;
import com.example.shopso.module.membershipmanagement.model.smsstatisticalinfo.SsoSmsStatisticalInfoBody;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class SsoMembershipManagementMainActivity extends SsoBaseActivity implements View.OnClickListener {


    private HeaderBuilder headerBuilder;
    private SsoMembershipManagementTextContentAdapter contentAdapter;
    /**
     * All three rows share this activity as their click listener, and onClick tells them apart by
     * view id.
     */
    private RelativeLayout interestsLayout, customerManagementLayout, customerAnalysisLayout;
    private PtrClassicFrameLayout ptrFrame;
    // 日期类型，d:昨日，w：最近1周，m:最近1个月
    private String dateType = "d";
    /**
     * Every fillContentBodies call replaces this list rather than clearing it, so the adapter has
     * to be given the new reference after each fill.
     */
    private ArrayList<SsoMembershipManagementTextContentBody> contentBodies = new ArrayList<>();


    @Override
    protected void initViews() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.sso_activity_membership_management_mian_title);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        interestsLayout = (RelativeLayout) findViewById(R.id.rl_itemMembershipInterests);
        customerManagementLayout = (RelativeLayout) findViewById(R.id.rl_itemCustomerManagement);
        customerAnalysisLayout = (RelativeLayout) findViewById(R.id.rl_itemCustomerAnalysis);

        RecyclerView recyclerList = (RecyclerView) findViewById(R.id.rv_recyclerList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerList.setHasFixedSize(true);
        recyclerList.setFocusableInTouchMode(false);
        recyclerList.setLayoutManager(layoutManager);
        // Four nulls yield the same four sections a real response would, each built from an empty
        // body. This must run before the adapter is constructed, because the adapter is created
        // with this list.
        fillContentBodies(null, null, null, null);
        contentAdapter = new SsoMembershipManagementTextContentAdapter(contentBodies);
        recyclerList.setAdapter(contentAdapter);

        interestsLayout.setOnClickListener(this);
        customerManagementLayout.setOnClickListener(this);
        customerAnalysisLayout.setOnClickListener(this);

        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.order_list_view_frame);
        ptrFrame.setHeaderView(RefreshHead.getInstance().createHeaderView(this, ptrFrame));
        ptrFrame.a(RefreshHead.getInstance().createHeaderView(this, ptrFrame));
        // The handler's no-argument callback calls loadMembershipData, so a pull gesture reuses
        // the same request path as initData and setDateType; the other callback delegates to the
        // library's default handler.
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void a() {
                loadMembershipData();
            }

            @Override
            public boolean a(View view) {
                return PtrDefaultHandler.b(view);
            }
        });

    }

    @Override
    protected void initData() {
        // The first load uses the field's initial value "d".
        loadMembershipData();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.sso_activity_membership_management_mian;
    }

    @Override
    protected com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity getBaseActivity() {
        return null;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_itemMembershipInterests) {//会员权益设置
            openActivity(SsoMembershipInterestsTableActivity.class, null);
        } else if (id == R.id.rl_itemCustomerManagement) {//会员管理
            openActivity(SsoGetGroupInfoServerTableActivity.class, null);
        } else if (id == R.id.rl_itemCustomerAnalysis) {//客户分析
            openActivity(SsoCustomerAnalysisTableActivity.class, null);
        }
    }

    /**
     * Posts the current dateType. Both callbacks call into the refresh frame and hide the loading
     * indicator before anything else, so the indicator is dismissed whichever way the request
     * ends.
     */
    public void loadMembershipData() {
        SsoController.getInstance(this);
        SsoController.postShopMemberData(dateType, new AjaxCallBackWrapper(this) {
            @Override
            public void onSuccess(Object o) {
                SsoNumberIndexModel numberIndexModel = (SsoNumberIndexModel) o;
                ptrFrame.d();
                SsoMembershipManagementMainActivity.this.hideLoading();
                // Only a non-null model whose return flag is exactly "Y" counts as success. A null
                // model, or any other flag, leaves the shown sections unchanged and shows the
                // network warning.
                if (numberIndexModel != null && "Y".equals(numberIndexModel.getReturnFlag())) {
                    // Each sub-body may be null on its own; its builder then falls back to an
                    // empty body, so one missing block does not drop its section.
                    SsoMembershipManagementMainActivity.this.fillContentBodies(numberIndexModel.getMemberData(), numberIndexModel.getFansData(), numberIndexModel.getSmsInfo(), numberIndexModel.getGuestData());
                    // Needed because fillContentBodies has just swapped in a new list object; the
                    // adapter would otherwise keep the list it was last given.
                    contentAdapter.setContentList(contentBodies);
                } else {
                    SsoMembershipManagementMainActivity.this.showToast(R.string.network_warn);
                }
            }

            @Override
            public void onFailure() {
                ptrFrame.d();
                SsoMembershipManagementMainActivity.this.hideLoading();
                SsoMembershipManagementMainActivity.this.showToast(R.string.network_warn);
            }
        });
    }


    /**
     * Always yields exactly four sections, in the fixed order member, fans, SMS, old guest.
     */
    public void fillContentBodies(SsoShopMemberDataBody memberData, SsoShopFansDataBody fansData, SsoSmsStatisticalInfoBody smsInfo, SsoShopOldGuestDataBody oldGuestData) {
        contentBodies = new ArrayList<>();
        contentBodies.add(buildMemberDataContent(memberData));
        contentBodies.add(buildFansDataContent(fansData));
        contentBodies.add(buildSmsContent(smsInfo));
        contentBodies.add(buildOldGuestContent(oldGuestData));
    }


    /**
     * Turns member data into six label/value rows. Values are passed straight from the getters,
     * with no formatting here; a null argument gives rows built from a fresh empty body.
     */
    private SsoMembershipManagementTextContentBody buildMemberDataContent(SsoShopMemberDataBody memberData) {
        if (memberData == null) {
            memberData = new SsoShopMemberDataBody();
        }
        // Only this section passes true as the constructor's second argument; the other three pass
        // false.
        SsoMembershipManagementTextContentBody memberDataContent = new SsoMembershipManagementTextContentBody(getString(R.string.sso_shop_member_data_text), true);
        memberDataContent.getSubList().add(new SsoMembershipManagementTextSubContentBody(getString(R.string.sso_shop_member_num_data_text), memberData.getMem_num()));
        memberDataContent.getSubList().add(new SsoMembershipManagementTextSubContentBody(getString(R.string.sso_shop_member_new_num_data_text), memberData.getNew_mem_num()));
        memberDataContent.getSubList().add(new SsoMembershipManagementTextSubContentBody(getString(R.string.sso_shop_member_potn_num_data_text), memberData.getPotn_mem_num()));
        memberDataContent.getSubList().add(new SsoMembershipManagementTextSubContentBody(getString(R.string.sso_shop_member_deal_num_data_text), memberData.getDeal_num()));
        memberDataContent.getSubList().add(new SsoMembershipManagementTextSubContentBody(getString(R.string.sso_shop_member_sale_amt_data_text), memberData.getSale_amt()));
        memberDataContent.getSubList().add(new SsoMembershipManagementTextSubContentBody(getString(R.string.sso_shop_member_crd_atv_data_text), memberData.getCrd_atv()));
        return memberDataContent;
    }

    /**
     * Four rows: collector count, new collectors, buyers and sale amount, each falling back to an
     * empty body when the argument is null.
     */
    private SsoMembershipManagementTextContentBody buildFansDataContent(SsoShopFansDataBody fansData) {
        if (fansData == null) {
            fansData = new SsoShopFansDataBody();
        }
        SsoMembershipManagementTextContentBody fansDataContent = new SsoMembershipManagementTextContentBody(getString(R.string.sso_fans_data_text), false);
        fansDataContent.getSubList().add(new SsoMembershipManagementTextSubContentBody(getString(R.string.sso_fans_total_data_text), fansData.getVend_clct_mem_num()));
        fansDataContent.getSubList().add(new SsoMembershipManagementTextSubContentBody(getString(R.string.sso_fans_new_total_data_text), fansData.getNew_vend_clct_mem_num()));
        fansDataContent.getSubList().add(new SsoMembershipManagementTextSubContentBody(getString(R.string.sso_fans_cheng_jiao_data_text), fansData.getVend_clct_buyer_num()));
        fansDataContent.getSubList().add(new SsoMembershipManagementTextSubContentBody(getString(R.string.sso_fans_cheng_jiao_amont_data_text), fansData.getVend_clct_sale_amnt()));
        return fansDataContent;
    }


    /**
     * Three rows: order total, user total and remaining count.
     */
    private SsoMembershipManagementTextContentBody buildSmsContent(SsoSmsStatisticalInfoBody smsData) {
        if (smsData == null) {
            smsData = new SsoSmsStatisticalInfoBody();
        }
        SsoMembershipManagementTextContentBody smsDataContent = new SsoMembershipManagementTextContentBody(getString(R.string.sso_sms_manage_text), false);
        smsDataContent.getSubList().add(new SsoMembershipManagementTextSubContentBody(getString(R.string.sso_order_sms_manage_text), smsData.getOrderTotal()));
        smsDataContent.getSubList().add(new SsoMembershipManagementTextSubContentBody(getString(R.string.sso_user_sms_manage_text), smsData.getUserTotal()));
        smsDataContent.getSubList().add(new SsoMembershipManagementTextSubContentBody(getString(R.string.sso_rest_sms_manage_text), smsData.getRestCount()));
        return smsDataContent;
    }


    /**
     * Two rows: old-buyer count and old-buyer rate.
     */
    private SsoMembershipManagementTextContentBody buildOldGuestContent(SsoShopOldGuestDataBody guestData) {
        if (guestData == null) {
            guestData = new SsoShopOldGuestDataBody();
        }
        SsoMembershipManagementTextContentBody oldGuestDataContent = new SsoMembershipManagementTextContentBody(getString(R.string.sso_shop_old_guest_data_text), false);
        oldGuestDataContent.getSubList().add(new SsoMembershipManagementTextSubContentBody(getString(R.string.sso_shop_old_guest_buyer_num_data_text), guestData.getOld_buyer_num()));
        oldGuestDataContent.getSubList().add(new SsoMembershipManagementTextSubContentBody(getString(R.string.sso_shop_old_guest_buyer_num_rate_data_text), guestData.getOld_buyer_rate()));
        return oldGuestDataContent;
    }

    public String getDateType() {
        return dateType;
    }

    /**
     * The new period is stored before loading because loadMembershipData reads the field when it
     * builds the request. The showLoading(true) here is matched by hideLoading in both callbacks.
     */
    public void setDateType(String dateType) {
        showLoading(true);
        this.dateType = dateType;
        loadMembershipData();
    }
}
