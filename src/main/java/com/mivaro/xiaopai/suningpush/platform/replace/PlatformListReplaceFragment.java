/*
 * Shows the production lines loaded by PlatformPresenter in a vertical list and acts on taps.
 * initView creates the presenter, initData starts the first load after the base list setup, and
 * onRefresh reloads. Tapping a row with permission 1 saves the row as JSON in the disk cache under
 * "user_choose_platform_info" and copies its line and tenant ids into CommonConstant. It then
 * opens the screen for that line id and finishes the hosting activity. PlatformInfoAction and
 * StartPlatformAction2 read the saved JSON later.
 */
package com.mivaro.xiaopai.suningpush.platform.replace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selterel.coreviews.recyclerview.adapter.BaseRcvQuickAdapter;
import com.selterel.coreviews.recyclerview.adapter.ExQuickRcvAdapter;
import com.selterel.tga.data.DataCache;
import com.mivaro.video.common.CommonConstant;
import com.mivaro.xiaopai.sop.livesetting.LivePostActivity;
import com.mivaro.xiaopai.suningpush.DebugActivity;
import com.mivaro.xiaopai.suningpush.R;
import com.mivaro.xiaopai.suningpush.platform.PlatformPresenter;
import com.mivaro.xiaopai.suningpush.platform.PlatformView;
import com.mivaro.xiaopai.suningpush.platform.service.bean.PlatformList;
import com.mivaro.xiaopai.suningpush.platform.view.PlatformListAdapter;

public class PlatformListReplaceFragment extends MvpListFragment<PlatformList.List> implements PlatformView {
    private PlatformPresenter presenter;
    private LinearLayoutManager linearLayoutManager;

    public static PlatformListReplaceFragment newInstance(){
        return new PlatformListReplaceFragment();
    }

    @Override
    protected ExQuickRcvAdapter<PlatformList.List> createAdapter() {
        // Uses linearLayoutManager, which is set because the base setupList calls
        // createLayoutManager before createAdapter.
        adapter = new PlatformListAdapter(getContext(), linearLayoutManager);
        adapter.setOnItemClickListener(new BaseRcvQuickAdapter.OnItemClickListener2<PlatformList.List>() {
            @Override
            public void onItemClick(int position, PlatformList.List platform) {
                // The presenter produces only 0 or 1; any other value also does nothing, because
                // neither branch matches.
                if (platform.getPermission() == 0)
                    return;
                if (platform.getPermission() == 1) {
                    String platformInfo = new Gson().toJson(platform);
                    DataCache.instance().getDiskCache().put("user_choose_platform_info", platformInfo);
                    // These globals are set before the switch, and some cases below replace
                    // extraInfo or set more flags; later screens read them from CommonConstant.
                    CommonConstant.extraInfo = platform.getLineId();
                    CommonConstant.extraData = platform.getTenantId();
                    Context context = PlatformListReplaceFragment.this.getContext();
                    // "666" opens DebugActivity, replaces extraInfo with a fixed id and sets
                    // extraTag to "1". "40000022" opens the sop LivePostActivity with the JSON
                    // attached. "40000038" opens the deptstore LivePostActivity and sets
                    // defaultFlag and extraTag to "1". For any other id no screen opens, but the
                    // choice stays saved and the activity still finishes.
                    switch (platform.getLineId()) {
                        case "666":
                            CommonConstant.extraTag = "1";
                            CommonConstant.extraInfo = "40000045";
                            DataCache.instance().getDiskCache().put("user_choose_platform_info", platformInfo);
                            Intent intent = new Intent(getActivity(), DebugActivity.class);
                            startActivity(intent);
                            break;
                        case "40000022":
                            intent = new Intent(getActivity(), LivePostActivity.class);
                            intent.putExtra("user_choose_platform_info", platformInfo);
                            startActivity(intent);
                            DataCache.instance().getDiskCache().put("user_choose_platform_info", platformInfo);

                            break;
                        case "40000038":
                            intent = new Intent(getActivity(), com.mivaro.xiaopai.deptstore.livesetting.LivePostActivity.class);
                            startActivity(intent);
                            DataCache.instance().getDiskCache().put("user_choose_platform_info", platformInfo);
                            CommonConstant.defaultFlag = "1";
                            CommonConstant.extraTag = "1";
                            break;
                        default:
                            break;
                    }
                    // The host activity closes after every permitted tap, so pressing back from
                    // the opened screen does not return to this list.
                    if (context instanceof Activity)
                        ((Activity) context).finish();
                }
            }
        });
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        return linearLayoutManager;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // presenter is set by now, because initView runs in onCreateView before onActivityCreated
        // calls initData.
        presenter.loadPlatforms();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        presenter = new PlatformPresenter(getLifecycle(),this);
        // Failed loads, and loads left empty by the line filter, show the common empty-list layout
        // as the error view.
        container.setErrorView(R.layout.common_list_empty);
        // 0 is a fully transparent ARGB color, so the views behind the list show through.
        recyclerView.setBackgroundColor(0);

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Each refresh calls loadPlatforms again, which releases the earlier use case run before
        // executing it anew.
        presenter.loadPlatforms();
    }

    @Override
    public void showContent() {
        super.showContent();
    }

    @Override
    public void showEmpty(boolean empty) {
        super.showEmpty(empty);
    }

    @Override
    public void showError(boolean txtOnly) {
        super.showError(txtOnly);
    }

    @Override
    public void showLoading(boolean txtOnly) {
        super.showLoading(txtOnly);
    }
}
