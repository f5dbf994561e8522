/*
 * Lists the home-page setting entries fetched through AppHomePageController.queryShopDataDisplay
 * in a RecyclerView. loadData and the shared callback depend on loadingView and settingAdapter,
 * and both are created in initView. The callback moves the loading view between loading, fail,
 * empty and hidden, then hands the list to the adapter. Retry taps on the loading view and a
 * RefreshHomeEvent with id 110030 both call loadData again.
 */
package com.mivaro.msop.module.plug.homepage.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.homepage.adapter.AppHomePageSettingAdapter;
import com.mivaro.msop.module.plug.homepage.controller.AppHomePageController;
import com.mivaro.msop.module.plug.homepage.model.homepagesetting.AppHomePageSettingBody;
import com.mivaro.msop.module.plug.homepage.model.homepagesetting.AppHomePageSettingModel;
import com.mivaro.msop.module.pluginmanager.utils.RefreshHomeEvent;
import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;

/**
 * App首页 设置
 */
public class AppHomePageSettingActivity extends IMBaseActivity implements View.OnClickListener {
    
    private RecyclerView recyclerView;
    
    private OpenplatFormLoadingView loadingView;
    
    private AppHomePageSettingAdapter settingAdapter;
    
    private HeaderBuilder headerBuilder;
    
    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        
        headerBuilder.setTitleRes(R.string.page_name_setting);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    
    /**
     * Background refreshes pass false, so the current list stays visible without an overlay while
     * the request runs.
     */
    public void loadData(boolean showLoading) {
        if (showLoading) {
            loadingView.showLoading();
        }
        AppHomePageController.getInstance(this).queryShopDataDisplay(callback);
    }
    
    /**
     * One callback object is shared by every loadData call. As a field initializer it already
     * exists before initView runs, so the first request can use it.
     */
    private AjaxCallBackWrapper callback = new AjaxCallBackWrapper<AppHomePageSettingModel>(this) {
        @Override
        public void handleErrorType(int errorType) {
            loadingView.showFail();
        }
        
        @Override
        public void handleResult(AppHomePageSettingModel bean) {
            
            // The overlay is hidden first, so the branches below can show the fail or empty state
            // over a clear view.
            loadingView.hide();
            
            String returnFlag = bean.getReturnFlag();
            ArrayList<AppHomePageSettingBody> dataList = bean.getDataList();
            // A flag other than "Y" and a missing list both count as failure. In that case the
            // adapter is not updated and keeps whatever rows it showed before.
            if (!"Y".equals(returnFlag) || dataList == null) {
                loadingView.showFail();
            } else {
                // An empty list shows the no-data message, but it is still handed to the adapter
                // along with every other successful result.
                if (dataList.size() == 0) {
                    loadingView.showNoMore();
                }
                settingAdapter.updateList(dataList);
            }
        }
    };
    
    @Override
    protected int getContentView() {
        return R.layout.activity_app_home_page_setting;
    }
    
    @Override
    protected void initData() {
        loadData(true);
    }
    
    @Override
    protected void initView() {
        initHeader();
        
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The adapter is created with null data; rows are supplied later through updateList in the
        // callback.
        settingAdapter = new AppHomePageSettingAdapter(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(settingAdapter);
        
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.not_data));
        loadingView.setFailMessage(getString(R.string.ac_load_error_message));
        // Tapping either the fail state or the empty state retries the same request with the
        // loading overlay shown.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadData(true);
            }
            
            @Override
            public void onNoMoreLister() {
                loadData(true);
            }
        });
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
    
    /**
     * Reloads without the overlay when a settings screen posts event id 110030 from its onStop.
     * Changes made there therefore show up when the user returns here.
     */
    public void onSuningEvent(RefreshHomeEvent event) {
        if (event.id == 110030) {
            loadData(false);
        }
    }
    
    @Override
    public void onMessageReceived(String message, Object... arg) {
    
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
