/*
 * Lists the user's authorities. initData runs QueryAuthorityTask, and a reply with a "Y" return
 * flag and a non-empty list replaces the contents of the list the adapter holds, then redraws it.
 * Otherwise the loading view shows the failure or no-more state. Both of its retry callbacks show
 * loading and send the same request again.
 */
package com.mivaro.msop.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.adapter.PermissionTrunkAdapter;
import com.mivaro.msop.entity.mine.MyAuthorityResult;
import com.mivaro.msop.entity.mine.MyAuthorityTrunkListModel;
import com.mivaro.msop.task.QueryAuthorityTask;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;

import java.util.ArrayList;
import java.util.List;

public class MyPermissionActivity extends BaseActivity {

    private OpenplatFormLoadingView loadingView;
    private RecyclerView permissionRecycler;
    /**
     * The adapter holds this same instance, so loads replace its contents in place instead of
     * assigning a new list.
     */
    private List<MyAuthorityTrunkListModel> permissionList = new ArrayList<>();
    private PermissionTrunkAdapter permissionAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_app_my_permission;
    }

    @Override
    protected void initData() {
        loadPermissions();
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading);
        // The error and no-more callbacks act the same way: show loading again and repeat the
        // request.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadPermissions();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadPermissions();
            }
        });

        permissionRecycler = (RecyclerView) findViewById(R.id.rv_permissions);
        permissionRecycler.setLayoutManager(new LinearLayoutManager(getSelfActivity()));
        permissionAdapter = new PermissionTrunkAdapter(permissionList);
        permissionRecycler.setAdapter(permissionAdapter);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * A new task and callback are built on every call, so a retry doesn't reuse an earlier
     * request.
     */
    private void loadPermissions() {
        YunTaiNetTask<MyAuthorityResult> task = new QueryAuthorityTask();
        task.setOnCallback(new AjaxCallBackWrapper<MyAuthorityResult>(getSelfActivity()) {
            @Override
            public void handleErrorType(int errorType) {
                // Any error type ends in the fail state, which offers the error retry callback.
                loadingView.showFail();
            }

            @Override
            public void handleResult(MyAuthorityResult result) {
                // The view is hidden first. The null, non-"Y" and empty-list cases then switch it
                // to the no-more state.
                loadingView.hide();
                if (result == null) {
                    loadingView.showNoMore();
                    return;
                }

                // The flag check ignores case, so "y" is accepted too.
                if (!"Y".equalsIgnoreCase(result.getReturnFlag())) {
                    loadingView.showNoMore();
                    return;
                }

                if (result.getList() == null || result.getList().isEmpty()) {
                    loadingView.showNoMore();
                    return;
                }
                // Old rows are dropped before the new ones are added, so a retry replaces the list
                // instead of appending to it.
                permissionList.clear();
                permissionList.addAll(result.getList());
                permissionAdapter.notifyDataSetChanged();
            }
        });
        task.start();
    }
}
