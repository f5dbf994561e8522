/*
 * Shows one violation record's detail in appeal mode (pageType "0") or in application mode (any
 * other pageType, including a missing one). initData relies on the widgets bound by initView. It
 * reads the violation code, status and page type from the launching intent, sets the
 * mode-dependent title, labels and copy button, prepares two three-column picture grids and calls
 * requestData. detailCallback accepts only a detail bean whose return flag is "Y" and passes it to
 * showDetail, which fills the views, builds one row per punishment entry and loads the grids. The
 * shown bean is kept in vioDetail so later taps can open full-text dialogs.
 */
package com.mivaro.folder.aftersale.violationappeal.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.violationappeal.adapter.ViolationProtectAdapter;
import com.mivaro.folder.aftersale.violationappeal.base.ViolationAppealBaseActivity;
import com.mivaro.folder.aftersale.violationappeal.model.VioDisposeDescResult;
import com.mivaro.folder.aftersale.violationappeal.present.ViolationAppealDescController;
import com.mivaro.folder.aftersale.violationappeal.util.GetValue;
import com.mivaro.openplatform.charts.utils.DensityUtil;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

/**
 * 类描述：
 *  违规详情页
 */
public class ViolationNeedAppealDecActivity extends ViolationAppealBaseActivity implements View.OnClickListener {
    /**
     * 违规详情控件
     */
    private TextView vioInfoText;
    private TextView vioLevelText;
    private TextView vioTimeText;
    private TextView vioActionText;
    private TextView vioTypeText;
    private TextView managerRemindText;
    private LinearLayout punishWayContainer;
    private RecyclerView protectList;
    private TextView vioCodeText;
    private ImageView backButton;
    private TextView vioObjText;
    private TextView vioCategoryText;
    private TextView appealCodeText;
    private TextView commitTimeText;
    private TextView phoneText;
    private TextView proofEmptyText;
    private RecyclerView proofPicList;
    private ViolationProtectAdapter picAdapter;
    private ViolationProtectAdapter proofAdapter;
    private OpenplatFormLoadingView loadingView;
    private TextView appealContentText;
    private Button copyButton;

    /**
     * Bean from the last accepted response. It is null until then, and onClick ignores the two
     * description taps while it is null.
     */
    private VioDisposeDescResult.VioDetailBean vioDetail;
    private LinearLayout objectContainer;
    private TextView subtitle4Label;
    private TextView subtitle5Label;
    private TextView subtitle3Label;
    private TextView subtitle2Label;
    private TextView subtitle1Label;
    /**
     * Key for the detail request and also the text shown in vioCodeText, so the displayed code is
     * the one the page was opened with, not a value from the response.
     */
    private String vioCode;
    private String status;
    /**
     * Replaced in initData by the intent's pageType extra, which is null when absent. Every check
     * is written as "0".equalsIgnoreCase(pageType), so null selects the application texts without
     * a separate null check.
     */
    private String pageType = "0"; //页面类型 0:申诉详情 其他：申请详情
    /**
     * Set only in appeal mode by showDetail, and read only by the copy button, which initData
     * shows only in appeal mode.
     */
    private String appealCode;

