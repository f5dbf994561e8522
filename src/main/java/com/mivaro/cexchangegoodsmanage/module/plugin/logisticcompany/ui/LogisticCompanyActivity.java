/*
 * Screen that lets the user pick an express company from a list fetched from the server. initData
 * reads the launching intent and calls loadListData, whose callback passes the parsed result to
 * handleResult or the network error to handleError. handleResult fills companyList and wires the
 * recycler view, its title decoration and the index bar to that same list. Tapping a row posts a
 * LogisticCompanyEvent with the chosen company and closes the screen, while the loading view shows
 * progress, failure and a retry that reloads.
 */
package com.mivaro.cexchangegoodsmanage.module.plugin.logisticcompany.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.mivaro.cexchangegoodsmanage.R;
import com.mivaro.cexchangegoodsmanage.base.CExchangeGoodsManageBaseActivity;
import com.mivaro.cexchangegoodsmanage.module.plugin.logisticcompany.adapter.LogisticCompanyAdapter;
import com.mivaro.cexchangegoodsmanage.module.plugin.logisticcompany.event.LogisticCompanyEvent;
import com.mivaro.cexchangegoodsmanage.module.plugin.logisticcompany.model.ExpressCompanyBody;
import com.mivaro.cexchangegoodsmanage.module.plugin.logisticcompany.model.ExpressCompanyResult;
import com.mivaro.cexchangegoodsmanage.module.plugin.logisticcompany.widget.IndexBar;
import com.mivaro.cexchangegoodsmanage.module.plugin.logisticcompany.widget.decoration.TitleItemDecoration;
import com.mivaro.cexchangegoodsmanage.utils.CExchangeGoodsManageConstants;
import com.mivaro.event.EventBus;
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
 * Des: 物流公司列表
 */
public class LogisticCompanyActivity extends CExchangeGoodsManageBaseActivity {
    private HeaderBuilder headerBuilder;
    private IndexBar indexBar;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private LogisticCompanyAdapter adapter;
    private TitleItemDecoration itemDecoration;

    private OpenplatFormLoadingView loadingView;
    //所有物流公司列表
    private List<ExpressCompanyBody> allCompanies = new ArrayList<>();
    //物流公司列表
    private List<ExpressCompanyBody> companyList = new ArrayList<>();
    private String logisticForm;
    private int deliverPosition;//物流公司的表单位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_logistic_company;
    }

    @Override
    protected final void initView() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(R.string.cegm_choice_logistics_company_txt);
        // The back action only closes the screen and posts no event, so the caller receives no
        // selection.
        headerBuilder.setLeftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.rv);
        indexBar = findViewById(R.id.index_bar);

        loadingView = findViewById(R.id.loading_view);
        // Both messages are set before any load so the fail view has text however it is reached;
        // handleError changes the fail message later on a network error.
        loadingView.setNoMoreMessage(getString(R.string.cegm_search_empty));
        loadingView.setFailMessage(getString(R.string.cegm_search_err));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener()
        {
            @Override
            public void onRetry()
            {
                // Retry from the fail view fetches the whole list again.
                loadingView.showLoading();
                loadListData();
            }
            @Override
            public void onNoMoreData()
            {
                loadingView.hideLoading();
            }
        });
    }

    @Override
    protected final void initData() {
        logisticForm = getIntent().getStringExtra("logisticcompany_form");
        // The position defaults to 0 when the intent has none.
        deliverPosition = getIntent().getIntExtra("hwg_deliver_position", 0);
        loadListData();
    }

    /**
     * A null result, a null list or an empty list shows the fail view. Entries
     * replace the contents of companyList, which the adapter, title decoration and index bar all share.
     */
    public final void handleResult(ExpressCompanyResult result) {
        try {
            if (result == null){
                loadingView.showFailView();
                return;
            }
            // The loading indicator is hidden before the list checks, and a null list then
            // switches to the fail view.
            loadingView.hideLoading();
            List<ExpressCompanyBody> datas = result.getExpresslist();
            if (datas == null){
                loadingView.showFailView();
                return;
            }
            // companyList is cleared and refilled rather than replaced because the adapter,
            // decoration and index bar all hold this same list object.
            companyList.clear();
            companyList.addAll(datas);
            // An empty server list shows the fail view.
            if (companyList == null || companyList.isEmpty()){
                loadingView.showFailView();
                return;
            }

            // A new layout manager and adapter are made on each successful load, for example after
            // a retry.
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new LogisticCompanyAdapter(itemSelectListener, companyList);
            // The earlier decoration is removed first; otherwise a reload would add a second title
            // decoration over the same rows.
            if (itemDecoration != null) {
                recyclerView.removeItemDecoration(itemDecoration);
            }
            itemDecoration = new TitleItemDecoration(this, companyList);

            //设置标题颜色
            itemDecoration.setTitleColor(ContextCompat.getColor(this, R.color.cegm_color_ff6f00));
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setAdapter(adapter);
            // The index bar gets the same layout manager and the same list object as the recycler
            // view.
            indexBar.init().reset().setLayoutManager(layoutManager).setSourceData(companyList);
        } catch (Exception e) {
            // Any exception while building the list is logged and shown to the user as the fail view.
            Log.e("handleResult", "failed to build company list", e);
            loadingView.setFailMessage(getString(R.string.cegm_search_err));
            loadingView.showFailView();
        }
    }

    public final void handleError(VolleyNetError error) {
        // Error type 3 shows a message and the fail view; every other
        // error shows the fail view.
        if (error.errorType == 3) {
            showMessage("登陆超时，请重新登陆~");
            loadingView.showFailView();
        } else {
            // This replaces the search-error message set in initView for every later fail view on
            // this screen, until the catch in handleResult sets it back.
            loadingView.setFailMessage("网络异常");
            loadingView.showFailView();
        }
    }

    public final void loadListData()
    {
        loadingView.showLoading();
        String url = CExchangeGoodsManageConstants.EXPRESS_COMPANY_LIST_URL;
        Log.e("loadListData", url);
        // No parameters are sent, and the cast of null picks the sendRequest overload that takes
        // AjaxParams.
        new VolleyManager().sendRequest(url, (AjaxParams) null, new AjaxCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // The response is cast before handleResult runs, so a failure of this cast falls
                // outside handleResult's own exception handling.
                ExpressCompanyResult body = (ExpressCompanyResult) obj;
                super.onSuccess(body);
                handleResult(body);
            }

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                handleError(error);
            }
        });
    }

    /**
     * Kept as a field so each new adapter built in handleResult gets the same listener, which
     * posts the chosen company on the default event bus and then closes this screen through
     * closePage.
     */
    private LogisticCompanyAdapter.OnSelectItemListener itemSelectListener = new LogisticCompanyAdapter.OnSelectItemListener() {
        @Override
        public void onItemSelected(ExpressCompanyBody body) {
            LogisticCompanyEvent event = new LogisticCompanyEvent(body);
            EventBus.getDefault().post(event);
            closePage();
        }
    };

    @Override
    protected final OpenplatFormBaseActivity getActivity() {
        return this;
    }

    @Override
    public final String getPageName() {
        return null;
    }
}
