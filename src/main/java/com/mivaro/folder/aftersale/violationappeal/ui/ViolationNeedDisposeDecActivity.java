/*
 * Shows the detail of one violation and lets the merchant start an appeal or a cancellation
 * request for it. initData reads the type, code and status from the launching intent, sets the
 * title and status label, sets up the three-column picture grid and the click handlers, then calls
 * requestData. detailCallBack receives the query result, and bindDetail fills the views and keeps
 * the bean for later clicks. The action button opens VioAppealDisposeActivity with request code 1,
 * and coming back from it reloads the detail. initView must run before initData, because initData
 * uses the views bound there.
 */
package com.mivaro.folder.aftersale.violationappeal.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.violationappeal.adapter.ViolationProtectAdapter;
import com.mivaro.folder.aftersale.violationappeal.base.ViolationAppealBaseActivity;
import com.mivaro.folder.aftersale.violationappeal.model.VioDisposeDescResult;
import com.mivaro.folder.aftersale.violationappeal.present.ViolationDisposeDescController;
import com.mivaro.folder.aftersale.violationappeal.util.GetValue;
import com.mivaro.openplatform.charts.utils.DensityUtil;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

public class ViolationNeedDisposeDecActivity extends ViolationAppealBaseActivity
        implements View.OnClickListener {

    private LinearLayout     punishContainer;
    private ImageView        backIcon;
    private TextView         infoText;
    private TextView         requestButton;
    private TextView         levelText;
    private TextView         timeText;
    private TextView         actionText;
    private TextView         typeText;

    private OpenplatFormLoadingView    loadingView;
    private TextView                   contentText;
    private TextView                   appealEndText;
    private TextView                   codeText;
    private RecyclerView               protectList;
    private ViolationProtectAdapter    protectAdapter;
    private TextView                   remindText;
    private TextView                   sourceText;

    /**
     * Appeal kind read from the launch extras: 0 picks the goods title, 1 the shop title, and any
     * other value leaves the layout's title text unchanged; it stays 0 when no such extra is
     * present.
     */
    private int     type;
    /**
     * Violation code sent with the detail query, shown in codeText and passed on to the appeal
     * screen.
     */
    private String    vioCode;
    private String  status;
    /**
     * Detail from the last successful load; null until then, so the remind click does nothing and
     * the request button passes null data before the first response.
     */
    private VioDisposeDescResult.VioDetailBean detailBean;


    @Override
    protected int getContentView() {
        return R.layout.va_activity_violation_dispose_desc_layout;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        //type:0商品申诉  1店铺申诉
        if (intent != null && intent.hasExtra("type")) {
            // The value is read from the intent first and the extras bundle is the fallback; the
            // -1 default is only returned when the stored extra is not an int.
            type = intent.getIntExtra("type", -1);
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("type")) {
                type = bundle.getInt("type");
            }
        }
        //vioCode   违规编号
        if (intent != null && intent.hasExtra("vioCode")) {
            vioCode = intent.getStringExtra("vioCode");
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("vioCode")) {
                vioCode = bundle.getString("vioCode");
            }
        }
        //处罚集合
        if (intent != null && intent.hasExtra("punishList")) {
            intent.getParcelableArrayListExtra("punishList");
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("punishList")) {
                bundle.getParcelableArrayList("punishList");
            }
        }

        //status    违规状态
        if (intent != null && intent.hasExtra("status")) {
            status = intent.getStringExtra("status");
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("status")) {
                status = bundle.getString("status");
            }
        }
        TextView textView = (TextView) this.findViewById(R.id.title);
        if (type == 0) {
            textView.setText(getString(R.string.goods_dispose_desc));
        } else if ( 1 == type ) {
            textView.setText(getString(R.string.shop_dispose_desc));
        }
        // infoText is filled only here, from the status extra and not from the loaded detail, so
        // it keeps this label across reloads.
        infoText.setText(GetValue.statusLabel(status));
        // 6dp converted to pixels for the screen density; used as the gap below every cell and to
        // the right of all but the last column.
        final int margin=DensityUtil.dip2px(getApplicationContext(),6f);
        protectAdapter=new ViolationProtectAdapter(this);
        protectList.setAdapter(protectAdapter);
        protectList.setLayoutManager(new GridLayoutManager(getApplicationContext(),3));
        RecyclerView.ItemDecoration item = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                    RecyclerView.State state) {
                outRect.bottom=margin;
                // With three columns, position modulo 3 equal to 2 is the rightmost cell:
                // positions 0 and 1 get a right margin, 2 gets none, then 3 and 4 do and 5 does
                // not, so each row ends flush with the list edge.
                if(parent.getChildAdapterPosition(view)%3==2){
                    outRect.right=0;
                } else {
                    outRect.right=margin;
                }
            }
        };
        protectList.addItemDecoration(item);
        backIcon.setOnClickListener(this);
        remindText.setOnClickListener(this);
        requestButton.setOnClickListener(this);
        // Runs last so the adapter, decoration and listeners are in place before the first detail
        // load starts.
        requestData();
    }

    /**
     * Binds every view field; initData dereferences these, so this must have run first.
     */
    @Override
    protected void initView() {
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.base_tab_loading);
        loadingView.setNoMoreMessage(getString(R.string.cegm_search_err));
        loadingView.setFailMessage(getString(R.string.cegm_search_err));

        infoText = (TextView) findViewById(R.id.tv_vio_info);
        levelText = (TextView) findViewById(R.id.tv_vio_level);
        timeText = (TextView) findViewById(R.id.tv_vio_time);
        actionText = (TextView) findViewById(R.id.tv_vio_action);
        typeText = (TextView) findViewById(R.id.tv_vio_type);
        remindText = (TextView) findViewById(R.id.tv_manager_remind);
        punishContainer = (LinearLayout) findViewById(R.id.vio_way_ll);
        protectList = (RecyclerView) findViewById(R.id.rc_vio_protect);
        codeText = (TextView) findViewById(R.id.tv_vio_code);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        contentText = (TextView) findViewById(R.id.vio_content_tv);
        appealEndText = (TextView) findViewById(R.id.vio_appeal_endtime);
        sourceText = (TextView)findViewById(R.id.tv_vio_source);
        requestButton = (TextView)findViewById(R.id.requestButton);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one used when opening the appeal screen; the detail is reloaded
        // whatever the result code, so the button state reflects an appeal just submitted.
        if (requestCode == 1) {
            requestData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_manager_remind) {
            if (detailBean != null) {
                // Shows in a dialog the same description text that bindDetail already put in
                // remindText.
                showDescDialog(detailBean.getVioDes(), "商管提醒");
            }
        } else if (v.getId() == R.id.requestButton) {
            Bundle bundle = new Bundle();
            // The loaded detail is sent serialized, so the appeal screen receives its fields
            // without a second query.
            bundle.putSerializable("data", detailBean);
            bundle.putString("vioCode", vioCode);
            openForResultActivity(VioAppealDisposeActivity.class, bundle, 1);
        }
    }

    /**
     * Shared by every requestData call; a network or server error only switches the loading view
     * to its fail state.
     */
    AjaxCallBackWrapper<VioDisposeDescResult> detailCallBack = new AjaxCallBackWrapper<VioDisposeDescResult>(this) {
        @Override
        public void handleErrorType(int errorType) {
            loadingView.showFail();
        }

        @Override
        public void handleResult(VioDisposeDescResult result) {
            loadingView.hide();
            // Success needs a non-null result with a detail whose return flag is exactly "Y";
            // anything else, a null result included, falls through to the fail state.
            if (result!=null&&result.getVioDetail()!=null&&"Y".equals(result.getVioDetail().getReturnFlag())) {
                if(result.getVioDetail()==null){
                    loadingView.showNoMore();
                } else{
                    bindDetail(result.getVioDetail());
                }
                return;
            }
            loadingView.showFail();
        }
    };

    /**
     * Covers the screen with the loading view, then queries the detail for vioCode; called on open
     * and after returning from the appeal screen.
     */
    public void requestData() {
        loadingView.showLoading();
        ViolationDisposeDescController.getInstance(this).queryDisposeDetail(vioCode,detailCallBack);
    }

    private void bindDetail(VioDisposeDescResult.VioDetailBean detailBean) {
        // A null detail leaves all views and the stored bean as they were.
        if(detailBean==null){
            return;
        }
        this.detailBean=detailBean;
        // Only "0" gives the general level; any other value, null included, is shown as serious.
        levelText.setText("0".equals(detailBean.getViolationLevel())?"一般违规":"严重违规");
        timeText.setText(detailBean.getCreateTime());
        actionText.setText(detailBean.getViolationBehav());
        typeText.setText(detailBean.getViolationType());
        remindText.setText(detailBean.getVioDes());
        sourceText.setText(detailBean.getRecordSource());
        // Cleared first so that a reload replaces the punishment rows instead of appending a
        // second set.
        punishContainer.removeAllViews();
        if (!TextUtils.isEmpty(detailBean.getVioPunishType())) {
            // Comma-separated punishment types become one single-line, ellipsized row each, e.g.
            // "A,B" gives two rows; String.split drops trailing empty entries, so "A,B," also
            // gives two.
            String[] types = detailBean.getVioPunishType().split(",");
            for (int i = 0; i < types.length; i++) {
                String str = types[i];
                TextView textView = new TextView(getApplicationContext());
                textView.setText(str);
                textView.setMaxLines(1);
                textView.setTextColor(Color.parseColor("#000000"));
                textView.setTextSize(12);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                punishContainer.addView(textView);
            }
        }
        codeText.setText(vioCode);
        // A null picture list keeps whatever the grid showed before.
        if (detailBean.getPicList()!=null) {
            protectAdapter.setDatas(detailBean.getPicList());
        }
        // Made visible again on each bind, because the last branch below hides it.
        appealEndText.setVisibility(View.VISIBLE);
        // "01" means appeal with appealOutTime as the deadline and "02" means request with
        // cacelOutTime; any other value hides the button and the deadline and points the user to
        // the PC side.
        if ("01".equals(detailBean.getTypeButton())) {
            requestButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.va_shape_9_007eff));
            requestButton.setTextColor(getResources().getColor(R.color.white));
            requestButton.setText(getString(R.string.vio_appeal));
            contentText.setText("申诉只有一次机会，不可重复申请，请尽量补全信息");
            appealEndText.setText("申诉截止时间："+detailBean.getAppealOutTime());
        } else if ("02".equals(detailBean.getTypeButton())) {
            requestButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.va_shape_9_007eff));
            requestButton.setTextColor(getResources().getColor(R.color.white));
            requestButton.setText(getString(R.string.vio_request));
            contentText.setText("申请只有一次机会，不可重复申请，请尽量补全信息");
            appealEndText.setText("申请截止时间："+detailBean.getCacelOutTime());
        } else {
            requestButton.setVisibility(View.GONE);
            appealEndText.setVisibility(View.GONE);
            contentText.setText("请到PC端进行违规考试");
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
