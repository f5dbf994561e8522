/*
 * Hosts the app's main tab screen: each tab's content is a separate activity embedded through a
 * TabHost and LocalActivityManager, and a RadioGroup of buttons drives which tab is shown. Before
 * building tabs, launch and post-login setup send some accounts to a store chooser and finish this
 * activity. Otherwise it builds either a three-tab cashier layout or the normal layout, whose
 * growth, operate and circle tabs depend on stored login data. Switching accounts from the left
 * drawer runs key fetch, cookie swap, a switch request and a login-data save, then posts
 * AccountChangeEvent(2); its handler here tears the tabs down and rebuilds them. The onSuningEvent
 * overloads also handle logout, unread counts, chat pushes and the receipt-printing flow, which
 * shares orderPrintedMap between the push and print-result handlers.
 */
package com.mivaro.msop.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.internal.LinkedTreeMap;
import com.mivaro.event.EventBus;
import com.mivaro.mobile.mp.util.SMPLog;
import com.mivaro.msop.MyApplication;
import com.mivaro.msop.controller.AccountChangeController;
import com.mivaro.msop.controller.JsonController;
import com.mivaro.msop.entity.login.SaveKeyResult;
import com.mivaro.msop.entity.mesagetype.MsgTypeData;
import com.mivaro.msop.entity.privacy.PrivacyInfo;
import com.mivaro.msop.entity.shop.ShopInfo;
import com.mivaro.msop.entity.shop.ShopStarInfo;
import com.mivaro.msop.entity.splash.SplashContent;
import com.mivaro.msop.entity.splash.SplashEntity;
import com.mivaro.msop.entity.splash.SplashInfo;
import com.mivaro.msop.entity.tab.StageModel;
import com.mivaro.msop.entity.tab.StageResult;
import com.mivaro.msop.login.LoginBaseActivity;
import com.mivaro.msop.module.offlinestore.ChooseStoreActivity;
import com.mivaro.msop.module.offlinestore.util.DeviceRegister;
import com.mivaro.msop.module.pluginmanager.utils.RefreshHomeEvent;
import com.mivaro.msop.module.print.PrintDataInstance;
import com.mivaro.msop.module.print.PrintUtil;
import com.mivaro.msop.module.print.model.PrintDataModel;
import com.mivaro.msop.module.print.tools.event.PrintConnectEvent;
import com.mivaro.msop.module.print.tools.service.MusicService;
import com.mivaro.msop.module.tradestore.AppTradeStoreUtil;
import com.mivaro.msop.module.tradestore.ChooseTradeStoreActivity;
import com.mivaro.msop.module.tradestore.bean.TradeStoreInfo;
import com.mivaro.msop.my.MyActivity;
import com.mivaro.msop.passcodemode.ui.CollectMoneyActivity;
import com.mivaro.msop.passcodemode.ui.ProfitActivity;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.patch.offlineutil.UserStoreInfo;
import com.mivaro.msop.push.PushRouter;
import com.mivaro.msop.push.ShortUrlRouter;
import com.mivaro.msop.push.YTPushManager;
import com.mivaro.msop.push.event.PushEvent;
import com.mivaro.msop.push.silent.SilentMsgBean;
import com.mivaro.msop.service.OnTabActivityResultListener;
import com.mivaro.msop.task.NewHomeController;
import com.mivaro.msop.task.PrivacyAgreeTask;
import com.mivaro.msop.task.PrivacyQueryTask;
import com.mivaro.msop.task.QueryGrowthStageTask;
import com.mivaro.msop.task.ShopInfoTask;
import com.mivaro.msop.task.SwitchAccountTask;
import com.mivaro.msop.task.impl.BaseListener;
import com.mivaro.msop.task.impl.QueryStarTask;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msop.ui.drawerleft.LeftDrawerFragment;
import com.mivaro.msop.ui.drawerleft.contact.OnFragmentCallBack;
import com.mivaro.msop.ui.newoffline.ShopHomeActivity;
import com.mivaro.msop.ui.webview.AppWebViewActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.FileTools;
import com.mivaro.msop.util.LoginUtils;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.Utility;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.util.yunxin.YunXinNotificationUtils;
import com.mivaro.msop.widget.GrowthTabDialog;
import com.mivaro.msop.widget.GuideDialog;
import com.mivaro.msop.widget.draglayout.DrawerLayout;
import com.mivaro.msop.widget.privacy.PrivacyDialog;
import com.mivaro.msop.widget.privacy.PrivacyTipDialog;
import com.mivaro.msopp.R;
import com.mivaro.offlineplaza.module.goodsorder.bean.orderbean.OrderInfoBean;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.Ibase.PermissionSettingDialog;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.publicmodular.login.LoginSecurityUtils;
import com.mivaro.openplatform.framework.publicmodular.login.event.AccountChangeEvent;
import com.mivaro.openplatform.framework.publicmodular.login.event.LogoutEvent;
import com.mivaro.openplatform.framework.publicmodular.login.model.AccountBean;
import com.mivaro.openplatform.framework.publicmodular.login.model.CheckLogin;
import com.mivaro.openplatform.framework.publicmodular.login.model.LoginBody;
import com.mivaro.openplatform.framework.publicmodular.login.model.LoginResponse;
import com.mivaro.openplatform.framework.publicmodular.login.provider.AccountDBManager;
import com.mivaro.openplatform.framework.publicmodular.login.util.LoginToken;
import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.framework.utils.YTConstant;
import com.mivaro.openplatform.framework.utils.YTIntentUtils;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.openplatform.sdk.net.volley.VolleyCaller;
import com.mivaro.openplatform.tools.YTDeviceUtil;
import com.mivaro.openplatform.tools.YTTranslucentBarUtil;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.base.event.YXChannelEvent;
import com.mivaro.service.msop.ITableLifeCycleInterface;
import com.mivaro.service.msop.event.BussinessGrowthEvent;
import com.mivaro.service.msop.event.PrintActionEvent;
import com.mivaro.service.msop.event.YXLogoutEvent;
import com.mivaro.service.msop.service.user.UserService;
import com.mivaro.service.msop.service.user.model.unread.FresheMessageUnReadEvent;
import com.mivaro.service.msop.utils.MsopEnvConfig;
import com.mivaro.service.msop.utils.OpenplatformLog;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.ui.activity.NewsListActivity;
import com.mivaro.yuntai.chat.ythelper.YXJumpHelper;
import com.mivaro.yuntai.service.eventbus.event.ExitAppEvent;
import com.mivaro.yuntai.service.eventbus.event.MessageEvent;
import com.mivaro.yuntai.service.eventbus.event.UserEvent;

import java.io.File;
import java.net.HttpCookie;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用的主Activity
 */
public class MainActivity extends IMBaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, OnFragmentCallBack {
    /**
     * Static, so it holds the drawer of whichever instance last ran initView until another
     * instance replaces it.
     */
    public static DrawerLayout drawerLayout;
    private static final String TAG = MainActivity.class.getName();
    /**
     * Created in onCreate before super.onCreate. tabHost.setup needs it, and it receives the
     * create, pause/resume and destroy dispatches for every embedded tab activity.
     */
    private LocalActivityManager localActivityManager;
    /**
     * Unread-message badge on the message tab; static like drawerLayout and rewritten by
     * onSuningEvent(MessageEvent).
     */
    public static TextView messageCountView;
    /**
     * Tab indexes follow the order setupTabs adds tabs, so index-based code (statistics ids,
     * selectGrowthTab, the 10012 growth event) depends on that order.
     */
    private TabHost tabHost;
    /**
     * 消息类型列表
     */
    public static List<MsgTypeData> msgTypeList = null;

    /**
     * Checking one of its buttons fires onCheckedChanged, which maps the button id to a tab tag;
     * selectTab instead picks a button by child position.
     */
    private RadioGroup mainTabGroup;

    private LeftDrawerFragment leftDrawerFragment;

    private GuideDialog guideDialog;

    private String userName;

    /**
     * Holds only the most recently shown growth prompt; showGrowthDialog replaces it without
     * dismissing the earlier one.
     */
    private GrowthTabDialog growthTabDialog;

    /**
     * Read from the "nullData" extra in initData; when true, the store-chooser redirects in
     * initData and initAfterLogin are skipped.
     */
    private boolean nullDataFlag;

    /**
     * Set by the 10011 growth event before re-querying the stage; the next setupTabs that adds an
     * "iGrowth" tab consumes it through selectGrowthTab.
     */
    private boolean pendingGrowthTab = false;

    private void selectGrowthTab() {
        // Index 2 is the growth tab in the normal layout when one is added (home 0, message 1,
        // growth 2); without a growth tab, index 2 is whichever tab was added third.
        tabHost.setCurrentTab(2);
        RadioButton radioButton = (RadioButton) findViewById(R.id.radio_button2);
        radioButton.setChecked(true);
        pendingGrowthTab = false;
    }

    /**
     * Read from the "saveFlag" extra; the value 1 triggers one secret-key sync in initData and is
     * reset to -1 right away.
     */
    private int saveFlag = -1;
    /**
     * Order code to print state for auto-printed push orders: 0 means a push was seen or the
     * post-print order query failed, 1 means that query succeeded. Example: the first push for
     * order A stores 0 and prints; a second push for A while it is 0 is skipped; once the query
     * succeeds A holds 1, and the next push for A removes the entry without printing. Both writers
     * in the print handler clear the whole map once it holds more than 30 entries.
     */
    private HashMap<String, Integer> orderPrintedMap = new HashMap<String, Integer>();
    /**
     * 存储已添加标签集合
     */
    private List<String> tabTags = new ArrayList<String>();
    /**
     * 掌上收银模式换肤标识，有此标识则为收银模式
     */
    private String modeType = "-1";

    /**
     * Layout inflated by the base activity for this screen.
     */
    @Override
    protected int getContentView() {
        return R.layout.msopp_activity_main;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return MainActivity.this;
    }

    /**
     * Maps the current tab index to a statistics page id: index 0 and 1 get their own codes, 4
     * gets the settings code, and 2 and 3 return the empty string, as does any other index.
     */
    @Override
    public String getStatisticsPageId() {
        String pageId = "";
        switch (tabHost.getCurrentTab()) {
            case 0:
                pageId = getString(R.string.click_code_msop001001);
                break;
            case 1:
                pageId = getString(R.string.click_code_msop002001);
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                pageId = getString(R.string.click_code_msop003001);
                break;
            default:
        }
        return pageId;
    }

    /**
     * Same index mapping as getStatisticsPageId but returning display titles; because indexes
     * follow build order, a layout without a growth tab shifts later tabs down and a title can
     * name a different tab than the one shown.
     */
    @Override
    public String getStatisticsProcessor() {
        String sapName = "";
        switch (tabHost.getCurrentTab()) {
            case 0:
                sapName = getString(R.string.app_home_page_title);
                break;
            case 1:
                sapName = getString(R.string.app_message_page_title);
                break;
            case 2:
                sapName = getString(R.string.home_line_custom_service);
                break;
            case 3:
                sapName = getString(R.string.home_circle);
                break;
            case 4:
                sapName = getString(R.string.app_my_page_title);
                break;
            default:
        }
        return sapName;
    }

