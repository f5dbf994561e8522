/*
 * Shows a selectable list of areas and hands the checked provinces back to the calling screen.
 * initView wires the views and the adapter, and loadAreas fetches the areas and fills the adapter.
 * The loading view switches between loading, no-more and fail states, and retrying from either of
 * the last two calls loadAreas again. The confirm button's enabled state follows the adapter's
 * check callback.
 */
package com.mivaro.folder.marketing.orderdiscount.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.duriancreation.widget.OpenplatFormLoadingView;
import com.mivaro.folder.marketing.orderdiscount.adapter.ODAreasAdapter;
import com.mivaro.folder.marketing.orderdiscount.base.BaseActivity;
import com.mivaro.folder.marketing.orderdiscount.model.ODAreaModel;
import com.mivaro.folder.marketing.orderdiscount.model.ODProvinces;
import com.mivaro.folder.marketing.orderdiscount.task.ODGetAreasTask;
import com.mivaro.folder.marketing.orderdiscount.tools.EmptyUtil;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;

import java.util.ArrayList;

/**
 * 地区列表
 */
public class ODListAreaActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView areaList;
    private ODAreasAdapter adapter;
    private OpenplatFormLoadingView loadingView;

    /**
     * Uses loadingView and adapter, so initView must have assigned them before this runs.
     */
    private void loadAreas() {
        loadingView.showLoading();
        YunTaiNetTask task = new ODGetAreasTask();
        task.setOnCallback(new AjaxCallBackWrapper<ODAreaModel>(this) {

            @Override
            public void handleResult(ODAreaModel result) {
                // Data is shown only when all three checks pass, and "y" also counts as success;
                // for example, flag "Y" with null data still falls through to the no-more state.
                if (result != null && "Y".equalsIgnoreCase(result.returnFlag) && result.data != null) {
                    adapter.setData(result.data);
                    loadingView.hide();
                    return;
                }
                // A null result, any other flag, or missing data all end here rather than in the
                // fail state.
                loadingView.showNoMore();
            }

            @Override
            public void handleErrorType(int errType) {
                // The error type is not inspected, so every error kind shows the same fail state.
                loadingView.showFail();
            }
        });
        task.start();
    }

    @Override
    protected int getContentView() {
        return R.layout.od_activity_not_post_area;
    }

    @Override
    protected void initData() {
        loadAreas();
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_comfrim).setOnClickListener(this);
        areaList = (RecyclerView) findViewById(R.id.rv_areas);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.od_list_loading);
        // The no-more and fail states show the same message, so the user sees identical text for
        // an empty reply and a request error.
        loadingView.setNoMoreMessage(getString(R.string.od_cegm_search_err));
        loadingView.setFailMessage(getString(R.string.od_cegm_search_err));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onNoMoreLister() {
                loadAreas();
            }

            @Override
            public void onErrorLister() {
                loadAreas();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        areaList.setLayoutManager(layoutManager);
        adapter = new ODAreasAdapter(getApplicationContext());
        areaList.setAdapter(adapter);
        // The confirm button tracks whether the adapter reports any checked item.
        adapter.setCheckChangeBack(new ODAreasAdapter.CheckChangeBack() {
            @Override
            public void onChecked(boolean hasChecked) {
                findViewById(R.id.btn_comfrim).setEnabled(hasChecked);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.btn_comfrim) {
            Bundle bundle = new Bundle();
            ArrayList<ODProvinces> areas = adapter.getCheckedProvinces();
            // If the list is empty, AREA_KEY is left out, so the caller must read a missing key as
            // no selection.
            if (!EmptyUtil.isListEmpty(areas)) {
                bundle.putParcelableArrayList(ODFreePostByAmountActivity.AREA_KEY, areas);
            }
            // RESULT_OK is returned even when no area was put in the bundle.
            finishResult(bundle, RESULT_OK);
        }
    }
}
