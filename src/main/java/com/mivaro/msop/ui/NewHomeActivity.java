package com.mivaro.msop.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mivaro.msop.adapter.home.OnHandleListener;
import com.mivaro.msop.adapter.home.adapter.NewHomeBaseAdapter;
import com.mivaro.msop.adapter.home.adapter.NewHomeNavigationAdapter;
import com.mivaro.msop.controller.JsonController;
import com.mivaro.msop.entity.newhome.HomeDataValue;
import com.mivaro.msop.entity.newhome.HomeEasyWayResult;
import com.mivaro.msop.entity.newhome.HomeResponse;
import com.mivaro.msop.entity.newhome.base.HomeMultiItem;
import com.mivaro.msop.entity.newhome.bean.HomeAnnounceBean;
import com.mivaro.msop.entity.newhome.bean.HomePluginClassifyBean;
import com.mivaro.msop.entity.newhome.bean.HomePluginMultiBean;
import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;
import com.mivaro.msop.entity.newhome.bean.HomeTabBean;
import com.mivaro.msop.entity.newhome.bean.HomeTodoBean;
import com.mivaro.msop.entity.newhome.item.HomeBannerItem;
import com.mivaro.msop.entity.newhome.item.HomeBlockItem;
import com.mivaro.msop.entity.newhome.item.HomeEdaoItem;
import com.mivaro.msop.entity.newhome.item.HomeEmptyNavItem;
import com.mivaro.msop.entity.newhome.item.HomeEmptyTipItem;
import com.mivaro.msop.entity.newhome.item.HomeNavigationItem;
import com.mivaro.msop.entity.newhome.item.HomeStoreDataItem;
import com.mivaro.msop.entity.newhome.item.HomeTodoItem;
import com.mivaro.msop.entity.newhome.item.HomeYiQiTongItem;
import com.mivaro.msop.entity.shop.ShopInfo;
import com.mivaro.msop.entity.updataver.UpDataBody;
import com.mivaro.msop.module.mytool.AppMyToolsActivity;
import com.mivaro.msop.module.plug.easydata.cshop.ui.EasyDataCShopMainActivity;
import com.mivaro.msop.module.plug.homepage.view.AppHomePageSettingActivity;
import com.mivaro.msop.module.plug.homepage.view.AppPlugClassifySettingActivity;
import com.mivaro.msop.module.plug.homepage.view.AppShopDataDisplaySettingActivity;
import com.mivaro.msop.module.plug.homepage.view.AppTodoReminderSettingActivity;
import com.mivaro.msop.module.pluginmanager.base.PluginBaseResultBean;
import com.mivaro.msop.module.pluginmanager.controller.PluginController;
import com.mivaro.msop.module.pluginmanager.utils.RefreshHomeEvent;
import com.mivaro.msop.module.tradestore.AppTradeStoreUtil;
import com.mivaro.msop.module.tradestore.ChooseTradeStoreActivity;
import com.mivaro.msop.module.tradestore.bean.TradeStoreInfo;
import com.mivaro.msop.module.tradestore.bean.TradeStoreListResult;
import com.mivaro.msop.module.tradestore.controller.TradeStoreController;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.patch.offlineutil.ChangeStoreEvent;
import com.mivaro.msop.service.OnTabActivityResultListener;
import com.mivaro.msop.task.NewHomeController;
import com.mivaro.msop.task.ReduceUpdateTask;
import com.mivaro.msop.task.ShopInfoTask;
import com.mivaro.msop.task.VersionUpdateTask;
import com.mivaro.msop.task.WorkUpdateDataTask;
import com.mivaro.msop.task.impl.BaseListener;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msop.ui.serviceindication.ServiceIndicationActivity;
import com.mivaro.msop.ui.serviceindication.ServiceIndicationTask;
import com.mivaro.msop.ui.serviceindication.bean.ServiceIndicationDataBean;
import com.mivaro.msop.ui.webview.AppWebViewActivity;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.LoginUtils;
import com.mivaro.msop.util.NewHomeUtil;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.util.constants.FusionCode;
import com.mivaro.msop.widget.AlertUtil;
import com.mivaro.msop.widget.MyComonDialog;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msop.widget.ShareTip;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.publicmodular.login.event.AccountChangeEvent;
import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.router.Router;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.ModuleStatistic;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.tools.YTTranslucentBarUtil;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class NewHomeActivity extends IMBaseActivity implements OnTabActivityResultListener, MainActivity.OnResumeCallbackListener {
    /**
     * Ordered card list shown by baseAdapter. Both home-data paths clear and refill it, and the
     * scroll listener indexes it by adapter position, so it must always match what the adapter
     * displays.
     */
    private List<HomeMultiItem> items;//数据源
    /**
     * Latest parsed home response, taken from the cache or the network. resetStoreDataCard reads
     * it, so it is checked for null before use.
     */
    private HomeResponse response;//远程数据源
    private NewHomeBaseAdapter baseAdapter;
    /**
     * Login user name. It suffixes the preference keys for the cached shop info and home JSON, so
     * it must be set in initData before either cache is read.
     */
    private String accountId;
    /**
     * Supplier type from login info. The value "z" (case-insensitive) replaces the remote shop
     * logo with a fixed drawable in both the cached and the network header paths.
     */
    private String shopType;
    /**
     * 是否可以编辑入口
     */
    private boolean pluginEditable;
    //标记是否点击了插件
    private boolean pluginClickPending;
    //判断店铺数据卡片是否操作过
    private boolean storeDataChanged;
    //店铺数据是否排序
    private boolean storeDataSorting;
    /**
     * Host screen injected through setMainActivity. It opens the scanner and receives
     * version-update dispatches, and each use is null-checked because it may not be set yet.
     */
    private MainActivity mainActivity;

    /**
     * The loading overlay hides 1500 ms after each load or refresh tap (handler message 1). The
     * refresh button appears only after a non-pull home request fails (message 2).
     */
    private View loadingView, refreshButton;
    public PtrClassicFrameLayout refreshLayout;//下拉刷新
    private ImageView logoView;
    private TextView shopNameView;
    /**
     * Created anew in every loadHomeData call, so it is null until the first call; the failure
     * path and the refresh button both check it before posting.
     */
    private MyHandler handler;
    private ImageView shareButton;
    /**
     * queryPromotion sets the promotion dialog and its target link together, and
     * dialogClickListener reads them when the user taps the image.
     */
    private Dialog promoDialog;
    private String promoLinkAddress;
    private RecyclerView homeRecyclerView;
    /**
     * Floating copy of the navigation bar. The scroll listener shows it once the navigation card
     * reaches the top of the list and hides it again when scrolling back.
     */
    private LinearLayout suspensionView;
    private RecyclerView navigationRecyclerView;
    private NewHomeNavigationAdapter navigationAdapter;
    /**
     * The same list object is given to navigationAdapter and to the navigation card, so changing
     * its check flags and notifying both keeps the two bars in sync. Its last entry is a synthetic
     * add-module tab.
     */
    private List<HomeTabBean> tabList = new ArrayList<>();
    /**
     * Share-button drag state in screen pixels: the down position and the latest position of the
     * button's top-left corner, after the grip offset is removed.
     */
    private float touchDownX = 0;
    private float touchDownY = 0;
    private float touchX = 0;
    private float touchY = 0;
    /**
     * Stays true while the share button moves at most 10 px on both axes; at ACTION_UP it decides
     * whether the gesture is a click or a drag.
     */
    private boolean touchIsClick = true;
    /**
     * True only while tabList holds entries; the scroll listener returns at once when it is false.
     */
    private boolean hasNavigationTabs = false;
    /**
     * True for 300 ms after a tab tap. During that time scroll events do not change the checked
     * tab, so the smooth scroll cannot override the tab the user picked.
     */
    private boolean navigationScrolling = false;//导航滑动

    /**
     * Main-thread handler that holds the activity through a WeakReference. what 1 only hides the
     * loading overlay; what 2 hides it, shows the refresh button and toasts a network warning.
     */
    @SuppressLint("HandlerLeak")
    public class MyHandler extends Handler {
        /**
         * Weak reference, so a delayed message still queued after the activity is gone does not
         * keep it in memory.
         */
        private final WeakReference<NewHomeActivity> mActivity;

        MyHandler(NewHomeActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Sent 1500 ms after loadHomeData and after a refresh tap, so the overlay is hidden
            // after that delay whether or not data has arrived.
            if (1 == msg.what) {
                if (mActivity.get() != null) {
                    mActivity.get().loadingView.setVisibility(View.GONE);
                }
            } else if (2 == msg.what) {
                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
                showGravityToast(R.string.network_warn);
            }
        }
    }

    //返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here: moveMenu from the base class runs and true is returned, so
        // the default back handling never runs for this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveMenu();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Shared context accessor used by the anonymous callbacks, where `this` would refer to the
     * callback object.
     */
    protected BaseActivity getThisActivity() {
        return this;
    }

    /**
     * 查询促销信息
     */
    private void queryPromotion() {
        // Requested only when the home response's isQueryDisplay is "1". Network failure does
        // nothing, and malformed JSON is printed and ignored.
        String url = Constant.PROMOTION_POPUP_URL;
        VolleyManager manager = new VolleyManager();
        manager.postString(url, new AjaxCallBack<String>() {

            @Override
            public void onFailure(VolleyNetError t) {
                super.onFailure(t);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    JSONObject json = new JSONObject(response);
                    String showStatus = json.optString("showStatus");
                    // optString returns an empty string for a missing key, so an absent showStatus
                    // simply skips the dialog without a null check.
                    if (showStatus.equals("1")) {
                        String imgUrl = json.optString("imgUrl");
                        // The link is stored before the dialog is built, so the dialog's image tap
                        // opens this address.
                        promoLinkAddress = json.optString("linkAddress");
                        promoDialog = new MyComonDialog(NewHomeActivity.this, imgUrl, dialogClickListener);
                        promoDialog.show();
                        // The report runs only after show(), so it is sent once per dialog
                        // actually displayed.
                        reportPromotionShown();//弹窗展示后上报
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 促销弹窗展示后通知服务端，不处理结果
     */
    private void reportPromotionShown() {
        // Fire-and-forget notice that the promotion dialog was shown; success and failure are both
        // ignored.
        String url = Constant.PROMOTION_POPUP_REPORT_URL;
        VolleyManager manager = new VolleyManager();
        manager.postString(url, new AjaxCallBack<String>() {
            @Override
            public void onFailure(VolleyNetError t) {
                super.onFailure(t);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
            }
        });
    }


    /**
     * 查询服务指标
     */
    private void queryServiceIndication() {
        // Error types are ignored. The result is applied only when returnFlag is "Y", and then it
        // is bound directly when the holder exists, or parked in the adapter for when the holder
        // is created.
        YunTaiNetTask task = new ServiceIndicationTask("D", "");
        task.setOnCallback(new AjaxCallBackWrapper<ServiceIndicationDataBean>(this) {
            @Override
            public void handleErrorType(int errorType) {
            }

            @Override
            public void handleResult(ServiceIndicationDataBean serviceIndicationDataBean) {
                if (null != serviceIndicationDataBean && "Y".equals(serviceIndicationDataBean.returnFlag)) {
                    // Bind-or-park: binding an existing holder clears the parked copy, so the
                    // adapter does not apply the same data again later.
                    if (baseAdapter.getServiceIndicationHolder() != null) {
                        baseAdapter.getServiceIndicationHolder().bindItem(serviceIndicationDataBean);
                        baseAdapter.setServiceIndicationData(null);
                    } else {
                        baseAdapter.setServiceIndicationData(serviceIndicationDataBean);
                    }
                }
            }
        });
        task.start();
    }

    /**
     * 读取缓存的店铺信息
     */
    private void loadCachedShopInfo() {
        try {
            // The shop that ShopInfoTask keeps under the account: initData must set accountId
            // before this runs. A missing cache returns with the header unchanged.
            String putShopInfo = PreferenceUtil.getString(this, Constant.preferenceNode, Constant.shopDataKey + accountId, "");
            if (EmptyUtil.isEmpty(putShopInfo)) {
                return;
            }
            // Any null in this getter chain throws, and the catch below swallows it, leaving the
            // header as it was.
            ShopInfo shopInfo = JsonController.getInstance().parseShopInfo(putShopInfo).getSn_responseContent().getSn_body().getGetShopInfo();
            String shopLogo = shopInfo.getLogo();//店铺logo
            String shopName = shopInfo.getShopName();//店铺名称
            // Global static flag; updateShareButton reads it to decide whether the share button is
            // visible, so it also takes effect before the network shop info arrives.
            Constant.SHOW_TIMER_BTN = shopInfo.getShowtimerBtn();
            // The last argument to loadRoundedImage is passed through unchanged; the default logo
            // drawable serves as the placeholder for a missing or failed image.
            if ("z".equalsIgnoreCase(shopType)) {
                logoView.setImageResource(R.drawable.self_purchase_ic);
            } else {
                ImageLoadUtils.loadRoundedImage(getThisActivity(), logoView, shopLogo, R.drawable.yt_logo_default, 3);

            }
            // For isCtSupplier accounts the header shows the stored trade-store name instead of
            // the shop name, and it becomes a tappable store switcher only when switching is
            // allowed.
            if (YTLoginInfoUtils.isCtSupplier(getThisActivity())) {
                String storeName = AppTradeStoreUtil.getInstance().getStoreName3(getThisActivity());
                shopNameView.setText(storeName);
                // The click listener set here is the only place shopNameView gets clickListener;
                // in that listener, tapping the name opens ChooseTradeStoreActivity.
                if (AppOfflineUtil.getInstance().isStoreSwitchable(getThisActivity())) {
                    shopNameView.setEnabled(true);
                    shopNameView.setOnClickListener(clickListener);
                    if (!EmptyUtil.isEmpty(storeName)) {
                        // setCompoundDrawables draws nothing unless the drawable has bounds, so
                        // the bounds are set to its minimum size first. The arrow is added only
                        // when a store name exists.
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_show_home);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        shopNameView.setCompoundDrawables(null, null, drawable, null);
                    }
                } else {
                    shopNameView.setEnabled(false);
                    shopNameView.setOnClickListener(null);
                    shopNameView.setCompoundDrawables(null, null, null, null);
                }

            } else {
                shopNameView.setText(shopName);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取缓存的首页数据
     */
    private void loadCachedHomeData() {
        /** 获取本地缓存数据 **/
        try {
            // Reads the raw JSON that queryHomeData caches under the same key (queryEasyMaster
            // also rewrites it), so the first paint needs no network.
            String homeJson = PreferenceUtil.getString(this, Constant.PREFERENCE_NAME, Constant.HOME_DATA_CACHE_KEY + accountId, "");
            // The list is shown and the refresh button hidden as soon as a cache exists, even if
            // parsing then fails.
            if (!TextUtils.isEmpty(homeJson)) {
                refreshButton.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                // A null parse returns early, leaving the previous cards and response untouched.
                HomeResponse response = (HomeResponse) JsonController.getInstance().parseHome(homeJson);
                if (response==null){
                    return;
                }
                // Kept so that resetStoreDataCard and other readers of `response` work before the
                // network reply arrives.
                this.response = response;
                String flag = response.getReturnFlag();
                // Only a cached "Y" response rebuilds the cards; any other flag leaves the list as
                // it was.
                if (!TextUtils.isEmpty(flag) && "Y".equals(flag)) {
                    // A new list is made only when items is null or empty; setItems at the end
                    // hands the adapter whichever list is current.
                    if (EmptyUtil.isEmptyList(items)) {
                        items = new ArrayList<>();
                    }
                    items.clear();
                    // Card order is fixed: backlog, notice, violation, pluginboard, banner,
                    // navigation, store data, easyWay, easyMaster, service target. The network
                    // path appends in the same order, and the scroll thresholds compare these
                    // cards' list-item types.
                    if (!EmptyUtil.isNull(response.getBacklog())) {//待办
                        items.add(response.getBacklog());
                    }
                    if (!EmptyUtil.isNull(response.getNotice())) {//公告
                        items.add(response.getNotice());
                    }
                    if (!EmptyUtil.isNull(response.getShopViolationData())) {//店铺违规
                        items.add(response.getShopViolationData());
                    }
                    if (!EmptyUtil.isNull(response.getPluginboard())) {//常用插件分类
                        items.add(response.getPluginboard());
                        response.getPluginboard();
                    }

                    HomeBannerItem bannerBean = response.getAd();
                    // The banner card is added only when it has at least one ad; an empty ad list
                    // adds no card.
                    if (!EmptyUtil.isNull(bannerBean) && !EmptyUtil.isEmptyList(bannerBean.getAdList())) {
                        items.add(response.getAd());//广告
                    }
                    HomeNavigationItem homeNavigationItem = new HomeNavigationItem();//导航
                    // Tabs are sorted by ascending itemType; for example, types 9, 7, 8 become 7,
                    // 8, 9, and then the add-module tab is appended and the first tab checked.
                    if (!EmptyUtil.isEmptyList(response.getTabList())) {
                        tabList.clear();
                        Collections.sort(response.getTabList(), new Comparator<HomeTabBean>() {
                            @Override
                            public int compare(HomeTabBean homeTabBean, HomeTabBean t1) {
                                return homeTabBean.getItemType() - t1.getItemType();
                            }
                        });
                        // The synthetic add-module tab is appended on every parse. The cache never
                        // stores it (the raw response lacks it, and queryEasyMaster strips it), so
                        // it is never doubled.
                        HomeTabBean homeTabBean = new HomeTabBean();
                        homeTabBean.setAddModule(true);
                        response.getTabList().add(homeTabBean);
                        // After sorting, the tab with the lowest itemType is checked, which
                        // matches updateNavigationCheck(null).
                        response.getTabList().get(0).setCheck(true);//默认第一个为选中
                        tabList.addAll(response.getTabList());
                        navigationAdapter.notifyDataSetChanged();
                        homeNavigationItem.setNavigationBeanList(tabList);
                        // Always true here, because the add-module tab was just appended.
                        hasNavigationTabs = response.getTabList().size() > 0;
                        items.add(homeNavigationItem);
                    }
                    if (!EmptyUtil.isNull(response.getStoredata())) {//店铺数据
                        items.add(response.getStoredata());
                    }

                    if (!EmptyUtil.isNull(response.getEasyWay())) {//易达
                        items.add(response.getEasyWay());
                    }

                    if (!EmptyUtil.isNull(response.getEasyMaster())) {//易起推
                        items.add(response.getEasyMaster());
                    }

                    if (!EmptyUtil.isNull(response.getServiceTarget())) {//服务指标
                        items.add(response.getServiceTarget());
                    }

                    // Empty rule: if no card was added, or the only card is a banner, an empty-tip
                    // card is appended. Otherwise an empty-nav card is appended when there are no
                    // tabs. Example: [banner] gives the tip; [backlog, storedata] without tabs
                    // gets the empty-nav card.
                    if (!EmptyUtil.isEmptyList(items) && (1 != items.size() || !(items.get(0) instanceof HomeBannerItem))) {
                        if (EmptyUtil.isEmptyList(response.getTabList())) {
                            items.add(new HomeEmptyNavItem());
                        }
                    } else {
                        items.add(new HomeEmptyTipItem());
                    }
                    // Pushes the rebuilt list to the adapter; the navigation card reads the shared
                    // tabList.
                    baseAdapter.setItems(items);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the horizontal floating tab strip. It shares tabList and itemListener with the
     * navigation card, so a tap in either place reaches onNavItemClick.
     */
    private void initNavigation() {
        navigationRecyclerView = (RecyclerView) findViewById(R.id.sus_navigation);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getThisActivity(), LinearLayoutManager.HORIZONTAL, false);
        navigationRecyclerView.setLayoutManager(linearLayoutManager);
        // Spacing: every tab after the first gets a 5 dp left gap, and the last tab also gets a 12
        // dp right gap. A strip of three tabs gets gaps 0|5|5+12.
        navigationRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // 除第一个item外，左侧留出间距
                if (position != 0) {
                    outRect.left = DPIUtil.dpToPx(getThisActivity(), 5);
                }
                // 最后一个item右侧留出间距
                if (position == parent.getAdapter().getItemCount() - 1) {
                    outRect.right = DPIUtil.dpToPx(getThisActivity(), 12);
                }
            }
        });
        navigationAdapter = new NewHomeNavigationAdapter(tabList, itemListener);
        navigationRecyclerView.setAdapter(navigationAdapter);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initHomeList() {
        // The list created here is the one the adapter starts with; the data loaders later refill
        // it or pass a replacement through setItems.
        items = new ArrayList<>();
        baseAdapter = new NewHomeBaseAdapter(items);
        // Stable ids let the adapter keep holder identity across the full reloads, which the
        // bind-or-park code relies on when it fetches holders.
        baseAdapter.setHasStableIds(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        homeRecyclerView.setLayoutManager(linearLayoutManager);
        homeRecyclerView.setNestedScrollingEnabled(false);
        homeRecyclerView.setAdapter(baseAdapter);
        // The change duration is zeroed and then the animator removed, so in-place rebinds and
        // notifyDataSetChanged calls apply with no animation.
        homeRecyclerView.getItemAnimator().setChangeDuration(0);
        homeRecyclerView.setItemAnimator(null);
        // Returning false leaves scrolling and clicks untouched; every touch on the list also
        // clears the store-data card's edit state when storeDataChanged is set.
        homeRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                resetStoreDataCard();//重置店铺数据卡片的删除状态
                return false;
            }
        });
        baseAdapter.setListener(itemListener);
        homeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Read once when the listener is built; initHomeList sets the vertical manager just
            // before, so this is that manager.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) homeRecyclerView.getLayoutManager();

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Without tabs there is no floating strip to manage, so both the visibility and
                // the check logic are skipped.
                if (!hasNavigationTabs) {
                    return;
                }
                // findFirstVisibleItemPosition returns -1 when no item is laid out; it is clamped
                // to 0 so items.get does not receive a negative index.
                int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (firstVisiblePosition < 0) {
                    firstVisiblePosition = 0;
                }

                // Adapter positions are used as indexes into items, so items must hold exactly
                // what the adapter shows.
                HomeMultiItem firstVisibleItem = items.get(firstVisiblePosition);

                View firstView = linearLayoutManager.findViewByPosition(firstVisiblePosition);

                //向上滑
                if (dy > 0) {
                    // Scrolling up: with the navigation card first, the strip shows once bottom ≤
                    // height, that is once its top is at or above 0. Example: height 120 and top
                    // -5 give bottom 115, so the strip shows. Any other first card shows it when
                    // its list-item type is at least 6.
                    if (firstVisibleItem instanceof HomeNavigationItem) {
                        if (firstView.getBottom() <= firstView.getHeight()) {
                            suspensionView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (firstVisibleItem.getListItemType() >= 6) {
                            suspensionView.setVisibility(View.VISIBLE);
                        }
                    }
                    // Above type 6 the tab matching the first card is checked, unless a tab-tap
                    // scroll is still in flight.
                    if (firstVisibleItem.getListItemType() > 6) {
                        if (!navigationScrolling) {
                            updateNavigationCheck(firstVisibleItem);
                        }
                    }
                } else {//向下滑
                    // Scrolling down hides the strip once the navigation card's top is back at or
                    // below 0, or when the first card's list-item type is 6 or lower.
                    if (firstVisibleItem instanceof HomeNavigationItem) {
                        if (firstView.getTop() >= 0) {
                            suspensionView.setVisibility(View.GONE);
                        }
                    } else {
                        if (firstVisibleItem.getListItemType() <= 6) {
                            suspensionView.setVisibility(View.GONE);
                        }
                    }

                    // While scrolling down, a first card of type 7 or above selects its tab only
                    // while more than 10 px of it is still visible. Example: a type 8 card with
                    // bottom 40 checks tab type 8.
                    if (firstVisibleItem.getListItemType() >= 7) {
                        if (firstView.getBottom() > 10) {
                            if (!navigationScrolling) {
                                updateNavigationCheck(firstVisibleItem);
                            }
                        }
                    } else {
                        // Above those types, the selection falls back to the first tab.
                        if (!navigationScrolling) {
                            updateNavigationCheck(null);
                        }
                    }
                }
            }
        });
    }

    /**
     * One listener shared by the card adapter and the navigation adapter; it turns every card
     * action into navigation, a server update or a reload.
     */
    private OnHandleListener itemListener = new OnHandleListener() {
        @Override
        public void onItemPluginClick(HomePluginsBean bean) {
            // The pending flag is cleared before the plugin opens; pluginEditable is forwarded to
            // NewHomeUtil.openPlugin.
            pluginClickPending = false;
            NewHomeUtil.getInstance().openPlugin(bean, NewHomeActivity.this, pluginEditable);
        }

        @Override
        public void onPluginMoreOrEmptyClick() {
            openActivity(AppMyToolsActivity.class);
        }

        @Override
        public void onItemTodoClick(HomeTodoBean bean) {
            if (bean == null) {
                return;
            }
            NewHomeUtil.getInstance().openTodo(bean, NewHomeActivity.this);
        }

        @Override
        public void onTodoMoreOrEmptyClick() {
            openActivity(AppTodoReminderSettingActivity.class);
        }

        @Override
        public void onItemViolationClick() {
            Router.getInstance().navigation(NewHomeActivity.this, "/aftersale/violationappeal/ViolationAppealMainActivity");
        }

        @Override
        public void onItemStoreDataClick(HomeStoreDataItem.StoreDataBean bean) {
            if (bean == null) {
                return;
            }
            // Clearing the flag means the next touch on the list does not reset the card's edit
            // position while the tapped item opens.
            storeDataChanged = false;
            NewHomeUtil.getInstance().openStoreData(bean, NewHomeActivity.this);
        }

        @Override
        public void onStoreDataMoreOrEmptyClick() {
            openActivity(AppShopDataDisplaySettingActivity.class);
        }

        @Override
        public void onItemNoticeClick(HomeAnnounceBean homeAnnounceBean) {
            NewHomeUtil.getInstance().openAnnounceLink(homeAnnounceBean, NewHomeActivity.this);
        }

        @Override
        public void onItemPluginClassifyClick(HomePluginClassifyBean homePluginClassifyBean) {
            if (homePluginClassifyBean == null) {
                return;
            }
            // The click is reported first, then routed. Two category codes go to fixed router
            // paths, and the second of them gets its code in the bundle. Any other code opens
            // HomeAppFolderActivity with both the name and the code.
            NewHomeUtil.getInstance().reportCategoryClick(homePluginClassifyBean, NewHomeActivity.this);
            // Categories are routed by exact code match; a null code falls through to the folder
            // screen.
            if ("BCJ011".equals(homePluginClassifyBean.getCategoryCode())) {
                Router.getInstance().navigation(NewHomeActivity.this, "/marketing/member/SsoMembershipManagementMainActivity");
            } else if ("BCJ015".equals(homePluginClassifyBean.getCategoryCode())) {
                Bundle bundle = new Bundle();
                bundle.putString("pluginClassifyCode", homePluginClassifyBean.getCategoryCode());
                Router.getInstance().navigation(NewHomeActivity.this, "/marketing/discountmanage/DiscountManageActivity", bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("pluginClassifyName", homePluginClassifyBean.getCategoryName());
                bundle.putString("pluginClassifyCode", homePluginClassifyBean.getCategoryCode());
                openActivity(HomeAppFolderActivity.class, bundle);
            }
        }

        @Override
        public void onPluginClassifyMoreOrEmptyClick() {
            openActivity(AppPlugClassifySettingActivity.class);
        }

        @Override
        public void onItemEasyMasterClick(HomeBlockItem homeBlockItem) {
            NewHomeUtil.getInstance().openBlockLink(homeBlockItem, NewHomeActivity.this);
        }


        @Override
        public void onItemEasyWayMoreClick() {
            openActivity(EasyDataCShopMainActivity.class);
        }

        @Override
        public void onItemServiceIndicationMoreClick() {
            openActivity(ServiceIndicationActivity.class);
        }

        @Override
        public void onItemPluginOnLongClick(View view, final HomePluginsBean homePluginsBean, final int adapterPosition) {
        }

        @Override
        public void onDeletePluginItem(HomePluginsBean bean, final int position) {
            if (bean == null) {
                return;
            }
            // A progress dialog stays up until removePlugin answers, and both callbacks stop it.
            setProgressDialog();
            PluginController.removePlugin(bean.getPluginType(), bean.getId(), new AjaxCallBackWrapper<PluginBaseResultBean>(getThisActivity()) {
                @Override
                public void handleErrorType(int i) {
                    stopProgressDialog();
                }

                @Override
                public void handleResult(PluginBaseResultBean bean) {
                    stopProgressDialog();
                    // Any non-empty returnFlag shows a toast: the server's errorMsg when present,
                    // otherwise the fixed success text. A null bean or empty flag shows nothing.
                    if (bean != null) {
                        String flag = bean.getReturnFlag();
                        if (!TextUtils.isEmpty(flag)) {
                            if (!TextUtils.isEmpty(bean.getErrorMsg())) {
                                showGravityToast(bean.getErrorMsg());
                            } else {
                                showGravityToast("移除成功");
                            }
                            // Only "Y" reloads the home data, as a non-pull load; other flags keep
                            // the current cards.
                            if ("Y".equals(flag)) {
                                //删除成功后重新请求首页数据
                                queryHomeData(Boolean.FALSE);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onSortPluginItem(List<HomePluginMultiBean> list) {

        }

        @Override
        public void onDeleteStoreDataItem(HomeStoreDataItem.StoreDataBean bean, final int position) {
            // Sends a "D" update for this one code; updateStoreData ignores empty codes and the
            // literal "null".
            if (bean != null) {
                updateStoreData("D", bean.getDataCode());
            }
        }

        @Override
        public void onDragStoreDataItem(List<HomeStoreDataItem.StoreDataBean> list) {
            // Any drag marks the card as changed, so the next list touch resets its edit state.
            storeDataChanged = true;
            // Only a drag that follows onSortStoreDataItem(true) submits the new order. The flag
            // is cleared after one submission, so later drags are not sent until sorting is
            // enabled again.
            if (storeDataSorting) {
                StringBuilder sbDataCode = new StringBuilder();
                for (HomeStoreDataItem.StoreDataBean storeDataBean : list) {
                    String dataCode = storeDataBean.getDataCode();
                    // Empty codes and the literal string "null" are skipped; each kept code is
                    // followed by a comma.
                    if (!TextUtils.isEmpty(dataCode) && !dataCode.equals("null")) {
                        sbDataCode.append(storeDataBean.getDataCode()).append(",");
                    }
                }
                String sortedCodes = sbDataCode.toString();
                // The trailing comma is cut off. Example: codes a, "null", b build "a,b," and are
                // sent as "a,b".
                if (!EmptyUtil.isEmpty(sortedCodes)) {
                    sortedCodes = sortedCodes.substring(0, sortedCodes.length() - 1);
                }
                updateStoreData("S", sortedCodes);
                // The flag is reset after every sorted drag, whether or not updateStoreData
                // actually sent a request.
                storeDataSorting = false;
            }

        }

        @Override
        public void onSortStoreDataItem(boolean sortAble) {
            // Enables or disables drag-to-sort submission and marks the card as changed, so the
            // next list touch also resets its edit state.
            storeDataSorting = sortAble;
            storeDataChanged = true;
        }

        @Override
        public void onNavItemClick(int type) {
            // Type 1101 opens AppHomePageSettingActivity instead of scrolling; every other type
            // scrolls to its card.
            if (type == 1101) {
                openActivity(AppHomePageSettingActivity.class);
            } else {
                // The first card whose list-item type equals the tab type is the target. A miss
                // (-1) does not scroll, but both navigation views are still refreshed.
                int scrollPos = findItemPosition(type);
                if (scrollPos != -1) {
                    navigationScrolling = true;
                    // The flag is set and its 300 ms reset queued before the scroll starts, so the
                    // scroll callbacks fired by this scroll leave the tapped tab checked.
                    scrollHandler.sendEmptyMessageDelayed(101, 300);
                    homeRecyclerView.smoothScrollToPosition(scrollPos);
                }
                // Both the strip and the navigation card redraw from the shared tabList.
                navigationAdapter.notifyDataSetChanged();
                baseAdapter.getNavigationHolder().refreshNavigation();
            }
        }
    };

    /**
     * Only message 101 is handled; it ends the post-tap window in which scrolling does not change
     * the checked tab.
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 101) {
                navigationScrolling = false;
            }
        }
    };

    /**
     * Linear scan that returns the first index whose list-item type matches, or -1. Example: types
     * [1, 3, 7, 9] with type 9 return 3.
     */
    private int findItemPosition(int type) {
        int scrollPos = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getListItemType() == type) {
                scrollPos = i;
                break;
            }
        }
        return scrollPos;
    }

    private void initRefreshLayout() {
        // The same header helper is bound twice: once as the header view and once as a UI handler,
        // so it follows the pull state.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            // Pull-to-refresh reloads shop info and home data with the pull flag set. On failure
            // that flag skips the refresh-button fallback, and both home callbacks call
            // refreshComplete to end the pull.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                queryShopInfo();
                queryHomeData(Boolean.TRUE);
            }
        });
    }

    /**
     * Makes the share button draggable while still letting a short tap through as a click. The
     * listener returns true (consumed) only once a gesture counts as a drag, so a drag suppresses
     * the click and a tap reaches clickListener.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initShareButtonDrag() {
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        final int screenWidth = dm.widthPixels;
        // The vertical limit is the display height minus 390 px, and the horizontal limit is the
        // full display width; both are read once when the listener is set.
        final int screenHeight = dm.heightPixels - 390;
        // The offset array lives in the listener, so it carries the grip position from ACTION_DOWN
        // into the later events of the same gesture.
        shareButton.setOnTouchListener(new View.OnTouchListener() {
            int downOffset[] = new int[]{0, 0};

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                switch (action) {

                    case MotionEvent.ACTION_DOWN:
                        // Stops parent views such as the pull-to-refresh layout from intercepting
                        // the gesture while the button is dragged.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        touchIsClick = true;
                        // Grip offset: x is the touch position inside the view, y is the raw y
                        // minus the view's top. Example: rawX 500 and getX 20 give offset 20 and a
                        // down corner x of 480.
                        downOffset[0] = (int) event.getX();
                        downOffset[1] = rawY - v.getTop();
                        touchDownX = rawX - downOffset[0];
                        touchDownY = rawY - downOffset[1];
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The new bounds keep the grip offset, so the button moves with the finger
                        // instead of jumping its corner to it.
                        int left = rawX - downOffset[0];
                        int top = rawY - downOffset[1];
                        int right = rawX + v.getWidth() - downOffset[0];
                        int bottom = rawY - downOffset[1] + v.getHeight();
                        // Each edge is clamped and the opposite edge recomputed from the size.
                        // Example: width 1080, button 150, rawX 1200, offset 20 give left 1180, so
                        // right is set to 1080 and left to 930.
                        if (left < 0) {
                            left = 0;
                            right = left + v.getWidth();
                        }

                        if (right > screenWidth) {
                            right = screenWidth;
                            left = right - v.getWidth();
                        }

                        if (top < 0) {
                            top = 0;
                            bottom = top + v.getHeight();
                        }

                        if (bottom > screenHeight) {
                            bottom = screenHeight;
                            top = bottom - v.getHeight();
                        }

                        touchX = left;
                        touchY = top;
                        // The button moves only after the corner is more than 10 px from its down
                        // position on either axis. Example: a down corner x of 480 ignores left
                        // 485 but moves at left 500.
                        if (Math.abs(touchDownX - touchX) > 10) {
                            v.layout(left, top, right, bottom);
                        } else {
                            if (Math.abs(touchDownY - touchY) > 10) {
                                v.layout(left, top, right, bottom);
                            }
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        // The final position is recomputed from the UP event without clamping;
                        // more than 10 px on either axis marks the gesture as a drag.
                        touchX = rawX - downOffset[0];
                        touchY = rawY - downOffset[1];
                        if (Math.abs(touchDownX - touchX) > 10) {
                            touchIsClick = false;
                        } else {
                            if (Math.abs(touchDownY - touchY) > 10) {
                                touchIsClick = false;
                            }
                        }

                        break;
                }
                // DOWN and small moves return false, so the view's own click handling still gets
                // the tap. Once the gesture is a drag the events are consumed and no click fires.
                return !touchIsClick;
            }
        });

    }

    private void openTimeMachine() {
        // Opens the in-app web view with a title, the fixed URL and a timeMachine flag; it is
        // reached from the share button and from the share tip.
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.time_machine_txt));
        bundle.putString("url", Constant.TIME_MACHINE_URL);
        bundle.putBoolean("timeMachine", true);
        openActivity(AppWebViewActivity.class, bundle);
    }

    private void queryShopInfo() {
        // For isCtSupplier accounts whose store cannot be switched, the store list is fetched, the
        // first store becomes the saved default, and the header is made read-only.
        if (YTLoginInfoUtils.isCtSupplier(getThisActivity())) {
            if (!AppOfflineUtil.getInstance().isStoreSwitchable(getThisActivity())) {
                // A failed store-list request blanks the header name and removes its click
                // listener and arrow.
                TradeStoreController.getInstance().requestStoreList(new AjaxCallBackWrapper<TradeStoreListResult>(getThisActivity()) {
                    @Override
                    public void handleErrorType(int errorType) {
                        shopNameView.setText("");
                        shopNameView.setEnabled(false);
                        shopNameView.setOnClickListener(null);
                        shopNameView.setCompoundDrawables(null, null, null, null);
                    }

                    @Override
                    public void handleResult(TradeStoreListResult result) {
                        if (result != null && !EmptyUtil.isEmptyList(result.getData())) {
                            // The first store is saved as "shopName(platformName)"; for example,
                            // shop "A" on platform "B" is stored as "A(B)". The header then shows
                            // the name that AppTradeStoreUtil returns.
                            TradeStoreInfo defaultStore = new TradeStoreInfo();
                            defaultStore.setStoreCode(result.getData().get(0).getShopId());
                            defaultStore.setStoreName(
                                    result.getData().get(0).getShopName() + "(" + result.getData().get(0).getPlatformName() + ")");
                            AppTradeStoreUtil.getInstance().saveStoreInfo(getThisActivity(), defaultStore);
                            shopNameView.setText(AppTradeStoreUtil.getInstance().getStoreName3(getThisActivity()));
                            shopNameView.setEnabled(false);
                            shopNameView.setOnClickListener(null);
                            shopNameView.setCompoundDrawables(null, null, null, null);
                        }
                    }
                });
            }
        }

        // Runs for every account, after the optional store-list request is started; the two
        // requests finish independently.
        new ShopInfoTask(this, accountId, new BaseListener<ShopInfo>() {
            @Override
            public void start() {
            }

            @Override
            public void error(int code, String msg, ShopInfo data) {
                // Error code 24834 from ShopInfoTask logs the user out; every other error is
                // ignored.
                if (code == 24834) {
                    try {
                        logout();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void success(ShopInfo obj) {
                try {
                    String shopLogo = obj.getLogo();//店铺logo
                    String shopName = obj.getShopName();//店铺名称
                    Constant.SHOW_TIMER_BTN = obj.getShowtimerBtn();
                    if ("z".equalsIgnoreCase(shopType)) {
                        logoView.setImageResource(R.drawable.self_purchase_ic);
                    } else {
                        ImageLoadUtils.loadRoundedImage(getThisActivity(), logoView, shopLogo, R.drawable.yt_logo_default, 3);
                    }
                    // Other accounts always show the shop name. isCtSupplier accounts show it only
                    // when no trade-store name is stored, so a chosen store keeps the header.
                    if (!YTLoginInfoUtils.isCtSupplier(getThisActivity())) {
                        shopNameView.setText(shopName);
                    } else {
                        if (EmptyUtil.isEmpty(AppTradeStoreUtil.getInstance().getStoreName3(getThisActivity()))) {
                            shopNameView.setText(shopName);
                        }
                    }
                    updateShareButton();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 查询易达
     */
    private void queryEasyWay() {
        // Failures are ignored. Only a returnFlag of "Y" (compared case-insensitively) is applied,
        // using the same bind-or-park pattern as service indication.
        NewHomeController.queryOverview(new AjaxCallBack<HomeEasyWayResult>() {
            @Override
            public void onFailure(VolleyNetError t) {
                super.onFailure(t);
            }

            @Override
            public void onSuccess(HomeEasyWayResult homeEasyWayResult) {
                super.onSuccess(homeEasyWayResult);
                if(homeEasyWayResult==null){
                    return;
                }
                // A null overview is still passed on to the holder or the adapter.
                if ("Y".equalsIgnoreCase(homeEasyWayResult.getReturnFlag())) {
                    HomeEdaoItem homeEdaoBean = homeEasyWayResult.getOverview();
                    // Binding an existing holder clears any parked item, so the adapter does not
                    // apply stale data when it rebinds.
                    if (baseAdapter.getEdaoHolder() != null) {
                        baseAdapter.getEdaoHolder().bindItem(homeEdaoBean);
                        baseAdapter.setEdaoItem(null);
                    } else {
                        baseAdapter.setEdaoItem(homeEdaoBean);
                    }
                }
            }
        });
    }

    /**
     * 查询首页数据
     */
    private void queryHomeData(final Boolean isPullRefresh) {
        // Main home request. isPullRefresh separates a pull refresh, which only ends the pull on
        // failure, from a normal load, which falls back to the refresh button.
        NewHomeController.queryShopData(new AjaxCallBack<String>() {
            @Override
            public void onFailureWithManager(VolleyNetError t, VolleyManager volleyManager) {
                super.onFailure(t);
                ModuleStatistic.getInstance().finishModule(getString(R.string.app_first_screen_time_workbench), volleyManager);
                refreshLayout.refreshComplete();
                // errorType 3 logs the user out and skips the refresh-button fallback.
                if (t.errorType == 3) {
                    logout();
                } else if (!isPullRefresh) {
                    if (loadingView.isShown() || refreshButton.isShown()) {
                        refreshLayout.setVisibility(View.GONE);
                    }
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(2, 1500);

                    }
                }
                ModuleStatistic.getInstance().endModuleInit(getString(R.string.app_first_screen_time_workbench));
            }

            @Override
            public void onSuccessWithManager(String response, VolleyManager volleyManager) {
                // The list is shown and the pull ended before parsing; a null parse then returns
                // with the previous cards still in place.
                super.onSuccess(response);
                ModuleStatistic.getInstance().finishModule(getString(R.string.app_first_screen_time_workbench), volleyManager);
                refreshButton.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                refreshLayout.refreshComplete();
                Object obj = JsonController.getInstance().parseHome(response);
                if(obj==null){
                    return;
                }
                HomeResponse newHomeResponse = (HomeResponse) obj;
                NewHomeActivity.this.response = newHomeResponse;
                String flag = newHomeResponse.getReturnFlag();
                String errorCode = newHomeResponse.getErrorCode();
                if (!TextUtils.isEmpty(flag) && "Y".equals(flag)) {
                    // Only "Y" replies are cached; the raw string is stored as it arrived, so the
                    // cached path reads it exactly as the network path did. The desensitization
                    // flag is stored per user.
                    PreferenceUtil.putString(NewHomeActivity.this, Constant.PREFERENCE_NAME, Constant.HOME_DATA_CACHE_KEY + accountId, response);
                    PreferenceUtil.putString(NewHomeActivity.this, Constant.PREFERENCE_NAME, Constant.TRANSACTION_DESENSITIZATION_KEY + YTLoginInfoUtils.getUserCustomInfo(getThisActivity()),
                            newHomeResponse.getIsTransactionDesensitization());
                    // The cards are rebuilt in the same order as loadCachedHomeData, which keeps
                    // the scroll-type thresholds and the tab sort consistent between the two
                    // paths.
                    if (EmptyUtil.isEmptyList(items)) {
                        items = new ArrayList<>();
                    }
                    items.clear();
                    if (!EmptyUtil.isNull(newHomeResponse.getBacklog())) {//待办
                        items.add(newHomeResponse.getBacklog());
                    }
                    if (!EmptyUtil.isNull(newHomeResponse.getNotice())) {//公告
                        items.add(newHomeResponse.getNotice());
                    }
                    if (!EmptyUtil.isNull(newHomeResponse.getShopViolationData())) {//店铺违规
                        items.add(newHomeResponse.getShopViolationData());
                    }
                    if (!EmptyUtil.isNull(newHomeResponse.getPluginboard())) {//常用插件分类
                        items.add(newHomeResponse.getPluginboard());
                    }


                    HomeBannerItem bannerBean = newHomeResponse.getAd();
                    if (!EmptyUtil.isNull(bannerBean) && !EmptyUtil.isEmptyList(bannerBean.getAdList())) {
                        items.add(newHomeResponse.getAd());//广告
                    }

                    HomeNavigationItem homeNavigationItem = new HomeNavigationItem();//导航
                    // tabList and hasNavigationTabs are reset before the rebuild, so a response
                    // without tabs leaves an empty strip instead of stale tabs.
                    tabList.clear();
                    hasNavigationTabs = false;
                    navigationAdapter.notifyDataSetChanged();
                    // Same tab handling as the cached path: sort by itemType, append the
                    // add-module tab, check the first tab.
                    if (!EmptyUtil.isEmptyList(newHomeResponse.getTabList())) {
                        Collections.sort(newHomeResponse.getTabList(), new Comparator<HomeTabBean>() {
                            @Override
                            public int compare(HomeTabBean homeTabBean, HomeTabBean t1) {
                                return homeTabBean.getItemType() - t1.getItemType();
                            }
                        });
                        HomeTabBean homeTabBean = new HomeTabBean();
                        homeTabBean.setAddModule(true);
                        newHomeResponse.getTabList().add(homeTabBean);
                        newHomeResponse.getTabList().get(0).setCheck(true);//默认第一个为选中
                        tabList.addAll(newHomeResponse.getTabList());
                        navigationAdapter.notifyDataSetChanged();
                        homeNavigationItem.setNavigationBeanList(tabList);
                        hasNavigationTabs = newHomeResponse.getTabList().size() > 0;
                        items.add(homeNavigationItem);
                    } else {
                        // Without tabs the floating strip is hidden at once rather than waiting
                        // for a scroll event.
                        suspensionView.setVisibility(View.GONE);
                    }

                    if (!EmptyUtil.isNull(newHomeResponse.getStoredata())) {//店铺数据
                        items.add(newHomeResponse.getStoredata());
                    }

                    if (!EmptyUtil.isNull(newHomeResponse.getEasyWay())) {//易达
                        items.add(newHomeResponse.getEasyWay());
                    }

                    if (!EmptyUtil.isNull(newHomeResponse.getEasyMaster())) {//易起推
                        items.add(newHomeResponse.getEasyMaster());
                    }

                    if (!EmptyUtil.isNull(newHomeResponse.getServiceTarget())) {//服务指标
                        items.add(newHomeResponse.getServiceTarget());
                    }

                    // Same empty rule as the cached path: no cards, or a lone banner, get the tip
                    // card, and cards without tabs get the empty-nav card.
                    if (!EmptyUtil.isEmptyList(items) && (1 != items.size() || !(items.get(0) instanceof HomeBannerItem))) {
                        if (EmptyUtil.isEmptyList(newHomeResponse.getTabList())) {
                            items.add(new HomeEmptyNavItem());
                        }
                    } else {
                        items.add(new HomeEmptyTipItem());
                    }
                    // After setItems, holders that already exist are rebound below with the new
                    // beans; each bind is skipped when its holder has not been created yet.
                    baseAdapter.setItems(items);
                    // The banner holder is rebound only when the new response has ads, matching
                    // the condition for adding the banner card.
                    if (!EmptyUtil.isNull(bannerBean) && !EmptyUtil.isEmptyList(bannerBean.getAdList())) {
                        if (null != baseAdapter.getBannerHolder()) {
                            baseAdapter.getBannerHolder().bindItem(newHomeResponse.getAd());//广告
                        }
                    }
                    if (!EmptyUtil.isNull(newHomeResponse.getBacklog()) && baseAdapter.getTodoHolder() != null) {
                        baseAdapter.getTodoHolder().bindItem(newHomeResponse.getBacklog());//待办
                    }
                    if (!EmptyUtil.isNull(newHomeResponse.getNotice()) && baseAdapter.getAnnouncementHolder() != null) {
                        baseAdapter.getAnnouncementHolder().bindItem(newHomeResponse.getNotice());//公告
                    }
                    if (!EmptyUtil.isNull(newHomeResponse.getShopViolationData()) && baseAdapter.getViolationHolder() != null) {
                        baseAdapter.getViolationHolder().bindItem(newHomeResponse.getShopViolationData());//店铺违规
                    }
                    if (!EmptyUtil.isNull(newHomeResponse.getPluginboard()) && baseAdapter.getBusinessFunctionHolder() != null) {
                        baseAdapter.getBusinessFunctionHolder().bindItem(newHomeResponse.getPluginboard());//常用插件分类
                    }
                    if (!EmptyUtil.isNull(newHomeResponse.getStoredata()) && baseAdapter.getStoreDataHolder() != null) {
                        baseAdapter.getStoreDataHolder().bindItem(newHomeResponse.getStoredata());//店铺数据
                    }
                    if (!EmptyUtil.isNull(newHomeResponse.getEasyWay()) && baseAdapter.getEdaoHolder() != null) {
                        baseAdapter.getEdaoHolder().bindItem(newHomeResponse.getEasyWay());//易达
                    }
                    // easyMaster may need content from a separate request; queryEasyMaster decides
                    // this and binds its holder when that request finishes.
                    queryEasyMaster(newHomeResponse);//易起推
                    if (!EmptyUtil.isNull(newHomeResponse.getServiceTarget()) && baseAdapter.getServiceIndicationHolder() != null) {
                        baseAdapter.getServiceIndicationHolder().bindItem(newHomeResponse.getServiceTarget());
                    }
                    // The promotion popup is checked only when isQueryDisplay is "1".
                    if ("1".equals(newHomeResponse.getIsQueryDisplay())) {
                        queryPromotion();
                    }
                    queryDataValues(newHomeResponse.getBacklog());//查询待办
                    queryDataValues(newHomeResponse.getStoredata());//查询店铺
                    // Each tab whose moduleCode matches triggers one request, so two matching tabs
                    // would send two requests.
                    queryEasyWayIfPresent(newHomeResponse.getTabList());
                    queryServiceIndicationIfPresent(newHomeResponse.getTabList());

                } else {
                    // For a non-"Y" reply, only an errorCode that FusionCode maps to "-888888"
                    // clears the cards and hides the strip; any other error keeps the previous
                    // cards.
                    if (FusionCode.getResultMessage(errorCode).equals("-888888")) {
                        items.clear();
                        hasNavigationTabs = false;
                        suspensionView.setVisibility(View.GONE);
                        baseAdapter.notifyDataSetChanged();
                    }
                }
                ModuleStatistic.getInstance().endModuleInit(getString(R.string.app_first_screen_time_workbench));
            }
        });
    }


    /**
     * 请求店铺数据或者待办
     */
    private void queryDataValues(final HomeMultiItem target) {
        NewHomeController.submitDataCodes(target, new AjaxCallBack<HomeDataValue>() {
            @Override
            public void onFailure(VolleyNetError t) {
                super.onFailure(t);
            }

            @Override
            public void onSuccess(HomeDataValue homeDataValue) {
                // Only "Y" replies are applied; failures leave the cards as they were.
                if ("Y".equals(homeDataValue.getReturnFlag())) {
                    if (target instanceof HomeTodoItem) {
                        HomeTodoItem todoBean = (HomeTodoItem) target;
                        List<HomeDataValue.HDataValue> dataValueList = homeDataValue.getDatas();
                        if (!EmptyUtil.isEmptyList(dataValueList)) {
                            List<HomeTodoBean> homeTodoListBean = todoBean.getBacklogList();
                            if (!EmptyUtil.isEmptyList(homeTodoListBean)) {
                                // Nested scan over beans and reply entries; every bean whose
                                // dataCode appears in the reply gets that value. Example: beans a,
                                // b and a reply holding b=5 set only b.
                                for (int i = 0; i < homeTodoListBean.size(); i++) {
                                    for (int j = 0; j < dataValueList.size(); j++) {
                                        if (homeTodoListBean.get(i).getDataCode().equals(dataValueList.get(j).getDataCode())) {
                                            homeTodoListBean.get(i).setDataValue(dataValueList.get(j).getDataValue());
                                            String jumpType = homeTodoListBean.get(i).getJumpType();
                                            String linkUrl = dataValueList.get(j).getLinkUrl();
                                            // The reply's link replaces the bean's link only when
                                            // jumpType is "2", the dataCode is "z004", and the
                                            // reply link is non-empty.
                                            if (!EmptyUtil.isEmpty(jumpType)) {
                                                if ("2".equals(jumpType)) {
                                                    if (homeTodoListBean.get(i).getDataCode().equals("z004")) {
                                                        if (!EmptyUtil.isEmpty(linkUrl)) {
                                                            homeTodoListBean.get(i).setLinkUrl(linkUrl);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                if (baseAdapter.getTodoHolder() != null && baseAdapter.getTodoHolder().getTodoAdapter() != null) {
                                    baseAdapter.getTodoHolder().getTodoAdapter().setTodoList(homeTodoListBean);
                                }
                            }
                        }
                    } else if (target instanceof HomeStoreDataItem) {
                        HomeStoreDataItem storeDataBean = (HomeStoreDataItem) target;
                        List<HomeDataValue.HDataValue> dataValueList = homeDataValue.getDatas();
                        if (!EmptyUtil.isEmptyList(dataValueList)) {
                            List<HomeStoreDataItem.StoreDataBean> homeStoreDataListBean = storeDataBean.getStoreData();
                            if (!EmptyUtil.isEmptyList(homeStoreDataListBean)) {
                                // Store-data beans get their value and a permission, with a
                                // missing permission stored as an empty string rather than null.
                                for (int i = 0; i < homeStoreDataListBean.size(); i++) {
                                    for (int j = 0; j < dataValueList.size(); j++) {
                                        if (homeStoreDataListBean.get(i).getDataCode().equals(dataValueList.get(j).getDataCode())) {
                                            homeStoreDataListBean.get(i).setDataValue(dataValueList.get(j).getDataValue());
                                            // Permission is normalised to "", so code that reads
                                            // it later does not meet null.
                                            homeStoreDataListBean.get(i).setPermission(EmptyUtil.isEmpty(dataValueList.get(j).getPermission()) ? "" :
                                                    dataValueList.get(j).getPermission());

                                        }
                                    }
                                }
                                // The item decoration is refreshed from the new list before the
                                // data is set, and only when the holder and its drag adapter
                                // exist.
                                if (baseAdapter.getStoreDataHolder() != null && baseAdapter.getStoreDataHolder().getDragAdapter() != null) {
                                    baseAdapter.getStoreDataHolder().refreshItemDecoration(homeStoreDataListBean);
                                    baseAdapter.getStoreDataHolder().getDragAdapter().setData(homeStoreDataListBean);
                                }
                            }
                        }
                    }

                }

            }
        });
    }

    /**
     * 提交ReduceUpdateTask，不处理结果
     */
    private void reduceUpdate(String type, String dataCodes) {

        // Fire-and-forget ReduceUpdateTask with the given type and codes; results and errors are
        // ignored. It is called from the account-info dialog.
        YunTaiNetTask task = new ReduceUpdateTask(type, dataCodes);
        task.setOnCallback(new AjaxCallBackWrapper<String>(this) {
            @Override
            public void handleErrorType(int errorType) {
            }

            @Override
            public void handleResult(String response) {
            }
        });
        task.start();
    }

    @Override
    public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 4352 together with result code 1114112 triggers scroll-to-top and
        // refresh; any other result is ignored.
        if (requestCode == 4352 && resultCode == 1114112) {
            scrollTopAndRefresh();
        }
    }

    /**
     * 回到顶部并自动刷新
     */
    private void scrollTopAndRefresh() {
        // The jump is instant, without a smooth scroll, so the list is at its first card before
        // the refresh starts.
        homeRecyclerView.scrollToPosition(0);
        // Posting defers autoRefresh until after the queued scroll has been handled on the main
        // thread.
        homeRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });
    }

    /**
     * 根据当前可见条目更新导航选中状态
     *
     * @param item
     */
    private void updateNavigationCheck(HomeMultiItem item) {
        // Returns without changes when the adapter, the navigation holder or the tabs are missing,
        // so neither navigation bar is updated in that case.
        if (baseAdapter == null) {
            return;
        }
        if (baseAdapter.getNavigationHolder() == null) {
            return;
        }
        if (tabList == null || tabList.isEmpty()) {
            return;
        }
        // null checks only the first tab. Otherwise the check follows the tab whose itemType
        // equals the card's list-item type, and if no tab matches, none stays checked.
        if (item == null) {
            for (int i = 0; i < tabList.size(); i++) {
                tabList.get(i).setCheck(i == 0);
            }
        } else {
            for (int i = 0; i < tabList.size(); i++) {
                tabList.get(i).setCheck(tabList.get(i).getItemType() == item.getListItemType());
            }
        }
        // Both the floating strip and the navigation card are refreshed, because they show the
        // same tab beans.
        navigationAdapter.notifyDataSetChanged();
        baseAdapter.getNavigationHolder().refreshNavigation();
    }

    /**
     * 重置店铺数据卡片的删除状态
     */
    private void resetStoreDataCard() {
        // Acts only after a drag, a sort toggle or a sort change has set storeDataChanged, and
        // only when cards, a response and its store-data card exist.
        if (!EmptyUtil.isEmptyList(items) && !EmptyUtil.isNull(response) && storeDataChanged) {
            if (!EmptyUtil.isNull(response.getStoredata())) {
                if (baseAdapter.getStoreDataHolder() != null && baseAdapter.getStoreDataHolder().getDragAdapter() != null) {
                    baseAdapter.getStoreDataHolder().getDragAdapter().setEditPosition(-1);
                    // The flag is cleared only after the edit position is actually reset; without
                    // the holder it stays set, so the next touch tries again.
                    storeDataChanged = false;
                }
            }
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Single dispatcher for the header buttons, the refresh button, the share button and
            // the store-name header.
            int viewId = v.getId();
            // The profile button tracks a click event, then opens MainActivity's static drawer
            // when it exists.
            if (viewId == R.id.personBtn) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001),
                        getString(R.string.click_code_msop001001a),
                        getString(R.string.click_code_001001a014));
                if (MainActivity.drawerLayout != null) {
                    MainActivity.drawerLayout.open();

                }
            } else if (viewId == R.id.refreshBtn) {
                // A manual retry shows the overlay, hides the button, hides the overlay again
                // after 1500 ms, and reloads as a non-pull load.
                loadingView.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.GONE);
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(1, 1500);
                }
                queryHomeData(Boolean.FALSE);
            } else if (viewId == R.id.share_bottom) {
                openTimeMachine();

            } else if (viewId == R.id.scan_code_btn) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001),
                        getString(R.string.click_code_msop001001a),
                        getString(R.string.click_code_001001a013));
                if (mainActivity != null) {
                    mainActivity.openScanner();
                }
            } else if (viewId == R.id.setting_code_btn) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001),
                        getString(R.string.click_code_msop001001a),
                        getString(R.string.click_code_001001a047));
                openActivity(AppHomePageSettingActivity.class);
            } else if (viewId == R.id.shopNameView) {
                // The store chooser opens only for isCtSupplier accounts, with isFirstChoose
                // false.
                if (YTLoginInfoUtils.isCtSupplier(getThisActivity())) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFirstChoose", false);
                    openActivity(ChooseTradeStoreActivity.class, bundle);
                }

            }
        }
    };

    /**
     * 促销弹窗点击事件
     */
    MyComonDialog.LeaveMyDialogListener dialogClickListener = new MyComonDialog.LeaveMyDialogListener() {

        @Override
        public void onClick(View v) {
            // The image button opens the stored promotion link in a web view and closes the
            // dialog; the close icon only closes it.
            int viewId = v.getId();
            if (viewId == R.id.iv_scan) {
                Bundle bundle = new Bundle();
                bundle.putString("url", promoLinkAddress);
                openActivity(WebViewActivity.class, bundle);
                // The dialog is dismissed after the web view is started.
                promoDialog.dismiss();
            } else if (viewId == R.id.iv_del_dialog) {
                promoDialog.dismiss();
            }
        }
    };

    /**
     * Starts the network loads after the cached paint: shop info, home data, version check,
     * share-button state, and then a fresh handler that hides the overlay after 1500 ms. It runs
     * again each time initData runs.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void loadHomeData() {
        queryShopInfo();
        queryHomeData(Boolean.FALSE);
        checkVersionUpdate();
        updateShareButton();
        // Replaces any earlier handler, so messages sent after this point go through the new
        // instance.
        handler = new MyHandler(this);
        handler.sendEmptyMessageDelayed(1, 1500);

    }

    /**
     * 检查版本更新
     */
    @RequiresApi(api = 16)
    private void checkVersionUpdate() {

        // Start and error are ignored. On success an isPopup of "1" means nothing is shown;
        // otherwise the update fields are handed to mainActivity when it is set. hasNew is not
        // consulted.
        new VersionUpdateTask(this, false, false, new
                VersionUpdateTask.VersionUpdateListener() {
                    @Override
                    public void start() {

                    }

                    @Override
                    public void error(int errorType, String errorMsg, VolleyNetError errorObj, boolean showLoading) {

                    }

                    @Override
                    public void success(final UpDataBody bizParam, boolean hasNew) {
                        if (null == bizParam) {
                            return;
                        }
                        String title = bizParam.getTitle();//更新标题
                        String updateText = bizParam.getDesc();//更新内容
                        String isNeedUpdateForce = bizParam.getIsForceupdate();
                        String downloadUrl = bizParam.getUpdateurl();
                        String close = bizParam.getIsPopup();
                        String newVersionDesc = bizParam.getIsGrayVer();
                        // This check runs before mainActivity is consulted, so a suppressed popup
                        // never reaches the host.
                        if ("1".equals(close)) {
                            return;
                        }
                        if (mainActivity != null) {
                            mainActivity.requestFileAndDispatch(isNeedUpdateForce, title, updateText, downloadUrl, close, newVersionDesc);
                        }
                    }
                });

    }

    /**
     * 查询易起推
     */
    private void queryEasyMaster(final HomeResponse response) {

        // Fetches easyMaster content only when the card exists and its list is empty; a card that
        // already has content is left to the bind calls in queryHomeData.
        if (!EmptyUtil.isNull(response.getEasyMaster())) {
            if (EmptyUtil.isEmptyList(response.getEasyMaster().getYqtList())) {

                // The adapter is notified right after this request is started (below), and again
                // when it succeeds.
                NewHomeController.queryHomeContent(new AjaxCallBack<HomeYiQiTongItem>() {
                    @Override
                    public void onFailure(VolleyNetError t) {
                        super.onFailure(t);
                        // On failure the holder is bound with the card as the home response sent
                        // it.
                        if (!EmptyUtil.isNull(response.getEasyMaster())) {
                            if (baseAdapter.getYiTongHolder() != null) {
                                baseAdapter.getYiTongHolder().bindItem(response.getEasyMaster());
                            }
                        }
                    }

                    @Override
                    public void onSuccess(final HomeYiQiTongItem result) {
                        super.onSuccess(result);
                        if (result != null) {
                            try {
                                if (result.content != null) {
                                    HomeBlockItem yqtListBean = new HomeBlockItem();
                                    // The fetched data becomes a single block, which is set as the
                                    // card's list; the fixed block name is a display label.
                                    yqtListBean.setBlockName("易起推");
                                    yqtListBean.setDataToList(result.content.data);
                                    List<HomeBlockItem> yqtList = new ArrayList<>();
                                    yqtList.add(yqtListBean);
                                    response.getEasyMaster().setYqtList(yqtList);
                                    Gson gson = new Gson();
                                    // The appended add-module tab is left out of the cache; the
                                    // cached path appends its own.
                                    List<HomeTabBean> cachedTabs = response.getTabList();
                                    // Example: tabs [t7, t8, add] are serialised as [t7, t8], and
                                    // the add tab is put back right after, so the live list still
                                    // ends with it.
                                    HomeTabBean addModuleTab = EmptyUtil.isEmptyList(cachedTabs) ? null : cachedTabs.remove(cachedTabs.size() - 1);
                                    String homeJson = gson.toJson(response);
                                    if (addModuleTab != null) {
                                        cachedTabs.add(addModuleTab);
                                    }
                                    // Replaces the raw cache written in queryHomeData, so the next
                                    // cached paint already includes the easyMaster content.
                                    PreferenceUtil.putString(NewHomeActivity.this, Constant.PREFERENCE_NAME, Constant.HOME_DATA_CACHE_KEY + accountId, homeJson);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        // Runs whether or not the content arrived, so the holder is bound with
                        // whatever the card holds at that point.
                        if (baseAdapter.getYiTongHolder() != null) {
                            baseAdapter.getYiTongHolder().bindItem(response.getEasyMaster());
                            baseAdapter.notifyDataSetChanged();
                        }
                    }
                });
                // This notification runs at once, before the content request has finished.
                baseAdapter.notifyDataSetChanged();
            }

        }
    }


    /**
     * Calls queryEasyWay once for each tab whose moduleCode is "easyWay"; null entries are
     * skipped.
     */
    private void queryEasyWayIfPresent(List<HomeTabBean> tabList) {
        if (tabList != null && !tabList.isEmpty()) {
            for (HomeTabBean tabBean : tabList) {
                if (tabBean != null && TextUtils.equals("easyWay", tabBean.getModuleCode())) {
                    queryEasyWay();
                }
            }
        }
    }

    /**
     * Calls queryServiceIndication once for each tab whose moduleCode is "serviceTarget"; null
     * entries are skipped.
     */
    private void queryServiceIndicationIfPresent(List<HomeTabBean> tabList) {
        if (tabList != null && !tabList.isEmpty()) {
            for (HomeTabBean tabBean : tabList) {
                if (tabBean != null && TextUtils.equals("serviceTarget", tabBean.getModuleCode())) {
                    queryServiceIndication();
                }
            }
        }
    }

    /**
     * 是否显示分享
     */
    private void updateShareButton() {
        // The button shows only when SHOW_TIMER_BTN is "1", a value set from the cached or fetched
        // shop info.
        if (!"1".equals(Constant.SHOW_TIMER_BTN)) {
            shareButton.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.VISIBLE);
            // The tip is shown only until the preference "isShowTip" is true; once set, the button
            // just shows.
            if (PreferenceUtil.getBoolean(this, Constant.PREFERENCE_NAME, "isShowTip", false)) {

            } else {
                try {
                    new ShareTip(NewHomeActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShareTip.dialog.dismiss();
                            openTimeMachine();
                        }
                    }).show();
                    // The flag is stored only after show() returns. If showing throws, the
                    // exception is swallowed and the tip is tried again on the next call.
                    PreferenceUtil.putBoolean(NewHomeActivity.this, Constant.PREFERENCE_NAME, "isShowTip", true);
                } catch (Exception ignored) {
                }

            }
        }

    }

    /**
     * 提交店铺数据的删除(D)或排序(S)
     */
    private void updateStoreData(final String type, String dataCodes) {
        // One leading comma is stripped; for example, ",a,b" is sent as "a,b".
        if (!TextUtils.isEmpty(dataCodes) && dataCodes.startsWith(",")) {
            dataCodes = dataCodes.substring(1);
        }
        // Empty codes and the literal "null" send nothing; for a sort ("S") the cached home data
        // is reloaded, which restores the cached card order.
        if (!TextUtils.isEmpty(dataCodes) && !dataCodes.equals("null")) {
            new WorkUpdateDataTask().updateData(type, dataCodes, new BaseListener() {
                @Override
                public void error(int code, String msg, Object data) {
                    stopProgressDialog();
                    // A failed sort also reloads the cached home data, so the card returns to the
                    // order the cache holds.
                    if ("S".equals(type)) {
                        loadCachedHomeData();
                    }
                    switch (code) {
                        case 24836:
                            // Error 24836 toasts the server message unless it equals "-888888";
                            // 24837 and 24838 show the network warning; 24839 logs out; others are
                            // silent.
                            if (!msg.equals("-888888")) {
                                showGravityToast(msg);
                            }
                            break;
                        case 24837:
                        case 24838:
                            showGravityToast(R.string.network_warn);
                            break;
                        case 24839:
                            logout();
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void start() {
                    setProgressDialog();
                }

                @Override
                public void success(Object data) {
                    stopProgressDialog();
                    // Only a successful delete toasts and reloads; a successful sort just stops
                    // the progress dialog and keeps the order already shown.
                    if ("D".equals(type)) {
                        showGravityToast("移除成功");
                        queryHomeData(Boolean.FALSE);
                    }
                }
            });
            return;
        }
        // Without codes, a sort reverts to the cached order and a delete does nothing.
        if ("S".equals(type)) {
            loadCachedHomeData();
        }
    }

    /**
     * Re-run on every account and store change. It resets the header, loads identity, paints the
     * caches, starts the network loads, and then applies the role flags.
     */
    @Override
    protected void initData() {
        shopNameView.setEnabled(false);
        shopNameView.setCompoundDrawables(null, null, null, null);
        ModuleStatistic.getInstance().startModule(getString(R.string.app_first_screen_time_workbench),
                Constant.STATISTIC_ENV);
        // accountId must be read before the cache loads below, because both caches are keyed by
        // it.
        accountId = YTLoginInfoUtils.getUserName(this);
        shopType = YTLoginInfoUtils.getSupplierType(this);
        // The cached shop info and home data paint first, and loadHomeData then replaces them when
        // the network replies.
        loadCachedShopInfo();
        loadCachedHomeData();
        loadHomeData();
        boolean isPsUser = LoginUtils.getInstance().isPsUser(this);
        boolean isYTLogin = LoginUtils.getInstance().isLoggedIn(this);
        // These users get a fixed brand name and logo after the cached header has been painted.
        if (isPsUser) {
            shopNameView.setText(getResources().getString(R.string.brand_maker));
            logoView.setImageResource(R.drawable.app_ic_edao_brand);
        }
        // Sorting of store-data items follows the isPsUser check and editing follows the login
        // check; both flags go to the adapter.
        baseAdapter.setStoreDataSortable(isPsUser);
        baseAdapter.setStoreDataEditable(isYTLogin);
        // The settings button shows only when the user is neither of those two kinds.
        if (!isPsUser && !isYTLogin) {
            findViewById(R.id.setting_code_btn).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.setting_code_btn).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        // initData and the loaders use all of these views, so they are looked up before any data
        // is bound.
        loadingView = findViewById(R.id.loading);
        refreshButton = findViewById(R.id.refreshBtn);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
        logoView = (ImageView) findViewById(R.id.headView);
        shopNameView = (TextView) findViewById(R.id.shopNameView);
        homeRecyclerView = (RecyclerView) findViewById(R.id.rv_home);
        shareButton = (ImageView) findViewById(R.id.share_bottom);
        suspensionView = (LinearLayout) findViewById(R.id.suspension);
        // The strip is built before the card list, so navigationAdapter exists before
        // loadCachedHomeData notifies it.
        initNavigation();
        homeRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int viewType = parent.getAdapter().getItemViewType(position);
                // Every card except view type 6 gets a 12 dp right inset, and only the first card
                // gets a 10 dp top inset.
                if (viewType != 6) {
                    outRect.right = DPIUtil.dpToPx(getThisActivity(), 12);
                }

                // Only the first adapter position gets the top gap, so the list starts 10 dp below
                // the header.
                if (position == 0) {
                    outRect.top = DPIUtil.dpToPx(getThisActivity(), 10);
                }
            }
        });
        shareButton.setOnClickListener(clickListener);
        refreshButton.setOnClickListener(clickListener);
        findViewById(R.id.personBtn).setOnClickListener(clickListener);
        findViewById(R.id.scan_code_btn).setOnClickListener(clickListener);
        findViewById(R.id.setting_code_btn).setOnClickListener(clickListener);
        // The pull handler, the card list with its scroll and touch listeners, and the
        // share-button drag are wired in this order, after the click listeners.
        initRefreshLayout();
        initHomeList();
        initShareButtonDrag();
        TextView mOperationView = (TextView) findViewById(R.id.status_bar_view);
        // From API 21 on, the placeholder view is sized to the status bar height; below that it is
        // hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mOperationView.setVisibility(View.VISIBLE);
            int statusBarHeight = YTTranslucentBarUtil.getStatusBarHeight(this);
            mOperationView.getLayoutParams().height = statusBarHeight;
        } else {
            mOperationView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        onPreCreate();
        super.onCreate(bundle);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResumeCallback() {
        // Called through MainActivity's resume callback. The page is tracked under the name from
        // getStatisticsProcessor, or as a plain page when that name is empty, and the banner
        // autoplay starts at 2000 ms.
        String statisticsProcessor = getStatisticsProcessor();
        if (TextUtils.isEmpty(statisticsProcessor)) {
            StatisticsProcessor.trackPage(this);
        } else {
            StatisticsProcessor.trackPageNamed(this, statisticsProcessor);
        }
        CloudytraceStatisticsProcessor.onResume(this);
        // Autoplay starts only once the banner holder exists; before the first bind there is
        // nothing to play.
        if (baseAdapter != null && baseAdapter.getBannerHolder() != null) {
            baseAdapter.getBannerHolder().startAutoPlay(2000L);
        }
    }

    /**
     * An account change re-runs initData, which reads the new user name and reloads both caches
     * and the network data.
     */
    public void onSuningEvent(AccountChangeEvent event) {
        if (event != null) {
            initData();
        }
    }

    /**
     * A store change rebuilds the screen in the same way; this handler does not check the event
     * for null.
     */
    public void onSuningEvent(ChangeStoreEvent event) {
        initData();
    }

    /**
     * Event 110030 reloads the home data as a non-pull load; event 110031 only resets the
     * store-data card's edit state.
     */
    public void onSuningEvent(RefreshHomeEvent event) {
        if (event.id == 110030) {
            queryHomeData(Boolean.FALSE);
        } else if (event.id == 110031) {
            resetStoreDataCard();
        }
    }

    @Override
    public void onMessageReceived(String sender, Object... datas) {

    }

    @Override
    public String getStatisticsProcessor() {
        // The page name is the home string plus "_" and the supplier code when one exists; for
        // example, a supplier code "S1" appends "_S1".
        String result = getString(R.string.home);
        String supplierCode = YTLoginInfoUtils.getSupplierCode(this);
        return !EmptyUtil.isEmpty(supplierCode) ? result + "_" + supplierCode : result;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_new_home;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return getThisActivity();
    }

    /**
     * Injected by the host, because checkVersionUpdate and the scan button use the host instead of
     * this activity.
     */
    public void setMainActivity(MainActivity activity) {
        mainActivity = activity;
    }

    /**
     * Type "0" opens a two-button dialog: the first listener sends reduceUpdate with the flag and
     * message, and the second calls requestWriteSettingsOnce. Type "1" opens a one-button dialog
     * that calls requestWriteSettingsWithRetry. Other types show nothing.
     */
    @Override
    public void onAccountInfoUpdated(String type, String title, String content, final String strFlag, final String message, final String code) {
        if ("0".equals(type)) {
            getThisActivity();
            AlertUtil.showTwoButtonDialog(this, title, content, getString(R.string.pub_cancel),
                    getString(R.string.pub_confirm), true, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            reduceUpdate(strFlag, message);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestWriteSettingsOnce(code);
                        }
                    });
        } else if ("1".equals(type)) {
            // This dialog passes false as its last argument, where the two-button dialog passes
            // true.
            getThisActivity();
            AlertUtil.showOneButtonDialog(this, title, content, getString(R.string.pub_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestWriteSettingsWithRetry(code);
                }
            }, false);
        }

    }
}