    /**
     * Launch-time setup. It redirects to a store chooser and stops when the account still needs a
     * store, and otherwise refreshes login info and starts the welcome-page and privacy checks. It
     * also runs the one-time key sync and handles a vendor push intent.
     */
    @Override
    protected void initData() {
        nullDataFlag = getIntent().getBooleanExtra("nullData",false);
        String storeCode = AppOfflineUtil.getInstance().getStoreCode9(this);
        String squareSupplier = YTLoginInfoUtils.getSquareSupplier(this);
        // Square-supplier accounts ("1") without a nine-digit-store code go to the store chooser;
        // e.g. squareSupplier "1", empty store code and nullData false redirects, while nullData
        // true lets the screen open with no store.
        if (!TextUtils.isEmpty(squareSupplier) && "1".equals(squareSupplier) && TextUtils.isEmpty(storeCode) && !nullDataFlag) {
            // openChooseStore finishes this activity, so returning here skips push handling and
            // the key sync for this launch.
            openChooseStore();
            return;
        } else if (YTLoginInfoUtils.isCtSupplier(this)
                && AppOfflineUtil.getInstance().isStoreSwitchable(this)
                && TextUtils.isEmpty(AppTradeStoreUtil.getInstance().getStoreCode8(this)) && !nullDataFlag) {
            // Trade-store accounts whose store is switchable but unset take the trade-store
            // chooser instead; the square-supplier test runs first, so an account meeting both
            // goes to the plain chooser.
            openChooseTradeStore();
            return;
        }
        LoginUtils.getInstance().refreshLoginInfo(this);
        YTLoginInfoUtils.getSupplierType(this);
        checkWelcomePage();
        checkPrivacyAgreement();
        saveFlag = getIntent().getIntExtra("saveFlag", -1);
        // The flag is cleared before the sync so the request is sent once per read of the extra.
        if (saveFlag == 1) {
            saveFlag = -1;
            AccountChangeController.getInstance().syncSecretKey(getBaseActivity());

        }
        // Launch intents can carry a vendor push payload; onNewIntent routes later intents through
        // the same handler.
        YTPushManager.handleVendorIntent(this, getIntent());
    }

    /**
     * Binds the shared views, builds the drawer before the tabs so its fragment exists for the
     * shop-info callbacks, builds tabs from the cached growth stage, then hands this activity to
     * the home tab.
     */
    @Override
    protected void initView() {
        drawerLayout = (DrawerLayout) findViewById(R.id.id_drawerLayout);
        messageCountView = (TextView) findViewById(R.id.countView);
        initLeftDrawer();
        tabHost = (TabHost) findViewById(R.id.tabhost);
        // Tab content here is given as intents, and TabHost requires setup with a
        // LocalActivityManager before such tabs can be added.
        tabHost.setup(localActivityManager);
        // 获取tab切换事件
        tabHost.setOnTabChangedListener(tabChangeListener);
        mainTabGroup = (RadioGroup) findViewById(R.id.main_tab);
        mainTabGroup.setOnCheckedChangeListener(this);
        // The stage, picture and words come from locally stored login data, so the first layout
        // reflects the last saved stage; queryGrowthStage later refreshes them from the server.
        String growthStage = YTLoginInfoUtils.getUserGrowthStage(this);
        String growthStagePic = YTLoginInfoUtils.getUserGrowthStagePic(this);
        String growthStageWords = YTLoginInfoUtils.getUserGrowthStageWords(this);
        setupTabs(growthStage, growthStagePic, growthStageWords);
        reportDeviceId();
        // The first tab added becomes the current one, so in the normal layout this is the home
        // activity (ShopHomeActivity or NewHomeActivity); in the cashier layout neither check
        // matches.
        if (localActivityManager.getCurrentActivity() instanceof NewHomeActivity) {
            ((NewHomeActivity) localActivityManager.getCurrentActivity()).setMainActivity(this);
        } else if (localActivityManager.getCurrentActivity() instanceof ShopHomeActivity) {
            ((ShopHomeActivity) localActivityManager.getCurrentActivity()).setMainActivity(this);
        }
    }

    /**
     * Forwards the result to the current embedded tab when it implements
     * OnTabActivityResultListener, and then lets the base class handle it too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = localActivityManager.getCurrentActivity();
        if (activity instanceof OnTabActivityResultListener) {
            OnTabActivityResultListener listener = (OnTabActivityResultListener) activity;
            listener.onTabActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Logo closes the drawer and switches to the settings tab; the add-account row tracks a click
     * and opens login with launchFlag 1; the tip icon opens the account-change help page in a web
     * view.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_logo) {
            if (!EmptyUtil.isNull(drawerLayout) && !drawerLayout.isClosed()) {
                drawerLayout.close();
            }
            // Checking radio_button3 goes through onCheckedChanged, which selects the "iSetting"
            // tab and records its click statistic.
            mainTabGroup.check(R.id.radio_button3);
        } else if (id == R.id.ll_account_add) {
            StatisticsUtil.trackEvent(
                    getString(R.string.click_code_msop001001),
                    getString(R.string.click_code_msop001001a),
                    getString(R.string.click_code_001001a079));
            if (!EmptyUtil.isNull(drawerLayout) && !drawerLayout.isClosed()) {
                drawerLayout.close();
            }
            Bundle bundle = new Bundle();
            bundle.putInt("launchFlag", 1);
            openActivity(LoginActivity.class, bundle);
        } else if (id == R.id.iv_account_change_tip) {
            String tipUrl = Constant.accountChangeTipUrl;
            Bundle bundle = new Bundle();
            bundle.putString("url", tipUrl);
            openActivity(WebViewActivity.class, bundle);
        }
    }

    /**
     * Drawer callback: records the same click event as the add-account row, then closes the drawer
     * if it is open.
     */
    @Override
    public void onCloseLeft() {
        //点击统计
        StatisticsUtil.trackEvent(
                getString(R.string.click_code_msop001001),
                getString(R.string.click_code_msop001001a),
                getString(R.string.click_code_001001a079));
        if( !EmptyUtil.isNull(drawerLayout) && !drawerLayout.isClosed()){
            drawerLayout.close();
        }
    }

    /**
     * Drawer callback for picking another stored account. A null account is ignored; an account
     * marked expired ("1", any case) only gets the re-login prompt; any other account first
     * returns the UI to the first tab and then starts the fetchSecretKeys, performSwitchAccount
     * chain.
     */
    @Override
    public void onChangeAccount(AccountBean account) {
        if (account == null) {
            return;
        }
        if( !EmptyUtil.isNull(drawerLayout) && !drawerLayout.isClosed()){
            drawerLayout.close();
        }
        //若账号已过期，弹出账号过期切换
        if ("1".equalsIgnoreCase(account.getExpired())) {
            showChangeAccountDialog();
        } else {
            //默认选中第一个tab
            mainTabGroup.getChildAt(0).performClick();
            //同步密钥与切换帐号
            fetchSecretKeys(account.getAccountName(), account.getAccountIdsRMe());
        }
    }