    @Override
    protected int getContentView() {
        return R.layout.va_activity_violation_appeal_desc_layout;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("type")) {
            intent.getIntExtra("type", -1);
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("type")) {
                bundle.getInt("type");
            }
        }

        if (intent != null && intent.hasExtra("vioCode")) {
            vioCode = intent.getStringExtra("vioCode");
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("vioCode")) {
                vioCode = bundle.getString("vioCode");
            }
        }

        if (intent != null && intent.hasExtra("punishList")) {
            intent.getParcelableArrayListExtra("punishList");
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("punishList")) {
                bundle.getParcelableArrayList("punishList");
            }
        }

        if (intent != null && intent.hasExtra("status")) {
            status = intent.getStringExtra("status");
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("status")) {
                status = bundle.getString("status");
            }
        }

        pageType = intent.getStringExtra("pageType");
        TextView titleText = findViewById(R.id.title);
        // The title and the copy button follow the same mode test; the button is wired only in the
        // mode that fills an appeal code to copy.
        if ("0".equalsIgnoreCase(pageType)) {
            titleText.setText(getString(R.string.vio_appeal_desc));
        } else {
            titleText.setText(getString(R.string.vio_apply_desc));
        }

        if ("0".equalsIgnoreCase(pageType)) {
            copyButton.setVisibility(View.VISIBLE);
            copyButton.setOnClickListener(this);
        } else {
            copyButton.setVisibility(View.GONE);
        }

        // Labels are set from the intent alone, before any data arrives, so the page is already in
        // the right mode while the request runs.
        setLabels(pageType);
        // The status line comes from the intent's status through GetValue.statusText, not from the
        // detail response.
        vioInfoText.setText(GetValue.statusText(status));
        // The 6dp gap is converted to pixels once and captured by the decoration below for both
        // the bottom and the right offsets.
        final int span = DensityUtil.dip2px(getApplicationContext(), 6.0F);
        picAdapter = new ViolationProtectAdapter(this);
        protectList.setAdapter(picAdapter);
        protectList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        // 三列网格：每行最后一列不留右间距
        RecyclerView.ItemDecoration gridDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = span;
                // Positions 2, 5, 8 and so on end a row of three: position 4 gets a right gap of
                // span while position 5 gets none. The 3 here must match the GridLayoutManager
                // span count, or the wrong column loses its gap.
                if (parent.getChildAdapterPosition(view) % 3 == 2) {
                    outRect.right = 0;
                } else {
                    outRect.right = span;
                }
            }
        };
        // The decoration holds no per-list state, only the captured span, so the same instance is
        // added to the proof grid as well.
        protectList.addItemDecoration(gridDecoration);
        proofAdapter = new ViolationProtectAdapter(this);
        proofPicList.setAdapter(proofAdapter);
        proofPicList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        proofPicList.addItemDecoration(gridDecoration);

        // Click listeners are attached after all views are set up, and the request is started last
        // so its callback finds the adapters already attached.
        backButton.setOnClickListener(this);
        managerRemindText.setOnClickListener(this);
        appealContentText.setOnClickListener(this);
        requestData();
    }

    /**
     * Puts plain text on the clipboard through the older android.text.ClipboardManager, then shows
     * a short toast centred on screen to confirm.
     */
    private void copyText(String text) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(text);
        Toast toast = Toast.makeText(this, R.string.base_copy_success, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected void initView() {
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.base_tab_loading);
        loadingView.setNoMoreMessage(getString(R.string.cegm_search_err));
        loadingView.setFailMessage(getString(R.string.cegm_search_err));
        vioInfoText = (TextView) findViewById(R.id.tv_vio_info);
        vioLevelText = (TextView) findViewById(R.id.tv_vio_level);
        vioTimeText = (TextView) findViewById(R.id.tv_vio_time);
        vioActionText = (TextView) findViewById(R.id.tv_vio_action);
        vioTypeText = (TextView) findViewById(R.id.tv_vio_type);
        managerRemindText = (TextView) findViewById(R.id.tv_manager_remind);
        punishWayContainer = (LinearLayout) findViewById(R.id.vio_way_ll);
        protectList = (RecyclerView) findViewById(R.id.rc_vio_protect);
        vioCodeText = (TextView) findViewById(R.id.tv_vio_code);
        backButton = (ImageView) findViewById(R.id.iv_back);
        vioObjText = (TextView) findViewById(R.id.tv_vio_obj);
        vioCategoryText = (TextView) findViewById(R.id.vio_category);
        appealCodeText = (TextView) findViewById(R.id.tv_vio_appeal_code);
        commitTimeText = (TextView) findViewById(R.id.tv_vio_commite_time);
        phoneText = (TextView) findViewById(R.id.tv_vio_phone_num);
        proofEmptyText = (TextView) findViewById(R.id.tv_vio_appeal_protect_txt);
        proofPicList = (RecyclerView) findViewById(R.id.rc_vio_appeal_protect_pics);
        appealContentText = (TextView) findViewById(R.id.tv_appeal_content);
        copyButton = (Button) findViewById(R.id.copy);
        subtitle1Label = (TextView) findViewById(R.id.tv_subtitle1);
        subtitle2Label = (TextView) findViewById(R.id.tv_subtitle2);
        subtitle3Label = ((TextView) findViewById(R.id.tv_subtitle3));
        subtitle4Label = ((TextView) findViewById(R.id.tv_subtitle4));
        subtitle5Label = ((TextView) findViewById(R.id.tv_subtitle5));
        objectContainer = ((LinearLayout) findViewById(R.id.ll_object_container));
    }

    @Override
    public void onClick(View view) {
        // The appeal content tap picks the appeal reason or the application explanation by mode,
        // the same choice showDetail made for that field's text. The copy tap copies appealCode as
        // it stands at the moment of the tap.
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_manager_remind && vioDetail != null) {
            showDescDialog(vioDetail.getVioDes(), "商管提醒");
        } else if (view.getId() == R.id.tv_appeal_content && vioDetail != null) {
            if ("0".equalsIgnoreCase(pageType)) {
                showDescDialog(vioDetail.getAppealContent(), "申诉理由");
            } else {
                showDescDialog(vioDetail.getApplyContent(), "申请说明");
            }
        } else if (view.getId() == R.id.copy) {
            copyText(appealCode);
        }
    }

    /**
     * Shows the loading state, then asks the controller singleton for the detail keyed by vioCode;
     * the result arrives in detailCallback.
     */
    public void requestData() {
        loadingView.showLoading();
        ViolationAppealDescController.getInstance(this).queryViolationDetail(vioCode, detailCallback);
    }

    /**
     * Any network error type shows the fail state. A response counts only when the result is
     * non-null, has a detail bean, and that bean's return flag equals "Y" exactly, with case
     * mattering. Anything else also shows the fail state, with the loader hidden first.
     */
    AjaxCallBackWrapper<VioDisposeDescResult> detailCallback = new AjaxCallBackWrapper<VioDisposeDescResult>(this) {
        @Override
        public void handleErrorType(int i) {
            loadingView.showFail();
        }

        @Override
        public void handleResult(VioDisposeDescResult result) {
            loadingView.hide();
            if (result == null || result.getVioDetail() == null || !"Y".equals(result.getVioDetail().getReturnFlag())) {
                loadingView.showFail();
                return;
            }
            if (result.getVioDetail() == null) {
                loadingView.showNoMore();
            } else {
                showDetail(result.getVioDetail());
            }
        }
    };

    /**
     * Fills the page from one bean, and several views change meaning by mode. The code view shows
     * the appeal or apply code, the content view shows the appeal or apply text, and the time view
     * shows the creation time in appeal mode but the commodity code in application mode. Null
     * input returns without touching any view.
     */
    private void showDetail(VioDisposeDescResult.VioDetailBean vio) {
        if (vio == null) {
            return;
        }
        // Stored first so that later onClick dialogs read the same bean whose values are on
        // screen.
        this.vioDetail = vio;
        if ("0".equalsIgnoreCase(pageType)) {
            appealCode = vio.getAppealCode();
        }
        appealCodeText.setText("0".equalsIgnoreCase(pageType) ? vio.getAppealCode() : vio.getApplyCode());
        commitTimeText.setText(vio.getAppealCreateTime());
        phoneText.setText(vio.getTel());
        appealContentText.setText("0".equalsIgnoreCase(pageType) ? vio.getAppealContent() : vio.getApplyContent());
        // The level row is hidden on every call, whatever the response holds.
        vioLevelText.setVisibility(View.GONE);
        vioTimeText.setText("0".equalsIgnoreCase(pageType) ? vio.getCreateTime() : vio.getCommodityCode());
        vioActionText.setText(vio.getViolationBehav());
        vioTypeText.setText(vio.getViolationType());
        managerRemindText.setText(vio.getVioDes());
        // Target "01" shows the goods label; any other value, null included, shows the shop label.
        vioObjText.setText("01".equals(vio.getVioTarget()) ? "商品" : "店铺");
        vioCategoryText.setText(vio.getViolationCate());
        // Cleared first so a second call does not stack rows. A value such as "A,B" gives two
        // rows, each a single black 12sp line cut with an ellipsis; a null or empty value leaves
        // the container empty.
        punishWayContainer.removeAllViews();
        if (!TextUtils.isEmpty(vio.getVioPunishType())) {
            String[] split = vio.getVioPunishType().split(",");
            for (int i = 0; i < split.length; i++) {
                String s = split[i];
                TextView textView = new TextView(getApplicationContext());
                textView.setText(s);
                textView.setMaxLines(1);
                textView.setTextColor(Color.parseColor("#000000"));
                textView.setTextSize(12);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                punishWayContainer.addView(textView);
            }
        }
        vioCodeText.setText(vioCode);
        // The protect grid is only updated for a non-empty list; a null or empty list keeps
        // whatever the adapter held before.
        if (vio.getPicList() != null && vio.getPicList().size() > 0) {
            picAdapter.setDatas(vio.getPicList());
        }

        // The proof grid and its placeholder text are shown one at a time. A null or empty proof
        // list for the current mode hides the grid and shows the placeholder instead.
        if ("0".equalsIgnoreCase(pageType)) {
            if (vio.getAppealProof() != null && vio.getAppealProof().size() > 0) {
                proofPicList.setVisibility(View.VISIBLE);
                proofAdapter.setDatas(vio.getAppealProof());
                proofEmptyText.setVisibility(View.GONE);
            } else {
                proofPicList.setVisibility(View.GONE);
                proofEmptyText.setVisibility(View.VISIBLE);
            }
        } else {
            if (vio.getApplyProof() != null && vio.getApplyProof().size() > 0) {
                proofPicList.setVisibility(View.VISIBLE);
                proofAdapter.setDatas(vio.getApplyProof());
                proofEmptyText.setVisibility(View.GONE);
            } else {
                proofPicList.setVisibility(View.GONE);
                proofEmptyText.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 设置lable
     * @param pageType 0:申诉信息 其他：申请信息
     */
    private void setLabels(String pageType) {
        // Each label and the object row use the same mode test as the rest of the page, so a null
        // pageType gives the application texts and hides objectContainer.
        subtitle1Label.setText("0".equalsIgnoreCase(pageType) ? "申诉编号" : "申请编号");
        subtitle2Label.setText("0".equalsIgnoreCase(pageType) ? "申诉理由" : "申请说明");
        subtitle3Label.setText("0".equalsIgnoreCase(pageType) ? "申诉凭证" : "申请凭证");
        subtitle4Label.setText("0".equalsIgnoreCase(pageType) ? "违规下发" : "商品编码");
        subtitle5Label.setText("0".equalsIgnoreCase(pageType) ? "逾期处理" : "执行处罚");
        objectContainer.setVisibility("0".equalsIgnoreCase(pageType) ? View.VISIBLE : View.GONE);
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
