/*
 * Shows the contents of one plugin category. It reads the category name and code from the
 * launching intent and requests that category's data through NewHomeController.queryCategoryData.
 * From the reply it fills up to four sections: to-do items, a deposit panel and two plugin grids.
 * initData needs the views that initView finds, and any failed or rejected reply brings up a
 * refresh button that sends the same request again. Taps on to-do and plugin items go from the
 * adapters to NewHomeUtil through the shared onHandleListener.
 */
package com.mivaro.msop.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.adapter.home.MyItemTouchHandler;
import com.mivaro.msop.adapter.home.OnHandleListener;
import com.mivaro.msop.adapter.home.adapter.NewHomeDragPluginsAdapter;
import com.mivaro.msop.adapter.home.adapter.NewHomeToDoAdapter;
import com.mivaro.msop.entity.newhome.HomePluginTransValue;
import com.mivaro.msop.entity.newhome.bean.HomeAnnounceBean;
import com.mivaro.msop.entity.newhome.bean.HomePluginClassifyBean;
import com.mivaro.msop.entity.newhome.bean.HomePluginMultiBean;
import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;
import com.mivaro.msop.entity.newhome.bean.HomeTodoBean;
import com.mivaro.msop.entity.newhome.item.HomeBlockItem;
import com.mivaro.msop.entity.newhome.item.HomeStoreDataItem;
import com.mivaro.msop.task.NewHomeController;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.NewHomeUtil;
import com.mivaro.msop.util.constants.FusionCode;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 插件中转页
 *
 */
public class HomePluginClassifyTransActivity extends BaseActivity implements BaseActivity.TopOnClickListener {

    /**
     * Each section pairs a container layout with the view that holds its content. The container's
     * visibility is set again on every usable reply.
     */
    private LinearLayout todoLayout;
    private RecyclerView todoRecycler;
    private LinearLayout bailLayout;
    private TextView bailBalance;
    private TextView bailLimit;
    private TextView bailDescription;
    private LinearLayout officialPluginsLayout;
    private RecyclerView officialPluginsRecycler;
    private LinearLayout thirdPluginsLayout;
    private RecyclerView thirdPluginsRecycler;
    /**
     * These two views are switched as a pair. The loading view shows while a request started by
     * the refresh button runs, and the refresh button shows after a failure or a rejected reply.
     */
    private View loadingView;
    private View refreshButton;

    /**
     * The category code is kept so that the refresh button can resend the same request.
     * loadTransData does nothing when the code is null or empty.
     */
    private String pluginClassifyCode;

