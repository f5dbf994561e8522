/*
 * Shows the detail of one goods or shop violation. It reads the violation code and a type flag
 * from the launching intent, titles the screen by that flag, and asks the desc controller for the
 * detail. initView looks up every view and must run before initData, because initData wires the
 * three-column picture grid and the click listeners onto those views and then calls loadDetail.
 * The response arrives in detailCallback, which either shows the fail state or hands the detail to
 * bindDetail to fill the text fields, the punishment rows and the grid. The last bound detail is
 * kept so that a tap on the remind text can show its description in a dialog.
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
import com.mivaro.folder.aftersale.violationappeal.model.ViolationDescResult;
import com.mivaro.folder.aftersale.violationappeal.present.ViolationGoodsOrShopsDescController;
import com.mivaro.folder.aftersale.violationappeal.util.GetValue;
import com.mivaro.openplatform.charts.utils.DensityUtil;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

/**
 * @ describe 商品 店铺的详情
 */
public class ViolationGoodsShopDecActivity extends ViolationAppealBaseActivity implements View.OnClickListener {
    private TextView statusText;
    private TextView levelText;
    private TextView codeText;
    private TextView createTimeText;
    private TextView targetText;
    private TextView categoryText;
    private TextView actionText;
    private TextView typeText;
    private TextView remindText;
    private LinearLayout punishWayLayout;
    private ImageView backButton;
    private ViolationProtectAdapter protectAdapter;
    private RecyclerView protectList;
    private OpenplatFormLoadingView loadingView;
    /**
     * Set only by bindDetail, so it stays null until a load succeeds; onClick ignores taps on the
     * remind text while it is null.
     */
    private ViolationDescResult.DetailBean detail;
    /**
     * 0 selects the goods title and 1 the shop title; stays 0 when neither the intent nor its
     * bundle carries a type extra.
     */
    private int type;
    /**
     * Used as the query key in loadDetail and also shown in codeText, so the displayed code comes
     * from the intent rather than from the response.
     */
    private String vioCode;

    @Override
    protected int getContentView() {
        return R.layout.va_activity_violation_goods_shop_desc_layout;
    }

