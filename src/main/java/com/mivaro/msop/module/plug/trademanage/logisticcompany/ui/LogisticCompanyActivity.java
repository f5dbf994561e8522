/*
 * Screen that lists express companies for the user to pick one, and sends the pick back as a
 * LogisticCompanyEvent on EventBus. initData reads the intent extras and starts the load through
 * PLogisticCompany, and the presenter then calls showListData or showListError. The list shown is
 * the recommended entries from the intent followed by the loaded ones. All of them are held in the
 * companies field, which the adapter, the title decoration and the index bar share. Which screen
 * opened this one decides the event id, and for one source the row position as well.
 */
package com.mivaro.msop.module.plug.trademanage.logisticcompany.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.msop.module.plug.trademanage.logisticcompany.adapter.LogisticCompanyAdapter;
import com.mivaro.msop.module.plug.trademanage.logisticcompany.event.LogisticCompanyEvent;
import com.mivaro.msop.patch.queryexpress.ExpressCompanyBody;
import com.mivaro.msop.patch.queryexpress.ExpressCompanyModel;
import com.mivaro.msop.module.plug.trademanage.logisticcompany.present.PLogisticCompany;
import com.mivaro.msop.module.plug.trademanage.logisticcompany.view.VLogisticCompany;
import com.mivaro.msop.module.plug.trademanage.logisticcompany.widget.IndexBar;
import com.mivaro.msop.module.plug.trademanage.logisticcompany.widget.decoration.TitleItemDecoration;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.constants.FusionCode;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流公司列表
 *
 */
public class LogisticCompanyActivity extends BaseActivity<PLogisticCompany> implements VLogisticCompany {
    private String sourceForm; //物流公司列表来源页面
    /*
    activity 声明周期中使用到的 view
     */
    private View loadingView;
    private View refreshButton;
    private RecyclerView recyclerView;
    private IndexBar indexBar;
    //物流公司集合
    private List<ExpressCompanyBody> companies = new ArrayList<>();
    private String sourceType;
    private int hwgPosition;

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return getBaseActivity();
    }

    protected BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public PLogisticCompany newP() {
        return new PLogisticCompany();
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activtiy_logistic_company;
    }

    @Override
    protected void initData() {
        // sourceForm picks the event sent on selection, and sourceType picks the request URL in
        // PLogisticCompany.
        sourceForm = getIntent().getStringExtra("logisticcompany_form");
        sourceType = getIntent().getStringExtra("sourceType");
        // Recommended companies are added before the load starts, so they lead the list. An extra
        // that is not a List fails the cast and is only logged, which leaves the list empty.
        try {
            // 推荐物流公司信息
            List<ExpressCompanyBody> recommendList = (List<ExpressCompanyBody>) getIntent().getSerializableExtra("recommendList");
            if (recommendList != null && !recommendList.isEmpty()) {
                companies.addAll(recommendList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Defaults to 0 when the extra is absent; only the HWG event carries it.
        hwgPosition = getIntent().getIntExtra("hwg_deliver_position", 0);

        getPresenter().loadExpressCompanies(sourceType);
    }

    @Override
    protected void initView() {
        initHeader();
        loadingView = findViewById(R.id.loading);
        refreshButton = findViewById(R.id.refreshBtn);
        refreshButton.setOnClickListener(refreshClickListener);

        recyclerView = (RecyclerView)findViewById(R.id.rv);
        indexBar = (IndexBar)findViewById(R.id.indexBar);
    }
    private void initHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.choice_logistics_company_txt);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticCompanyActivity.this.finish();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showListData(ExpressCompanyModel expressCompanyModel) {
        // Both views are hidden before any check, so an error code leaves neither the spinner nor
        // the refresh button on screen.
        loadingView.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);
        try {
            String errorCode = expressCompanyModel.getError_code();
            // A non-empty error code ends here with a toast of its mapped message, unless the
            // mapping returns "-888888", in which case nothing is shown.
            if (!TextUtils.isEmpty(errorCode)) {
                String resultMessage = FusionCode.getResultMessage(errorCode);
                if (!resultMessage.equals("-888888")) {
                    showGravityToast(resultMessage);
                }
                return;
            }

            List<ExpressCompanyBody> expresslist = expressCompanyModel.getExpressList();
            // Appends to what is already held, so recommended entries stay in front of the loaded
            // ones. A null list adds nothing, and any recommended entries are still bound.
            if (expresslist != null) {
                companies.addAll(expresslist);
            }
            // With no recommended and no loaded entries, the recycler is never set up, so the
            // screen stays blank.
            if (companies == null || companies.isEmpty()) {
                return;
            }

            LinearLayoutManager mManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(mManager);

            // The adapter, the decoration and the index bar all get the same companies list, so
            // their positions line up. The index bar is also given the same layout manager that
            // the recycler uses.
            LogisticCompanyAdapter adapter = new LogisticCompanyAdapter(selectItemListener, companies);
            TitleItemDecoration decoration = new TitleItemDecoration(this, companies);
            decoration.setHighlight(0, ContextCompat.getColor(this, R.color.app_color_ff6f00));
            recyclerView.addItemDecoration(decoration);
            recyclerView.setAdapter(adapter);

            indexBar.setTipView(null);
            indexBar.setExtraTagsEnabled(true);
            indexBar.setLayoutManager(mManager);
            indexBar.setItems(companies);
        }catch (Exception e) {
            loadingView.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);
            showGravityToast(R.string.network_warn);
        }
    }

    @Override
    public void showListError(VolleyNetError error) {
        // errorType 3 ends in logoutLegacy and leaves the loading view as it is. Any other error
        // shows the refresh button and a network warning.
        if (error.errorType==3){
            logoutLegacy();
            return;
        }
        loadingView.setVisibility(View.GONE);
        refreshButton.setVisibility(View.VISIBLE);

        showGravityToast(R.string.network_warn);
    }

    private View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shows the spinner again and repeats the load with the same sourceType; the result
            // comes back through showListData or showListError.
            if (v.getId() == R.id.refreshBtn) {
                loadingView.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.GONE);

                getPresenter().loadExpressCompanies(sourceType);
            }
        }
    };

    private LogisticCompanyAdapter.OnSelectItemListener selectItemListener = new LogisticCompanyAdapter.OnSelectItemListener() {
        @Override
        public void onSelectItem(final RecyclerView.ViewHolder viewHolder,final ExpressCompanyBody body) {

            LogisticCompanyEvent eventMsg = null;
            // The opener's name picks the event. The C-and-4PS and modify screens get
            // LOGISTICCOMPANY_4PS_C_ID, and the modify name is compared ignoring case. The HWG
            // screen gets LOGISTICCOMPANY_HWG with the stored row position.
            if ("CAnd4PSDeliverGoodsActivitiy".equals(sourceForm)) {
                eventMsg = new LogisticCompanyEvent(LogisticCompanyEvent.LOGISTICCOMPANY_4PS_C_ID,body);
            } else if ("HWGDeliverGoodsActivitiy".equals(sourceForm)) {
                eventMsg = new LogisticCompanyEvent(LogisticCompanyEvent.LOGISTICCOMPANY_HWG,hwgPosition,body);
            } else if ("ModifyLogisticsCompanyActivity".equalsIgnoreCase(sourceForm)) { // C订单修改物流公司
                eventMsg = new LogisticCompanyEvent(LogisticCompanyEvent.LOGISTICCOMPANY_4PS_C_ID,body);
            }
            // The screen closes right after posting, so a single tap both returns the company and
            // ends the list.
            EventBus.getDefault().post(eventMsg);
            defaultFinish();
        }
    };

}