    @Override
    protected int getContentView() {
        return R.layout.activity_plugin_classify_trans;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initView() {
        String pluginClassifyName = getIntent().getStringExtra("pluginClassifyName");
        pluginClassifyCode = getIntent().getStringExtra("pluginClassifyCode");
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitle(pluginClassifyName);
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadingView = findViewById(R.id.loading);
        refreshButton = findViewById(R.id.refreshBtn);
        todoLayout = findViewById(R.id.lin_trans_todo);
        todoRecycler = findViewById(R.id.rv_trans_todo);
        bailLayout = findViewById(R.id.lin_trans_bail);
        bailBalance = findViewById(R.id.txt_trans_bail_balance);
        bailLimit = findViewById(R.id.txt_trans_bail_limit);
        bailDescription = findViewById(R.id.txt_trans_bail_description);
        officialPluginsLayout = findViewById(R.id.lin_trans_official_plugins);
        officialPluginsRecycler = findViewById(R.id.rv_trans_official_plugins);
        thirdPluginsLayout = findViewById(R.id.lin_trans_third_plugins);
        thirdPluginsRecycler = findViewById(R.id.rv_trans_third_plugins);
    }

    @Override
    protected void initData() {
        // The first request goes out before the refresh listener is set. The listener shows the
        // loading view and hides itself before it repeats the request, so a failed load can be
        // retried any number of times.
        loadTransData(pluginClassifyCode);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingView.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.GONE);
                loadTransData(pluginClassifyCode);
            }
        });
    }

    @Override
    public void rigthOnClickListener() {

    }

    @Override
    public void leftOnClickListener() {
        // The left header action finishes through defaultFinish, while the header's back arrow set
        // in initView calls finish directly.
        defaultFinish();
    }

    @Override
    public void middleOnClickListener() {

    }

    @Override
    public String getStatisticsProcessor() {
        return "工作台/插件分类/承接页";
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_code_MSOP001001D);
    }

    public void onSuningEvent(SuningOpenplatFormEvent suningEvent) {

    }

    /**
     * Fetches the category data and rebuilds each section from the reply. Each call creates new
     * adapters and layout managers for the sections it shows, and these replace the ones set by an
     * earlier call.
     */
    private void loadTransData(String pluginClassifyCode) {
        // An empty code returns before any request is sent, so the loading and refresh views keep
        // their current state.
        if (EmptyUtil.isEmptyString(pluginClassifyCode)) {
            return;
        }
        NewHomeController.queryCategoryData(pluginClassifyCode, new AjaxCallBack<HomePluginTransValue>() {
            @Override
            public void onFailure(VolleyNetError volleyNetError) {
                super.onFailure(volleyNetError);
                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
                showGravityToast(R.string.network_warn);
            }

            @Override
            public void onSuccess(HomePluginTransValue homePluginTransValue) {
                super.onSuccess(homePluginTransValue);
                loadingView.setVisibility(View.GONE);
                // Both views are hidden before the null check, and a null result shows the
                // refresh button again.
                refreshButton.setVisibility(View.GONE);

                if (homePluginTransValue == null) {
                    refreshButton.setVisibility(View.VISIBLE);
                    return;
                }
                String returnFlag = homePluginTransValue.getReturnFlag();
                // Only a returnFlag of exactly "Y" counts as success. Any other value, including
                // null or empty, goes to the else branch, which shows the refresh button and a
                // message toast.
                if (!TextUtils.isEmpty(returnFlag) && "Y".equals(returnFlag)) {
                    String shieldedDescription = homePluginTransValue.getShieldedDescription();
                    String depositQuota = homePluginTransValue.getDepositQuota();
                    String depositBalance = homePluginTransValue.getDepositBalance();
                    // The three sections below are shown or hidden independently of one another,
                    // so a reply can show any mix of them.
                    List<HomeTodoBean> todoList = homePluginTransValue.getDataList();
                    List<HomePluginsBean> pluginsList = homePluginTransValue.getPluginList();
                    //待办
                    if (EmptyUtil.isEmptyList(todoList)) {
                        todoLayout.setVisibility(View.GONE);
                    } else {
                        todoLayout.setVisibility(View.VISIBLE);
                        NewHomeToDoAdapter adapter = new NewHomeToDoAdapter(todoList, onHandleListener);
                        // To-do items use a vertical grid with three columns. Nested scrolling is
                        // turned off on this recycler.
                        GridLayoutManager layoutManager = new GridLayoutManager(HomePluginClassifyTransActivity.this, 3, RecyclerView.VERTICAL, false);
                        todoRecycler.setNestedScrollingEnabled(false);
                        todoRecycler.setHasFixedSize(true);
                        todoRecycler.setItemAnimator(new DefaultItemAnimator());
                        todoRecycler.setLayoutManager(layoutManager);
                        todoRecycler.setAdapter(adapter);
                    }
                    //保证金
                    if (EmptyUtil.isEmptyString(shieldedDescription) && EmptyUtil.isEmptyString(depositQuota) && EmptyUtil.isEmptyString(depositBalance)) {
                        bailLayout.setVisibility(View.GONE);
                    } else {
                        bailLayout.setVisibility(View.VISIBLE);
                        bailBalance.setText(depositBalance);
                        bailLimit.setText(depositQuota);
                        bailDescription.setText(shieldedDescription);
                    }
                    //插件
                    if (EmptyUtil.isEmptyList(pluginsList)) {
                        officialPluginsLayout.setVisibility(View.GONE);
                        thirdPluginsLayout.setVisibility(View.GONE);
                    } else {
                        // Plugins are split by pluginType: "0" goes to the official grid and "1"
                        // goes to the third-party grid. Any other type, or null, is left out of
                        // both. For example, types "0", "1" and "2" put one plugin in each grid
                        // and drop the third.
                        List<HomePluginsBean> publicList = new ArrayList<>();
                        List<HomePluginsBean> liansuoList = new ArrayList<>();
                        for (HomePluginsBean homePluginsBean : pluginsList) {
                            if ("0".equals(homePluginsBean.getPluginType())) {
                                publicList.add(homePluginsBean);
                            } else if ("1".equals(homePluginsBean.getPluginType())) {
                                liansuoList.add(homePluginsBean);
                            }
                        }
                        if (EmptyUtil.isEmptyList(publicList)) {
                            officialPluginsLayout.setVisibility(View.GONE);
                        } else {
                            officialPluginsLayout.setVisibility(View.VISIBLE);
                            // Five columns. Auto-measure is turned on, so the layout manager
                            // measures the grid from its items.
                            GridLayoutManager layoutManager = new GridLayoutManager(HomePluginClassifyTransActivity.this, 5, RecyclerView.VERTICAL, false);
                            layoutManager.setAutoMeasureEnabled(true);
                            officialPluginsRecycler.setNestedScrollingEnabled(false);
                            officialPluginsRecycler.setHasFixedSize(true);
                            officialPluginsRecycler.setItemAnimator(new DefaultItemAnimator());
                            officialPluginsRecycler.setLayoutManager(layoutManager);
                            // The adapter takes a list of HomePluginMultiBean, so the plugin beans
                            // are copied into a list of that type. addAll compiles only because
                            // HomePluginsBean is a subtype of HomePluginMultiBean.
                            List<HomePluginMultiBean> dataList = new ArrayList<>();
                            dataList.addAll(publicList);
                            NewHomeDragPluginsAdapter adapter = new NewHomeDragPluginsAdapter(officialPluginsRecycler, HomePluginClassifyTransActivity.this, dataList, onHandleListener);
                            // Stable ids are turned on and deletion is turned off before the
                            // adapter is set on the recycler. The ItemTouchHelper built on
                            // MyItemTouchHandler wraps this same adapter instance.
                            adapter.setHasStableIds(true);
                            adapter.setDeleteEnabled(false);
                            ItemTouchHelper.Callback myCallback = new MyItemTouchHandler(adapter);
                            ItemTouchHelper helper = new ItemTouchHelper(myCallback);
                            helper.attachToRecyclerView(officialPluginsRecycler);
                            officialPluginsRecycler.setAdapter(adapter);
                        }

                        if (EmptyUtil.isEmptyList(liansuoList)) {
                            thirdPluginsLayout.setVisibility(View.GONE);
                        } else {
                            // Set up the same way as the official grid: five columns, stable ids,
                            // no deletion and a MyItemTouchHandler touch helper, here over the
                            // third-party list.
                            thirdPluginsLayout.setVisibility(View.VISIBLE);
                            GridLayoutManager layoutManager = new GridLayoutManager(HomePluginClassifyTransActivity.this, 5, RecyclerView.VERTICAL, false);
                            layoutManager.setAutoMeasureEnabled(true);
                            thirdPluginsRecycler.setNestedScrollingEnabled(false);
                            thirdPluginsRecycler.setHasFixedSize(true);
                            thirdPluginsRecycler.setItemAnimator(new DefaultItemAnimator());
                            thirdPluginsRecycler.setLayoutManager(layoutManager);
                            List<HomePluginMultiBean> dataList = new ArrayList<>();
                            dataList.addAll(liansuoList);
                            NewHomeDragPluginsAdapter adapter = new NewHomeDragPluginsAdapter(thirdPluginsRecycler, HomePluginClassifyTransActivity.this, dataList, onHandleListener);
                            adapter.setHasStableIds(true);
                            adapter.setDeleteEnabled(false);
                            ItemTouchHelper.Callback myCallback = new MyItemTouchHandler(adapter);
                            ItemTouchHelper helper = new ItemTouchHelper(myCallback);
                            helper.attachToRecyclerView(thirdPluginsRecycler);
                            thirdPluginsRecycler.setAdapter(adapter);
                        }
                    }
                } else {
                    // The loading view was already hidden above. This branch also brings back the
                    // refresh button, so a rejected reply can be retried in the same way as a
                    // network failure.
                    loadingView.setVisibility(View.GONE);
                    refreshButton.setVisibility(View.VISIBLE);
                    showGravityToast(FusionCode.getResultMessage(""));
                }
            }

        });

    }

    /**
     * Shared by the to-do adapter and both plugin adapters. Only the plugin-item and to-do-item
     * callbacks act, opening the tapped item through NewHomeUtil with this activity as the
     * context.
     */
    private OnHandleListener onHandleListener = new OnHandleListener() {
        @Override
        public void onPluginMoreOrEmptyClick() {
        }

        @Override
        public void onStoreDataMoreOrEmptyClick() {
        }

        @Override
        public void onTodoMoreOrEmptyClick() {
        }

        @Override
        public void onItemPluginClick(HomePluginsBean homePluginsBean) {
            NewHomeUtil.getInstance().openPlugin(homePluginsBean, HomePluginClassifyTransActivity.this, false);
        }

        @Override
        public void onItemTodoClick(HomeTodoBean todoBean) {
            NewHomeUtil.getInstance().openTodo(todoBean, HomePluginClassifyTransActivity.this);
        }

        @Override
        public void onItemEasyMasterClick(HomeBlockItem homeTodoItem) {

        }

        @Override
        public void onItemEasyWayMoreClick() {

        }

        @Override
        public void onItemServiceIndicationMoreClick() {

        }

        @Override
        public void onItemPluginOnLongClick(View view, HomePluginsBean homePluginsBean, int fromPosition) {

        }

        @Override
        public void onItemStoreDataClick(HomeStoreDataItem.StoreDataBean storeDataBean) {

        }

        @Override
        public void onItemPluginClassifyClick(HomePluginClassifyBean homePluginClassifyBean) {

        }

        @Override
        public void onItemNoticeClick(HomeAnnounceBean smyAnnouncementsBean) {

        }

        @Override
        public void onSortPluginItem(List<HomePluginMultiBean> homePluginMultiBeans) {
        }

        @Override
        public void onSortStoreDataItem(boolean isStoreDataContinue) {
        }

        @Override
        public void onDragStoreDataItem(List<HomeStoreDataItem.StoreDataBean> homeStoreDataBeanList) {
        }

        @Override
        public void onDeletePluginItem(HomePluginsBean pluginsBean, int position) {
        }

        @Override
        public void onDeleteStoreDataItem(HomeStoreDataItem.StoreDataBean storeDataBean, int position) {
        }

        @Override
        public void onItemViolationClick() {
        }

        @Override
        public void onNavItemClick(int position) {
        }

        @Override
        public void onPluginClassifyMoreOrEmptyClick() {

        }

    };
}