    @Override
    protected void initData() {
        // Each extra is looked up first on the intent and then in its extras bundle; a key found
        // in neither place leaves the field at its default.
        Intent intent = getIntent();
        if (null != intent && intent.hasExtra("type")) {
            type = intent.getIntExtra("type", -1);
        } else {
            Bundle extras = intent.getExtras();
            if (null != extras && extras.containsKey("type")) {
                type = extras.getInt("type");
            }
        }

        if (null != intent && intent.hasExtra("vioCode")) {
            vioCode = intent.getStringExtra("vioCode");
        } else {
            Bundle extras = intent.getExtras();
            if (null != extras && extras.containsKey("vioCode")) {
                vioCode = extras.getString("vioCode");
            }
        }

        if (null != intent && intent.hasExtra("punishList")) {
            intent.getParcelableArrayListExtra("punishList");
        } else {
            Bundle extras = intent.getExtras();
            if (null != extras && extras.containsKey("punishList")) {
                extras.getParcelableArrayList("punishList");
            }
        }

        TextView titleText = findViewById(R.id.title);
        // Any type other than 0 or 1 leaves the title text as the layout sets it.
        if (type == 0) {
            titleText.setText(getString(R.string.goods_violation_desc));
        } else if (1 == type) {
            titleText.setText(getString(R.string.shop_violation_desc));
        }

        // Six dp converted to pixels for the current screen density; used as the gap below every
        // cell and to the right of every cell except those in the last column.
        final int margin = DensityUtil.dip2px(getApplicationContext(), 6.0F);

        protectAdapter = new ViolationProtectAdapter(this);

        protectList.setAdapter(protectAdapter);
        // Three columns, which must match the modulo 3 used by the decoration below.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        protectList.setLayoutManager(layoutManager);

        final RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = margin;

                // A position modulo 3 equal to 2 is the third column. For example, position 5
                // gives 2, so that cell gets no right gap and each row stays flush with the right
                // edge.
                if (parent.getChildAdapterPosition(view) % 3 == 2) {
                    outRect.right = 0;
                } else {
                    outRect.right = margin;
                }
            }
        };

        protectList.addItemDecoration(itemDecoration);

        backButton.setOnClickListener(this);
        remindText.setOnClickListener(this);

        // Called last, after the adapter and listeners exist, so the response always binds into
        // views that are ready.
        loadDetail();
    }

    @Override
    protected void initView() {
        // The fail and no-more states both show the same search-error text.
        loadingView = findViewById(R.id.base_tab_loading);
        loadingView.setNoMoreMessage(getString(R.string.cegm_search_err));
        loadingView.setFailMessage(getString(R.string.cegm_search_err));

        statusText = findViewById(R.id.tv_vio_info);
        levelText = findViewById(R.id.tv_vio_level);
        createTimeText = findViewById(R.id.tv_vio_under_push);
        targetText = findViewById(R.id.tv_punish_obj);
        categoryText = findViewById(R.id.tv_vio_category);
        actionText = findViewById(R.id.tv_vio_action);
        typeText = findViewById(R.id.tv_vio_type);
        remindText = findViewById(R.id.tv_manager_remind);
        punishWayLayout = findViewById(R.id.vio_way_ll);
        protectList = findViewById(R.id.rc_vio_protect);
        codeText = findViewById(R.id.tv_vio_code);
        backButton = findViewById(R.id.iv_back);
    }

    /**
     * Fills the views from one response detail; a null detail leaves the screen unchanged.
     */
    private void bindDetail(ViolationDescResult.DetailBean detail) {
        if (detail == null) {
            return;
        }
        this.detail = detail;

        statusText.setText(GetValue.statusLabel(detail.getAppealStatus()));
        // Any level other than "0", including null, shows the serious label. Likewise, any target
        // other than "01" shows the shop label.
        levelText.setText("0".equals(detail.getViolationLevel()) ? "一般违规" : "严重违规");
        createTimeText.setText(detail.getCreateTime());
        targetText.setText("01".equals(detail.getVioTarget()) ? "商品" : "店铺");
        categoryText.setText(detail.getViolationCate());
        actionText.setText(detail.getViolationBehav());
        typeText.setText(detail.getViolationType());
        remindText.setText(detail.getVioDes());

        // Old rows are cleared first so that binding again does not append duplicate punishment
        // rows.
        punishWayLayout.removeAllViews();

        // The punishment field is a comma-separated string. For example, "a,b" adds two
        // single-line black rows, each cut off with an ellipsis at the end if it is too wide.
        if (!TextUtils.isEmpty(detail.getVioPunishType())) {
            final String names = detail.getVioPunishType();
            final String[] splits = names.split(",");

            for (int i = 0; i < splits.length; i++) {
                final String name = splits[i];
                final TextView textView = new TextView(getApplicationContext());
                textView.setText(name);
                textView.setMaxLines(1);
                textView.setTextColor(Color.parseColor("#000000"));
                textView.setTextSize(12.0F);
                textView.setEllipsize(TextUtils.TruncateAt.END);

                punishWayLayout.addView(textView);
            }
        }

        codeText.setText(vioCode);

        // A null picture list keeps whatever the adapter already holds.
        if (null != detail.getPicList()) {
            protectAdapter.setDatas(detail.getPicList());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_manager_remind && detail != null) {
            // 显示商管提醒
            showDescDialog(detail.getVioDes(), "商管提醒");
        }
    }

    /**
     * Shows the loading state and then queries by vioCode; the outcome is handled only in
     * detailCallback.
     */
    public void loadDetail() {
        loadingView.showLoading();
        ViolationGoodsOrShopsDescController.getInstance(this).queryGoodsDetail(vioCode, this.detailCallback);
    }

    /**
     * A network error shows the fail state. A result counts as success only when the model and its
     * detail are both present and the detail's returnFlag is "Y"; any other result also ends in
     * the fail state.
     */
    AjaxCallBackWrapper<ViolationDescResult> detailCallback = new AjaxCallBackWrapper<ViolationDescResult>(this) {
        @Override
        public void handleErrorType(int errorType) {
            loadingView.showFail();
        }

        @Override
        public void handleResult(ViolationDescResult model) {
            loadingView.hide();
            if (model != null && model.getDetail() != null && "Y".equals(model.getDetail().getReturnFlag())) {
                if (model.getDetail() == null) {
                    loadingView.showNoMore();
                } else {
                    bindDetail(model.getDetail());
                }
            } else
                loadingView.showFail();
        }
    };

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

}
