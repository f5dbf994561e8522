/*
 * Shows the detail of one goods or shop violation. initData reads type, vioCode and punishList
 * from the intent, sets the title by type and prepares a three-column grid for protection-range
 * images, then requests the detail for vioCode. The callback hides the loader, fills the text
 * views, builds one line per punishment and hands the picture list to the adapter. It also keeps
 * the detail so the manager-reminder tap can open it in a dialog.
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
import com.mivaro.violationappeal.model.ViolationDescResult;
import com.mivaro.violationappeal.present.ViolationGoodsOrShopsDescController;
import com.mivaro.violationappeal.util.GetValue;

import java.util.ArrayList;

public class ViolationGoodsShopDecActivity extends ViolationAppealBaseActivity implements View.OnClickListener {

    private TextView vioInfoView;
    private TextView vioLevelView;
    private TextView underPushView;
    private TextView punishObjView;
    private TextView categoryView;
    private TextView actionView;
    private TextView typeView;
    private TextView managerRemindView;
    private LinearLayout vioWayLayout;

    private RecyclerView protectRecycler;
    private ViolationProtectAdapter protectAdapter;

    private ImageView backButton;
    private TextView vioCodeView;

    private OpenplatFormLoadingView loadingView;

    private String vioCode;
    /**
     * 0 selects the goods title and 1 the shop title; any other value leaves the title as laid
     * out.
     */
    private int type;
    private ViolationDescResult.DetailBean detail;//违规详情
    private ArrayList<KVData> punishList;

    @Override
    protected int getLayoutId() {
        return R.layout.va_activity_violation_goods_shop_desc_layout;
    }

    @Override
    protected void initView() {
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.base_tab_loading);
        loadingView.setNoMoreMessage(getString(R.string.cegm_search_err));
        loadingView.setFailMessage(getString(R.string.cegm_search_err));
        vioInfoView = (TextView) findViewById(R.id.tv_vio_info);
        vioLevelView = (TextView) findViewById(R.id.tv_vio_level);
        underPushView = (TextView) findViewById(R.id.tv_vio_under_push);
        punishObjView = (TextView) findViewById(R.id.tv_punish_obj);
        categoryView = (TextView) findViewById(R.id.tv_vio_category);
        actionView = (TextView) findViewById(R.id.tv_vio_action);
        typeView = (TextView) findViewById(R.id.tv_vio_type);
        managerRemindView = (TextView) findViewById(R.id.tv_manager_remind);
        vioWayLayout = (LinearLayout) findViewById(R.id.vio_way_ll);
        protectRecycler = (RecyclerView) findViewById(R.id.rc_vio_protect);
        vioCodeView = (TextView) findViewById(R.id.tv_vio_code);
        backButton = (ImageView) findViewById(R.id.iv_back);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("type")) {
            type = intent.getIntExtra("type", -1);
        } else {
            Bundle bu = intent.getExtras();
            if (bu != null && bu.containsKey("type")) {
                type = bu.getInt("type");
            }
        }

        if (intent != null && intent.hasExtra("vioCode")) {
            vioCode = intent.getStringExtra("vioCode");
        } else {
            Bundle bu = intent.getExtras();
            if (bu != null && bu.containsKey("vioCode")) {
                vioCode = bu.getString("vioCode");
            }
        }

        if (intent != null && intent.hasExtra("punishList")) {
            punishList = intent.getParcelableArrayListExtra("punishList");
        } else {
            Bundle bu = intent.getExtras();
            if (bu != null && bu.containsKey("punishList")) {
                punishList = bu.getParcelableArrayList("punishList");
            }
        }

        //titlebar初始化
        TextView titleView = (TextView) findViewById(R.id.title);
        if (type == 0) {
            titleView.setText(getString(R.string.goods_violation_desc));
        } else if (1 == type) {
            titleView.setText(getString(R.string.shop_violation_desc));
        }

        //保护范围图片初始化
        final int padding = DensityUtil.dip2px(getApplicationContext(), 6.0F);
        protectAdapter = new ViolationProtectAdapter(this);
        protectRecycler.setAdapter(protectAdapter);
        protectRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        RecyclerView.ItemDecoration protectItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = padding;
                // The last of every three columns gets no right gap, so positions 0 and 1 get 6dp
                // on the right, position 2 gets none, and position 5 (5 % 3 = 2) gets none; every
                // cell gets the bottom gap.
                if (parent.getChildAdapterPosition(view) % 3 == 2) {
                    outRect.right = 0;
                } else {
                    outRect.right = padding;
                }
            }
        };
        protectRecycler.addItemDecoration(protectItemDecoration);

        backButton.setOnClickListener(this);
        managerRemindView.setOnClickListener(this);

        //违规详情加载
        loadingView.showLoading();
        // The loader stays visible until the callback hides it or switches it to the failure
        // state.
        ViolationGoodsOrShopsDescController.getInstance(this).loadDetail(vioCode, callback);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_manager_remind) {
            // detail is set only after a successful load, so a tap before that does nothing.
            if (detail != null) {
                showDescDialog(detail.getVioDes(), "商管提醒");
            }
        }
    }

    /**
     * Created together with the activity so initData can pass it to loadDetail.
     */
    AjaxCallBackWrapper<ViolationDescResult> callback
            = new AjaxCallBackWrapper<ViolationDescResult>(this) {
        @Override
        public void onSuccess(ViolationDescResult obj) {
            loadingView.hideLoading();
            // A missing body, missing detail or any flag other than exactly "Y" shows the failure
            // state.
            if (obj == null || obj.getDetail() == null
                    || !"Y".equals(obj.getDetail().getReturnFlag())) {
                loadingView.showFail();
                return;
            }

            if (obj.getDetail() == null) {
                loadingView.showNoMore();
                return;
            }

            ViolationDescResult.DetailBean detailBean = obj.getDetail();
            if (detailBean != null) {
                // 保存详情
                detail = detailBean;

                vioInfoView.setText(GetValue.getStatusDesc(detailBean.getAppealStatus()));
                // "0" is a general violation; any other value, null included, is shown as serious.
                vioLevelView.setText("0".equals(detailBean.getViolationLevel()) ? "一般违规" : "严重违规");
                underPushView.setText(detailBean.getCreateTime());
                // "01" shows goods as the punished object; anything else shows shop.
                punishObjView.setText("01".equals(detailBean.getVioTarget()) ? "商品" : "店铺");
                categoryView.setText(detailBean.getViolationCate());
                actionView.setText(detailBean.getViolationBehav());
                typeView.setText(detailBean.getViolationType());
                managerRemindView.setText(detailBean.getVioDes());
                // Old lines are removed first so a repeated load does not stack punishments.
                vioWayLayout.removeAllViews();
                if (!TextUtils.isEmpty(detailBean.getVioPunishType())) {
                    // The value is comma-separated, e.g. "A,B" yields two single-line black 12sp
                    // views that cut off with an ellipsis.
                    String[] punishes = detailBean.getVioPunishType().split(",");
                    for (String punish : punishes) {
                        TextView text = new TextView(getApplicationContext());
                        text.setText(punish);
                        text.setMaxLines(1);
                        text.setTextColor(Color.parseColor("#000000"));
                        text.setTextSize(12);
                        text.setEllipsize(TextUtils.TruncateAt.END);
                        vioWayLayout.addView(text);
                    }
                }
                // The code shown is the one from the intent, not one from the response.
                vioCodeView.setText(vioCode);
                // The adapter keeps its previous data when the response has no picture list.
                if (detailBean.getPicList() != null) {
                    protectAdapter.setData(detailBean.getPicList());
                }

            }
        }

        @Override
        public void onFailure() {
            loadingView.showFail();
        }
    };


}
