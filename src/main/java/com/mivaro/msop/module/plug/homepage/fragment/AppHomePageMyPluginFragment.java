/*
 * Shows the user's plugin list in a RecyclerView, loads it through the home-page controller, and
 * adds a loading view and pull-to-refresh. initView has to run before initData, because it stores
 * the activity, builds the shared callback and looks up the views that loadData and the callback
 * use. The first display, the loading view's retry taps and the pull-down gesture all go through
 * loadData and the same callback. The callback ends the refresh, then either passes the list to
 * the adapter or shows the fail state.
 */
package com.mivaro.msop.module.plug.homepage.fragment;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.homepage.adapter.AppHomePageMyPluginAdapter;
import com.mivaro.msop.module.plug.homepage.controller.AppHomePageController;
import com.mivaro.msop.module.plug.homepage.model.mypluginlist.AppMyPluginListBody;
import com.mivaro.msop.module.plug.homepage.model.mypluginlist.AppMyPluginListModel;
import com.mivaro.msop.module.pluginmanager.base.PluginBaseFragment;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

/**
 * 我的插件列表内容
 */

public class AppHomePageMyPluginFragment extends PluginBaseFragment {

    /**
     * The host activity, set in initView. The callback casts it to OpenplatFormBaseActivity, so it
     * must be one.
     */
    private Context hostContext;
    private RecyclerView recyclerView;
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;

    private AppHomePageMyPluginAdapter adapter;

    /**
     * Holds the latest response model, stored before its flag is checked, so it also holds
     * responses that failed.
     */
    private AppMyPluginListModel pluginListModel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_app_home_page_my_plugin;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * showLoading is unboxed in the test, so it must not be null. Pull-to-refresh passes false,
     * which keeps the full loading view hidden while the pull header is shown.
     */
    public void loadData(Boolean showLoading){
        if(showLoading){
            loadingView.showLoading();
        }
        AppHomePageController.getInstance(hostContext).queryMyPluginList(listCallback);
    }

    @Override
    protected void initData() {
        loadData(true);
    }

    @Override
    protected void initView() {
        hostContext = getActivity();
        // Built only after hostContext is set, because the callback's constructor receives the
        // activity. Built before any load, because loadData passes this field.
        listCallback = createListCallback();
        //初始化页面控件对象，并设置页面控件监听事件
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        initRecyclerView();
    }

    public void initRecyclerView(){
        // Starts with a null list. Items only reach the adapter through updateList in the
        // callback.
        adapter = new AppHomePageMyPluginAdapter(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostContext);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.not_data));
        loadingView.setFailMessage(getString(R.string.ac_load_error_message));
        // A tap in the no-data state and a tap in the error state both retry with the loading view
        // shown.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onNoMoreLister() {
                loadData(true);
            }

            @Override
            public void onErrorLister() {
                loadData(true);
            }
        });

        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(hostContext,refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(hostContext,refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                // A pull starts a refresh only when the content can't scroll further up, which
                // PtrDefaultHandler checks.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(false);
            }
        });

    }

    /**
     * One callback instance, created in initView and reused by every load.
     */
    private AjaxCallBackWrapper<AppMyPluginListModel> listCallback;

    private AjaxCallBackWrapper<AppMyPluginListModel> createListCallback() {
    return new AjaxCallBackWrapper<AppMyPluginListModel>((OpenplatFormBaseActivity) hostContext) {
        @Override
        public void handleErrorType(int errorType) {
            // The refresh is ended on error too, so a pull that fails still closes its header
            // before the fail state shows.
            refreshLayout.refreshComplete();
            loadingView.showFail();
        }

        @Override
        public void handleResult(AppMyPluginListModel t) {
            loadingView.hide();
            refreshLayout.refreshComplete();
            pluginListModel = t;
            String returnFlag = t.getReturnFlag();
            ArrayList<AppMyPluginListBody> dataList = t.getList();
            // Success needs returnFlag to be exactly "Y" and a non-null list. An empty list still
            // goes to the adapter, while a missing list or any other flag shows the fail state.
            if("Y".equals(returnFlag) && dataList!=null){
                adapter.updateList(dataList);
            }else{
                loadingView.showFail();
            }
        }
    };
    }

}