    /**
     * The embedded-activity manager must exist and restore its state before super.onCreate, since
     * the tabs built from it are attached to it. Push registration follows the stored
     * accept-messages preference, which defaults to true when unset.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        YTTranslucentBarUtil.setTranslucent(this, true);
        localActivityManager = new LocalActivityManager(MainActivity.this, true);
        localActivityManager.dispatchCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        syncChatUser();
        if (PreferenceUtil.getBoolean(this, Constant.preferenceNode, Constant.pushAcceptNewMessageKey, true)) {
            YTPushManager.registerPush(this);
        }
        powerPermission(this);

        // Opens any pending push or short-URL target after the base setup, so the target starts on
        // top of this screen.
        PushRouter.getInstance().startPushActivity(this);
        ShortUrlRouter.getInstance().handleUrl(this);
        StatisticsProcessor.setAccountId(YTLoginInfoUtils.getMobile(this));
    }

    /**
     * Each button id maps to one tab tag; ids with no matching case do nothing. Every button
     * except home also posts a RefreshHomeEvent before the tab switch.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 切换到非首页tab时发送刷新事件
        if (checkedId != R.id.radio_button0) {
            EventBus.getDefault().post(new RefreshHomeEvent(110031));
        }

        if (checkedId == R.id.radio_button0) {
            tabHost.setCurrentTabByTag("iHome");
            //统计-首页tab点击量
            StatisticsUtil.trackEvent(
                    getString(R.string.click_code_msop001001),
                    getString(R.string.click_code_msop001001c),
                    getString(R.string.click_code_001001c001));
            // The privacy agreement is re-queried each time the home button is checked, not only
            // at launch.
            checkPrivacyAgreement();
        } else if (checkedId == R.id.radio_button1) {
            tabHost.setCurrentTabByTag("iMessage");
            StatisticsUtil.trackEvent(
                    getString(R.string.click_code_msop001001),
                    getString(R.string.click_code_msop001001c),
                    getString(R.string.click_code_001001c002));
            // Asks the message side to refresh its unread count each time the message tab is
            // chosen.
            FresheMessageUnReadEvent event = new FresheMessageUnReadEvent(true);
            EventBus.getDefault().post(event);
        } else if (checkedId == R.id.radio_button2) {

            String growthType = YTLoginInfoUtils.getUserGrowthStage(this);
            if (!EmptyUtil.isEmpty(growthType)) {
                // Click statistics are split by stage: 3, 4 and 5 share one code, 0 has its own, 1
                // and 2 share a third; an empty or other stage records nothing.
                if ("3".equalsIgnoreCase(growthType) || "4".equalsIgnoreCase(growthType)
                        || "5".equalsIgnoreCase(growthType)) {
                    //统计-星盘tab点击量
                    StatisticsUtil.trackEvent(
                            getString(R.string.click_code_msop001001),
                            getString(R.string.click_code_msop001001c),
                            getString(R.string.click_code_001001c007));
                } else if ("0".equalsIgnoreCase(growthType)) {
                    //统计-用户运营tab点击量
                    StatisticsUtil.trackEvent(
                            getString(R.string.click_code_msop001001),
                            getString(R.string.click_code_msop001001c),
                            getString(R.string.click_code_001001c006));
                } else if ("1".equalsIgnoreCase(growthType) || "2".equalsIgnoreCase(growthType)) {
                    //统计-新手成长tab点击量
                    StatisticsUtil.trackEvent(
                            getString(R.string.click_code_msop001001),
                            getString(R.string.click_code_msop001001c),
                            getString(R.string.click_code_001001c008));
                }
            }

            // After switching to the growth tab the stage is re-queried; if the server reports a
            // different stage the whole tab set is rebuilt from scratch.
            tabHost.setCurrentTabByTag("iGrowth");
            queryGrowthStage();
        } else if (checkedId == R.id.radio_button3) {
            tabHost.setCurrentTabByTag("iSetting");
            StatisticsUtil.trackEvent(
                    getString(R.string.click_code_msop001001),
                    getString(R.string.click_code_msop001001c),
                    getString(R.string.click_code_001001c005));
        } else if (checkedId == R.id.radio_button4) {
            tabHost.setCurrentTabByTag("iQuanzi");
            StatisticsUtil.trackEvent(
                    getString(R.string.click_code_msop001001),
                    getString(R.string.click_code_msop001001c),
                    getString(R.string.click_code_001001c004));
        } else if (checkedId == R.id.radio_button5) {
            tabHost.setCurrentTabByTag("iOperate");
        } else if (checkedId == R.id.radio_button6) {
            tabHost.setCurrentTabByTag("iCollectMoney");
        } else if (checkedId == R.id.radio_button7) {
            tabHost.setCurrentTabByTag("iProfit");
        } else if (checkedId == R.id.radio_button8) {
            tabHost.setCurrentTabByTag("iPassCodeModeSetting");
        }
    }

    /**
     * Builds every tab from scratch. The cashier layout has collect-money, profit and settings
     * tabs. The normal layout adds, in order, home, message, an optional growth tab, then either
     * operate or circle, then settings. Example: a square-supplier account with a store code and
     * no growth stage gets iHome, iMessage, iOperate, iSetting as tabs 0 to 3. Callers that
     * rebuild must clear the TabHost first, as resetAndSetupTabs does.
     */
    private void setupTabs(String growthStage, String growthStageUrl, String growthStageWords) {
        // tabTags lists the tags resetTabsOnAccountChange destroys on an account change; "iHome"
        // and "iCollectMoney" are not added to it.
        tabTags.clear();
        // modeType starts as "-1", so the normal layout is built unless it has been set to "1".
        if ("1".equals(modeType)) { // 换肤标识，有此标识则为掌上收银换肤模式

            findViewById(R.id.radio_button0).setVisibility(View.GONE);
            findViewById(R.id.radio_button1).setVisibility(View.GONE);
            findViewById(R.id.radio_button2).setVisibility(View.GONE);
            findViewById(R.id.radio_button3).setVisibility(View.GONE);
            findViewById(R.id.radio_button4).setVisibility(View.GONE);
            findViewById(R.id.radio_button5).setVisibility(View.GONE);
            findViewById(R.id.messageBtn).setVisibility(View.GONE);

            findViewById(R.id.radio_button6).setVisibility(View.VISIBLE);
            findViewById(R.id.radio_button7).setVisibility(View.VISIBLE);
            findViewById(R.id.radio_button8).setVisibility(View.VISIBLE);
            RadioButton radioButton = (RadioButton) findViewById(R.id.radio_button6);
            // Checking the collect-money button fires onCheckedChanged before any tab has been
            // added in this branch.
            radioButton.setChecked(true);
            Intent incomeIntent = new Intent(this, CollectMoneyActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // As the first tab added, collect-money becomes the current tab of the cashier layout.
            tabHost.addTab(tabHost
                    .newTabSpec("iCollectMoney")
                    .setIndicator(getString(R.string.collect_money)).setContent(incomeIntent));
            Intent myProfitIntent = new Intent(this, ProfitActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            tabHost.addTab(tabHost
                    .newTabSpec("iProfit")
                    .setIndicator(getString(R.string.profit)).setContent(myProfitIntent));
            tabTags.add("iProfit");
            Intent settingIntent = new Intent(this, MyActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            tabHost.addTab(tabHost
                    .newTabSpec("iPassCodeModeSetting")
                    .setIndicator(getString(R.string.home_setting)).setContent(settingIntent));
            tabTags.add("iPassCodeModeSetting");
        } else {
            findViewById(R.id.radio_button0).setVisibility(View.VISIBLE);
            findViewById(R.id.radio_button1).setVisibility(View.VISIBLE);
            findViewById(R.id.radio_button2).setVisibility(View.VISIBLE);
            findViewById(R.id.radio_button3).setVisibility(View.VISIBLE);
            findViewById(R.id.radio_button4).setVisibility(View.VISIBLE);
            findViewById(R.id.radio_button5).setVisibility(View.VISIBLE);
            findViewById(R.id.messageBtn).setVisibility(View.VISIBLE);

            findViewById(R.id.radio_button6).setVisibility(View.GONE);
            findViewById(R.id.radio_button7).setVisibility(View.GONE);
            findViewById(R.id.radio_button8).setVisibility(View.GONE);

            boolean isSq = YTLoginInfoUtils.isSquareSupplier(this);
            String mCode = AppOfflineUtil.getInstance().getStoreCode9(this);
            // Square suppliers get ShopHomeActivity as the home tab, others NewHomeActivity; the
            // intent flag keeps one instance on top.
            Intent homeIntent = isSq ?
                    new Intent(this, ShopHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) :
                    new Intent(this, NewHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            tabHost.addTab(tabHost
                    .newTabSpec("iHome")
                    .setIndicator(getString(R.string.home)).setContent(homeIntent));

            Intent msgIntent = new Intent(this, NewsListActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            tabHost.addTab(tabHost
                    .newTabSpec("iMessage")
                    .setIndicator(getString(R.string.home_message)).setContent(msgIntent));
            tabTags.add("iMessage");
            // squareSupplier为1时不显示成长tab
            if (TextUtils.equals("1", YTLoginInfoUtils.getSquareSupplier(this))) {
                // Blanking the stage here hides the growth tab for these accounts even when a
                // stage is stored.
                growthStage = "";
            }
            //无成长tab页时不显示
            if (!TextUtils.isEmpty(growthStage) && resolveGrowthActivity(growthStage) != null) {
                // The growth tab is shown only when the stage is non-empty and
                // resolveGrowthActivity finds a class; e.g. stage "7", or a stage whose class is
                // not on the classpath, hides both the button and its container.
                findViewById(R.id.ll_custom_btn).setVisibility(View.VISIBLE);
                RadioButton rd = (RadioButton) findViewById(R.id.radio_button2);
                rd.setVisibility(View.VISIBLE);
                Intent customIntent;
                String supplierType = YTLoginInfoUtils.getSupplierType(this);
                String msopSuppierType = YTLoginInfoUtils.getMsopSupplierType(this);
                SMPLog.d("MainActivity", "supplierType..." + supplierType + " showPage... " + growthStage + "  msopSupplierTypeSsl... " + msopSuppierType);
                // Stage 3 for supplier type "C" or msop type "ssl" shows a fixed web page in place
                // of the native stage activity, with the astro icon and title; queryGrowthStage
                // skips its rebuild for the same combination.
                if ("3".equalsIgnoreCase(growthStage) && (TextUtils.equals("C", supplierType) || TextUtils.equals("ssl", msopSuppierType))) {
                    customIntent = new Intent(this, AppWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "http://shop.example/xingPan.html#/");
                    bundle.putBoolean("showHome", true);
                    customIntent.putExtras(bundle);
                    customIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    rd.setCompoundDrawablesWithIntrinsicBounds(null,
                            ContextCompat.getDrawable(this, R.drawable.app_btn_astro_selector), null, null);
                    rd.setText(getString(R.string.home_growth_astro));
                } else {
                    // Resolved a second time here; the non-null result was already confirmed by
                    // the visibility check above.
                    customIntent = new Intent(this, resolveGrowthActivity(growthStage))
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Sets the button's icon and text and, for stages 3 to 5, attaches the stage
                    // details to the intent.
                    applyGrowthButton(growthStage, growthStageUrl, growthStageWords, rd, customIntent);
                }
                tabHost.addTab(tabHost
                        .newTabSpec("iGrowth")
                        .setIndicator(growthTabTitle(growthStage)).setContent(customIntent));
                tabTags.add("iGrowth");
            } else {
                findViewById(R.id.radio_button2).setVisibility(View.GONE);
                findViewById(R.id.ll_custom_btn).setVisibility(View.GONE);
            }
            // A non-empty nine-digit-store code is what unlocks the operate tab for square
            // suppliers.
            boolean hasEDaoPower = !TextUtils.isEmpty(mCode);
            if (isSq && hasEDaoPower) {
                //展示运营tab
                findViewById(R.id.radio_button4).setVisibility(View.GONE);
                // The operate tab takes the place of the circle tab: its web page URL is
                // edaoHomeUrl followed by the store code.
                RadioButton operateRd = (RadioButton) findViewById(R.id.radio_button5);
                operateRd.setVisibility(View.VISIBLE);
                Intent operateIntent = new Intent(this, AppWebViewActivity.class);
                Bundle operateBundle = new Bundle();
                operateBundle.putString("url", Constant.edaoHomeUrl + mCode);
                operateBundle.putBoolean("showHome", true);
                operateIntent.putExtras(operateBundle);
                operateIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                operateRd.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.app_btn_user_operation_selector)
                        , null, null);
                operateRd.setText(getString(R.string.home_operate));
                tabHost.addTab(tabHost
                        .newTabSpec("iOperate")
                        .setIndicator(getString(R.string.home_operate)).setContent(operateIntent));
                tabTags.add("iOperate");
            } else {
                //不展示运营tab
                findViewById(R.id.radio_button5).setVisibility(View.GONE);
                // Accounts that are not square suppliers, or have no store code, get the circle
                // tab instead.
                findViewById(R.id.radio_button4).setVisibility(View.VISIBLE);
                Intent quanziIntent = new Intent();
                // The circle activity is named by package and class strings, so it is found at
                // runtime through the component and not referenced as a class here.
                ComponentName comp = new ComponentName("com.mivaro.msop", "com.mivaro.circle.module.home.view.CircleActivity");
                quanziIntent.setComponent(comp);
                quanziIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                tabHost.addTab(tabHost
                        .newTabSpec("iQuanzi")
                        .setIndicator(getString(R.string.home_circle)).setContent(quanziIntent));
                tabTags.add("iQuanzi");
            }
            Intent settingIntent = new Intent(this, MyActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            tabHost.addTab(tabHost
                    .newTabSpec("iSetting")
                    .setIndicator(getString(R.string.home_setting)).setContent(settingIntent));
            tabTags.add("iSetting");


            // Consumes a pending growth-tab request from the 10011 event once the rebuilt layout
            // contains "iGrowth".
            if (pendingGrowthTab && tabTags.contains("iGrowth") && !TextUtils.equals("1", YTLoginInfoUtils.getSquareSupplier(this))) {
                selectGrowthTab();
            }
        }
    }

    /**
     * Runs on each drawer open and after login: it refreshes the shop card in the drawer and then
     * the star data for the same account.
     */
    private void loadShopInfo() {
        // The signed-in account: the drawer and the home folder read the star data kept under it.
        userName = YTLoginInfoUtils.getUserName(this);
        // The listener fills the drawer and stores the shop logo; nothing else keeps a reference
        // to the task object.
        new ShopInfoTask(this, userName, shopInfoListener);
        queryShopStar(userName);
    }

    /**
     * Only success is handled. It pushes the shop info into the drawer and writes the logo into
     * the stored account row under the account read in loadShopInfo. Any exception there is caught
     * and printed, so a failed update leaves the drawer as it was.
     */
    private final BaseListener<ShopInfo> shopInfoListener = new BaseListener<ShopInfo>() {
        @Override
        public void start() { }

        @Override
        public void error(int what, String msg, ShopInfo bean) { }

        @Override
        public void success(ShopInfo bean) {
            try {
                leftDrawerFragment.updateShopInfo(bean);
                //同时更新数据中的账号头像
                ContentValues values = new ContentValues();
                // The stored account row gets the same logo, so the drawer's account list can show
                // it for this account.
                values.put("_account_pic", bean.getLogo());
                AccountDBManager mgm = AccountDBManager.getInstance();
                mgm.updateAccount(getBaseActivity(), userName, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Asks the server for the account's growth stage. It acts only on return flag "Y" with a stage
     * model. An unchanged stage stops here, so a pendingGrowthTab set by the 10011 event stays
     * set. A changed stage is saved and the tabs rebuilt. Example: cached "1" and server "0" save
     * "0" and rebuild with the user-operation tab.
     */
    private void queryGrowthStage() {
        YunTaiNetTask growthTask = new QueryGrowthStageTask();
        growthTask.setOnCallback(new AjaxCallBackWrapper<StageResult>(getBaseActivity()) {

            @Override
            public void handleErrorType(int errorType) {

            }

            @Override
            public void handleResult(StageResult stageResult) {
                if (null == stageResult) {
                    return;
                }
                String returnflag = stageResult.getReturnFlag();
                if (!TextUtils.isEmpty(returnflag) && ("Y".equalsIgnoreCase(returnflag))) {
                    StageModel stageModel = stageResult.getStage();
                    if (null == stageModel) {
                        return;
                    }
                    String growthStage = stageModel.getGrowthStage();
                    String growthStagePic = stageModel.getGrowthStagePic();
                    String growthStageWords = stageModel.getGrowthStageWords();

                    //对比是否有变化:没有变化则不重新设置tabhost
                    if (TextUtils.equals(growthStage, YTLoginInfoUtils.getUserGrowthStage(MainActivity.this))) {
                        // No rebuild when the stage matches, since clearing tabs would destroy and
                        // restart every embedded activity.
                        return;
                    }

                    //保存新的成长阶段信息
                    YTLoginInfoUtils.saveUserGrowthStage(MainActivity.this, growthStage);
                    // The new values are saved before the rebuild because setupTabs and later
                    // launches read the stage from stored login data.
                    YTLoginInfoUtils.saveUserGrowthStagePic(MainActivity.this, growthStagePic);
                    YTLoginInfoUtils.saveUserGrowthStageWords(MainActivity.this, growthStageWords);

                    String supplierType = YTLoginInfoUtils.getSupplierType(MainActivity.this);
                    String msopSuppierType = YTLoginInfoUtils.getMsopSupplierType(MainActivity.this);

                    // For this stage and supplier combination the saved values are kept but the
                    // current tabs are left as they are.
                    if ("3".equalsIgnoreCase(growthStage) && (TextUtils.equals("C", supplierType) || TextUtils.equals("ssl", msopSuppierType))) {
                        return;
                    }
                    resetAndSetupTabs(growthStage, growthStagePic, growthStageWords);
                }
            }

        });
        growthTask.start();
    }

    /**
     * <p>Description 重置及生成tabhost</p>
     *
     * @param growthStage
     * @param growthStagePic
     * @param growthStageWords
     */
    private void resetAndSetupTabs(String growthStage, String growthStagePic, String growthStageWords) {
        // Selects tab 0 before clearAllTabs removes every tab and its content, then setupTabs adds
        // them back in build order.
        if (null != tabHost) {
            tabHost.setCurrentTab(0);  //通过设置tabhost，加载home页
            tabHost.clearAllTabs(); //清除所有home页，重新设置所有tabhost
        }
        setupTabs(growthStage, growthStagePic, growthStageWords);
    }

    /**
     * Fetches the star rating for the given account. A response whose message equals the Chinese
     * success literal is cached as raw text under shopStarDataKey plus the account name and shown
     * in the drawer. Any other message clears the drawer's star display. Parse errors are caught
     * and printed.
     */
    private void queryShopStar(final String userName) {
        YunTaiNetTask queryStarTask = new QueryStarTask();
        queryStarTask.setOnCallback(new AjaxCallBackWrapper<String>(getBaseActivity()) {
            @Override
            public void handleErrorType(int errorType) {

            }

            @Override
            public void handleResult(String responseInfo) {
                try {
                    ShopStarInfo mShopStarInfo = JsonController.getInstance().parseShopStarInfo(responseInfo);
                    if (mShopStarInfo == null) {
                        return;
                    }
                    if ("成功".equalsIgnoreCase(mShopStarInfo.getMsg())) {
                        PreferenceUtil.putString(MainActivity.this,
                                Constant.preferenceNode, Constant.shopStarDataKey + userName,
                                responseInfo);
                        leftDrawerFragment.updateShopStarInfo(mShopStarInfo);
                    } else {
                        leftDrawerFragment.updateShopStarInfo(null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        queryStarTask.start();

    }

    /**
     * Intents delivered to the running instance get the same vendor-push and short-URL handling as
     * the launch intent in initData and onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YTPushManager.handleVendorIntent(this, intent);
        ShortUrlRouter.getInstance().handleUrl(this);
    }

    /**
     * Post-login counterpart of initData, run after each account change. It applies the same
     * store-chooser redirects and otherwise rebuilds the tabs from the newly stored growth data.
     * It then refreshes login info and shop data, and rewires the home tab.
     */
    private void initAfterLogin() {
        String mCode = AppOfflineUtil.getInstance().getStoreCode9(this);
        String squareSupplier = YTLoginInfoUtils.getSquareSupplier(this);
        if (!TextUtils.isEmpty(squareSupplier) && "1".equals(squareSupplier) && TextUtils.isEmpty(mCode) && !nullDataFlag) {
            //其他账号选店
            openChooseStore();
            return;
        } else if (YTLoginInfoUtils.isCtSupplier(this)
                && AppOfflineUtil.getInstance().isStoreSwitchable(this)
                && TextUtils.isEmpty(AppTradeStoreUtil.getInstance().getStoreCode8(this)) && !nullDataFlag) {
            //其他账号选店
            openChooseTradeStore();
            return;
        } else {
            //推送消息
            if (PreferenceUtil.getBoolean(this, Constant.preferenceNode, Constant.pushAcceptNewMessageKey, true)) {
                YTPushManager.registerPush(this);
            }
            StatisticsProcessor.setAccountId(YTLoginInfoUtils.getMobile(this));
            String growthStage = YTLoginInfoUtils.getUserGrowthStage(this);
            String growthStagePic = YTLoginInfoUtils.getUserGrowthStagePic(this);
            // The tabs are cleared and rebuilt because the new account may differ in stage,
            // supplier type or store, each of which changes the tab set.
            resetAndSetupTabs(growthStage, growthStagePic,
                    YTLoginInfoUtils.getUserGrowthStageWords(this));
            // Closes a growth prompt left from the previous account unless the new stage is "1".
            dismissIfNotLoggedIn(growthStage);
            LoginUtils.getInstance().refreshLoginInfo(this);
            YTLoginInfoUtils.getSupplierType(this);
            loadShopInfo();
            // After the rebuild the current tab is a new home activity instance, so it must be
            // handed this activity again.
            if (localActivityManager.getCurrentActivity() instanceof NewHomeActivity) {
                ((NewHomeActivity) localActivityManager.getCurrentActivity()).setMainActivity(this);
            } else if (localActivityManager.getCurrentActivity() instanceof ShopHomeActivity) {
                ((ShopHomeActivity) localActivityManager.getCurrentActivity()).setMainActivity(this);
            }
        }
    }

    /**
     * Passes isFirstChoose true to the trade-store chooser and finishes this activity, so it is
     * not left under the chooser.
     */
    private void openChooseTradeStore() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFirstChoose", true);
        openActivity(ChooseTradeStoreActivity.class, bundle);
        finish();
    }

    /**
     * Same as openChooseTradeStore but for the plain store chooser.
     */
    private void openChooseStore() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFirstChoose", true);
        openActivity(ChooseStoreActivity.class, bundle);
        finish();
    }

    /**
     * Queries the privacy agreement state. A response with return flag "Y" shows the update dialog
     * unless newAgreement is "0". Agreeing dismisses it and reports consent. Declining shows a tip
     * dialog whose logout button clears the stored login for this account and logs out. Errors and
     * other flags show nothing.
     */
    private void checkPrivacyAgreement() {
        YunTaiNetTask queryTask = new PrivacyQueryTask();
        queryTask.setOnCallback(new AjaxCallBackWrapper<PrivacyInfo>(getBaseActivity()) {

            @Override
            public void handleErrorType(int errorType) {

            }

            @Override
            public void handleResult(PrivacyInfo response) {
                if (null != response) {
                    String returnFlag = response.getReturnFlag();
                    //成功
                    if ("Y".equals(returnFlag)) {
                        //newAgreement为0时不弹出隐私协议的更新弹窗
                        if (!EmptyUtil.isEmpty(response.getNewAgreement()) && "0".equals(response.getNewAgreement())) {
                            // An empty or missing newAgreement still shows the dialog; only the
                            // exact value "0" suppresses it.
                            return;
                        }
                        String agreementDes1 = "";
                        String agreementDes2 = "";
                        String agreementDes3 = "";
                        if (!EmptyUtil.isEmpty(response.getAgreementDes1())) {
                            agreementDes1 = response.getAgreementDes1();
                        }
                        if (!EmptyUtil.isEmpty(response.getAgreementDes2())) {
                            agreementDes2 = response.getAgreementDes2();
                        }
                        if (!EmptyUtil.isEmpty(response.getAgreementDes3())) {
                            agreementDes3 = response.getAgreementDes3();
                        }
                        // Missing parts become empty strings, so e.g. only part 1 set as "A" gives
                        // "A\n\n"; when all three are empty the dialog keeps its own default text.
                        String allStr = agreementDes1 + "\n" + agreementDes2 + "\n" + agreementDes3;
                        final PrivacyDialog dialog = PrivacyDialog.create(MainActivity.this);
                        if (!EmptyUtil.isEmpty(agreementDes1 + agreementDes2 + agreementDes3)) {
                            dialog.setContent(allStr);
                        }
                        dialog.setOnAgreeClickListener(new PrivacyDialog.OnAgreeClickListener() {
                            @Override
                            public void onAgree(View v) {
                                dialog.dismiss();
                                YunTaiNetTask yuntaiNetTask = new PrivacyAgreeTask();
                                yuntaiNetTask.start();
                            }

                            @Override
                            public void onUnAgree(View v) {
                                PrivacyTipDialog tipDialog = PrivacyTipDialog.create(MainActivity.this, false);
                                tipDialog.setOnLogoutClickListener(new PrivacyTipDialog.OnLogoutClickListener() {
                                    @Override
                                    public void logout(View v) {
                                        // Logout order: mark the logged-out flag and blank the
                                        // stored password, then delete the account row found by
                                        // the current user name before the square-supplier value
                                        // is cleared below.
                                        PreferenceUtil.putBoolean(MainActivity.this, Constant.preferenceNode,
                                                Constant.logOutFlagKey, true);
                                        PreferenceUtil.putString(MainActivity.this, Constant.preferenceNode, Constant.passwordKey,
                                                "");
                                        AccountDBManager accountDBManager = AccountDBManager.getInstance();
                                        accountDBManager.deleteByAccountName(MainActivity.this, YTLoginInfoUtils.getUserName(MainActivity.this));
                                        //退出登录、注销设备推送
                                        if (YTLoginInfoUtils.isSquareSupplier(MainActivity.this)) {
                                            // Only square-supplier accounts unregister their
                                            // device; the callback ignores the result.
                                            DeviceRegister.unRegisterDevice(MainActivity.this, new DeviceRegister.UnRegisterCallback() {
                                                @Override
                                                public void success(boolean flag, String msg) {
                                                }
                                            });
                                        }
                                        AppOfflineUtil.getInstance().clearCache(MainActivity.this);
                                        YTLoginInfoUtils.saveSquareSupplier(MainActivity.this, "");
                                        MainActivity.this.logoutWithFlag(true);
                                    }
                                });
                                tipDialog.show();
                            }
                        });
                        dialog.show();
                    }
                }

            }
        });
        queryTask.start();
    }

    /**
     * Run after a successful account switch. Push registration here is not gated by the
     * accept-messages preference as in onCreate. The account name is recorded for statistics, the
     * logged-out flag cleared, and the current time stored under timeStampKey plus the account
     * name.
     */
    private void reportLoginStats() {
        YTPushManager.registerPush(this);
        String accountId = YTLoginInfoUtils.getUserName(this);
        StatisticsProcessor.recordEvent(accountId);
        PreferenceUtil.putBoolean(this, Constant.preferenceNode,
                Constant.logOutFlagKey, false);
        PreferenceUtil.putLong(this,
                Constant.preferenceNode, Constant.timeStampKey + accountId,
                System.currentTimeMillis());
    }

    /**
     * Maps a growth stage to a tab activity by class name through reflection: "0" to user
     * operation, "1" to novice, "2" to satellite growth, and "3", "4" or "5" to astrolabe. Any
     * other stage returns null, and a missing class is caught and also returns null, which hides
     * the growth tab.
     */
    private Class resolveGrowthActivity(String stage) {
        Class clz = null;
        String baseGrowthActivity = "com.mivaro.businessgrowth.";
        try {
            if ("0".equalsIgnoreCase(stage)) {
                clz = Class.forName(baseGrowthActivity + "useroperation" + ".UserOperationTabActivity");
            } else if ("1".equalsIgnoreCase(stage)) {
                clz = Class.forName(baseGrowthActivity + "novicegrowth" + ".NoviceGrowthTabActivity");
            } else if ("2".equalsIgnoreCase(stage)) {
                clz = Class.forName(baseGrowthActivity + "novicegrowth" + ".SatelliteGrowthTabActivity");
            } else if ("3".equalsIgnoreCase(stage) || "4".equalsIgnoreCase(stage) || "5".equalsIgnoreCase(stage)) {
                clz = Class.forName(baseGrowthActivity + "astrolabe" + ".AstrolabeTabActivity");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clz;
    }

    /**
     * Indicator title for the growth tab: "1" and "2" share the novice title, "3" to "5" share the
     * astro title, and any other stage gets the empty string.
     */
    private String growthTabTitle(String stage) {
        if ("0".equalsIgnoreCase(stage)) {
            return getString(R.string.home_growth_user_operation);
        } else if ("3".equalsIgnoreCase(stage) || "4".equalsIgnoreCase(stage) || "5".equalsIgnoreCase(stage)) {
            return getString(R.string.home_growth_astro);
        } else if ("1".equalsIgnoreCase(stage)) {
            return getString(R.string.home_growth_novice);
        } else if ("2".equalsIgnoreCase(stage)) {
            return getString(R.string.home_growth_novice);
        }
        return "";
    }

    /**
     * <p>Description: 根据成长阶段设置tab按钮样式 </p>
     */
    private void applyGrowthButton(String stage,String stageUrl,String stageWords, RadioButton rd, Intent customIntent) {
        // Restyles the growth button for the stage. Stages 3 to 5 also add a nested Bundle extra
        // named "bundle" carrying the stage, picture URL and words. For an unmatched stage the
        // button keeps its current look.
        if (null == customIntent) {
            return;
        }
        if ("3".equalsIgnoreCase(stage) || "4".equalsIgnoreCase(stage) || "5".equalsIgnoreCase(stage)) {
            Bundle bundle = new Bundle();
            bundle.putString("growthStage", stage);
            bundle.putString("growthStagePic",stageUrl);
            bundle.putString("growthStageWords",stageWords);
            customIntent.putExtra("bundle",bundle);
            rd.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.app_btn_astro_selector), null, null);
            rd.setText(getString(R.string.home_growth_astro));
        } else if ("0".equalsIgnoreCase(stage)) {
            rd.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.app_btn_user_operation_selector), null, null);
            rd.setText(getString(R.string.home_growth_user_operation));
        } else if ("1".equalsIgnoreCase(stage)) {
            rd.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.app_btn_novice_growth_selector), null, null);
            rd.setText(getString(R.string.home_growth_novice));
        } else if ("2".equalsIgnoreCase(stage)) {
            rd.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.app_btn_novice_growth_selector), null, null);
            rd.setText(getString(R.string.home_growth_novice));
        }
    }


    /**
     * Puts a new drawer fragment in the left container; the commit is asynchronous, so the
     * fragment view is attached later. Each drawer open reloads shop info, and each close
     * refreshes the stored account list.
     */
    private void initLeftDrawer() {
        leftDrawerFragment = LeftDrawerFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_left_container, leftDrawerFragment).commit();
        drawerLayout.setDragListener(new DrawerLayout.DragListener() {
            @Override
            public void onDrag(float percent) {
            }
            @Override
            public void onOpen() {
                loadShopInfo();
            }

            @Override
            public void onClose() {
                leftDrawerFragment.refreshAccountList();
            }
        });
    }

    /**
     * Lets the current embedded tab react before this activity's own resume; a tab implementing
     * both interfaces receives both calls, OnResumeCallbackListener first.
     */
    @Override
    protected void onResume() {
        Activity activity = localActivityManager.getCurrentActivity();
        if (activity instanceof OnResumeCallbackListener) {
            OnResumeCallbackListener listener = (OnResumeCallbackListener) activity;
            listener.onResumeCallback();
        }
        if (activity instanceof ITableLifeCycleInterface) {
            ITableLifeCycleInterface listener = (ITableLifeCycleInterface) activity;
            listener.onLifeCycleResume();
        }

        super.onResume();
    }

    /**
     * Each call builds a new GrowthTabDialog; its go callback jumps to the growth tab through
     * selectGrowthTab.
     */
    private void showGrowthDialog(String title, String content, String confirm, String cancel) {
        growthTabDialog = null;
        growthTabDialog = new GrowthTabDialog(this, title, content, confirm, cancel, new GrowthTabDialog.GoGrowthTabCallBack() {
            @Override
            public void goGrowthTabCallBack() {
                selectGrowthTab();
            }
        });
        growthTabDialog.show();
    }

    private void dismissGrowthDialog() {
        if (growthTabDialog != null) {
            growthTabDialog.dismiss();
        }
    }

    /**
     * <p>Description 成长阶段不为1时关闭成长tab弹窗</p>
     *
     * @param stage 成长阶段
     */
    private void dismissIfNotLoggedIn(String stage) {
        // Closes the latest growth prompt for any stage other than "1"; with stage "1" the prompt
        // stays open.
        if (!TextUtils.equals("1", stage)) {
            dismissGrowthDialog();
        }
    }

    @Override
    protected void onPause() {
        // Tab pause forwarding runs after the base pause, while resume forwarding in onResume runs
        // before the base resume.
        super.onPause();
        if (guideDialog != null && !isFinishing()) {
            guideDialog.dismissDialog();
        }
        Activity activity = localActivityManager.getCurrentActivity();
        if (activity instanceof ITableLifeCycleInterface) {
            ITableLifeCycleInterface listener = (ITableLifeCycleInterface) activity;
            listener.onLifeCyclePause();
        }
    }

    /**
     * Dismisses the guide dialog, destroys the embedded tab activities (finishing them when this
     * activity is finishing), and cancels this app's shown notifications before the base teardown.
     */
    @Override
    protected void onDestroy() {
        if (guideDialog != null) {
            guideDialog.dismissDialog();
        }
        localActivityManager.dispatchDestroy(isFinishing());
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        super.onDestroy();
    }

    /**
     * While the drawer is open, the back key is consumed to close it; with the drawer closed, back
     * goes to the normal handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!drawerLayout.isClosed()) {
                drawerLayout.close();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Acts only when a login is both pending and saved. It clears the pending, saved and
     * security-check flags, turns on chat auto-login and syncs the chat user. Example: after a
     * switch, saveLoginInfo sets loginInfoSaved, but unless isLoginPending was set by a UserEvent
     * this call does nothing.
     */
    private void handleLoginFlags() {
        if (LoginBaseActivity.isLoginPending && LoginBaseActivity.loginInfoSaved) {
            LoginBaseActivity.isLoginPending = false;
            LoginBaseActivity.loginInfoSaved = false;
            LoginBaseActivity.needSecurityCheck = false;
            YunTaiChatConfig.getInstance(this).setAutoLogin(true);
            syncChatUser();//登录云信
        }

    }

    /**
     * Pause then resume is dispatched to the embedded activities so the newly current tab gets its
     * resume callback. For stage "1" accounts that are not square suppliers, landing on home shows
     * a prompt with no title or cancel; message, circle or settings show the full prompt; other
     * tabs show none.
     */
    private TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {
        @Override
        public void onTabChanged(String s) {
            if (localActivityManager != null) {
                localActivityManager.dispatchPause(isFinishing());
                localActivityManager.dispatchResume();
            }
            if ("1".equals(YTLoginInfoUtils.getUserGrowthStage(MainActivity.this))
                    && !TextUtils.equals("1", YTLoginInfoUtils.getSquareSupplier(MainActivity.this))) {

                if ("iHome".equals(s)) {
                    showGrowthDialog(null, getString(R.string.app_go_growth_no_title_content),
                            getString(R.string.app_go_growth_confrim), null);
                } else if ("iQuanzi".equals(s) || "iSetting".equals(s) || "iMessage".equals(s)) {
                    showGrowthDialog(getString(R.string.app_go_growth_title),
                            getString(R.string.app_go_growth_no_title_content),
                            getString(R.string.app_go_growth_confrim),
                            getString(R.string.app_go_growth_cancel));
                }
            }
        }
    };

    /**
     * Handles account changes: destroys the recorded tab activities and returns to home. Id 1 also
     * completes any pending chat login before syncing keys, id 2 (posted by performSwitchAccount)
     * only syncs keys, and every event then runs initAfterLogin.
     */
    public void onSuningEvent(AccountChangeEvent event) {
        if (event != null) {
            resetTabsOnAccountChange();
            if (event.id == 1) {
                handleLoginFlags();
                AccountChangeController.getInstance().syncSecretKey(getBaseActivity());
            } else if (event.id == 2) {
                AccountChangeController.getInstance().syncSecretKey(getBaseActivity());
            }
            initAfterLogin();
        }
    }

    /**
     * Growth events: 10011 asks for the growth tab once the re-queried stage rebuilds the tabs.
     * 10012 shows tab 1, resumes the news list in it and checks the message button. Checking it
     * runs onCheckedChanged, which selects "iMessage" again and posts the unread refresh.
     */
    public void onSuningEvent(BussinessGrowthEvent event) {
        if (event != null) {
            int id = event.eventType;
            if (10011 == id) {
                pendingGrowthTab = true;
                queryGrowthStage();
            } else if (id == 10012) {
                tabHost.setCurrentTab(1);
                YXJumpHelper.resumeNewsList(localActivityManager.getCurrentActivity());
                ((RadioButton) findViewById(R.id.radio_button1)).setChecked(true);
            }
        }
    }

    /**
     * Exit-app events are accepted and ignored.
     */
    @Override
    public void onSuningEvent(ExitAppEvent event) {
    }

    /**
     * Chat user event type 2 while chat is logged out starts the pending-login path, but only when
     * a security check is required; handleLoginFlags then proceeds only if login info has also
     * been saved.
     */
    @Override
    public void onSuningEvent(UserEvent event) {
        if (event != null) {
            int what = event.getEventType();
            boolean loginValid = YunTaiChatConfig.getInstance(this).isLogin();
            if (what == 2 && !loginValid) {
                if (LoginBaseActivity.needSecurityCheck) {
                    LoginBaseActivity.isLoginPending = true;
                    handleLoginFlags();
                }
            }
        }
    }

    /**
     * Unread badge: 1 to 9 show the digit on the round background, 10 to 99 the number on the wide
     * background, 100 to 999 show "99+", and above 999 the dotted text. Zero or less hides the
     * badge. Example: 150 shows "99+" on the wide background.
     */
    @SuppressLint("NewApi")
    public void onSuningEvent(MessageEvent event) {
        int dataSize = event.unreadNum;
        OpenplatformLog.error(TAG, "onSuningEvent[MessageEvent]—未读消息数：" + event.unreadNum);
        if (dataSize > 0 && null != messageCountView) {
            messageCountView.setVisibility(View.VISIBLE);
            String num = String.valueOf(dataSize);
            if (dataSize > 99 && dataSize <= 999) {
                num = "99+";
            } else if (dataSize > 999) {
                num = "•••";
            }
            if (dataSize > 9)
                messageCountView.setBackground(getResources().getDrawable(
                        R.drawable.app_bg_tab_msg_count));
            else
                messageCountView.setBackground(getResources().getDrawable(
                        R.drawable.app_bg_tab_msg_count_cricle));
            messageCountView.setText(num);
        } else if (null != messageCountView) {
            messageCountView.setVisibility(View.GONE);
            messageCountView.setText(String.valueOf(dataSize));
        }
    }

    /**
     * Used as the owning activity and context for the network callbacks, dialogs and database
     * updates.
     */
    protected BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void onMessageReceived(String action, Object... args) {
    }

    /**
     * 切换账号前清除当前用户的统计、推送及聊天状态
     */
    private void clearChatSession() {
        // Clears the outgoing account's client state: flushes stored statistics, unregisters push,
        // leaves chat without syncing a PC exit, clears chat user info, and drops the offline
        // store cache.
        StatisticsProcessor.flushStored();
        YTPushManager.unregisterPush(this);
        YunTaiChatConfig.getInstance(context).setSyncExitPc(false);
        YunTaiChatConfig.getInstance(context).setUserInfoInternal(null, false, 1);
        YunTaiChatConfig.getInstance(context).exit(context);
        AppOfflineUtil.getInstance().clearCache(this);
    }

    private void resetTabsOnAccountChange() {
        //默认跳转到第一个Tab
        mainTabGroup.getChildAt(0).performClick();

        // Only live, unfinished activities under the recorded tags are destroyed and finished;
        // home and collect-money stay, and setupTabs recreates the rest.
        String tag;
        for (int i = 0; i < tabTags.size(); i++) {
            tag = tabTags.get(i);
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            if (localActivityManager.getActivity(tag) != null && !localActivityManager.getActivity(tag).isFinishing()) {
                localActivityManager.destroyActivity(tag, true);
            }
        }
    }

    /**
     * The push payload is cast to Integer; null data leaves the current tab.
     */
    public void onSuningEvent(PushEvent event) {
        if (event.data != null) {
            selectTab((Integer) event.data);
        }
    }

    /**
     * Indexes count every child of the RadioGroup, visible or not, and an index past the last
     * child falls back to 0. When a button is found, it is checked and every app activity except
     * this screen, NewHomeActivity, SettingActivity and MyActivity is finished.
     */
    public void selectTab(int index) {
        int currentTabIndex = index;
        if (currentTabIndex > mainTabGroup.getChildCount() - 1) {
            currentTabIndex = 0;
        }
        RadioButton button = (RadioButton) mainTabGroup.getChildAt(currentTabIndex);
        if (button != null) {
            button.setChecked(true);
            //关闭列表以外的activity
            List<Class> list = new ArrayList<>();
            list.add(MainActivity.class);
            list.add(NewHomeActivity.class);
            list.add(SettingActivity.class);
            list.add(MyActivity.class);
            MyApplication.getInstance2().finishActivitiesExcept(list);
        }
    }

    /**
     * 云信退出事件
     *
     * @param event
     */
    public void onSuningEvent(YXLogoutEvent event) {
        // Chat-side logout hands straight off to the base logout().
        OpenplatformLog.info(TAG, "[onSuningEvent:] YXLogoutEvent 云信调用退出登录");
        logout();
    }

    /**
     * 退出登录，清除聊天状态并跳转登录页
     *
     * @param event
     */
    public void onSuningEvent(LogoutEvent event) {
        OpenplatformLog.error(TAG,
                "[onSuningEvent]: 接受退出登录通知"
                        + this.getBaseActivity());
        OpenplatformLog.error(TAG,
                "[onSuningEvent]: 执行退出登录"
                        + this.getBaseActivity());
        YTPushManager.unregisterPush(this);

        // The event data, when present, should be a Boolean telling chat to sync the exit to a PC
        // session; a failed cast is printed and leaves false.
        boolean pcFlag = false;
        if (event.data != null) {
            try {
                pcFlag = (Boolean) event.data;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        YunTaiChatConfig.getInstance(context).setSyncExitPc(pcFlag);
        YunTaiChatConfig.getInstance(context).setUserInfoInternal(null, false, 1);
        YunTaiChatConfig.getInstance(context).exit(context);
        // All activities are finished before login opens, so back from login does not return to a
        // signed-out screen.
        MyApplication.getInstance2().finishAllActivities();
        openActivity(LoginActivity.class);
    }

    /**
     * Handles printer connect changes of event type 17891344. On connect it clears the
     * disconnected flag, starts a sound, and re-posts each queued print job as a PrintActionEvent.
     * On disconnect it sets the flag, shows a toast, starts the disconnect sound and drops the
     * queue.
     */
    public void onSuningEvent(PrintConnectEvent event) {
        if (17891344 == event.getEventType()) {
            boolean isConnected = (Boolean) event.getData();
            if (isConnected) {
                //连接成功走通知回调流程
                PreferenceUtil.putBoolean(this, "MSOP_PRINTER_KEY", "is_printer_dis_contact",
                        false);
                //连接成功播放提示音乐
                Intent countService = new Intent(MainActivity.this, MusicService.class);
                countService.putExtra("otherStatus", "printer-contact");
                startService(countService);
                try {
                    //打印列表中的数据
                    int totalNum = PrintDataInstance.getInstance().getModelCount();
                    // The count is read once; e.g. three queued jobs post three events in pop
                    // order, and a null pop ends the loop early.
                    for (int i = 0; i < totalNum; i++) {
                        PrintDataModel printDataModel;
                        printDataModel = PrintDataInstance.getInstance().popModel();
                        if (printDataModel == null) {
                            return;
                        }
                        EventBus.getDefault().post(new PrintActionEvent(17956887, printDataModel));
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                //连接断开
                PreferenceUtil.putBoolean(this, "MSOP_PRINTER_KEY", "is_printer_dis_contact", true);
                Toast.makeText(this, "打印机连接断开，请检查并连接打印机", Toast.LENGTH_SHORT).show();
                Intent countService = new Intent(this, MusicService.class);
                countService.putExtra("otherStatus", "printer-discontact");
                startService(countService);
                PrintDataInstance.getInstance().clearModels();
            }
        }
    }

    /**
     * Handles chat-channel pushes. A map payload with message content containing a non-empty
     * silentNotice array becomes a notification when logged in. Otherwise its pushContent
     * actionParam may trigger an auto print for a new order. A push with null data builds a
     * notification from the event id. Missing JSON fields or failed casts throw, are caught and
     * end handling.
     */
    public void onSuningEvent(YXChannelEvent event) {
        try {
            if (event != null && event.data != null) {
                event.data.toString();
                LinkedTreeMap payload = (LinkedTreeMap) event.data;
                LinkedTreeMap pushContent = (LinkedTreeMap) payload.get("pushContent");
                LinkedTreeMap messageContent = (LinkedTreeMap) payload.get("msgContent");
                if (messageContent != null) {
                    String content = (String) messageContent.get("content");
                    JSONObject json = new JSONObject(content);
                    // getJSONArray throws when silentNotice is missing, which ends this event in
                    // the catch; an empty array falls through to the pushContent branch.
                    JSONArray silentNotice = json.getJSONArray("silentNotice");
                    if (silentNotice != null && silentNotice.length() > 0) {
                        List<SilentMsgBean> datas = new ArrayList<>();
                        for (int i = 0; i < silentNotice.length(); i++) {
                            String silentMsg = silentNotice.get(i).toString();
                            SilentMsgBean item = JsonController.getInstance().fromJson2(
                                    silentMsg, SilentMsgBean.class);
                            datas.add(item);
                        }
                        if (!datas.isEmpty() && YunXinNotificationUtils.isLoggedIn(getBaseActivity())) {
                            YunTaiChatConfig.getInstance(getBaseActivity()).setRemoteViews(YunXinNotificationUtils.buildNotification(getBaseActivity(), -1, datas));
                        }
                        return;
                    }
                }
                String actionParam = (String) pushContent.get("actionParam");
                JSONObject content = new JSONObject(actionParam);
                String behavior
                        = content.optString("deliveryModel");
                String noticeType = content.optString("noticeType");
                String orderCode = content.optString("orderCode");
                // Only deliveryModel "1" with noticeType "02" and a non-empty order code continue;
                // e.g. noticeType "01" returns without printing.
                if (TextUtils.isEmpty(behavior) || !"1".equals(behavior) ||
                        TextUtils.isEmpty(orderCode) || TextUtils.isEmpty(noticeType) || !"02".equals(noticeType)) {
                    return;
                }
                // Deduplicates repeat pushes for the same order using orderPrintedMap; only an
                // order code not yet in the map goes on to print.
                if (!orderPrintedMap.containsKey(orderCode)) {
                    orderPrintedMap.put(orderCode, 0);
                } else if (orderPrintedMap.get(orderCode) > 0) {
                    orderPrintedMap.remove(orderCode);
                    return;
                } else {
                    return;
                }
                // Auto print runs only when the stored auto-print setting is on; otherwise a toast
                // reports that it is off.
                boolean isSetting = PreferenceUtil.getBoolean(this, "MSOP_PRINTER_KEY", "setting_auto_print", false);
                if (isSetting) {
                    //开启自动打印小票时才打印
                    HashMap<String, String> params = new HashMap<>();
                    // Empty item ids are passed along with the order code to
                    // requestPrintByOrderCode.
                    params.put("orderCode", orderCode);
                    params.put("itemIds", "");
                    params.put("source", "1");
                    // The "source" key sends this request to the automatic print branch of
                    // onSuningEvent(PrintActionEvent), with print source "1" and no progress
                    // dialog. Its value is not read there.
                    EventBus.getDefault().post(new PrintActionEvent(17956887, params));
                } else {
                    showGravityToast("自动打印小票开关未开启");
                }
                return;

            }
            String msg = event.id + "";
            // Without map data, a logged-in chat session with an event id other than -1 gets a
            // notification built from that id and no silent messages.
            boolean isLogin = YunXinNotificationUtils.isLoggedIn(getBaseActivity());
            if (isLogin && event.id != -1) {
                YunTaiChatConfig.getInstance(getBaseActivity()).setRemoteViews(YunXinNotificationUtils.buildNotification(getBaseActivity(), event.id, null));
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>Description: 处理打印事件</p>
     *
     * @param event
     */
    public void onSuningEvent(PrintActionEvent event) {
        // Routes print actions to a PrintUtil bound to the print view. Progress dialogs go on the
        // top open activity or on this activity. Action 17956887 starts a print chosen by the
        // data's type. Action 17956886 closes the dialog and records the order's state in
        // orderPrintedMap. Actions 17956888 and 17956889 only close the dialog.
        View view = findViewById(R.id.print_view);
        PrintUtil printUtil = new PrintUtil(view, MainActivity.this);
        OpenplatFormBaseActivity baseActivity = printUtil.getTopOpenActivity();
        // With this fallback, baseActivity is non-null for the rest of the method.
        if (baseActivity == null) {
            baseActivity = MainActivity.this;
        }
        switch (event.actionType) {
            case 17956887:
                String storeCode = AppOfflineUtil.getInstance().getStoreCode9(this);
                if (event.data instanceof OrderInfoBean) {

                    if (null != baseActivity) {
                        baseActivity.setProgressDialog("正在打印...");
                    }

                    printUtil.requestPrintByOrder((OrderInfoBean) event.data, storeCode);
                } else if (event.data instanceof PrintDataModel) {
                    // Queued jobs print by order code and item ids with "2" passed to noOp and no
                    // progress dialog.
                    PrintDataModel printDataModel = (PrintDataModel) event.data;
                    printUtil.noOp("2");
                    printUtil.requestPrintByOrderCode(printDataModel.itemIds, printDataModel.orderCode, storeCode);
                } else if (event.data instanceof HashMap) {
                    // A map carrying a "source" key prints with "1" passed to noOp and no dialog;
                    // a map without it passes "" and shows the progress dialog.
                    HashMap map = (HashMap) event.data;
                    String orderCode = (String) map.get("orderCode");
                    String itemIds = (String) map.get("itemIds");
                    if (map.containsKey("source")) {
                        printUtil.noOp("1");
                        printUtil.requestPrintByOrderCode(itemIds, orderCode, storeCode);
                    } else {
                        printUtil.noOp("");
                        if (null != baseActivity) {
                            baseActivity.setProgressDialog("正在打印...");
                        }
                        printUtil.requestPrintByOrderCode(itemIds, orderCode, storeCode);
                    }
                } else if (event.data instanceof String) {
                    // 测试打印
                    printUtil.noOp("1");

                    // String data shows the progress dialog; an empty string closes it again,
                    // "testJson" prints test data, and any other string leaves the dialog open.
                    if (null != baseActivity) {
                        baseActivity.setProgressDialog("正在打印...");
                    }

                    String storeType = event.data.toString();
                    if (TextUtils.isEmpty(storeType)) {
                        if (null != baseActivity) {
                            baseActivity.stopProgressDialog();
                        }
                    } else {
                        if (storeType.equals("testJson")) {
                            printUtil.printTestData();
                        }
                    }
                }
                break;

            case 17956886:
                // After a print result the order is queried; success stores 1 and an error stores
                // 0 for the order code, which the push handler reads to skip or allow a later auto
                // print.
                if (null != baseActivity) {
                    baseActivity.stopProgressDialog();
                }
                if (!EmptyUtil.isNull(event.data)) {
                    final String orderCode = (String) event.data;
                    if (!EmptyUtil.isEmpty(orderCode)) {
                        NewHomeController.queryB2cOrder(orderCode, new AjaxCallBackWrapper<String>(getBaseActivity()) {
                            @Override
                            public void handleErrorType(int errorType) {
                                if (orderPrintedMap != null) {
                                    orderPrintedMap.put(orderCode, 0);
                                    // Once the map holds more than 30 orders it is emptied, so
                                    // older codes can auto print again.
                                    if (orderPrintedMap.size() > 30) {
                                        orderPrintedMap.clear();
                                    }
                                }
                            }

                            @Override
                            public void handleResult(String s) {
                                if (orderPrintedMap != null) {
                                    orderPrintedMap.put(orderCode, 1);
                                    if (orderPrintedMap.size() > 30) {
                                        orderPrintedMap.clear();
                                    }
                                }
                            }
                        });

                    }
                }
                break;
            case 17956888:
            case 17956889:
                // Both action types only close the progress dialog.
                if (null != baseActivity) {
                    baseActivity.stopProgressDialog();
                }
                break;
            default:
                break;
        }

    }

    /**
     * tab页面的onResume回调
     */
    public interface OnResumeCallbackListener {
        /**
         * Implemented by tab activities that need to know when the host resumes; onResume calls it
         * on the current tab.
         */
        void onResumeCallback();
    }

    /**
     * For request 1010, the first denied permission ends the scan. If the system will not show a
     * rationale for it, a non-cancelable dialog offers the app settings page. Refusing there does
     * nothing. Results for other request codes go only to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1010: {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // A false rationale after a denial is how the platform reports a
                        // permission the user chose not to be asked about again.
                        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                        if (!showRationale) {
                            PermissionSettingDialog permissionSettingDialog = PermissionSettingDialog.createWithCancelable(getBaseActivity(), false);
                            permissionSettingDialog.setOnRefuseClickListener(new PermissionSettingDialog.OnRefuseClickListener() {
                                @Override
                                public void refuse() {

                                }
                            });
                            permissionSettingDialog.setOnSettingClickListener(new PermissionSettingDialog.OnSettingClickListener() {
                                @Override
                                public void setting() {
                                    YTIntentUtils.openAppSettings(getBaseActivity());
                                }
                            });
                            permissionSettingDialog.show();
                        }
                        break;
                    }
                }
                break;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Opens the scanner with scan_type 1 from the camera-permission callback, which runs once the
     * permission is held.
     */
    public void openScanner() {

        requestCameraPermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                Bundle bundle = new Bundle();
                bundle.putInt("scan_type", 1);
                MainActivity.this.openActivity(CaptureActivity.class, bundle);

            }
        });
    }

    /**
     * After file permission is held, passes the six values to the current tab's
     * onAccountInfoUpdated when that tab is an IMBaseActivity; other tabs get nothing.
     */
    public void requestFileAndDispatch(final String type, final String data, final String dataType, final String accountName, final String eid, final String state) {
        requestFilePermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                Activity currentActivity = localActivityManager.getCurrentActivity();
                if (currentActivity instanceof IMBaseActivity) {
                    IMBaseActivity baseActivity = (IMBaseActivity) currentActivity;
                    baseActivity.onAccountInfoUpdated(type, data, dataType, accountName, eid, state);
                }
            }
        });
    }

    /**
     * 重新设置保存的cookies
     */
    protected void syncCookies(List<HttpCookie> cookies) {
        // Restores a saved cookie list: a null or empty list leaves the current cookies untouched,
        // otherwise all cookies are cleared and each non-null one is set again by name and value
        // under the environment's service URL.
        if (cookies == null || cookies.isEmpty()) {
            return;
        }
        VolleyCaller.getInstance().clearCookies();
        String url = MsopEnvConfig.getInstance().getEnvServiceUrl(getBaseActivity());
        for (HttpCookie cookie : cookies) {
            if (null == cookie) {
                continue;
            }
            VolleyCaller.getInstance().setCookie(url, cookie.getName(), cookie.getValue());
        }
    }
    /**
     * 从服务器获取密钥
     */
    private void fetchSecretKeys(final String accountName, final String accountIdsRMe) {
        // Account-switch step one, with a progress dialog open. It fetches an AES key and an RSA
        // key, passes both with the stored account value to LoginSecurityUtils.aesEncrypt, and
        // hands the non-empty result to performSwitchAccount. Every failure path closes the dialog
        // and shows the generic error toast.
        this.setProgressDialog();
        AccountChangeController.getInstance().requestSaveKey(new AjaxCallBack<SaveKeyResult>() {

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                showLoadFailedToast();
            }

            @Override
            public void onSuccess(SaveKeyResult response) {
                super.onSuccess(response);
                if (response == null) {
                    showLoadFailedToast();
                    return;
                }
                String result = response.getReturnFlag();
                if (!TextUtils.isEmpty(result) && ("Y".equalsIgnoreCase(result))) {
                    // 获取到密钥，处理一下密码
                    String aesKey = response.getAesSecretKey();
                    String rsaKey = response.getRsaPrivateKey();
                    if (TextUtils.isEmpty(aesKey) || TextUtils.isEmpty(rsaKey)) {
                        showLoadFailedToast();
                    } else {
                        String ruValue = LoginSecurityUtils.getInstance().aesEncrypt(accountIdsRMe,
                                aesKey, rsaKey);
                        if (TextUtils.isEmpty(ruValue)) {
                            showLoadFailedToast();
                        } else {
                            performSwitchAccount(accountName, ruValue);
                        }
                    }
                } else {
                    showLoadFailedToast();
                }
            }

        });
    }

    /**
     * Closes the progress dialog and shows the generic error toast.
     */
    private void showLoadFailedToast() {
        stopProgressDialog();
        this.showGravityToast(R.string.base_error);
    }

    /**
     * Used when the switch is rejected: puts the previous cookies back, marks the account row
     * expired ("1") and offers to log in again.
     */
    private void handleSwitchFailure(List<HttpCookie> cookies, String accountName) {
        syncCookies(cookies);
        ContentValues values = new ContentValues();
        values.put("_account_expired", "1");// 过期
        AccountDBManager mgm = AccountDBManager.getInstance();
        mgm.updateAccount(getBaseActivity(), accountName, values);
        showChangeAccountDialog();
    }

    /**
     * 切换帐号
     *
     * @param accountName
     * @param ru
     */
    private void performSwitchAccount(final String accountName, String ru) {
        //设置cookie
        final List<HttpCookie> cookies = VolleyCaller.getInstance().getAllCookies();
        // The old cookies are kept in a list and cleared so the switch request carries only the
        // "ids_r_me" cookie. Failure paths restore the list; on success the new session's cookies
        // replace it.
        VolleyCaller.getInstance().clearCookies();
        String url = MsopEnvConfig.getInstance().getEnvServiceUrl(getBaseActivity());
        VolleyCaller.getInstance().setCookie(url, "ids_r_me", ru);

        //开始登录
        YunTaiNetTask netTask = new SwitchAccountTask();
        // onSuccess is overridden directly, so handleResult is left empty. A null result, body or
        // check, or a result other than "Y", goes to handleSwitchFailure.
        netTask.setOnCallback(new AjaxCallBackWrapper<LoginResponse>(getBaseActivity()) {
            @Override
            public void handleErrorType(int errorType) {
            }

            @Override
            public void handleResult(LoginResponse response) {
            }

            @Override
            public void onSuccess(LoginResponse res) {
                MainActivity.this.stopProgressDialog();
                if (res == null || res.getResult() == null) {
                    MainActivity.this.handleSwitchFailure(cookies, accountName);
                    return;
                }
                LoginBody body = res.getResult().getLoginBody();
                if (body == null || body.getCheckLogin() == null) {
                    MainActivity.this.handleSwitchFailure(cookies, accountName);
                    return;
                }
                CheckLogin checkLogin = body.getCheckLogin();
                String result = checkLogin.getResult();
                if (!TextUtils.isEmpty(result) && ("Y".equalsIgnoreCase(result))) {
                    //验证通过
                    LoginBaseActivity.needSecurityCheck = true;
                    //断开上一个云信
                    MainActivity.this.clearChatSession();
                    //保存变化用户数据
                    MainActivity.this.saveLoginInfo(MainActivity.this, checkLogin);

                    // Order matters: saveLoginInfo sets loginInfoSaved before handleLoginFlags
                    // checks it, and the posted AccountChangeEvent(2) makes onSuningEvent rebuild
                    // the tabs from the data just saved.
                    MainActivity.this.handleLoginFlags();
                    UserService.getInstance().saveAccountInfo(MainActivity.this);
                    MainActivity.this.reportLoginStats();
                    //发送通知更新其它部分
                    EventBus.getDefault().post(new AccountChangeEvent(2));
                } else {
                    MainActivity.this.handleSwitchFailure(cookies, accountName);
                }
            }

            @Override
            public void onFailure(VolleyNetError error) {
                MainActivity.this.stopProgressDialog();
                //出现异常,恢复cookie：
                MainActivity.this.syncCookies(cookies);
                // Error type 3 marks the stored account expired and logs out; every other error
                // only shows the network warning after the cookies are restored.
                switch (error.errorType) {
                    case 3:
                        //会话失效
                        ContentValues values = new ContentValues();
                        values.put("_account_expired", "1"); // 1过期、0未过期
                        AccountDBManager mgm = AccountDBManager.getInstance();
                        mgm.updateAccount(MainActivity.this, accountName, values);
                        MainActivity.this.logout();
                        break;
                    default:
                        MainActivity.this.showGravityToast(R.string.network_warn);
                        break;
                }
            }
        });
        netTask.start();
    }

    /**
     * The re-login prompt's cancel button has no listener; confirm opens login with launchFlag 1.
     */
    private void showChangeAccountDialog() {
        displayAlert("提示", getString(R.string.app_change_account_dialog_msg),
                "取消", null, "确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Bundle bd = new Bundle();
                        bd.putInt("launchFlag", 1);
                        MainActivity.this.openActivity(LoginActivity.class, bd);
                    }
                });
    }

    /**
     * Removes '#', '-' and ':' from the device id and puts it into addLaunchUrl as MessageFormat
     * argument 0, e.g. "ab-12:cd" becomes "ab12cd". The request's result is ignored.
     */
    private void reportDeviceId(){
        new VolleyManager().postString(MessageFormat.format(
                Constant.addLaunchUrl, YTDeviceUtil.getDeviceId(this).
                        replace("#", "").replace("-", "").replace(":", ""))
                , new AjaxCallBack<String>() {
                    @Override
                    public void onFailure(VolleyNetError error) {
                        super.onFailure(error);

                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);

                    }
                });
    }

    //保存账户信息
    private void saveLoginInfo(Context context, CheckLogin checkLogin) {
        // Checked before the new supplier type is saved below; a trade-store account first gets
        // its stored trade store blanked.
        if (YTLoginInfoUtils.isCtSupplier(MainActivity.this)) {
            TradeStoreInfo info = new TradeStoreInfo();
            info.setStoreCode("");
            info.setStoreName("");
            AppTradeStoreUtil.getInstance().saveStoreInfo(MainActivity.this, info);
        }
        //设置登录接口协议
        if ("0".equals(checkLogin.getSsl())) {
            // ssl "0" stores the https scheme and "1" the http scheme; any other value leaves the
            // stored protocol unchanged.
            PreferenceUtil.putString(context,
                    YTConstant.nodeKey, "http_protocol", YTConstant.httpsScheme);
        } else if ("1".equals(checkLogin.getSsl())) {
            PreferenceUtil.putString(context,
                    YTConstant.nodeKey, "http_protocol", YTConstant.httpScheme);
        }
        //存储相关用户信息
        YTLoginInfoUtils.saveUserName(context,checkLogin.getUserName());
        // Supplier type, supplier code and O2O flag are saved keyed by the new user name, the
        // other fields without it.
        YTLoginInfoUtils.saveSupplierType(context,checkLogin.getUserName(), checkLogin.getSupplierType());
        YTLoginInfoUtils.saveUserGrowthStage(context,checkLogin.getGrowthStage());
        YTLoginInfoUtils.saveUserGrowthStagePic(context,checkLogin.getGrowthStagePic());
        YTLoginInfoUtils.saveUserGrowthStageWords(context,checkLogin.getGrowthStageWords());
        YTLoginInfoUtils.saveSupplierCode(context,checkLogin.getUserName(), checkLogin.getSupplierCode());
        YTLoginInfoUtils.saveO2oFlag(context,checkLogin.getUserName(), checkLogin.getO2oFlag());
        YTLoginInfoUtils.saveSquareSupplier(context,checkLogin.getSquareSupplier());
        YTLoginInfoUtils.saveUserCustomInfo(context,checkLogin.getCustnum());
        YTLoginInfoUtils.saveLoginUserType(context,checkLogin.getUserType());
        YTLoginInfoUtils.saveShopName(context,checkLogin.getShopName());
        YTLoginInfoUtils.saveMsopSupplierType(context,checkLogin.getMsopSupplierType());
        if (checkLogin.getShopInfo() != null && !TextUtils.isEmpty(checkLogin.getShopInfo().getShopCode())) {
            UserStoreInfo orderStoreInfo = new UserStoreInfo();
            orderStoreInfo.setStoreCode(checkLogin.getShopInfo().getShopCode());
            orderStoreInfo.setStoreName(checkLogin.getShopInfo().getShopName());
            AppOfflineUtil.getInstance().saveStoreInfo(this, orderStoreInfo);
        }
        //CT账号保存门店信息
        if("CT".equals(checkLogin.getSupplierType())) {
            // A new account of type "CT" with shop info also gets that shop saved as its trade
            // store.
            if (checkLogin.getShopInfo() != null) {
                TradeStoreInfo info = new TradeStoreInfo();
                info.setStoreCode(checkLogin.getShopInfo().getShopCode());
                info.setStoreName(checkLogin.getShopInfo().getShopName());
                AppTradeStoreUtil.getInstance().saveStoreInfo(MainActivity.this, info);
            }
        }
		//保存切账号切换token
        LoginToken.getInstance().setToken(checkLogin.getToken());
        //设置存储标识为已存储
        LoginBaseActivity.loginInfoSaved = true;
    }

    /**
     * 查询欢迎页配置，有新图片时下载到本地
     */
    private void checkWelcomePage() {
        // Sends the stored effective time so the server can report a newer welcome page. A usable
        // page stores its URL and effective time and downloads the image into the splash folder. A
        // null result, an error code, no page, or any exception blanks the stored welcome URL.
        JSONObject requestJson = new JSONObject();
        try {
            JSONObject snRequest = new JSONObject();
            snRequest.put("effectiveTime", PreferenceUtil.getString(this, Constant.preferenceNode, Constant.welcomeEffectiveTimeKey, ""));
            requestJson.put("sn_request", snRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("bizParams", requestJson.toString());
        new FinalHttp().postString(Constant.welcomePageUrl, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    Object entity = JsonController.getInstance().parseSplash(result);
                    if (entity == null) {
                        PreferenceUtil.putString(MainActivity.this, Constant.preferenceNode, Constant.welcomeUrlKey, "");
                        return;
                    }
                    SplashContent responseContent = ((SplashEntity) entity).getSn_responseContent();
                    // A missing error object or body throws here, and the catch blanks the stored
                    // welcome URL.
                    if (TextUtils.isEmpty(responseContent.getSn_error().getError_code())) {
                        SplashInfo welcomePage = responseContent.getSn_body().getCheckWelcomePage();
                        if (welcomePage != null) {
                            String url = welcomePage.getUrl();
                            String effectiveTime = welcomePage.getEffectiveTime();
                            PreferenceUtil.putString(MainActivity.this, Constant.preferenceNode, Constant.welcomeUrlKey, url);
                            PreferenceUtil.putString(MainActivity.this, Constant.preferenceNode, Constant.welcomeEffectiveTimeKey, effectiveTime);
                            // The literal text "null" is treated like an empty URL; both keep the
                            // stored values and skip the download.
                            if (!TextUtils.isEmpty(url) && !url.equals("null")) {
                                final String filePath = Utility.getSplashDir(MainActivity.this) + Utility.getFileName(url);
                                if (new File(filePath).isFile()) {
                                    new File(filePath).delete();
                                }
                                // The image lands in a ".tmp" file and is renamed to its final
                                // name only on success while this activity is not finishing, so a
                                // partial download never takes the final file name.
                                final String tmpPath = filePath + ".tmp";
                                // 先下载到临时文件，完成后再重命名
                                new FinalHttp().download(url, tmpPath, new AjaxCallBack<File>() {
                                    @Override
                                    public void onSuccess(File file) {
                                        super.onSuccess(file);
                                        if (!MainActivity.this.isFinishing()) {
                                            FileTools.renameFile(Utility.getSplashDir(MainActivity.this), Utility.getFileName(tmpPath), Utility.getFileName(filePath));
                                        }
                                    }
                                });
                            }
                        } else {
                            PreferenceUtil.putString(MainActivity.this, Constant.preferenceNode, Constant.welcomeUrlKey, "");
                        }
                    } else {
                        PreferenceUtil.putString(MainActivity.this, Constant.preferenceNode, Constant.welcomeUrlKey, "");
                    }
                } catch (Exception ex) {
                    PreferenceUtil.putString(MainActivity.this, Constant.preferenceNode, Constant.welcomeUrlKey, "");
                }
            }
        });
    }

}
