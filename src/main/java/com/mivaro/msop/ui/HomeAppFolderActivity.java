/*
 * Shows the to-dos and plugins of one plugin category, whose name and code arrive as intent
 * extras. initData sets the title and, only for code BCJ000, shows the shop logo and name and
 * fills the to-do grid with three cached shop scores. loadPluginData then queries the category
 * through NewHomeController and refills the two lists that back the grid adapters. For BCJ000 the
 * to-do list is never replaced by server data. The loading view's retry callbacks re-run the
 * query. Taps on to-dos and plugins are passed to NewHomeUtil; every other adapter callback is
 * ignored.
 */
package com.mivaro.msop.ui;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.adapter.home.OnHandleListener;
import com.mivaro.msop.adapter.home.adapter.NewHomeToDoAdapter;
import com.mivaro.msop.adapter.home.adapter.NewHomeOPluginAdapter;
import com.mivaro.msop.controller.JsonController;
import com.mivaro.msop.entity.newhome.HomePluginTransValue;
import com.mivaro.msop.entity.newhome.bean.HomeAnnounceBean;
import com.mivaro.msop.entity.newhome.bean.HomePluginClassifyBean;
import com.mivaro.msop.entity.newhome.bean.HomePluginMultiBean;
import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;
import com.mivaro.msop.entity.newhome.bean.HomeTodoBean;
import com.mivaro.msop.entity.newhome.item.HomeBlockItem;
import com.mivaro.msop.entity.newhome.item.HomeStoreDataItem;
import com.mivaro.msop.entity.shop.BigCateBean;
import com.mivaro.msop.entity.shop.ShopInfo;
import com.mivaro.msop.entity.shop.ShopStarInfo;
import com.mivaro.msop.task.NewHomeController;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.LoginUtils;
import com.mivaro.msop.util.NewHomeUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeAppFolderActivity extends BaseActivity {

    private TextView titleView;
    /**
     * Switches between the loading, fail and no-more states; both retry callbacks show the loading
     * state again and repeat the query.
     */
    private OpenplatFormLoadingView loadingView;
    /**
     * Its top margin is 20dp for BCJ000 and 0 otherwise, set through the params cached in
     * topLayoutParams.
     */
    private LinearLayout topLayout;

    private RecyclerView todoRecycler,pluginRecycler;
    /**
     * Kept as a field so loadShopInfo can change the span count from the initial 5 to the number
     * of score entries.
     */
    private GridLayoutManager todoLayoutManager;
    private NewHomeToDoAdapter todoAdapter;
    private NewHomeOPluginAdapter pluginAdapter;

    /**
     * Both lists are handed to their adapters at construction and afterwards are only cleared and
     * refilled, never reassigned; each refill is followed by notifyDataSetChanged.
     */
    private List<HomeTodoBean> todoList = new ArrayList<>();
    private List<HomePluginsBean> pluginList = new ArrayList<>();


    private RelativeLayout.LayoutParams topLayoutParams;
    //从上一个界面传过来的插件分类编码
    private String classifyCode;

    // 店铺信息相关（固定类编码为 BCJ000）
    private ImageView shopIcon;
    private TextView shopNameView;
    @Override
    protected int getContentView() {
        return R.layout.activity_new_home_app_folder;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initView() {

        initTitleBar();
        loadingView = findViewById(R.id.loading);
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadPluginData();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadPluginData();
            }

        });
        // 店铺信息（仅 BCJ000 使用）
        shopIcon = findViewById(R.id.icon_shop);
        shopNameView = findViewById(R.id.shop_name);
        topLayout = findViewById(R.id.ll_top);
        // The cast requires ll_top to sit in a RelativeLayout; the same params object is edited
        // and set back in initData.
        topLayoutParams = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();

        todoRecycler = findViewById(R.id.rv_folder_todo);
        // Five to-do columns at first; BCJ000 later narrows the grid to three.
        todoLayoutManager = new GridLayoutManager(getSelfActivity(), 5,GridLayoutManager.VERTICAL, false);
        todoRecycler.setLayoutManager(todoLayoutManager);
        todoRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                // The threshold 4 matches the five-column grid: positions 0 to 4 form the first
                // row, so position 5 is the first to get the 10dp top offset.
                if (pos > 4) {//第一行之后的各行顶部留出间距
                    outRect.top = DPIUtil.dpToPx(getSelfActivity(), 10);
                }
            }
        });
        // handleListener is a field with an initializer, so it is already set when initView runs.
        todoAdapter = new NewHomeToDoAdapter(todoList,handleListener);
        todoRecycler.setAdapter(todoAdapter);


        pluginRecycler = findViewById(R.id.rv_plugins);
        pluginRecycler.setLayoutManager(new GridLayoutManager(getSelfActivity(), 2, GridLayoutManager.VERTICAL, false));
        pluginAdapter = new NewHomeOPluginAdapter(pluginList,handleListener);
        pluginRecycler.setAdapter(pluginAdapter);


    }

    @Override
    protected void initData() {
        String pluginClassifyName = getIntent().getStringExtra("pluginClassifyName");
        classifyCode = getIntent().getStringExtra("pluginClassifyCode");
        titleView.setText(pluginClassifyName);

        // 仅在固定类编码（BCJ000）下展示店铺头像与名称
        if ("BCJ000".equalsIgnoreCase(classifyCode)) {
            shopIcon.setVisibility(View.VISIBLE);
            shopNameView.setVisibility(View.VISIBLE);
            topLayoutParams.topMargin = DPIUtil.dpToPx(getSelfActivity(),20);
            topLayout.setLayoutParams(topLayoutParams);
            // The cached scores are filled before the network query, so the BCJ000 to-do grid has
            // content even if the request fails.
            loadShopInfo();
        } else {
            shopIcon.setVisibility(View.GONE);
            shopNameView.setVisibility(View.GONE);
            topLayoutParams.topMargin = DPIUtil.dpToPx(getSelfActivity(),0);
            topLayout.setLayoutParams(topLayoutParams);
        }

        loadPluginData();
    }

    private void loadPluginData() {
        // Without a category code no request is sent, and the loading view stays in whatever state
        // it already has.
        if (TextUtils.isEmpty(classifyCode)) {
            return;
        }
        //查询该分类下的待办与插件
        NewHomeController.queryCategoryList(classifyCode,new AjaxCallBackWrapper<HomePluginTransValue>(getSelfActivity()){
            @Override
            public void handleErrorType(int type) {
                // 如果是固定栏目（BCJ000），即使返回失败也展示店铺评分
                if ("BCJ000".equalsIgnoreCase(classifyCode)) {
                    // A failed request for BCJ000 rebuilds the three score entries from cache and
                    // hides the loading view. loadShopInfo clears the list first, so
                    // calling it again after initData does not duplicate the entries.
                    loadShopInfo();
                    loadingView.hide();
                } else {
                    loadingView.showFail();
                }
            }

            @Override
            public void handleResult(HomePluginTransValue olmc) {
                // The loading view is hidden first; a null body, or a return flag other than "Y",
                // then switches it to the no-more state.
                loadingView.hide();

                if (olmc == null) {
                    loadingView.showNoMore();
                    return;
                }
                if (!"Y".equalsIgnoreCase(olmc.getReturnFlag())) {
                    loadingView.showNoMore();
                    return;
                }
                //BCJ000 栏目的待办由店铺评分填充，这里不覆盖
                if (!"BCJ000".equalsIgnoreCase(classifyCode)) {
                    todoList.clear();
                    if (olmc.getDataList()!=null && !olmc.getDataList().isEmpty()) {
                        todoList.addAll(olmc.getDataList());
                    }
                    todoAdapter.notifyDataSetChanged();
                }
                // For BCJ000 this checks the three score entries kept from loadShopInfo, so that
                // grid stays visible.
                todoRecycler.setVisibility(todoList.isEmpty() ? View.GONE : View.VISIBLE);

                pluginList.clear();
                if (olmc.getPluginList()!=null && !olmc.getPluginList().isEmpty()) {
                    pluginList.addAll(olmc.getPluginList());
                }
                pluginAdapter.notifyDataSetChanged();
                pluginRecycler.setVisibility(pluginList.isEmpty() ? View.GONE : View.VISIBLE);

                //两个都为空显示无信息
                if (todoList.isEmpty() && pluginList.isEmpty()) {
                    // With both lists empty, the no-more state covers the screen instead of two
                    // hidden grids.
                    loadingView.showNoMore();
                }

            }
        });


    }

    /**
     * 初始化顶部 Title bar（标题栏）
     */
    private void initTitleBar() {

        // The back icon closes the screen through defaultFinish.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish();
            }
        });
        titleView = findViewById(R.id.title);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * Rebuilds the BCJ000 header and to-do grid from two cached JSON strings, both keyed by the
     * stored user name. Shop info supplies the logo and the name. Star info supplies scores by
     * parent index code: N07 becomes 用户评价, N08 becomes 物流时效 and N04 becomes 售后服务. A present score
     * gets 分 appended, for example "4.8" becomes "4.8分". A missing score shows "--".
     */
    private void loadShopInfo() {
        todoList.clear();
        String userName = LoginUtils.getInstance().getStoredUserName(this);
        // An empty default means no cache for this user, and the logo and name views are left
        // untouched.
        String shopCacheJson = PreferenceUtil.getString(this, Constant.preferenceNode, Constant.shopDataKey + userName, "");
        String logo = "", shopName = "";
        String userRatingStr = "", logisticsStr = "", saleServeStr = "";
        if (!TextUtils.isEmpty(shopCacheJson)) {
            ShopInfo shopInfo = JsonController.getInstance().parseShopInfo(shopCacheJson).getSn_responseContent().getSn_body().getGetShopInfo();
            logo = shopInfo.getLogo();
            shopName = shopInfo.getShopName();
            ImageLoadUtils.loadCroppedRoundImage(getSelfActivity(), shopIcon, logo, R.drawable.yt_logo_default, 3);
            shopNameView.setText(shopName);
        }
        String shopStarCacheJson = PreferenceUtil.getString(this, Constant.preferenceNode, Constant.shopStarDataKey + userName, "");
        if (!EmptyUtil.isEmptyString(shopStarCacheJson)) {
            ShopStarInfo shopStarInfo = JsonController.getInstance().parseShopStarInfo(shopStarCacheJson);
            // A null parse result or an empty category list falls back to three "--" entries.
            if (EmptyUtil.isNull(shopStarInfo) || shopStarInfo.getBigcatelist() == null || shopStarInfo.getBigcatelist().isEmpty()) {
                fillDefaultTodos();
                return;
            }
            List<BigCateBean> bigCateList = shopStarInfo.getBigcatelist();
            // Null entries are skipped; if a code appears more than once, the later score
            // overwrites the earlier one.
            for (BigCateBean bigCateBean : bigCateList) {
                if (bigCateBean == null) {
                    continue;
                }
                if ("N07".equalsIgnoreCase(bigCateBean.getParentIndexCode())) {
                    userRatingStr = bigCateBean.getParentIndexScore();
                } else if ("N08".equalsIgnoreCase(bigCateBean.getParentIndexCode())) {
                    logisticsStr = bigCateBean.getParentIndexScore();
                } else if ("N04".equalsIgnoreCase(bigCateBean.getParentIndexCode())) {
                    saleServeStr = bigCateBean.getParentIndexScore();
                }
            }

            HomeTodoBean userRatingBean = new HomeTodoBean();
            userRatingBean.setDataName("用户评价");
            userRatingBean.setDataValue(isEmptyValue(userRatingStr) ? "--" : userRatingStr + "分");
            todoList.add(userRatingBean);

            HomeTodoBean logisticsBean = new HomeTodoBean();
            logisticsBean.setDataName("物流时效");
            logisticsBean.setDataValue(isEmptyValue(logisticsStr) ? "--" : logisticsStr + "分");
            todoList.add(logisticsBean);

            HomeTodoBean saleServeBean = new HomeTodoBean();
            saleServeBean.setDataName("售后服务");
            saleServeBean.setDataValue(isEmptyValue(saleServeStr) ? "--" : saleServeStr + "分");
            todoList.add(saleServeBean);

            // The span count equals the entry count, 3, so all scores share one row.
            todoLayoutManager.setSpanCount(todoList.size());
            todoLayoutManager.requestLayout();
            todoAdapter.notifyDataSetChanged();
        } else {
            fillDefaultTodos();
        }
    }

    private boolean isEmptyValue(String str) {
        // The literal text "null" is treated as empty, so a score of "null" is shown as "--".
        return TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str);
    }

    // 填充默认的待办数据（店铺评分缓存为空或无效时）
    private void fillDefaultTodos() {
        HomeTodoBean userRatingBean = new HomeTodoBean();
        userRatingBean.setDataName("用户评价");
        userRatingBean.setDataValue("--");
        todoList.add(userRatingBean);

        HomeTodoBean logisticsBean = new HomeTodoBean();
        logisticsBean.setDataName("物流时效");
        logisticsBean.setDataValue("--");
        todoList.add(logisticsBean);

        HomeTodoBean saleServiceBean = new HomeTodoBean();
        saleServiceBean.setDataName("售后服务");
        saleServiceBean.setDataValue("--");
        todoList.add(saleServiceBean);

        todoLayoutManager.setSpanCount(todoList.size());
        todoLayoutManager.requestLayout();
        todoAdapter.notifyDataSetChanged();
    }

    /**
     * Only onItemTodoClick and onItemPluginClick act; every other callback of the shared home
     * listener is left empty on this screen.
     */
    private OnHandleListener handleListener = new OnHandleListener() {
        @Override
        public void onNavItemClick(int pos) {

        }

        @Override
        public void onItemNoticeClick(HomeAnnounceBean announceBean) {

        }

        @Override
        public void onItemViolationClick() {

        }

        @Override
        public void onItemEasyWayMoreClick() {

        }

        @Override
        public void onItemEasyMasterClick(HomeBlockItem homeBlockItem) {

        }

        @Override
        public void onItemTodoClick(HomeTodoBean bean) {
            // Opening a to-do is delegated to NewHomeUtil together with this activity, including
            // the score entries built locally for BCJ000.
            NewHomeUtil.getInstance().openTodo(bean, HomeAppFolderActivity.this);
        }

        @Override
        public void onTodoMoreOrEmptyClick() {

        }

        @Override
        public void onPluginMoreOrEmptyClick() {
        }

        @Override
        public void onPluginClassifyMoreOrEmptyClick() {

        }

        @Override
        public void onItemPluginClick(HomePluginsBean pluginsBean) {
            // Opening a plugin is delegated to NewHomeUtil, passing this activity and false.
            NewHomeUtil.getInstance().openPlugin(pluginsBean, HomeAppFolderActivity.this, false);
        }

        @Override
        public void onSortPluginItem(List<HomePluginMultiBean> list) {

        }

        @Override
        public void onItemPluginOnLongClick(View view, HomePluginsBean pluginsBean, int position) {

        }

        @Override
        public void onDeletePluginItem(HomePluginsBean pluginsBean, int position) {

        }

        @Override
        public void onItemPluginClassifyClick(HomePluginClassifyBean pluginClassify) {

        }

        @Override
        public void onItemServiceIndicationMoreClick() {

        }

        @Override
        public void onItemStoreDataClick(HomeStoreDataItem.StoreDataBean storeData) {

        }

        @Override
        public void onStoreDataMoreOrEmptyClick() {

        }

        @Override
        public void onSortStoreDataItem(boolean isEdit) {

        }

        @Override
        public void onDragStoreDataItem(List<HomeStoreDataItem.StoreDataBean> pluginList) {

        }

        @Override
        public void onDeleteStoreDataItem(HomeStoreDataItem.StoreDataBean storeDataBean, int pos) {

        }
    };
}
