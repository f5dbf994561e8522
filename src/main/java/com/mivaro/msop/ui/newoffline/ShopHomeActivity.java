/*
 * Drives the shop home screen: a header with the store logo and name, a paged strip of plugin
 * shortcuts, and two switchable order areas under a pull-to-refresh scroll layout. The instant
 * area holds GoodsOrderFragment tabs and the express area holds OrderListFragment tabs. initView
 * binds the views; initData then shows cached shop info, requests fresh shop info, version info
 * and the shop home layout, and builds both tab sets. The shop home result picks the visible order
 * area through the static dispatchingMode, fills the plugin pager five entries per page, and is
 * cached per shop code. refreshBlocked is set by the outer scroll and the radio switch and gates
 * pull-to-refresh; the onSuningEvent handlers reload data or put dots on tabs.
 */
package com.mivaro.msop.ui.newoffline;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.mivaro.msop.adapter.home.OnEasyHandleListener;
import com.mivaro.msop.adapter.home.holder.ShopNewViewPluginHolder;
import com.mivaro.msop.adapter.home.viewpager.ShopHomePluginViewPager;
import com.mivaro.msop.adapter.home.viewpager.ViewPagerHolderCreator;
import com.mivaro.msop.common.IOrderOptType;
import com.mivaro.msop.controller.JsonController;
import com.mivaro.msop.entity.newhome.bean.HomePluginClassifyBean;
import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;
import com.mivaro.msop.entity.newhome.bean.HomePluginMultiBean;
import com.mivaro.msop.entity.newhome.item.HomePluginClassifyItem;
import com.mivaro.msop.entity.shop.ShopInfo;
import com.mivaro.msop.entity.updataver.UpDataBody;
import com.mivaro.msop.module.offlinestore.ChooseStoreActivity;
import com.mivaro.msop.module.offlinestore.util.DeviceRegister;
import com.mivaro.msop.module.plug.homepage.view.AppHomePageSettingActivity;
import com.mivaro.msop.module.plug.homepage.view.AppPlugClassifySettingActivity;
import com.mivaro.msop.module.plug.trademanage.orderlist.fragment.OrderListFragment;
import com.mivaro.msop.module.pluginmanager.ui.PluginCategoryActivity;
import com.mivaro.msop.module.pluginmanager.utils.RefreshHomeEvent;
import com.mivaro.msop.module.print.tools.service.MusicService;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.patch.offlineutil.ChangeStoreEvent;
import com.mivaro.msop.service.OnTabActivityResultListener;
import com.mivaro.msop.task.ReduceUpdateTask;
import com.mivaro.msop.task.ShopInfoTask;
import com.mivaro.msop.task.VersionUpdateTask;
import com.mivaro.msop.task.impl.BaseListener;
import com.mivaro.msop.ui.HomeAppFolderActivity;
import com.mivaro.msop.ui.MainActivity;
import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msop.ui.information.complete.CompleteInformationActivity;
import com.mivaro.msop.ui.newoffline.controller.ShopHomeController;
import com.mivaro.msop.ui.newoffline.event.OrderTabChangeEvent;
import com.mivaro.msop.ui.newoffline.model.ShopHomeResult;
import com.mivaro.msop.ui.newoffline.widget.AppRadioButton;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.NewHomeUtil;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.widget.AlertUtil;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.offlineplaza.module.goodsorder.adapter.SoGoodsOrderViewPagerAdapter;
import com.mivaro.offlineplaza.module.goodsorder.fragment.GoodsOrderFragment;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.scrollabletable.ScrollableLayout;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.publicmodular.login.event.AccountChangeEvent;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.router.Router;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.tools.YTTranslucentBarUtil;
import com.mivaro.service.ebuy.service.base.event.YXChannelEvent;
import com.mivaro.yuntai.chat.common.utils.YXNotificationUtils;
import com.mivaro.yuntai.chat.utils.ViewUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Besides the page itself it answers IOrderOptType through getCurrentOptType with the selected
 * express tab, and re-checks the push tip through onResumeCallback; onTabActivityResult does
 * nothing.
 */
