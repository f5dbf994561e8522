/*
 * Shows the detail of one violation and the action available on it. initListener reads type,
 * vioCode, punishList and status from the launching intent, sets the title and status text,
 * prepares a three-column picture grid and requests the detail by vioCode. detailCallBack fills
 * the text views, punishment rows and pictures. It then picks an appeal button, a request button
 * or no button from the detail's typeButton. The button opens VioAppealDisposeActivity with the
 * loaded detail, and a return with request code 1 reloads the detail.
 */
package com.mivaro.violationappeal.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.openplatform.charts.utils.DensityUtil;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.violationappeal.R;
import com.mivaro.violationappeal.adapter.ViolationProtectAdapter;
import com.mivaro.violationappeal.base.ViolationAppealBaseActivity;
import com.mivaro.violationappeal.model.KVData;
import com.mivaro.violationappeal.model.VioDisposeDescResult;
import com.mivaro.violationappeal.present.ViolationDisposeDescController;
import com.mivaro.violationappeal.util.GetValue;

import java.util.ArrayList;

public class ViolationNeedDisposeDecActivity extends ViolationAppealBaseActivity implements View.OnClickListener {

    private TextView vioInfoText;
    private TextView vioLevelText;
    private TextView vioCodeText;
    private TextView vioTimeText;
    private TextView appealEndTimeText;
    private TextView vioActionText;
    private TextView vioTypeText;
    private TextView managerRemindText;
    private TextView vioContentText;
    private TextView vioSourceText;
    private LinearLayout vioWayLayout;

    private RecyclerView protectRecyclerView;
    private OpenplatFormLoadingView loadingView;
    private ImageView backButton;

    /**
     * Read from the "type" extra. It stays 0 when the extra is absent, which selects the goods
     * title.
     */
    private int type;
    private String vioCode;
    private String status;

    private ViolationProtectAdapter protectAdapter;
    /**
     * The last detail received with returnFlag "Y". It is null until then, which makes a tap on
     * the manager reminder do nothing; the action button forwards it to the next screen.
     */
    private VioDisposeDescResult.VioDetailBean vioDetail;
    private TextView requestButton;

