/*
 * Shows the detail of a single violation appeal or application. initData reads type, vioCode,
 * punishList and status from the intent, then uses pageType to decide whether the title, labels,
 * copy button and object section read as an appeal ("0") or an application (any other value). It
 * then sends one detail query by vioCode. detailCallBack fills the views from the returned
 * VioDetailBean, keeps it in detail for the click handlers and, in appeal mode, stores the appeal
 * code in copyText for the copy button. Taps on the reminder and content texts open a dialog only
 * once detail has arrived.
 */
package com.mivaro.violationappeal.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.openplatform.charts.utils.DensityUtil;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.violationappeal.R;
import com.mivaro.violationappeal.adapter.ViolationProtectAdapter;
import com.mivaro.violationappeal.base.ViolationAppealBaseActivity;
import com.mivaro.violationappeal.model.KVData;
import com.mivaro.violationappeal.model.VioDisposeDescResult;
import com.mivaro.violationappeal.present.ViolationAppealDescController;
import com.mivaro.violationappeal.util.GetValue;

import java.util.ArrayList;

/***
 * 描述：违规申诉详情
 */
public class ViolationNeedAppealDecActivity extends ViolationAppealBaseActivity implements View.OnClickListener {
    // 违规信息
    private TextView vioInfoView;
    // 违规代号
    private TextView vioCodeView;
    // 违规等级
    private TextView vioLevelView;
    // 违规时间
    private TextView vioTimeView;
    // 违规行为
    private TextView vioActionView;
    // 违规类别
    private TextView vioTypeView;
    // 违规描述
    private TextView managerRemindView;
    // 处罚方式
    private LinearLayout punishTypeContainer;
    // 违规证据
    private RecyclerView picList;
    //申诉对象
    private TextView vioObjView;
    /**
     * Shows the violation category from the loaded detail.
     */
    private TextView vioCategoryView;
    //申诉编号
    private TextView appealCodeView;
    //提交时间
    private TextView commitTimeView;
    //手机号码
    private TextView phoneView;
    //无凭证时的提示
    private TextView proofTipView;
    /**
     * Three-column grid of appeal or application proof images. It is hidden in favour of
     * proofTipView when the response has none.
     */
    private RecyclerView proofList;
    /**
     * Shows the appeal or application text; tapping it opens the full text in a dialog.
     */
    private TextView appealContentView;
    /**
     * Visible only in appeal mode, where it copies copyText to the clipboard.
     */
    private Button copyButton;

    //申诉编号
    private TextView appealCodeLabel;
    //申诉理由 申请说明
    private TextView appealReasonLabel;
    //申诉凭证  申请凭证
    private TextView appealProofLabel;
    //违规下发 商品编码
    private TextView punishTypeLabel;
    //逾期处理 执行处罚
    private TextView goodsCodeLabel;
    // 对象信息容器
    private LinearLayout objectContainer;

    private OpenplatFormLoadingView loadingView;
    private ImageView backView;
    /**
     * Used only to choose the text of vioInfoView through GetValue.getStatusText.
     */
    private String status;

    private ViolationProtectAdapter picAdapter;
    private ViolationProtectAdapter proofAdapter;
    private ArrayList<KVData> punishList;
    /**
     * Stays null until a successful response arrives; onClick checks it before opening any dialog.
     */
    private VioDisposeDescResult.VioDetailBean detail;

    @Override
    protected int getLayoutId() {
        return R.layout.va_activity_violation_appeal_desc_layout;
    }

    @Override
    protected void initViews() {
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.base_tab_loading);
        loadingView.setNoMoreMessage(getString(R.string.cegm_search_err));
        loadingView.setFailMessage(getString(R.string.cegm_search_err));

        vioInfoView = (TextView) findViewById(R.id.tv_vio_info);
        vioLevelView = (TextView) findViewById(R.id.tv_vio_level);
        vioTimeView = (TextView) findViewById(R.id.tv_vio_time);
        vioActionView = (TextView) findViewById(R.id.tv_vio_action);
        vioTypeView = (TextView) findViewById(R.id.tv_vio_type);
        managerRemindView = (TextView) findViewById(R.id.tv_manager_remind);
        punishTypeContainer = (LinearLayout) findViewById(R.id.vio_way_ll);
        picList = (RecyclerView) findViewById(R.id.rc_vio_protect);
        vioCodeView = (TextView) findViewById(R.id.tv_vio_code);
        backView = (ImageView) findViewById(R.id.iv_back);
        vioObjView = (TextView) findViewById(R.id.tv_vio_obj);
        vioCategoryView = (TextView) findViewById(R.id.vio_category);
        appealCodeView = (TextView) findViewById(R.id.tv_vio_appeal_code);
        commitTimeView = (TextView) findViewById(R.id.tv_vio_commite_time);
        phoneView = (TextView) findViewById(R.id.tv_vio_phone_num);
        proofTipView = (TextView) findViewById(R.id.tv_vio_appeal_protect_txt);
        proofList = (RecyclerView) findViewById(R.id.rc_vio_appeal_protect_pics);
        appealContentView = (TextView) findViewById(R.id.tv_appeal_content);
        copyButton = (Button)findViewById(R.id.copy);
        appealCodeLabel = (TextView) findViewById(R.id.tv_subtitle1);