public class ShopHomeActivity extends IMBaseActivity
        implements OnTabActivityResultListener, MainActivity.OnResumeCallbackListener, IOrderOptType {
    /**
     * Its PtrHandler, set in initData, checks refreshBlocked before a refresh and, once a refresh
     * starts, reloads the home data and the visible order tab; loadShopHome calls refreshComplete
     * whether the load succeeds or fails.
     */
    private PtrClassicFrameLayout refreshLayout;
    /**
     * Outer scroll container. Its helper is given the current order fragment as the inner
     * scrollable container whenever the radio choice or a tab changes, and its isAtTop result
     * feeds refreshBlocked.
     */
    private ScrollableLayout scrollableLayout;
    /**
     * Covers the page until the first shop home load succeeds; both of its retry callbacks run
     * loadShopHome(false) again.
     */
    private OpenplatFormLoadingView loadingView;

    private ImageView headImage;
    private TextView shopNameText;
    private ImageView emptyFunctionImage;
    private ShopHomePluginViewPager pluginViewPager;
    private TextView functionMoreText;

    private RadioGroup orderTypeRadioGroup;
    private AppRadioButton instantRadioButton;
    private AppRadioButton expressRadioButton;

    private LinearLayout instantOrderLayout;
    private TabLayout instantOrderTabLayout;
    private ViewPager instantViewPager;
    private ImageView instantTabLeftImage;
    private ImageView instantTabRightImage;
    /**
     * Created once in initInstantTabs and reused afterwards, so it keeps its fragments; its item
     * at a tab position is cast to GoodsOrderFragment wherever instant orders are reloaded.
     */
    private SoGoodsOrderViewPagerAdapter instantOrderAdapter;

    private LinearLayout expressOrderLayout;
    private TabLayout expressOrderTabLayout;
    private ViewPager expressViewPager;
    private ImageView expressTabLeftImage;
    private ImageView expressTabRightImage;
    /**
     * Created and filled once in the same way, with five OrderListFragment pages whose order
     * follows the labels in initExpressTabs.
     */
    private SoGoodsOrderViewPagerAdapter expressOrderAdapter;

    private ImageView checkoutImageView;
    private TextView cancelPushTipView;
    /**
     * Store name from AppOfflineUtil; when not empty it takes priority over the shop name from the
     * server or the cache.
     */
    private String storeName;
    /**
     * Used as the ShopInfoTask argument and as the suffix of both preference cache keys, so cached
     * data is kept separately for each store.
     */
    private String shopCode;
    /**
     * Supplier type; the value "z", compared ignoring case, swaps the logo for a fixed drawable.
     */
    private String storeType;
    /**
     * 是否阻止刷新
     */
    private boolean refreshBlocked;
    private RelativeLayout radioViewLayout;
    private LinearLayout pushTipLayout;
    /**
     * Host set through setMainActivity. It stays null until then, and the scan button and the
     * version check do nothing while it is null.
     */
    private MainActivity mainActivity;

    //当前tab页的索引
    private int expressPageIndex = 0;
    /**
     * Static, so one value is shared by every instance and kept across loads. It holds the mode
     * from the last shop home result or OrderTabChangeEvent, such as "01", "02" or two
     * comma-separated values.
     */
    public static String dispatchingMode;

    @Override
    public int getCurrentOptType() {
        return expressPageIndex;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_app_shop_home;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initData() {
        DeviceRegister.registerDevice(this);
        storeName = AppOfflineUtil.getInstance().getStoreName4(this);
        shopCode = AppOfflineUtil.getInstance().getStoreCode9(this);
        storeType = YTLoginInfoUtils.getSupplierType(this);
        showCachedShopInfo();
        requestShopInfo();
        checkVersionUpdate();
        loadShopHome(false);
        if (!TextUtils.isEmpty(storeName)) {
            shopNameText.setText(storeName);
        }
        emptyFunctionImage.setOnClickListener(clickListener);
        functionMoreText.setOnClickListener(clickListener);
        shopNameText.setOnClickListener(clickListener);
        findViewById(R.id.personBtn).setOnClickListener(clickListener);
        findViewById(R.id.scan_code_btn).setOnClickListener(clickListener);
        findViewById(R.id.setting_code_btn).setOnClickListener(clickListener);
        cancelPushTipView.setOnClickListener(clickListener);
        checkoutImageView.setOnClickListener(clickListener);

        orderTypeRadioGroup.setOnCheckedChangeListener(radioCheckListener);
        instantOrderTabLayout.addOnTabSelectedListener(instantTabSelectedListener);
        expressOrderTabLayout.addOnTabSelectedListener(expressTabSelectedListener);
        pluginViewPager.addPageChangeListener(pageChangeListener);
        pluginViewPager.setIndicatorVisible(false);
        initTabScrollListener();
        initInstantTabs();
        initExpressTabs();
        instantOrderTabLayout.getTabAt(0).select();
        // The RefreshHead header is set as the header view and also registered as a UI handler, so
        // it sits in the header slot and receives the pull callbacks.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // While refreshBlocked is set the pull is never taken as a refresh, so the gesture
                // stays with the scrolled content; otherwise the library's default pull-down check
                // decides.
                if (refreshBlocked) {
                    return false;
                }
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reloads with isRefresh true, so showShopHome keeps the current order area when
                // the dispatching mode has not changed.
                loadShopHome(true);
                // isShown tells which order area is visible. Only the selected tab's fragment
                // reloads: instant tabs through loadOrders(false, ...), express tabs from their
                // first page.
                if (instantOrderTabLayout.isShown()) {
                    ((GoodsOrderFragment) instantOrderAdapter.getItem(
                            instantOrderTabLayout.getSelectedTabPosition())).loadOrders(
                            false, getSelfActivity());
                } else {
                    ((OrderListFragment) expressOrderAdapter.getItem(
                            expressOrderTabLayout.getSelectedTabPosition())).reloadFirstPage();
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.shop_home_refresh);
        scrollableLayout = findViewById(R.id.drag_layout);
        loadingView = findViewById(R.id.shop_new_loading);
        scrollableLayout.setOnScrollChangeListener(new ScrollableLayout.OnScrollChangeListener() {
            @Override
            public void onScrollChange(int y, int oldY) {
                // Pull-to-refresh is unblocked only when the helper reports its top and y is 0.
                // Any other state, such as y at 120 or a helper not at its top, sets the block.
                if (!scrollableLayout.getHelper().isAtTop()) {
                    refreshBlocked = true;
                } else {
                    if (y == 0) {
                        refreshBlocked = false;
                    } else {
                        refreshBlocked = true;
                    }
                }
            }
        });
        loadingView.setNoMoreMessage("暂无数据");
        loadingView.setFailMessage("数据出错");
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onNoMoreLister() {
                // The empty state and the failure state retry the same way: show the spinner, then
                // load the shop home again as a first load.
                loadingView.showLoading();
                loadShopHome(false);
            }

            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadShopHome(false);
            }
        });
        headImage = findViewById(R.id.headView);
        shopNameText = findViewById(R.id.shopNameView);
        emptyFunctionImage = findViewById(R.id.empty_home_function);
        pluginViewPager = findViewById(R.id.shop_view_pager);
        functionMoreText = findViewById(R.id.function_more);
        orderTypeRadioGroup = findViewById(R.id.radio_group);
        radioViewLayout = findViewById(R.id.rel_radio_view);
        instantRadioButton = findViewById(R.id.btn01);
        expressRadioButton = findViewById(R.id.btn02);
        instantOrderLayout = findViewById(R.id.lin_instant_view);
        instantOrderTabLayout = findViewById(R.id.tab_instant_order);
        instantTabLeftImage = findViewById(R.id.img_tab_instant_left);
        instantTabRightImage = findViewById(R.id.img_tab_instant_right);
        instantViewPager = findViewById(R.id.viewPager_i);
        expressOrderLayout = findViewById(R.id.lin_express_view);
        expressOrderTabLayout = findViewById(R.id.tab_express_order);
        expressTabLeftImage = findViewById(R.id.img_tab_express_left);
        expressTabRightImage = findViewById(R.id.img_tab_express_right);
        expressViewPager = findViewById(R.id.viewPager_e);
        cancelPushTipView = findViewById(R.id.txt_tip_cancel);
        checkoutImageView = findViewById(R.id.img_gc_checkout);
        pushTipLayout = findViewById(R.id.lin_tip_sound);

        // 白+沉浸式
        TextView statusBarView = findViewById(R.id.status_bar_view);
        // On Lollipop and later the placeholder view gets the status bar's height, so the content
        // starts below the immersive bar; on older versions the view is removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBarView.setVisibility(View.VISIBLE);
            //获取自定义状态栏高度
            int statusBarHeight = YTTranslucentBarUtil.getStatusBarHeight(this);
            //获取status_bar_view控件的布局参数
            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            //设置status_bar_view的高度
            layoutParams.height = statusBarHeight;
        } else {
            statusBarView.setVisibility(View.GONE);
        }


    }

    /**
     * Switches between the instant and express order areas. Each branch gives the selected tab's
     * fragment to the scrollable helper, so the outer layout scrolls into the list now showing,
     * and it sets the refresh block if the outer layout is scrolled. Neither branch clears the
     * block; only the scroll listener does that.
     */
    private RadioGroup.OnCheckedChangeListener radioCheckListener =
            new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.btn01) {
                        instantOrderLayout.setVisibility(View.VISIBLE);
                        expressOrderLayout.setVisibility(View.GONE);
                        scrollableLayout.getHelper()
                                .setScrollableContainer((GoodsOrderFragment) instantOrderAdapter.getItem(
                                        instantOrderTabLayout.getSelectedTabPosition()));
                        if (!scrollableLayout.getHelper().isAtTop()) {
                            refreshBlocked = true;
                        }
                    } else if (checkedId == R.id.btn02) {
                        instantOrderLayout.setVisibility(View.GONE);
                        expressOrderLayout.setVisibility(View.VISIBLE);
                        // 隐藏小红点
                        expressRadioButton.setShowSmallDot(false);
                        scrollableLayout.getHelper()
                                .setScrollableContainer((OrderListFragment) expressOrderAdapter.getItem(
                                        expressOrderTabLayout.getSelectedTabPosition()));
                        if (!scrollableLayout.getHelper().isAtTop()) {
                            refreshBlocked = true;
                        }
                    }
                }
            };

    /**
     * One listener serves every clickable header and tip view and dispatches on the view id; any
     * other id reaches default and does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.personBtn:
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a),
                            getString(R.string.click_code_001001a014));
                    // The drawer is MainActivity's static field, so the button does nothing while
                    // it is null.
                    if (MainActivity.drawerLayout != null) {
                        MainActivity.drawerLayout.open();// 打开
                    }
                    break;
                case R.id.shopNameView:
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFirstChoose", false);
                    openActivity(ChooseStoreActivity.class, bundle);
                    break;
                case R.id.scan_code_btn:
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a),
                            getString(R.string.click_code_001001a013));
                    if (mainActivity != null) {
                        mainActivity.openScanner();
                    }
                    break;
                case R.id.setting_code_btn:
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a),
                            getString(R.string.click_code_001001a047));
                    openActivity(AppHomePageSettingActivity.class);
                    break;
                case R.id.empty_home_function:
                    openActivity(AppPlugClassifySettingActivity.class);
                    break;
                case R.id.function_more:
                    openActivity(PluginCategoryActivity.class);
                    break;
                // Hiding the tip also stores IS_CANCEL_PUSH_TIP as true. After that, showPushTip
                // returns early on every later resume, so the tip does not come back.
                case R.id.txt_tip_cancel:
                    pushTipLayout.setVisibility(View.GONE);
                    PreferenceUtil.putBoolean(getSelfActivity(), Constant.PREFS_NAME, "IS_CANCEL_PUSH_TIP",
                            true);
                    break;
                case R.id.img_gc_checkout:
                    //当前页面的快捷入口的核销点击
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop001001), getString(R.string.click_code_msop001001a),
                            getString(R.string.click_code_001001a062));
                    // The scan-check route gets the store code, store name and supplier code read
                    // again at click time, not the values initData saved in fields.
                    Bundle params = new Bundle();
                    params.putString("aiguang_verfication_store_code",
                            AppOfflineUtil.getInstance().getStoreCode9(getSelfActivity()));
                    params.putString("aiguang_verfication_store_name",
                            AppOfflineUtil.getInstance().getStoreName4(getSelfActivity()));
                    params.putString("aiguang_verfication_supplier_code",
                            YTLoginInfoUtils.getSupplierCode(getSelfActivity()));
                    Router.getInstance().navigation(getSelfActivity(),
                            "/scancheck/main/AiguangScanActivity",
                            params);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Selecting an instant tab loads its orders, clears the red dot that showTabRedDot may have
     * set, turns on its indicator and title colour, and makes its fragment the scrollable
     * container. Unselecting reverts only the indicator and colour, and reselecting does nothing,
     * so it does not reload.
     */
    private TabLayout.OnTabSelectedListener instantTabSelectedListener =
            new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // setOrderType runs before loadOrders so the fragment loads the list for the
                    // tab just chosen.
                    int p = tab.getPosition();
                    // The adapter check skips all of this when the listener fires before
                    // initInstantTabs has created the adapter.
                    if (instantOrderAdapter != null) {
                        GoodsOrderFragment f = ((GoodsOrderFragment) instantOrderAdapter.getItem(p));
                        f.setOrderType(p);
                        f.loadOrders(false, getSelfActivity());
                        View customView = tab.getCustomView();
                        if (customView != null) {
                            customView.findViewById(R.id.iv_tab_new_red).setVisibility(View.INVISIBLE);
                            customView.findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
                            TextView t = customView.findViewById(R.id.tv_tab_title);
                            t.setTextColor(getResources().getColor(R.color.app_color_007eff));
                        }
                        scrollableLayout.getHelper().setScrollableContainer(f);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View customView = tab.getCustomView();
                    if (customView != null) {
                        customView.findViewById(R.id.v_indexTab).setVisibility(View.INVISIBLE);
                        TextView t = customView.findViewById(R.id.tv_tab_title);
                        t.setTextColor(getResources().getColor(R.color.app_color_333333));
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            };

    /**
     * Unlike the instant listener it loads no orders. It updates the styling, stores the position
     * in expressPageIndex for getCurrentOptType, and points the scrollable helper at the selected
     * OrderListFragment.
     */
    private TabLayout.OnTabSelectedListener expressTabSelectedListener =
            new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View customView = tab.getCustomView();
                    if (customView != null) {
                        customView.findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
                        TextView t = customView.findViewById(R.id.tv_tab_title);
                        t.setTextColor(getResources().getColor(R.color.app_color_007eff));
                    }
                    expressPageIndex = tab.getPosition();
                    scrollableLayout.getHelper().setScrollableContainer((OrderListFragment) expressOrderAdapter.getItem(
                            expressOrderTabLayout.getSelectedTabPosition()));
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View customView = tab.getCustomView();
                    if (customView != null) {
                        customView.findViewById(R.id.v_indexTab).setVisibility(View.INVISIBLE);
                        TextView t = customView.findViewById(R.id.tv_tab_title);
                        t.setTextColor(getResources().getColor(R.color.so_color_333333));
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            };
    /**
     * initData hides this pager's indicator with setIndicatorVisible(false), but the indicator is
     * still moved on every page change.
     */
    private ViewPager.OnPageChangeListener pageChangeListener =
            new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset,
                        int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // This keeps the plugin pager's indicator on the selected page.
                    pluginViewPager.getPagerIndicator().setCurrentItem(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };

    /**
     * 获取店铺信息
     */
    private void requestShopInfo() {
        // Fetches shop info for shopCode and fills the header the same way showCachedShopInfo
        // does, with a different placeholder logo; it also sets the shared Constant.showTimerBtn.
        // If an exception is thrown while reading the result, the update stops there and the
        // exception is only printed.
        new ShopInfoTask(this, shopCode, new BaseListener<ShopInfo>() {

            @Override
            public void start() {
            }

            @Override
            public void success(ShopInfo shopInfoA) {
                try {
                    String logoUrl = shopInfoA.getLogo();
                    String shopName = shopInfoA.getShopName();
                    Constant.showTimerBtn = shopInfoA.getShowtimerBtn();
                    // The "z" supplier type always shows the fixed drawable and ignores the logo
                    // URL; other types load the logo with rounded corners and a default image.
                    if ("z".equalsIgnoreCase(storeType)) {
                        headImage.setImageResource(R.drawable.self_purchase_ic);
                    } else {
                        ImageLoadUtils.loadRoundedImage(getSelfActivity(), headImage, logoUrl,
                                R.drawable.yt_logo_default, 3);
                    }
                    // The server's shop name is used only when storeName from AppOfflineUtil is
                    // empty.
                    if (!TextUtils.isEmpty(storeName)) {
                        shopNameText.setText(storeName);
                    } else {
                        shopNameText.setText(shopName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Only a taskType of 0x6102 leads to logout; every other error is ignored and the
            // header keeps what the cache showed.
            @Override
            public void error(int taskType, String errorCode, ShopInfo shopInfoA) {
                if (taskType == 0x6102) {  // 未登录或者登录超时，重新登录
                    try {
                        logout();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }


        });
    }

    /**
     * Reads the shop info JSON cached under SHOP_INFO_PREFIX plus shopCode and walks
     * JsonController's parse result down to the shop info body. An empty string means there is no
     * cache and nothing changes. Any failure while parsing or walking the nested response is
     * caught and printed, so initData continues either way.
     */
    private void showCachedShopInfo() {
        try {
            String shopJson = PreferenceUtil.getString(this,
                    Constant.PREFS_NAME, Constant.SHOP_INFO_PREFIX + shopCode, "");
            if (!EmptyUtil.isEmpty(shopJson)) {
                ShopInfo shopInfoA = JsonController.getInstance().parseShopInfo(shopJson)
                        .getSn_responseContent().getSn_body().getGetShopInfo();
                String logoUrl = shopInfoA.getLogo();
                String shopName = shopInfoA.getShopName();
                Constant.showTimerBtn = shopInfoA.getShowtimerBtn();
                if ("z".equalsIgnoreCase(storeType)) {
                    headImage.setImageResource(R.drawable.self_purchase_ic);
                } else {
                    // Uses a different placeholder image from requestShopInfo, so the header may
                    // change placeholder once fresh data arrives.
                    ImageLoadUtils.loadRoundedImage(getSelfActivity(), headImage, logoUrl,
                            R.drawable.ico_shop_new_head, 3);
                }
                if (!TextUtils.isEmpty(storeName)) {
                    shopNameText.setText(storeName);
                } else {
                    shopNameText.setText(shopName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建tab中的title
     */
    private View createTabView(Context context, String title) {
        // Inflates the tab item with no parent; the v_indexTab indicator and iv_tab_new_red dot
        // inside it are later switched by the tab listeners and showTabRedDot.
        View customView = LayoutInflater.from(context).inflate(R.layout.so_item_new_tab_layout, null);
        TextView tv = customView.findViewById(R.id.tv_tab_title);
        tv.setText(title);
        return customView;
    }

    /**
     * Builds the five express tabs from hard-coded labels. The adapter and its fragments are
     * created only once: a later call, for example through initData after a store change, finds
     * the adapter already filled, so it only attaches it again and rebuilds the tab views.
     * Fragment indexes 0 to 4 follow the label order.
     */
    private void initExpressTabs() {
        String[] tabStrings = {"近三个月", "未付款", "未发货", "已发货", "交易完成"};
        if (expressOrderAdapter == null) {
            expressOrderAdapter = new SoGoodsOrderViewPagerAdapter(getSupportFragmentManager());
        }
        // The adapter is given the ViewPager only on Android N and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            expressOrderAdapter.setViewPager(expressViewPager);
        }
        if (expressOrderAdapter.getCount() == 0) {
            for (int i = 0; i < 5; i++) {
                expressOrderAdapter.addFragment(OrderListFragment.newInstanceNoRefresh(i, true), tabStrings[i]);
            }
        }
        expressViewPager.setAdapter(expressOrderAdapter);
        // setupWithViewPager recreates the tabs from the adapter, so the custom views are applied
        // after it. The loop indexes tabStrings by tab position, which works because the adapter
        // was filled with one fragment per label.
        expressOrderTabLayout.setupWithViewPager(expressViewPager, true);
        for (int i = 0; i < expressOrderTabLayout.getTabCount(); i++) {
            expressOrderTabLayout.getTabAt(i).setCustomView(createTabView(this, tabStrings[i]));
        }
        // Tab 0 gets the selected indicator and colour here, and expressPageIndex is reset to 0 to
        // match.
        expressOrderTabLayout.getTabAt(0).getCustomView().findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
        TextView t = expressOrderTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title);
        t.setTextColor(getResources().getColor(R.color.app_color_007eff));
        expressPageIndex = 0;
    }

    /**
     * 初始化产品左右滚动tab
     */
    private void initInstantTabs() {
        String[] tabStrings =
                getResources().getStringArray(R.array.so_goods_order_deal_type_n);
        if (instantOrderAdapter == null) {
            instantOrderAdapter = new SoGoodsOrderViewPagerAdapter(getSupportFragmentManager());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            instantOrderAdapter.setViewPager(instantViewPager);
        }
        if (instantOrderAdapter.getCount() == 0) {
            for (int i = 0; i < tabStrings.length; i++) {
                instantOrderAdapter.addFragment(GoodsOrderFragment.newInstanceNoRefresh(i, true), tabStrings[i]);
            }
        }
        instantViewPager.setAdapter(instantOrderAdapter);
        instantOrderTabLayout.setupWithViewPager(instantViewPager, true);
        for (int i = 0; i < instantOrderTabLayout.getTabCount(); i++) {
            instantOrderTabLayout.getTabAt(i).setCustomView(createTabView(this, tabStrings[i]));
        }
        instantOrderTabLayout.getTabAt(0).getCustomView().findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
        TextView t = instantOrderTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title);
        t.setTextColor(getResources().getColor(R.color.app_color_007eff));
    }

    /**
     * tab标签滚动效果
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initTabScrollListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            instantOrderTabLayout.setOnScrollChangeListener(
                    new View.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX,
                                int oldScrollY) {
                            // The end position is the tab strip child's width minus the
                            // TabLayout's width. A 900 px strip in a 600 px view ends at scrollX
                            // 300, where the left arrow is active and the right arrow grey. At 0
                            // the left arrow is grey, and at any position in between both are
                            // active.
                            if (scrollX
                                    == instantOrderTabLayout.getChildAt(0).getMeasuredWidth() - v.getMeasuredWidth()) {
                                // 向右滚动到末尾时候，左右for背景图
                                instantTabLeftImage.setBackground(
                                        getResources().getDrawable(R.drawable.ic_shop_home_tab_left_has));
                                instantTabRightImage.setBackground(
                                        getResources().getDrawable(R.drawable.ic_shop_home_tab_right_grey));
                            } else if (scrollX == 0) {
                                instantTabLeftImage.setBackground(
                                        getResources().getDrawable(R.drawable.ic_shop_home_tab_left_grey));
                                instantTabRightImage.setBackground(
                                        getResources().getDrawable(R.drawable.ic_shop_home_tab_right_has));
                            } else if (scrollX > 0) {
                                instantTabLeftImage.setBackground(
                                        getResources().getDrawable(R.drawable.ic_shop_home_tab_left_has));
                                instantTabRightImage.setBackground(
                                        getResources().getDrawable(R.drawable.ic_shop_home_tab_right_has));
                            }
                        }
                    });
            instantOrderTabLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The drawer's sliding is turned off while a finger is down or moving on the
                    // tabs and turned back on when it lifts or the gesture is cancelled. Returning
                    // false leaves the event to TabLayout, so the tabs still scroll and select.
                    int actionMasked = event.getAction();
                    if (actionMasked == MotionEvent.ACTION_DOWN) {
                        MainActivity.drawerLayout.setCanSlide(false);
                    } else if (actionMasked == MotionEvent.ACTION_MOVE) {
                        MainActivity.drawerLayout.setCanSlide(false);
                    } else if (actionMasked == MotionEvent.ACTION_UP
                            || actionMasked == MotionEvent.ACTION_CANCEL) {
                        MainActivity.drawerLayout.setCanSlide(true);
                    }
                    return false;
                }
            });

            // The express strip follows the same end, start and middle rules with its own arrow
            // images.
            expressOrderTabLayout.setOnScrollChangeListener(
                    new View.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX,
                                int oldScrollY) {
                            if (scrollX
                                    == expressOrderTabLayout.getChildAt(0).getMeasuredWidth() - v.getMeasuredWidth()) {
                                // 向右滚动到末尾时候，左右for背景图
                                expressTabLeftImage.setBackground(
                                        getResources().getDrawable(R.drawable.ic_shop_home_tab_left_has));
                                expressTabRightImage.setBackground(
                                        getResources().getDrawable(R.drawable.ic_shop_home_tab_right_grey));
                            } else if (scrollX == 0) {
                                expressTabLeftImage.setBackground(
                                        getResources().getDrawable(R.drawable.ic_shop_home_tab_left_grey));
                                expressTabRightImage.setBackground(
                                        getResources().getDrawable(R.drawable.ic_shop_home_tab_right_has));
                            } else if (scrollX > 0) {
                                expressTabLeftImage.setBackground(
                                        getResources().getDrawable(R.drawable.ic_shop_home_tab_left_has));
                                expressTabRightImage.setBackground(
                                        getResources().getDrawable(R.drawable.ic_shop_home_tab_right_has));
                            }
                        }
                    });
            // Locks the drawer the same way as the instant strip: down and move turn sliding off,
            // up and cancel turn it back on, and the event is never consumed.
            expressOrderTabLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int actionMasked = event.getAction();
                    if (actionMasked == MotionEvent.ACTION_DOWN) {

                        MainActivity.drawerLayout.setCanSlide(false);
                    } else if (actionMasked == MotionEvent.ACTION_MOVE) {
                        MainActivity.drawerLayout.setCanSlide(false);
                    } else if (actionMasked == MotionEvent.ACTION_UP
                            || actionMasked == MotionEvent.ACTION_CANCEL) {
                        MainActivity.drawerLayout.setCanSlide(true);
                    }
                    return false;
                }
            });

        }
    }

    /**
     * Asks VersionUpdateTask for update info and passes it to the host's requestFileAndDispatch. A
     * null body or an isPopup of "1" stops here without calling the host, errors are ignored, and
     * with no host set the result is dropped.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkVersionUpdate() {

        new VersionUpdateTask(this, false, false, new VersionUpdateTask.VersionUpdateListener() {

            @Override
            public void error(int taskType, String errorCode, VolleyNetError volleyNetError,
                    boolean isPostFail) {

            }

            @Override
            public void success(UpDataBody upDataBody, boolean isNewVersion) {
                if (upDataBody == null) {
                    return;
                }
                String title = upDataBody.getTitle();
                String desc = upDataBody.getDesc();
                String isForceupdate = upDataBody.getIsForceupdate();
                String updateurl = upDataBody.getUpdateurl();
                String showPopup = upDataBody.getIsPopup();
                String buildFlag = upDataBody.getIsGrayVer();

                if ("1".equals(showPopup)) {
                    return;
                }

                if (mainActivity != null) {
                    mainActivity.requestFileAndDispatch(isForceupdate, title, desc, updateurl,
                            showPopup, buildFlag);
                }
            }

            @Override
            public void start() {

            }
        });

    }

    /**
     * Must be called before the scan button and the version check can reach the host.
     */
    public void setMainActivity(MainActivity activity) {
        mainActivity = activity;
    }

    /**
     * An updateType of "0" shows a two-button dialog: its first listener calls reduceUpdate with
     * the product id and version, and its second calls requestWriteSettingsOnce with the URL. "1"
     * shows a single confirm button that leads to requestWriteSettingsWithRetry. Any other type
     * shows nothing.
     */
    @Override
    public void onAccountInfoUpdated(String updateType, String title, String desc,
            final String updateUrl,
            final String productId, final String version) {
        if ("0".equals(updateType)) {
            AlertUtil.showTwoButtonDialog(getSelfActivity(), title, desc,
                    getString(R.string.pub_cancel),
                    getString(R.string.pub_confirm), true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reduceUpdate(productId, version);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestWriteSettingsOnce(updateUrl);
                        }
                    });
        } else if ("1".equals(updateType)) {
            AlertUtil.showOneButtonDialog(getSelfActivity(), title, desc,
                    getString(R.string.pub_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            requestWriteSettingsWithRetry(updateUrl);
                        }
                    }, false);
        }
    }

    /**
     * Starts ReduceUpdateTask for the given product and version. Both its result and error
     * callbacks are empty, so nothing on screen changes either way.
     */
    private void reduceUpdate(String prodcutId, String version) {
        YunTaiNetTask task = new ReduceUpdateTask(prodcutId, version);
        task.setOnCallback(new AjaxCallBackWrapper<String>(this) {
            @Override
            public void handleResult(String s) {
            }

            @Override
            public void handleErrorType(int errorType) {
            }
        });
        task.start();
    }

    /**
     * Request code 0 is the one toCompleteInformation uses for CompleteInformationActivity.
     * Returning from certification reloads the shop home as a first load, which shows the
     * certification alert again if entryStage is still "2".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            loadShopHome(false);
        }
    }

    /**
     * onPreCreate is called before super.onCreate, so it runs before the base class's own creation
     * steps.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onPreCreate();
        super.onCreate(savedInstanceState);
    }

    /**
     * Loads the shop home through ShopHomeController, and both outcomes end the refresh animation.
     * A success needs a non-null result with returnFlag "Y"; anything else shows the failure
     * state. A valid result is serialized with Gson and cached under SHOP_HOME_CACHE_PREFIX plus
     * shopCode, then drawn; after that the loading cover is hidden and, if entryStage is "2", the
     * certification alert appears. isRefresh is passed on as showShopHome's isBack.
     */
    private void loadShopHome(final boolean isRefresh) {

        ShopHomeController.loadShopHome(
                new AjaxCallBack<ShopHomeResult>() {
                    @Override
                    public void onFailure(VolleyNetError error) {
                        super.onFailure(error);
                        refreshLayout.refreshComplete();
                        loadingView.showFail();
                    }

                    @Override
                    public void onSuccess(ShopHomeResult result) {
                        super.onSuccess(result);
                        refreshLayout.refreshComplete();
                        if (result == null || !"Y".equals(result.getReturnFlag())) {
                            loadingView.showFail();
                        } else {
                            //分级分权，添加返回字段作缓存使用，重新获取的，需重新缓存
                            PreferenceUtil.putString(ShopHomeActivity.this, Constant.PREFS_NAME,
                                    Constant.SHOP_HOME_CACHE_PREFIX + shopCode,
                                    new Gson().toJson(result));
                            showShopHome(result, isRefresh);
                            loadingView.hide();
                            if ("2".equals(result.getEntryStage())) {
                                showCertificationAlert();
                            }
                        }
                    }
                });
    }

    /**
     * Chooses which order area and radio switch are visible from the dispatching mode. "01,02"
     * splits into two parts, so the switch shows with instant checked. "01" hides the switch and
     * shows only instant, and "02" hides it and shows only express. Any other single value hides
     * the switch and leaves both areas as they were. Null or empty is treated like the two-mode
     * case.
     */
    private void updateOrderTypeView(String type, boolean isBack) {
        //分级分权判断，如果不切换车行和小店，之前已经设定的不在更改。
        if (isBack && TextUtils.equals(type, dispatchingMode)) {
            // On a pull refresh (isBack true) an unchanged mode returns here, so the user's
            // current radio choice survives; a first load or an OrderTabChangeEvent always applies
            // the view again.
            return;
        }
        if (!EmptyUtil.isEmpty(type)) {
            if (2 == type.split(",").length) {
                radioViewLayout.setVisibility(View.VISIBLE);
                orderTypeRadioGroup.setVisibility(View.VISIBLE);
                instantOrderLayout.setVisibility(View.VISIBLE);
                expressOrderLayout.setVisibility(View.GONE);
                // When this changes the checked button, radioCheckListener runs and points the
                // scrollable helper at the instant fragment.
                instantRadioButton.setChecked(true);
                expressRadioButton.setChecked(false);
            } else {
                radioViewLayout.setVisibility(View.GONE);
                orderTypeRadioGroup.setVisibility(View.GONE);
                if ("01".equals(type)) {
                    instantOrderLayout.setVisibility(View.VISIBLE);
                    expressOrderLayout.setVisibility(View.GONE);
                } else if ("02".equals(type)) {
                    instantOrderLayout.setVisibility(View.GONE);
                    expressOrderLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            //默认显示即时对应配送
            radioViewLayout.setVisibility(View.VISIBLE);
            orderTypeRadioGroup.setVisibility(View.VISIBLE);
            instantOrderLayout.setVisibility(View.VISIBLE);
            expressOrderLayout.setVisibility(View.GONE);
            instantRadioButton.setChecked(true);
            expressRadioButton.setChecked(false);
        }
    }


    /**
     * Applies the dispatching mode, then joins the category boards followed by the standalone
     * plugins into one list and splits it into pages of five for the plugin pager. An empty joined
     * list shows the empty image instead of the pager, and tapping that image opens the classify
     * settings page.
     */
    private void showShopHome(ShopHomeResult shopHomeResult, boolean isBack) {
        // The new mode is shown before it is saved on the next line, so updateOrderTypeView
        // compares it with the mode stored by the previous load, or by an OrderTabChangeEvent.
        updateOrderTypeView(shopHomeResult.getDispatchingMode(), isBack);
        dispatchingMode = shopHomeResult.getDispatchingMode();
        List<HomePluginClassifyBean> classifyList =
                shopHomeResult.getPluginboardList();
        List<HomePluginsBean> pluginList = shopHomeResult.getAlonePluginList();
        List<HomePluginMultiBean> allList = new ArrayList<>();
        if (!EmptyUtil.isEmptyList(classifyList)) {
            allList.addAll(classifyList);
        }
        if (!EmptyUtil.isEmptyList(pluginList)) {
            allList.addAll(pluginList);
        }
        if (allList.isEmpty()) {
            emptyFunctionImage.setVisibility(View.VISIBLE);
            pluginViewPager.setVisibility(View.GONE);
        } else {
            emptyFunctionImage.setVisibility(View.GONE);
            pluginViewPager.setVisibility(View.VISIBLE);
            // 每页最多5个插件
            List<HomePluginClassifyItem> indexList = new ArrayList<>();
            // The page count is the ceiling of size / 5. For 12 entries, 12 / 5 = 2 plus 1 for the
            // remainder of 2 gives 3 pages, holding indexes 0–4, 5–9 and 10–11. Math.min caps the
            // end of the last page.
            int tempSize = allList.size() / 5;
            if (allList.size() % 5 > 0) {
                tempSize++;
            }
            for (int index = 0; index < tempSize; index++) {
                int revise = (index + 1) * 5;
                int fromIndex = index * 5;
                int toIndex = Math.min(revise, allList.size());
                // subList returns views backed by allList. allList is local and not changed after
                // this, so each page's view stays valid.
                List<HomePluginMultiBean> tempList = allList.subList(fromIndex, toIndex);
                HomePluginClassifyItem item = new HomePluginClassifyItem();
                item.setAbsList(tempList);
                indexList.add(item);
            }
            // Each page is drawn by a ShopNewViewPluginHolder that reports taps to
            // pluginClickListener.
            pluginViewPager.setData(indexList, new ViewPagerHolderCreator<ShopNewViewPluginHolder>() {
                @Override
                public ShopNewViewPluginHolder createViewHolder() {
                    return new ShopNewViewPluginHolder(pluginClickListener);
                }
            });
        }
    }


    /**
     * Handles taps from the plugin pages. A single plugin opens through NewHomeUtil. A category
     * with code BCJ011 goes to the membership route, and any other category opens
     * HomeAppFolderActivity with its name and code. A null category is ignored.
     */
    private OnEasyHandleListener pluginClickListener = new OnEasyHandleListener() {
        @Override
        public void onItemPluginClick(HomePluginsBean pluginsBean) {
            NewHomeUtil.getInstance().openPlugin(pluginsBean, ShopHomeActivity.this, false);
        }

        @Override
        public void onItemPluginClassifyClick(HomePluginClassifyBean classifyBean) {
            if (classifyBean != null) {
                //添加事件埋点
                NewHomeUtil.getInstance().reportCategoryClick(classifyBean, ShopHomeActivity.this);

                if ("BCJ011".equals(classifyBean.getCategoryCode())) {
                    Router.getInstance().navigation(
                            getSelfActivity(),
                            "/marketing/member/SsoMembershipManagementMainActivity");
                } else {
                    Bundle intent = new Bundle();
                    intent.putString("pluginClassifyName", classifyBean.getCategoryName());
                    intent.putString("pluginClassifyCode", classifyBean.getCategoryCode());
                    openActivity(HomeAppFolderActivity.class, intent);
                }

            }
        }
    };


    /**
     * Shown by loadShopHome when entryStage is "2"; its button opens CompleteInformationActivity
     * for a result with request code 0.
     */
    private void showCertificationAlert() {
        displayAlert("您的店铺暂未完成开店认证，请尽快完成认证", "立即认证", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCompleteInformation(v);
            }
        });
    }


    private void toCompleteInformation(View v) {
        openForResultActivity(CompleteInformationActivity.class, 0);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    public void onMessageReceived(String type, Object... params) {

    }

    @Override
    public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Back is always consumed and turned into moveMenu, so it never reaches the default handling
     * that would finish this activity; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveMenu();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * Checks the push tip again just as onResume does, so the tip follows notification settings
     * changed outside the app.
     */
    @Override
    public void onResumeCallback() {
        showPushTip();
    }


    @Override
    protected void onResume() {
        super.onResume();
        showPushTip();
    }

    /**
     * After the user has dismissed the tip (IS_CANCEL_PUSH_TIP true), this returns before touching
     * the layout or attaching the settings listener. Otherwise the tip shows only while system
     * notifications are off, and its text opens the notification settings. The listener is set
     * again on every call.
     */
    private void showPushTip() {
        boolean CANCEL_PUSH_NOTIFICATION_TIPS_FLAG =
                PreferenceUtil.getBoolean(getSelfActivity(), Constant.PREFS_NAME, "IS_CANCEL_PUSH_TIP", false);
        if (CANCEL_PUSH_NOTIFICATION_TIPS_FLAG) {
            return;
        } else {
            if (YXNotificationUtils.isNotificationEnabled(this)) {
                ViewUtils.setVisibility(pushTipLayout, View.GONE);
            } else {
                ViewUtils.setVisibility(pushTipLayout, View.VISIBLE);
            }
        }
        findViewById(R.id.txt_tip_sound).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YXNotificationUtils.openNotificationSetting(ShopHomeActivity.this);
            }
        });
    }


    /**
     * 监听推送
     *
     * @param event 推送内容
     */
    public void onSuningEvent(YXChannelEvent event) {
        if (event != null && event.data != null) {
            try {
                LinkedTreeMap<String, Object> resultsMap =
                        (LinkedTreeMap<String, Object>) event.data;
                LinkedTreeMap<String, Object> pushContent =
                        (LinkedTreeMap<String, Object>) resultsMap.get("pushContent");
                String actionParam = (String) pushContent.get("actionParam");
                JSONObject jsonObject = new JSONObject(actionParam);
                String deliveryModel = jsonObject.optString("deliveryModel");
                // optString returns "" for a missing key, so the switch below never gets null and
                // an absent noticeType falls through to default.
                String pushMessage = jsonObject.optString("noticeType");
                if (!EmptyUtil.isEmpty(deliveryModel)) {
                    if ("1".equals(deliveryModel)) {
                        Intent intent = new Intent(ShopHomeActivity.this, MusicService.class);
                        if (instantOrderTabLayout != null) {
                            int curTabPosition = instantOrderTabLayout.getSelectedTabPosition();
                            // noticeType maps to instant tab positions: "01" to 0, "03" to 1, "08"
                            // to 2, "04" to 3, "05" to 4 and "06" to 5. If that tab is selected
                            // its list reloads at once; otherwise the tab gets a red dot. "02" and
                            // "07" only start the service.
                            switch (pushMessage) {
                                case "01":
                                    intent.putExtra("otherStatus", "01");
                                    startService(intent);
                                    if (0 == curTabPosition) {
                                        if (instantOrderAdapter != null
                                                && instantOrderAdapter.getItem(0) != null) {
                                            GoodsOrderFragment fragment =
                                                    (GoodsOrderFragment) instantOrderAdapter.getItem(0);
                                            fragment.setOrderType(0);
                                            fragment.loadOrders(false, getSelfActivity());
                                        }
                                    } else {
                                        showTabRedDot(0);
                                    }
                                    break;
                                case "08":
                                    intent.putExtra("otherStatus", "08");
                                    startService(intent);
                                    if (2 == curTabPosition) {
                                        if (instantOrderAdapter != null
                                                && instantOrderAdapter.getItem(2) != null) {
                                            GoodsOrderFragment fragment =
                                                    (GoodsOrderFragment) instantOrderAdapter.getItem(2);
                                            fragment.setOrderType(2);
                                            fragment.loadOrders(false, getSelfActivity());
                                        }
                                    } else {
                                        showTabRedDot(2);
                                    }
                                    break;
                                case "03":
                                    intent.putExtra("otherStatus", "03");
                                    startService(intent);
                                    if (1 == curTabPosition) {
                                        if (instantOrderAdapter != null
                                                && instantOrderAdapter.getItem(1) != null) {
                                            GoodsOrderFragment fragment =
                                                    (GoodsOrderFragment) instantOrderAdapter.getItem(1);
                                            fragment.setOrderType(1);
                                            fragment.loadOrders(false, getSelfActivity());
                                        }
                                    } else {
                                        showTabRedDot(1);
                                    }
                                    break;
                                case "02":
                                    intent.putExtra("otherStatus", "02");
                                    startService(intent);
                                    break;
                                case "04":
                                    intent.putExtra("otherStatus", "04");
                                    startService(intent);
                                    if (3 == curTabPosition) {
                                        if (instantOrderAdapter != null
                                                && instantOrderAdapter.getItem(3) != null) {
                                            GoodsOrderFragment fragment =
                                                    (GoodsOrderFragment) instantOrderAdapter.getItem(3);
                                            fragment.setOrderType(3);
                                            fragment.loadOrders(false, getSelfActivity());
                                        }
                                    } else {
                                        showTabRedDot(3);
                                    }
                                    break;
                                case "05":
                                    intent.putExtra("otherStatus", "05");
                                    startService(intent);
                                    if (4 == curTabPosition) {
                                        if (instantOrderAdapter != null
                                                && instantOrderAdapter.getItem(4) != null) {
                                            GoodsOrderFragment fragment =
                                                    (GoodsOrderFragment) instantOrderAdapter.getItem(4);
                                            fragment.setOrderType(4);
                                            fragment.loadOrders(false, getSelfActivity());
                                        }
                                    } else {
                                        showTabRedDot(4);
                                    }
                                    break;
                                case "06":
                                    intent.putExtra("otherStatus", "06");
                                    startService(intent);
                                    if (5 == curTabPosition) {
                                        if (instantOrderAdapter != null
                                                && instantOrderAdapter.getItem(5) != null) {
                                            GoodsOrderFragment fragment =
                                                    (GoodsOrderFragment) instantOrderAdapter.getItem(5);
                                            fragment.setOrderType(5);
                                            fragment.loadOrders(false, getSelfActivity());
                                        }
                                    } else {
                                        showTabRedDot(5);
                                    }
                                    break;
                                case "07":
                                    intent.putExtra("otherStatus", "07");
                                    startService(intent);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else if ("2".equals(deliveryModel)) {
                        //订单管理
                        if (!expressRadioButton.isChecked()) {
                            //设置配送类型按钮右上角的小点
                            expressRadioButton.setShowSmallDot(true);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the red dot on the given instant tab; instantTabSelectedListener hides it again when
     * that tab is chosen.
     */
    private void showTabRedDot(int curTabPosition) {
        //显示小红点
        if (instantOrderTabLayout != null) {
            View customView = instantOrderTabLayout.getTabAt(curTabPosition).getCustomView();
            if (customView != null) {
                customView.findViewById(R.id.iv_tab_new_red).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A store change runs initData again, which re-reads the store name, code and type and reloads
     * everything for the new store.
     */
    public void onSuningEvent(ChangeStoreEvent event) {
        initData();
    }

    /**
     * Stores the mode from the event first and applies it with isBack false, so the order area is
     * always laid out again; the next pull refresh compares against this value.
     */
    public void onSuningEvent(OrderTabChangeEvent event) {
        dispatchingMode = event.oneTab;
        updateOrderTypeView(dispatchingMode, false);
    }

    /**
     * 登录状态变化事件
     *
     * @param event 登录状态变化的事件
     */
    public void onSuningEvent(AccountChangeEvent event) {
        // A non-null account change runs initData again, which re-reads the supplier type and the
        // store.
        if (event != null) {
            initData();
        }
    }

    /**
     * Reloads as a first load, so the order area is reset even when the mode has not changed.
     */
    public void onSuningEvent(RefreshHomeEvent event){
        loadShopHome(false);
    }

}
