/*
 * Offers free applet access. It shows a two-column grid of store images fetched with
 * QueryAccessStoreImgTask, opens rule and help pages in WebViewActivity, and shows
 * DarwinFreeAccessDialog from the access button. One onClick serves every tappable view and tells
 * them apart by view id. initData uses the list view that initView finds, so initView must run
 * first. The images are fetched once, during initData.
 */
package com.mivaro.folder.shop.darwinapplets.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.adapter.AccessedStoreAdapter;
import com.mivaro.folder.shop.darwinapplets.model.AccessStoreImgModel;
import com.mivaro.folder.shop.darwinapplets.task.QueryAccessStoreImgTask;
import com.mivaro.folder.shop.darwinapplets.widget.DarwinFreeAccessDialog;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;

@Route(path = "/shop/darwinapplets/FreeAccessAppletsActivity")
public class FreeAccessAppletsActivity extends OpenplatFormBaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView settlementText;
    private TextView operationText;
    private TextView deductionPointText;
    private RecyclerView storeImgList;
    private TextView freeAccessButton;
    private AccessedStoreAdapter adapter;

    private void loadStoreImgs() {
        YunTaiNetTask task = new QueryAccessStoreImgTask();
        task.setOnCallback(new AjaxCallBackWrapper<AccessStoreImgModel>(this) {
            @Override
            public void handleErrorType(int i) {
                // A failed request hides the grid rather than showing an error or an empty list.
                storeImgList.setVisibility(View.GONE);
            }

            @Override
            public void handleResult(AccessStoreImgModel result) {
                // A null result or any flag other than "Y" also hides the grid. Only a "Y" result
                // makes it visible and passes the data to the adapter.
                if (result != null && "Y".equals(result.returnFlag)) {
                    storeImgList.setVisibility(View.VISIBLE);
                    adapter.setData(result.data);
                }else{
                    storeImgList.setVisibility(View.GONE);
                }
            }
        });
        task.start();
    }

    /**
     * Builds a new DarwinFreeAccessDialog on every call, so each tap hands a fresh instance to
     * showDialog.
     */
    public void showFreeAccessDialog() {
        showDialog(new DarwinFreeAccessDialog());
    }

    @Override
    protected int getContentView() {
        return R.layout.darwin_activity_free_access_applets;
    }

    @Override
    protected void initData() {
        adapter = new AccessedStoreAdapter(this);
        // Two columns with vertical scrolling switched off, so the grid never scrolls by itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        // Auto-measure lets the grid size itself to all its rows, because it does not scroll.
        // Nested scrolling is off for the same reason, which leaves scrolling to whatever contains
        // it.
        gridLayoutManager.setAutoMeasureEnabled(true);
        storeImgList.setHasFixedSize(true);
        storeImgList.setNestedScrollingEnabled(false);
        storeImgList.setItemAnimator(new DefaultItemAnimator());
        storeImgList.setLayoutManager(gridLayoutManager);
        storeImgList.setAdapter(adapter);
        loadStoreImgs();
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        settlementText = (TextView) findViewById(R.id.tv_settlement);
        operationText = (TextView) findViewById(R.id.tv_operation);
        deductionPointText = (TextView) findViewById(R.id.tv_deduction_point);
        storeImgList = (RecyclerView) findViewById(R.id.rv_store_img);
        freeAccessButton = (TextView) findViewById(R.id.tv_free_access);
        // All five views share this activity as their listener, and onClick tells them apart by
        // id.
        freeAccessButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        settlementText.setOnClickListener(this);
        operationText.setOnClickListener(this);
        deductionPointText.setOnClickListener(this);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public void onClick(View view) {

        // The back icon only finishes the screen. Each rule text passes its page address to
        // WebViewActivity through a "url" extra.
        if (R.id.iv_back == view.getId()) {
            defaultFinish();
        } else if (R.id.tv_settlement == view.getId()) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://sophelp.example/wapSopHelp/sopHelpDetail.htm?ruleCode=SBZ100004182");
            openActivity(WebViewActivity.class, bundle);
        } else if (R.id.tv_operation == view.getId()) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://sophelp.example/wapSopHelp/sopHelpDetail.htm?ruleCode=SBZ100003787");
            openActivity(WebViewActivity.class, bundle);
        } else if (R.id.tv_deduction_point == view.getId()) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://rule.example/ruleInfo/ruleInfoDetail/GZ100003829.htm");
            openActivity(WebViewActivity.class, bundle);
        } else if (R.id.tv_free_access == view.getId()) {
            showFreeAccessDialog();
        }

    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
