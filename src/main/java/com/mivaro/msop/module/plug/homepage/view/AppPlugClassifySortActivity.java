/*
 * Lets the user reorder plugins by dragging rows; the plugins are passed in through the "PLUGIN"
 * intent extra, and the new order is saved locally. The adapter receives this activity's own
 * pluginList instance. Whatever order that list holds when confirm is tapped is therefore what
 * gets serialized. Saving writes the list as JSON to preferences under a per-user key, posts
 * RefreshHomeEvent 110030 and then closes the screen.
 */
package com.mivaro.msop.module.plug.homepage.view;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mivaro.event.EventBus;
import com.mivaro.msop.adapter.home.MyItemTouchHandler;
import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;
import com.mivaro.msop.module.plug.homepage.adapter.AppPluginClassifySortAdapter;
import com.mivaro.msop.module.pluginmanager.utils.RefreshHomeEvent;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

public class AppPlugClassifySortActivity extends OpenplatFormBaseActivity {
    
    private RecyclerView recyclerView;
    
    /** 确定按钮 */
    private Button confirmButton;
    
    /** 适配器 */
    private AppPluginClassifySortAdapter sortAdapter;
    
    /**
     * Created once and only ever appended to, so the reference handed to the adapter in
     * initRecyclerView stays valid.
     */
    private List<HomePluginsBean> pluginList = new ArrayList<>();
    
    private void loadIntentData() {
        Intent intent = getIntent();
        if (EmptyUtil.isNull(intent)) {
            return;
        }
        // A missing extra yields null and addAll would then throw, so callers must always supply
        // the list.
        List<HomePluginsBean> list = (List<HomePluginsBean>) intent.getSerializableExtra("PLUGIN");
        pluginList.addAll(list);
        // This needs sortAdapter, which initView creates, so it relies on initView having run
        // first.
        sortAdapter.notifyDataSetChanged();
    }
    
    private void initHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.app_added_plugin);
        headerBuilder.setBackClickListener(view -> onBackClick(view));
    }
    
    private void initRecyclerView() {
        recyclerView = findViewById(R.id.rv_structure);
        sortAdapter = new AppPluginClassifySortAdapter(this, pluginList);
        recyclerView.setAdapter(sortAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // 创建ItemTouchHelper
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new MyItemTouchHandler(sortAdapter));
        // 将ItemTouchHelper附着到页面上
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }
    
    private void onBackClick(View view) {
        finish();
    }
    
    private void saveAndExit(View view) {
        // The key joins HOME_PLUGIN_KEY with the current user's info, so each account keeps its
        // own order. The value is the whole list as JSON, in its current order.
        PreferenceUtil.putString(this, Constant.PREFERENCE_NAME, Constant.HOME_PLUGIN_KEY
                + YTLoginInfoUtils.getUserCustomInfo(this), new Gson().toJson(pluginList));
        EventBus.getDefault().post(new RefreshHomeEvent(110030)); // (刷新首页)
        finish();
    }
    
    @Override
    protected int getContentView() {
        return R.layout.activity_app_plugn_sort;
    }
    
    @Override
    protected void initData() {
        loadIntentData();
    }
    
    @Override
    protected void initView() {
        initHeader();
        initRecyclerView();
        confirmButton = findViewById(R.id.bt_sure);
        confirmButton.setOnClickListener(view -> saveAndExit(view));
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