        appealReasonLabel = (TextView) findViewById(R.id.tv_subtitle2);
        appealProofLabel = (TextView) findViewById(R.id.tv_subtitle3);

        punishTypeLabel = (TextView) findViewById(R.id.tv_subtitle4);

        goodsCodeLabel = (TextView) findViewById(R.id.tv_subtitle5);

        objectContainer = (LinearLayout) findViewById(R.id.ll_object_container);
    }

    // 违规代号Vio代号
    private String vioCode;
    // 类型
    private int type;
    /**
     * Overwritten in initData by the intent's "pageType" string. Because the check is
     * "0".equalsIgnoreCase, a missing extra (null) selects application mode.
     */
    private String pageType = "0"; //0：表示申诉详情；1：不填表表示申请详情.


    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Each extra is read from the intent first and then looked up in the extras Bundle, the
        // same way for type, vioCode, punishList and status.
        if (intent != null && intent.hasExtra("type")) {
            type = intent.getIntExtra("type", -1);
        } else {
            Bundle b = intent.getExtras();
            if (b != null && b.containsKey("type")) {
                type = b.getInt("type");
            }
        }

        if (intent != null && intent.hasExtra("vioCode")) {
            vioCode = intent.getStringExtra("vioCode");
        } else {
            Bundle b = intent.getExtras();
            if (b != null && b.containsKey("vioCode")) {
                vioCode = b.getString("vioCode");
            }
        }

        if (intent != null && intent.hasExtra("punishList")) {
            punishList = intent.getParcelableArrayListExtra("punishList");
        } else {
            Bundle b = intent.getExtras();
            if (b != null && b.containsKey("punishList")) {
                punishList = b.getParcelableArrayList("punishList");
            }
        }
        if(intent != null && intent.hasExtra("status")){
            status =  intent.getStringExtra("status");
        } else {
            Bundle b = intent.getExtras();
            if (b != null && b.containsKey("status")) {
                status = b.getString("status");
            }
        }

        // Read with no Bundle fallback; a null result selects application mode in every check
        // below.
        pageType = intent.getStringExtra("pageType");

        TextView tv = (TextView) findViewById(R.id.title);
        if("0".equalsIgnoreCase(pageType)){
            tv.setText(getString(R.string.vio_appeal_desc));
        }else {

            tv.setText(getString(R.string.vio_apply_desc));
        }

        if("0".equalsIgnoreCase(pageType)){
            copyButton.setVisibility(View.VISIBLE);
            copyButton.setOnClickListener(this);
        }else {
            copyButton.setVisibility(View.GONE);
        }

        // Each label swaps its text by mode. Appeal mode shows the appeal wording, and any other
        // pageType shows the application wording.
        appealCodeLabel.setText("0".equalsIgnoreCase(pageType)?"申诉编号":"申请编号");

        appealReasonLabel.setText("0".equalsIgnoreCase(pageType)?"申诉理由":"申请说明");
        appealProofLabel.setText("0".equalsIgnoreCase(pageType)?"申诉凭证":"申请凭证");

        // In application mode these two labels take on commodity code and executed punishment.
        // This matches onSuccess, which puts the commodity code in vioTimeView instead of the
        // creation time.
        punishTypeLabel.setText("0".equalsIgnoreCase(pageType)?"违规下发":"商品编码");
        goodsCodeLabel.setText("0".equalsIgnoreCase(pageType)?"逾期处理":"执行处罚");

        // The object section (target and category) is shown only for appeals.
        objectContainer.setVisibility("0".equalsIgnoreCase(pageType)?View.VISIBLE:View.GONE);

        vioInfoView.setText(GetValue.getStatusText(status));
        // The 6dp gap is converted to pixels once and captured by the item decoration below.
        final int space = DensityUtil.dip2px(getApplicationContext(), 6.0F);
        picAdapter = new ViolationProtectAdapter(this);
        picList.setAdapter(picAdapter);
        picList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));

        // Every cell gets the gap below it. Cells in the third column get no right gap, so adapter
        // positions 2, 5 and 8 sit flush with the edge. The same decoration serves both
        // three-column grids.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                outRect.bottom = space;
                if(parent.getChildAdapterPosition(view) % 3 == 2){
                    outRect.right = 0;
                }else{
                    outRect.right = space;
                }
            }
        };

        picList.addItemDecoration(itemDecoration);
        proofAdapter = new ViolationProtectAdapter(this);
        proofList.setAdapter(proofAdapter);
        proofList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        proofList.addItemDecoration(itemDecoration);
        backView.setOnClickListener(this);

        managerRemindView.setOnClickListener(this);
        appealContentView.setOnClickListener(this);

        // The loading view covers the screen until detailCallBack hides it; only one detail query
        // is sent.
        loadingView.displayLoadView();

        ViolationAppealDescController.getInstance(this).queryViolationDetail(vioCode, detailCallBack);
    }

/**
 * Set only in appeal mode, the only mode in which the copy button is visible.
 */
