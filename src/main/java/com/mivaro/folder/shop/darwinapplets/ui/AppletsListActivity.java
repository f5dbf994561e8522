/*
 * Lists the merchant's applets, fetched with QueryAppletsListTask, and opens one of two detail
 * screens when an item is tapped. The first load, both loading-view retries and swipe-to-refresh
 * all run the same loadAppletsList. The code returned with the list is kept in a field and passed
 * both to the adapter and to the detail screen. initData uses the views that initView looks up, so
 * initView has to run first.
 */
package com.mivaro.folder.shop.darwinapplets.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.adapter.AppletsListAdapter;
import com.mivaro.folder.shop.darwinapplets.model.AppletsDataModel;
import com.mivaro.folder.shop.darwinapplets.model.AppletsListDataModel;
import com.mivaro.folder.shop.darwinapplets.model.GetAppletsListResultModel;
import com.mivaro.folder.shop.darwinapplets.task.QueryAppletsListTask;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;

@Route(path = "/shop/darwinapplets/AppletsListActivity")
public class AppletsListActivity extends OpenplatFormBaseActivity {

    private AppletsListAdapter adapter;
    private ImageView backButton;
    /**
     * Starts true, but initView overwrites it whenever any extras exist. Bundle.getBoolean returns
     * false for a missing key, so extras without hasApplets lead to the fail state and no request.
     */
    private Boolean hasApplets = true;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Code from the last accepted response. It stays null until then and is forwarded to the
     * detail screen on each item tap.
     */
    private String code;
    private OpenplatFormLoadingView loadingView;

    private void loadAppletsList() {
        // The empty id makes QueryAppletsListTask send no authorizerAppid parameter.
        YunTaiNetTask task = new QueryAppletsListTask("");
        task.setOnCallback(new AjaxCallBackWrapper<GetAppletsListResultModel>(this) {
            @Override
            public void handleErrorType(int i) {
                // Both callbacks stop the refresh spinner, because a swipe starts the same load as
                // the first show and the retries.
                refreshLayout.setRefreshing(false);
                loadingView.showFail();
            }

            @Override
            public void handleResult(GetAppletsListResultModel result) {
                refreshLayout.setRefreshing(false);
                if (result != null && "Y".equals(result.returnFlag)) {
                    AppletsListDataModel data = result.data;
                    // Only the codes "0" and "61007" are accepted. Any other code, a null data
                    // object, a null result or a flag other than "Y" shows the no-more state
                    // instead.
                    if (data != null && ("0".equals(data.code) || "61007".equals(result.data.code))) {
                        loadingView.hide();
                        // Stored before the adapter gets the list, so taps forward the code of the
                        // list being shown.
                        code = result.data.code;
                        adapter.setData(result.data.result, code);
                    } else {
                        loadingView.showNoMore();
                    }
                } else {
                    loadingView.showNoMore();
                }
            }
        });
        task.start();
    }

    @Override
    protected int getContentView() {
        return R.layout.darwin_activity_applets_list;
    }

    @Override
    protected void initData() {
        refreshLayout.setColorSchemeResources(R.color.darwin_color_007eff);
        adapter = new AppletsListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Opened applets go to the completed detail screen and all others to the not-completed
        // one. Both receive the serialized item, the last result code and the item's app id.
        adapter.setItemClickListener(new AppletsListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(AppletsDataModel detailModel) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data",detailModel);
                bundle.putString("code", code);
                bundle.putString("authorizerAppid", detailModel.authorizerAppid);
                if (detailModel.opened ) {

                    openActivity(OpenCompletedAppletsDetailActivity.class, bundle);
                } else {

                    openActivity(OpenNotCompletedAppletsDetailActivity.class, bundle);
                }
            }
        });


        // When hasApplets is false, no request is made here and the fail state shows at once.
        if (hasApplets) {
            loadingView.showLoading();
            loadAppletsList();
        } else {
            loadingView.showFail();
        }
    }

    @Override
    protected void initView() {
        Bundle extras = getIntent().getExtras();
        if(extras!= null){
            hasApplets = extras.getBoolean("hasApplets");
        }
        backButton = (ImageView) findViewById(R.id.iv_back);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_applets_list);
        loadingView = (OpenplatFormLoadingView)findViewById(R.id.loading_view);
        loadingView = (OpenplatFormLoadingView)findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.darwin_applets_list_error));
        loadingView.setFailMessage(getString(R.string.darwin_applets_list_no_data));

        // Both retry callbacks switch the view back to its spinner before reloading, so the new
        // request's result decides the next state.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadAppletsList();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadAppletsList();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish();
            }
        });
        // A swipe reloads without showing the loading view, and the spinner is turned off again in
        // handleResult or handleErrorType.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAppletsList();
            }
        });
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