    private ArrayList<KVData> punishList;

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return ViolationNeedDisposeDecActivity.this;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.va_activity_violation_dispose_desc_layout;
    }

    @Override
    public final String getPageId() {
        return null;
    }

    @Override
    protected final void initView() {

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.base_tab_loading);
        loadingView.setNoMoreMessage(getString(R.string.cegm_search_err));
        loadingView.setFailMessage(getString(R.string.cegm_search_err));
        vioInfoText = (TextView) findViewById(R.id.tv_vio_info);
        vioLevelText = (TextView) findViewById(R.id.tv_vio_level);
        vioTimeText = (TextView) findViewById(R.id.tv_vio_time);
        vioActionText = (TextView) findViewById(R.id.tv_vio_action);
        vioTypeText = (TextView) findViewById(R.id.tv_vio_type);
        managerRemindText = (TextView) findViewById(R.id.tv_manager_remind);
        vioWayLayout = (LinearLayout) findViewById(R.id.vio_way_ll);
        protectRecyclerView = (RecyclerView) findViewById(R.id.rc_vio_protect);
        vioCodeText = (TextView) findViewById(R.id.tv_vio_code);
        backButton = (ImageView) findViewById(R.id.iv_back);
        vioContentText = (TextView) findViewById(R.id.vio_content_tv);
        appealEndTimeText = (TextView) findViewById(R.id.vio_appeal_endtime);
        vioSourceText = (TextView) findViewById(R.id.tv_vio_source);
        requestButton = (TextView) findViewById(R.id.requestButton);
    }

    @Override
    protected final void initListener() {
        Intent intent = getIntent();
        // Each value is read from the intent when hasExtra finds the key, otherwise from the
        // extras bundle. A key found in neither place leaves the field at its default (0 or null).
        if (intent != null && intent.hasExtra("type")) {
            type = intent.getIntExtra("type", -1);
        } else {
            Bundle data = intent.getExtras();
            if (data != null && data.containsKey("type")) {
                type = data.getInt("type");
            }
        }

        if (intent != null && intent.hasExtra("vioCode")) {
            vioCode = intent.getStringExtra("vioCode");
        } else {
            Bundle data = intent.getExtras();
            if (data != null && data.containsKey("vioCode")) {
                vioCode = data.getString("vioCode");
            }
        }

        if (intent != null && intent.hasExtra("punishList")) {
            punishList = intent.getParcelableArrayListExtra("punishList");
        } else {
            Bundle data = intent.getExtras();
            if (data != null && data.containsKey("punishList")) {
                punishList = data.getParcelableArrayList("punishList");
            }
        }

        if (intent != null && intent.hasExtra("status")) {
            status = intent.getStringExtra("status");
        } else {
            Bundle data = intent.getExtras();
            if (data != null && data.containsKey("status")) {
                status = data.getString("status");
            }
        }

        TextView titleTextView = (TextView) findViewById(R.id.title);
        // type 0 selects the goods title and 1 the shop title; any other value leaves the layout's
        // title text as it is.
        if (type == 0) {
            titleTextView.setText(getString(R.string.goods_dispose_desc));
        } else if (1 == type) {
            titleTextView.setText(getString(R.string.shop_dispose_desc));
        }

        //设置申诉状态
        vioInfoText.setText(GetValue.getStatusDesc(status));
        // 设置RecyclerView
        final int spacing = DensityUtil.dip2px(getApplicationContext(), 6.0F);

        protectAdapter = new ViolationProtectAdapter(this);

        protectRecyclerView.setAdapter(protectAdapter);
        // Three columns, matching the % 3 test in the decoration below.
        protectRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));

        // Every cell gets 6dp (converted to pixels) of spacing below it. Cells in the third column
        // (adapter position % 3 == 2, such as 2, 5 and 8) get no right spacing so each row ends
        // flush; the first two columns get it on the right.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = spacing;
                int pos = parent.getChildAdapterPosition(view);
                if (pos % 3 == 2) {
                    outRect.right = 0;
                } else {
                    outRect.right = spacing;
                }
            }
        };
        protectRecyclerView.addItemDecoration(itemDecoration);

        backButton.setOnClickListener(this);
        managerRemindText.setOnClickListener(this);
        requestButton.setOnClickListener(this);

        // First detail request; onActivityResult repeats it after the dispose screen returns.
        loadDetail();
    }

    /**
     * Shows the loading view and asks the controller for the detail of vioCode. The view stays up
     * until detailCallBack hides it or shows the failure state.
     */
    private void loadDetail() {
        loadingView.showLoading();
        ViolationDisposeDescController.getInstance(this).queryViolationDetail(vioCode, detailCallBack);
    }

    /**
     * Loading is hidden first. The detail is rendered only when the response, its detail bean and
     * a returnFlag of "Y" are all present; otherwise the failure view is shown.
     */
    AjaxCallBackWrapper<VioDisposeDescResult> detailCallBack = new AjaxCallBackWrapper(this) {

        @Override
        public final void onSuccess(Object t) {
            VioDisposeDescResult response = (VioDisposeDescResult) t;
            loadingView.hideLoading();
            if (response != null && response.getVioDetail() != null && "Y".equals(response.getVioDetail().getReturnFlag())) {
                if (response.getVioDetail() == null) {
                    loadingView.showNoData();
                } else {
                    VioDisposeDescResult.VioDetailBean vioDetailBean = response.getVioDetail();
                    if (vioDetailBean != null) {

                        // Kept for onClick, where both the reminder dialog and the dispose screen
                        // read it.
                        vioDetail = vioDetailBean;

                        // Level "0" maps to the general-violation label; any other value, null
                        // included, maps to the serious label.
                        vioLevelText.setText("0".equals(vioDetailBean.getViolationLevel()) ? "一般违规" : "严重违规");
                        vioTimeText.setText(vioDetailBean.getCreateTime());
                        vioActionText.setText(vioDetailBean.getViolationBehav());
                        vioTypeText.setText(vioDetailBean.getViolationType());
                        managerRemindText.setText(vioDetailBean.getVioDes());
                        vioSourceText.setText(vioDetailBean.getRecordSource());
                        // Cleared first so a reload after returning from the dispose screen does
                        // not add a second copy of the rows.
                        vioWayLayout.removeAllViews();
                        if (!TextUtils.isEmpty(vioDetailBean.getVioPunishType())) {
                            // One single-line, ellipsized row per comma-separated entry: "A,B"
                            // gives two rows. String.split drops trailing empty entries, so "A,B,"
                            // also gives two.
                            String[] items = vioDetailBean.getVioPunishType().split(",");
                            for (int i = 0; i < items.length; i++) {
                                String text = items[i];
                                TextView tvItem = new TextView(getApplicationContext());
                                tvItem.setText(text);
                                tvItem.setMaxLines(1);
                                tvItem.setTextColor(Color.parseColor("#000000"));
                                tvItem.setTextSize(12);
                                tvItem.setEllipsize(TextUtils.TruncateAt.END);
                                vioWayLayout.addView(tvItem);
                            }
                        }

                        // The code shown is the one passed in by the intent, not one read from the
                        // response.
                        vioCodeText.setText(vioCode);

                        // A null picture list leaves the grid's earlier data in place.
                        if (vioDetailBean.getPicList() != null) {
                            protectAdapter.setData(vioDetailBean.getPicList());
                        }

                        // Made visible before the branch so only the last case hides it; a reload
                        // that lands in "01" or "02" shows the deadline again.
                        appealEndTimeText.setVisibility(View.VISIBLE);
                        // "01" shows the appeal label with the deadline from getAppealOutTime.
                        // "02" shows the request label with the deadline from getCacelOutTime.
                        // Both use the same blue background and white text.
                        if ("01".equals(vioDetailBean.getTypeButton())) {//以下为显示申诉并且设置样式
                            requestButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.va_shape_9_007eff));
                            requestButton.setTextColor(getResources().getColor(R.color.white));
                            requestButton.setText(getString(R.string.vio_appeal));
                            vioContentText.setText("申诉只有一次机会，不可重复申请，请尽量补全信息");
                            appealEndTimeText.setText("申诉截止时间：" + vioDetailBean.getAppealOutTime());
                        } else if ("02".equals(vioDetailBean.getTypeButton())) {//取消申请
                            requestButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.va_shape_9_007eff));
                            requestButton.setTextColor(getResources().getColor(R.color.white));
                            requestButton.setText(getString(R.string.vio_request));
                            vioContentText.setText("申请只有一次机会，不可重复申请，请尽量补全信息");
                            appealEndTimeText.setText("申请截止时间：" + vioDetailBean.getCacelOutTime());
                        } else {//其他情况隐藏按钮和截止时间
                            requestButton.setVisibility(View.GONE);
                            appealEndTimeText.setVisibility(View.GONE);
                            vioContentText.setText("请到PC端进行违规考试");
                        }
                    }
                }
            } else {
                loadingView.showFail();
            }
        }

        @Override
        public final void onFail() {
            loadingView.showFail();
        }
    };

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_manager_remind) {
            // Ignored until a detail has loaded; after that, the full reminder text opens in a
            // dialog.
            if (vioDetail != null) {
                showDescDialog(vioDetail.getVioDes(), "商管提醒");
            }
        } else if (view.getId() == R.id.tv_vio_action) {
        } else if (view.getId() == R.id.requestButton) {
            // Passes the loaded detail as a Serializable plus the vioCode, and uses request code 1
            // so onActivityResult knows to reload.
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", vioDetail);
            bundle.putString("vioCode",vioCode);
            openActivityForResult(VioAppealDisposeActivity.class, bundle, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads on request code 1 whatever the result code, so even a back press from the
        // dispose screen refreshes the detail.
        if (requestCode == 1) {
            loadDetail();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
