/*
 * Shows the logistics companies as a list the user picks from, with a tag index bar at the side.
 * initData reads the intent extras and any preloaded "recommendList", then loadCompanies fetches
 * the full list. The list comes from one of two URLs, chosen by sourceType. showCompanies appends
 * the result to the same companies list and binds the adapter, the title decoration and the
 * IndexBar to it. Picking a row posts a LogisticCompanyEvent and closes the screen. loadCompanies
 * uses loadingView, so initView must already have run when initData calls it.
 */
package com.mivaro.fds.module.logisticcompany.ui;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.fds.R;
import com.mivaro.fds.base.FDSBaseActivity;
import com.mivaro.fds.base.FDSConstant;
import com.mivaro.fds.module.logisticcompany.adapter.LogisticCompanyAdapter;
import com.mivaro.fds.module.logisticcompany.event.LogisticCompanyEvent;
import com.mivaro.fds.module.logisticcompany.model.ExpressCompanyBody;
import com.mivaro.fds.module.logisticcompany.model.ExpressCompanyResult;
import com.mivaro.fds.module.logisticcompany.widget.IndexBar;
import com.mivaro.fds.module.logisticcompany.widget.decoration.TitleItemDecoration;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流公司筛选页面
 */

public class LogisticCompanyActivity extends FDSBaseActivity {
    private HeaderBuilder headerBuilder;
    private RecyclerView recyclerView;
    private IndexBar indexBar;
    private TitleItemDecoration titleDecoration;
    private List<ExpressCompanyBody> mHeaderDatas = new ArrayList<>();
    /**
     * A single shared list: recommended entries come first and fetched companies are appended
     * after them. The adapter, the decoration and the IndexBar all hold this same list, so their
     * positions line up.
     */
    private List<ExpressCompanyBody> companies = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private LogisticCompanyAdapter adapter;
    private String deliverType;
    private int position;
    private String sourceType;
    /**
     * Posts the chosen company with the fixed LOGISTICCOMPANY_4PS_C_ID id. The two-argument
     * constructor leaves the event's position at 0.
     */
    private LogisticCompanyAdapter.OnSelectItemListener itemSelectListener = new LogisticCompanyAdapter.OnSelectItemListener() {
        @Override
        public void onSelectItem(RecyclerView.ViewHolder holder, ExpressCompanyBody data) {
            LogisticCompanyEvent event = new LogisticCompanyEvent(LogisticCompanyEvent.LOGISTICCOMPANY_4PS_C_ID, data);

            EventBus.getDefault().post(event);
            // Runs after the post, so subscribers get the choice before the screen closes.
            defaultFinish();
        }
    };
    /**
     * 加载等待动画
     */
    private OpenplatFormLoadingView loadingView;

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        getBaseActivity();
        return this;
    }

    protected FDSBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // Extras are optional; missing strings stay null and a missing position becomes 0.
        deliverType = getIntent().getStringExtra("logisticcompany_form");
        position = getIntent().getIntExtra("hwg_deliver_position", 0);
        sourceType = getIntent().getStringExtra("sourceType");

        try {
            // The cast is unchecked. Any exception here, such as a wrong extra type, is only
            // printed, and the page carries on with the fetched companies alone.
            List<ExpressCompanyBody> datas = (List<ExpressCompanyBody>) getIntent().getSerializableExtra(
                    "recommendList");
            if (datas != null && !datas.isEmpty()) {

                companies.addAll(datas);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        loadCompanies();
    }

    @Override
    protected int getContentView() {
        return R.layout.fds_activtiy_logistic_company;
    }

    @Override
    protected void initView() {
        initHeader();
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        indexBar = (IndexBar) findViewById(R.id.indexBar);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);

        // Empty and error texts for the loading view; the error text is replaced by a generic
        // network message in the later failure paths.
        loadingView.setNoMoreMessage(getString(R.string.fds_search_empty));
        loadingView.setFailMessage(getString(R.string.fds_search_err));
        // Retrying from the fail state shows the spinner again and repeats the request; the empty
        // state just hides the view.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadCompanies();

            }

            @Override
            public void onNoMoreLister() {
                loadingView.hide();
            }
        });
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(LogisticCompanyActivity.this);
        headerBuilder.setTitleRes(R.string.choice_logistics_company_txt);// 选择物流公司
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes the screen without posting any event.
                finish();
            }
        });

    }

    public void loadCompanies() {
        loadingView.showLoading();
        AjaxParams params = new AjaxParams();

        String requestedUrl = FDSConstant.expressCompanyUrl;
        // URL choice: a null or "0" sourceType keeps expressCompanyUrl with no params. Any other
        // value, for example "2", switches to externalExpressCompanyUrl and sends platformType=2.
        if (!"0".equals(sourceType)) {
            if (sourceType != null) {
                requestedUrl = FDSConstant.externalExpressCompanyUrl;
                params.put("platformType", sourceType);
            }
        }

        // A new VolleyManager is made for each request; the result goes to showCompanies and a
        // failure goes to showListError.
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(requestedUrl, params, new AjaxCallBack<ExpressCompanyResult>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                showListError(error);
            }



            @Override
            public void onSuccess(ExpressCompanyResult result) {
                super.onSuccess(result);
                showCompanies(result);

            }

        });
    }

    public void showCompanies(ExpressCompanyResult body) {
        try {
            // An empty result shows the fail view and binds nothing; otherwise the spinner is
            // hidden before binding.
            if (EmptyUtil.isEmpty(body)) {
                loadingView.showFail();
                return;
            } else {
                loadingView.hide();
            }

            List<ExpressCompanyBody> companyNameList = body.getExpresslist();
            // A null list adds nothing, and any recommended entries are still bound.
            if (companyNameList != null) {
                companies.addAll(companyNameList);
            }



            // If there are neither recommended nor fetched entries, the loading view is already
            // hidden and no adapter is set.
            if (companies == null || companies.isEmpty())
                return;

            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);

            adapter = new LogisticCompanyAdapter(itemSelectListener, companies);
            titleDecoration = new TitleItemDecoration(this, companies);
            // Colours the title at index 0 in orange.
            titleDecoration.setHighlight(0, ContextCompat.getColor(this, R.color.orange_ff6f00));

            recyclerView.addItemDecoration(titleDecoration);

            recyclerView.setAdapter(adapter);
            // A null tip view means touching the bar shows no pop-up letter; it only scrolls.
            indexBar.setTipView(null);// 提示框
            // Must come before setItems. Enabling replaces the bar's fixed default tags with an
            // empty list, which assignTags then fills only with tags found in companies.
            indexBar.setExtraTagsEnabled(true);
            // Lets the bar scroll this list straight to the first company carrying a touched tag.
            indexBar.setLayoutManager(layoutManager);
            // Also writes each company's index tag from its pinyin, which the bar and the
            // decoration both read.
            indexBar.setItems(companies);
        } catch (Exception e) {
            // Any exception while binding replaces the fail text with a generic network error.
            loadingView.setFailMessage("网络异常");
            loadingView.showFail();
        }


    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * Both branches end on the fail view, whose retry handler calls loadCompanies again.
     */
    public void showListError(VolleyNetError error) {
        // Error type 3 shows a login-timeout toast and the fail view.
        if(error.errorType==3){
            showGravityToast("登陆超时，请重新登陆~");
            loadingView.showFail();
        }else{
            loadingView.setFailMessage("网络异常");
            loadingView.showFail();
        }

    }


}