private String  copyText;

    AjaxCallBackWrapper<VioDisposeDescResult> detailCallBack = new AjaxCallBackWrapper<VioDisposeDescResult>(this) {
        @Override
        public void onSuccess(VioDisposeDescResult result) {

            // The loader is hidden first. A null result, a missing detail or a returnFlag other
            // than "Y" then shows the fail view and stops.
            loadingView.hideLoadView();
            if (result == null || result.getVioDetail() == null || !"Y".equals(result.getVioDetail().getReturnFlag())) {
                loadingView.displayFailView();
                return;
            }
            if(result.getVioDetail() == null){
                loadingView.displayNoMoreView();
                return;
            }
            VioDisposeDescResult.VioDetailBean detailBean = result.getVioDetail();
            if (detailBean != null) {
                detail = detailBean;
                if("0".equalsIgnoreCase(pageType)){
                    copyText = detail.getAppealCode();
                }
                // In appeal mode the appeal code and content are shown; otherwise the apply code
                // and content are shown in the same views.
                appealCodeView.setText("0".equalsIgnoreCase(pageType)?detailBean.getAppealCode():detailBean.getApplyCode());
                commitTimeView.setText(detailBean.getAppealCreateTime());
                phoneView.setText(detailBean.getTel());
                appealContentView.setText("0".equalsIgnoreCase(pageType)?detailBean.getAppealContent():detailBean.getApplyContent());
                // The level row is always hidden, whatever the response contains.
                vioLevelView.setVisibility(View.GONE);
                vioTimeView.setText("0".equalsIgnoreCase(pageType)?detailBean.getCreateTime():detailBean.getCommodityCode());
                vioActionView.setText(detailBean.getViolationBehav());
                vioTypeView.setText(detailBean.getViolationType());
                managerRemindView.setText(detailBean.getVioDes());
                // Only "01" shows goods; any other target value, including null, shows shop.
                vioObjView.setText("01".equals(detailBean.getVioTarget()) ? "商品" : "店铺");
                vioCategoryView.setText(detailBean.getViolationCate());

                // 处罚方式
                punishTypeContainer.removeAllViews();
                // The punishment types arrive as one comma-separated string, and each entry
                // becomes a single-line, ellipsized black row. For example, "A,B" gives two rows
                // and "A,,B" gives three with an empty middle one, while trailing empty entries
                // are dropped by split.
                if (!TextUtils.isEmpty(detailBean.getVioPunishType())) {
                    String[] ps = detailBean.getVioPunishType().split(",");
                    for (int i = 0; i < ps.length; i++) {
                        String punishText = ps[i];

                        // 处罚方式
                        TextView tv = new TextView(getApplicationContext());
                        tv.setText(punishText);
                        tv.setMaxLines(1);
                        tv.setTextColor(Color.parseColor("#000000"));
                        tv.setTextSize(12);
                        tv.setEllipsize(TextUtils.TruncateAt.END);
                        punishTypeContainer.addView(tv);
                    }
                }

                // 违规代号
                vioCodeView.setText(vioCode);

                // 违规图片
                if (null != detailBean.getPicList() && detailBean.getPicList().size() > 0) {
                    picAdapter.setData(detailBean.getPicList());
                }

                // 申诉凭证
                if("0".equalsIgnoreCase(pageType)){
                    if (detailBean.getAppealProof() != null && detailBean.getAppealProof().size() > 0) {
                        proofList.setVisibility(View.VISIBLE);
                        proofAdapter.setData(detailBean.getAppealProof());
                        proofTipView.setVisibility(View.GONE);
                    } else {
                        proofList.setVisibility(View.GONE);
                        proofTipView.setVisibility(View.VISIBLE);
                    }
                }else {
                    if (detailBean.getApplyProof() != null && detailBean.getApplyProof().size() > 0) {
                        proofList.setVisibility(View.VISIBLE);
                        proofAdapter.setData(detailBean.getApplyProof());
                        proofTipView.setVisibility(View.GONE);
                    } else {
                        proofList.setVisibility(View.GONE);
                        proofTipView.setVisibility(View.VISIBLE);
                    }

                }

            }
        }

        @Override
        public void onFailure() {

            loadingView.displayFailView();
        }
    };

    @Override
    public void onClick(View view) {
        // The reminder and content taps do nothing until detail is loaded. The dialog title
        // follows the mode: appeal reason for "0", application note otherwise.
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_manager_remind && detail != null) {
            showDescDialog(detail.getVioDes(), "商管提醒");
        } else if (view.getId() == R.id.tv_appeal_content && detail != null) {
            if("0".equalsIgnoreCase(pageType)){
                showDescDialog(detail.getAppealContent(), "申诉理由");
            }else {
                showDescDialog(detail.getApplyContent(), "申请说明");
            }
        }else if(view.getId() == R.id.copy){
            // The stored appeal code is placed on the clipboard, and a centred short toast
            // confirms the copy.
            ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clip.setText(copyText);
            Toast toast = Toast.makeText(this, R.string.base_copy_success, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }

    }

    @Override
    protected OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public String getPageName() {
        return null;
    }
}
