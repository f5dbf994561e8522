/*
 * Turns taps on home-screen elements into navigation: plugin tiles, store-data figures, to-do
 * entries, announcements, link blocks and category headers. Most public methods read string codes
 * from a bean (code, dataCode, jumpType, type, linkUrl) and compare them with constants to pick
 * one target. They usually record a tracking event through StatisticsUtil.trackEvent before
 * launching. A target is a native activity opened with BaseActivity.openActivity, a path handed to
 * Router, a mini program, or AppWebViewActivity given a url extra. The methods share no state;
 * navigateWithTab and openAppletsPage are the only private helpers they call, and openAppletsPage
 * waits on a server response before choosing a page.
 */
package com.mivaro.msop.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.mivaro.msop.entity.newhome.StoreAppletsResponse;
import com.mivaro.msop.entity.newhome.bean.HomeAnnounceBean;
import com.mivaro.msop.entity.newhome.bean.HomePluginClassifyBean;
import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;
import com.mivaro.msop.entity.newhome.bean.HomeTodoBean;
import com.mivaro.msop.entity.newhome.item.HomeBlockItem;
import com.mivaro.msop.entity.newhome.item.HomeStoreDataItem;
import com.mivaro.msop.miniprogram.MiniProgramHelp;
import com.mivaro.msop.module.plug.brandhouse.ui.BrandDataManagerActivity;
import com.mivaro.msop.module.plug.complaintmanage.ui.ComplaintManagementTableActivity;
import com.mivaro.msop.module.plug.dataedao.caseshare.ui.CaseShareActivity;
import com.mivaro.msop.module.plug.dataedao.main.ui.DataEdaoMainActivity;
import com.mivaro.msop.module.plug.dataedao.marketoverview.ui.MarketOverviewTableActivity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.ui.EdaoOperationOverviewActivity;
import com.mivaro.msop.module.plug.easydata.cshop.easydatamanager.EasyDataManagerActivity;
import com.mivaro.msop.module.plug.easydata.cshop.ui.EasyDataCShopMainActivity;
import com.mivaro.msop.module.plug.productmanage.productlist.ui.OLProductMainActivity;
import com.mivaro.msop.module.plug.realtimedata.ui.RealTimeDataActivity;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.ui.RefundMainActivity;
import com.mivaro.msop.module.plug.taskmanage.ui.TaskManageActivity;
import com.mivaro.msop.module.plug.trademanage.changeorder.ChangeOrderActivity;
import com.mivaro.msop.module.plug.trademanage.orderlist.ui.OrderMainActivity;
import com.mivaro.msop.module.plug.unsalable.ui.UnSaleableWarnActivity;
import com.mivaro.msop.module.plug.yuntaioverview.ui.YunTaiOverViewMainActivity;
import com.mivaro.msop.module.pluginmanager.controller.PluginController;
import com.mivaro.msop.module.pluginmanager.ui.PluginCategoryActivity;
import com.mivaro.msop.module.totalorder.StoreTotalOrderMainActivity;
import com.mivaro.msop.module.verify.HandVerifyActivity;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.task.NewHomeController;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.information.settings.StoreManagementActivity;
import com.mivaro.msop.ui.newoffline.ShopHomeActivity;
import com.mivaro.msop.ui.serviceindication.ServiceIndicationActivity;
import com.mivaro.msop.ui.webview.AppWebViewActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.router.Router;
import com.mivaro.xiaopai.suningpush.splash.SplashActivity;

public class NewHomeUtil {
    /**
     * Created lazily by getInstance and never reset. The object has no other fields, so every
     * method works only from its arguments and whatever it reads from the activity or the static
     * utilities. The single instance is just a common entry point for callers.
     */
    private static NewHomeUtil instance;

    private NewHomeUtil() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     * Because the class carries no state, two instances would behave identically.
     */
    public static NewHomeUtil getInstance() {
        if(instance == null) {
            instance = new NewHomeUtil();
        }
        return instance;
    }

    /**
     * The tab index is sent as a "tabIndex" extra in the router Bundle, and again on the Intent
     * when the router interrupts this navigation and the page is started directly below.
     * Callers pass 0 for CJ00023 and CJ00024, 1 for Z_d001 and Z_d010, and 2 for Z_d011.
     */
    private void navigateWithTab(Context context, String path, int tabIndex) {
        // A fresh Bundle is built for each call, so one tap's tab index never carries over into
        // another navigation.
        Bundle tabBundle = new Bundle();
        tabBundle.putInt("tabIndex", tabIndex);
        // Only onInterrupt has a body. On found, lost and arrival this class adds nothing and
        // leaves the outcome to the router. When the navigation is interrupted, the destination
        // class carried on the postcard is started by hand, so the tap still reaches the page with
        // the same tab.
        Router.getInstance().navigation(context, path, tabBundle,
                new NavigationCallback() {
                    @Override
                    public void onFound(Postcard postcard) {

                    }

                    @Override
                    public void onLost(Postcard postcard) {

                    }

                    @Override
                    public void onArrival(Postcard postcard) {

                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {
                        // 路由被拦截时直接启动目标页并带上tab
                        Intent subIntent = new Intent(context, postcard.getDestination());
                        // The parameter is a plain Context rather than an Activity. Android
                        // requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                        // context that is not an Activity, so the flag keeps this fallback valid
                        // for any caller. It is set even though the callers shown pass an
                        // activity.
                        subIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Only the tab index is put on the intent, not the postcard's extras. The
                        // router bundle held nothing else, so the page gets the same single value
                        // on either path. Example: a Z_d011 to-do that is interrupted arrives here
                        // with tabIndex 2 and starts the page with that extra.
                        subIntent.putExtra("tabIndex", tabIndex);
                        context.startActivity(subIntent);
                    }
                });

    }

    /**
     * Opens one of two applet pages after asking the server how many applets the store has. It is
     * reached from plugin code CJ00088 in openPlugin. The answer comes back asynchronously, after
     * openPlugin has already returned, so the page opens only once the response or error arrives.
     */
    private void openAppletsPage(final OpenplatFormBaseActivity activity) {
        // The dialog goes up before the request starts. Each of the two callback methods stops it
        // as its first step, before navigating, so none of the three outcomes leaves it on screen
        // over the next page.
        activity.setProgressDialog("正在加载");
        // Both overrides capture the activity to stop the dialog and to navigate. The activity
        // therefore has to still be usable when the response comes back. The wrapper is also given
        // the activity in its constructor.
        NewHomeController.queryHomeInfo(new AjaxCallBackWrapper<StoreAppletsResponse>(activity) {
            @Override
            public void handleErrorType(int ajaxErrorCode) {
                // A request failure is handled like a store without applets. The list page opens
                // with hasApplets false instead of an error being shown, so the user always lands
                // on some applet page.
                activity.stopProgressDialog();
                Bundle bundle = new Bundle();
                bundle.putBoolean("hasApplets", false);
                Router.getInstance().navigation(activity, "/shop/darwinapplets/AppletsListActivity", bundle);
            }

            @Override
            public void handleResult(StoreAppletsResponse result) {
                activity.stopProgressDialog();
                // A null response, or any returnFlag other than the exact string Y, counts as a
                // failure. It takes the same path as a network error: the list page with
                // hasApplets false.
                if (result == null || !"Y".equals(result.returnFlag)) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("hasApplets", false);
                    Router.getInstance().navigation(activity, "/shop/darwinapplets/AppletsListActivity", bundle);
                } else {

                    // With a successful response, data is treated as a count. Example: data 3
                    // opens the list page with hasApplets true. Data 0, or any negative value,
                    // skips the list and opens the free-access page instead.
                    if (result.data > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("hasApplets", true);
                        Router.getInstance().navigation(activity, "/shop/darwinapplets/AppletsListActivity", bundle);
                    } else {
                        // The free-access page is opened with no bundle at all, so it gets no
                        // hasApplets flag. The list page is the only target that receives one,
                        // either true or false.
                        Router.getInstance().navigation(activity, "/shop/darwinapplets/FreeAccessAppletsActivity");
                    }
                }
            }
        });
    }

    /**
     * Records one tracking event for a tapped category header and opens nothing. Each of the ten
     * known category codes maps to its own third-level element. All of them share the same page
     * and area strings, and each getString call resolves its resource at tap time.
     */
    public void reportCategoryClick(HomePluginClassifyBean bean, BaseActivity activity) {
        String code = bean.getCategoryCode();
        // Switching on a null String throws NullPointerException, so the bean must carry a
        // category code. A non-null code that matches no case reaches default and records nothing.
        switch (code) {
            case "BCJ001":
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_MSOP001001D), activity.getString(R.string.click_code_MSOP001001D001));
                break;
            case "BCJ002":
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_MSOP001001D), activity.getString(R.string.click_code_MSOP001001D002));
                break;
            case "BCJ003":
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_MSOP001001D), activity.getString(R.string.click_code_MSOP001001D003));
                break;
            case "BCJ004":
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_MSOP001001D), activity.getString(R.string.click_code_MSOP001001D004));
                break;
            case "BCJ005":
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_MSOP001001D), activity.getString(R.string.click_code_MSOP001001D005));
                break;
            case "BCJ006":
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_MSOP001001D), activity.getString(R.string.click_code_MSOP001001D006));
                break;
            case "BCJ007":
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_MSOP001001D), activity.getString(R.string.click_code_MSOP001001D007));
                break;
            case "BCJ008":
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_MSOP001001D), activity.getString(R.string.click_code_MSOP001001D008));
                break;
            case "BCJ009":
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_MSOP001001D), activity.getString(R.string.click_code_MSOP001001D009));
                break;
            case "BCJ0010":
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_MSOP001001D), activity.getString(R.string.click_code_MSOP001001D010));
                break;
            default:
                break;
        }
    }

    /**
     * Opens a home block's link in the in-app web view. A null item, or a null or empty url, makes
     * the tap do nothing at all, with no message shown.
     */
    public void openBlockLink(HomeBlockItem item, BaseActivity activity) {
        if (item != null && !TextUtils.isEmpty(item.getUrl())) {
            String url = item.getUrl();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            // The address goes under the key url, the same key every web view launch in this class
            // uses. Any element that opens AppWebViewActivity here therefore passes its link the
            // same way.
            activity.openActivity(AppWebViewActivity.class, bundle);
        }
    }

    /**
     * Opens an announcement in the web view and chooses the url field by notice type: type 1 reads
     * noticeUrl and type 2 reads outUrl. Any other type, or a null bean, opens nothing. The
     * comparison ignores case, which changes nothing for these digit strings.
     */
    public void openAnnounceLink(HomeAnnounceBean bean, BaseActivity activity) {
        if (bean == null) {
            return;
        }
        if ("1".equalsIgnoreCase(bean.getNoticeType())) {
            // An empty or null noticeUrl for type 1 opens nothing, and outUrl is not tried in its
            // place.
            if (!TextUtils.isEmpty(bean.getNoticeUrl())) {
                final Bundle bundle = new Bundle();
                bundle.putString("url", bean.getNoticeUrl());
                activity.openActivity(AppWebViewActivity.class, bundle);
            }
        } else if ("2".equalsIgnoreCase(bean.getNoticeType())) {
            if (!TextUtils.isEmpty(bean.getOutUrl())) {
                final Bundle bundle = new Bundle();
                bundle.putString("url", bean.getOutUrl());
                activity.openActivity(AppWebViewActivity.class, bundle);
            }
        }
    }

    public interface OnCallBackSubscribe {
        void onSubscribe();
    }

    /**
     * Opens the page behind a home plugin tile. The checks run in a fixed order. Permission comes
     * first, and hasPermission 0 shows a toast and stops. The auth flag comes next, and isAuth 1
     * hands the tile to PluginController.preValidateAuth and stops. Only then is the link type
     * read. Type WEB opens the web view, SNMP a mini program, and APP a native or routed page
     * picked by the tile code. An empty type, or the text null, also opens the web view.
     */
    public void openPlugin(HomePluginsBean bean, final OpenplatFormBaseActivity activity, boolean isNeedAuth) {
        // TextUtils.equals tolerates null, so a tile with no hasPermission value passes this
        // check. Only the exact string 0 blocks the tap.
        if(TextUtils.equals("0",bean.getHasPermission())){
            activity.showGravityToast(R.string.no_permission_text);
            return ;
        }
        // A tile flagged for auth never reaches the type dispatch below during this call. The
        // callback is built with the activity twice and the bean, so whatever opens after
        // validation is decided there and not here. The method returns straight after starting the
        // request.
        if (!TextUtils.isEmpty(bean.getIsAuth()) && "1".equals(bean.getIsAuth())) {
            activity.setProgressDialog("正在加载...");
            PluginController.preValidateAuth(
                    bean.getId(),
                    bean.getCustCodeSeller(),
                    bean.getItemCode(),
                    new PluginAuthPreCallback(activity, activity, bean));
            return;
        }
        // The type is read only after both early exits. The bundle gets linkUrl up front because
        // several launches reuse this same bundle: the WEB branch, the empty-type fallback and the
        // two PluginCategoryActivity branches.
        String type = bean.getType();
        Bundle bundle = new Bundle();
        bundle.putString("url", bean.getLinkUrl());
        // The literal text null is treated the same as a missing or empty type. Both skip the
        // dispatch and open linkUrl in the web view at the end of the method.
        if (!TextUtils.isEmpty(type) && !type.equals("null")) {
            // WEB tiles always end in the web view. The code checks before the launch only add a
            // tracking event or rewrite the url held in the shared bundle. A WEB code with no
            // branch opens its link unchanged and records nothing.
            if ("WEB".equals(type)) {
                // 统计用户点击
                if (TextUtils.equals("CJ0007", bean.getCode())) {//待接销售汇总
                    // CJ0007, CJ00034, CJ00074, CJ00077 and CJ00100 only record an event. Their
                    // link opens exactly as given.
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a006));
                } else if (TextUtils.equals("CJ00034", bean.getCode())) {//实时销售
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a030));
                } else if (TextUtils.equals("CJ00074", bean.getCode())) {//售后工单管理
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a064));
                } else if (TextUtils.equals("CJ00076", bean.getCode())) {
                    // CJ00076 rewrites the url without recording an event. The separator depends
                    // on whether the link already has a query. Example: page?a=1 becomes
                    // page?a=1&shopCode=<store code>, while page becomes page?shopCode=<store
                    // code>. An empty link keeps the url set at the top.
                    if (!TextUtils.isEmpty(bean.getLinkUrl())) {
                        if (bean.getLinkUrl().contains("?")) {
                            bundle.putString("url", bean.getLinkUrl() + "&shopCode=" + AppOfflineUtil.getInstance().getStoreCode9(activity));
                        } else {
                            bundle.putString("url", bean.getLinkUrl() + "?shopCode=" + AppOfflineUtil.getInstance().getStoreCode9(activity));
                        }
                    }
                }else if(TextUtils.equals("CJ00077",bean.getCode())){//用户咨询反馈
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a059));
                }else if(TextUtils.equals("CJ00078",bean.getCode())){//门店数据中心
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a060));
                    // CJ00078 both records an event and appends the store code, but uses the
                    // parameter name storeCode instead of shopCode. The separator rule is the same
                    // as for CJ00076.
                    if (!TextUtils.isEmpty(bean.getLinkUrl())) {
                        if (bean.getLinkUrl().contains("?")) {
                            bundle.putString("url", bean.getLinkUrl() + "&storeCode=" + AppOfflineUtil.getInstance().getStoreCode9(activity));
                        } else {
                            bundle.putString("url", bean.getLinkUrl() + "?storeCode=" + AppOfflineUtil.getInstance().getStoreCode9(activity));
                        }
                    }
                }else if(TextUtils.equals("CJ00081",bean.getCode())){//招商
                    // CJ00081 repeats the CJ00076 rewrite, including the shopCode parameter name,
                    // again with no tracking event.
                    if (!TextUtils.isEmpty(bean.getLinkUrl())) {
                        if (bean.getLinkUrl().contains("?")) {
                            bundle.putString("url", bean.getLinkUrl() + "&shopCode=" + AppOfflineUtil.getInstance().getStoreCode9(activity));
                        } else {
                            bundle.putString("url", bean.getLinkUrl() + "?shopCode=" + AppOfflineUtil.getInstance().getStoreCode9(activity));
                        }
                    }
                }else if(TextUtils.equals("CJ00100",bean.getCode())){
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a077));
                }

                // Every WEB code reaches this launch, matched or not, with whatever url the bundle
                // holds after the rewrites above.
                activity.openActivity(AppWebViewActivity.class, bundle);
            } else if ("SNMP".equals(type)) {
                // For SNMP tiles, linkUrl holds an app id rather than a web address and is passed
                // on unchanged. Only CJ00112 records an event before the hand-off.
                String appId = bean.getLinkUrl();
                if (TextUtils.equals("CJ00112", bean.getCode())) {
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a081));
                }
                // handleUrl receives the current activity, so whatever it opens starts from this
                // screen. No empty check is made on the id here.
                MiniProgramHelp.handleUrl(activity, appId);
            } else if ("APP".equals(type)) {
                String appUrl = bean.getLinkUrl();
                // APP tiles are dispatched on the code string, and linkUrl plays no part in
                // choosing the page. A code with no matching branch below opens nothing and shows
                // no message. An unknown type, by contrast, shows the not_web toast.
                if (TextUtils.equals("menu", bean.getCode())) {//home里全部功能
                    // 统计用户点击
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a037));
                    //更多菜单
                    bundle.putInt("pageType", 1);
                    // The shared bundle reaches the category page carrying both the url extra and
                    // pageType 1. CJ00090 further down opens the same page with pageType 0.
                    activity.openActivity(PluginCategoryActivity.class, bundle);
                } else if (TextUtils.equals("CJ0001", bean.getCode())) {
                    //待接单
                    // 统计用户点击
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a001));
                    // Several codes open the same activity but record different elements. CJ0001
                    // and CJ00071 both reach OrderMainActivity, MSOPC02 and CJ00072 reach
                    // RefundMainActivity, CJ0009 and CJ00073 reach
                    // ComplaintManagementTableActivity, and CJ0005 and CJ00032 reach
                    // OLProductMainActivity. Changing the target of one code does not change its
                    // twin.
                    activity.openActivity(OrderMainActivity.class);
                } else if (TextUtils.equals("MSOPC02", bean.getCode())) {
                    //待退货
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a004));
                    activity.openActivity(RefundMainActivity.class);
                } else if (TextUtils.equals("CJ0005", bean.getCode())) {
                    //商品管理
                    // 统计用户点击
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a007));
                    activity.openActivity(OLProductMainActivity.class);
                } else if (TextUtils.equals("CJ0006", bean.getCode())) {
                    //数据简报
                    // 统计用户点击
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a002));
                    activity.openActivity(EasyDataCShopMainActivity.class);
                }else if(TextUtils.equals("CJ0008",bean.getCode())) {
                    //服务评价
                    // 统计用户点击
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a005));
                    // Routed with a callback so that an interrupted navigation still opens the
                    // page: onInterrupt starts postcard.getDestination() directly from the
                    // activity. Because the context is an Activity, no NEW_TASK flag is needed. No
                    // extras are attached, since none were sent.
                    Router.getInstance().navigation(activity, "/trade/reviewment/CEvaluationManagementMainActivity", null, new NavigationCallback() {
                        @Override
                        public void onFound(Postcard postcard) {

                        }

                        @Override
                        public void onLost(Postcard postcard) {

                        }

                        @Override
                        public void onArrival(Postcard postcard) {

                        }

                        @Override
                        public void onInterrupt(Postcard postcard) {
                            activity.startActivity(new Intent(activity, postcard.getDestination()));
                        }
                    });
                }else if(TextUtils.equals("CJ0009",bean.getCode())){
                    //投诉工单管理
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a003));
                    // From here most APP branches follow one shape: a tracking event with its own
                    // element, then a single launch. The launch is either by class through
                    // openActivity or by path through Router. A class launch needs the class at
                    // compile time, while a path is looked up by the router only when the tap
                    // happens.
                    activity.openActivity(ComplaintManagementTableActivity.class);
                }else if(TextUtils.equals("CJ00010",bean.getCode())){
                    //实时数据
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a008));
                    activity.openActivity(RealTimeDataActivity.class);
                }else if(TextUtils.equals("CJ00011",bean.getCode())){
                    //运营总览
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a009));
                    activity.openActivity(EdaoOperationOverviewActivity.class);
                }else if(TextUtils.equals("CJ00012",bean.getCode())){
                    //市场总览
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a010));
                    activity.openActivity(MarketOverviewTableActivity.class);
                }else if(TextUtils.equals("CJ00013",bean.getCode())){
                    //云监控总览
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a011));
                    activity.openActivity(YunTaiOverViewMainActivity.class);
                }else if(TextUtils.equals("CJ00014",bean.getCode())){
                    //经验光荣榜
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a012));
                    activity.openActivity(CaseShareActivity.class);
                }else if(TextUtils.equals("CJ00015",bean.getCode())){
                    //任务管理
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a015));
                    activity.openActivity(TaskManageActivity.class);
                }else if(TextUtils.equals("CJ00016",bean.getCode())){
                    //营销活动
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a036));
                    Router.getInstance().navigation(activity, "/marketing/promotion/PromotionMainActivity", null, new NavigationCallback() {
                        @Override
                        public void onFound(Postcard postcard) {

                        }

                        @Override
                        public void onLost(Postcard postcard) {

                        }

                        @Override
                        public void onArrival(Postcard postcard) {

                        }

                        @Override
                        public void onInterrupt(Postcard postcard) {
                            // Same interrupt fallback as CJ0008: the destination class is started
                            // directly, with no extras and no flags.
                            activity.startActivity(new Intent(activity, postcard.getDestination()));
                        }
                    });
                }else if(TextUtils.equals("CJ00018",bean.getCode())){
                    //全民赚
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a016));
                    // Plain router calls like this one pass no callback, so no fallback from this
                    // class applies if the navigation is interrupted. Only routes given a
                    // NavigationCallback start the page by hand.
                    Router.getInstance().navigation(activity, "/o2o/GoodsListActivity");
                }else if(TextUtils.equals("CJ00019",bean.getCode())){
                    //扫码核销
                    if(!TextUtils.isEmpty(bean.getSuppliers())){
                        // A tile with any non-empty suppliers value goes to the input page and
                        // records no event. Only the empty case is tracked, and it opens the
                        // write-off page.
                        Router.getInstance().navigation(activity, "/mtwriteoff/main/AlcoholInputActivity");
                    }else{
                        StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a018));
                        Router.getInstance().navigation(activity, "/o2o/O2OWriteOffActivity");
                    }
                }else if(TextUtils.equals("CJ00020",bean.getCode())){
                    //当前购物车
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a019));
                    Router.getInstance().navigation(activity, "/o2o/O2OShopCartActivity");
                }else if(TextUtils.equals("CJ00021",bean.getCode())){
                    //小散订单
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a017));
                    Router.getInstance().navigation(activity, "/o2o/O2OOrderListActivity");
                }else if(TextUtils.equals("CJ00022",bean.getCode())){
                    //优惠券管理
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a020));
                    Router.getInstance().navigation(activity, "/o2o/CouponActivity");
                }else if(TextUtils.equals("CJ00023",bean.getCode())){
                    //堂食订单管理-可配送
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a022));
                    // CJ00023 and CJ00024 land on the same screen and tab through navigateWithTab.
                    // The only difference between the two codes is their tracking element.
                    navigateWithTab(activity, "/fsd/FdsOrderManageActivity",0);
                }else if(TextUtils.equals("CJ00024",bean.getCode())){
                    //堂食自配送订单管理-可配送
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a035));
                    navigateWithTab(activity, "/fsd/FdsOrderManageActivity",0);
                }else if(TextUtils.equals("CJ00025",bean.getCode())){
                    //退款管理
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a023));
                    // CJ00025 and CJ00026 route without a tab. The Z_d012 and Z_t006 to-dos in
                    // openTodo reach these same refund and complaint routes with a tabIndex
                    // bundle.
                    Router.getInstance().navigation(activity, "/fsd/FdsRefundMainActivity");
                }else if(TextUtils.equals("CJ00026",bean.getCode())){
                    //投诉管理
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a024));
                    Router.getInstance().navigation(activity, "/fsd/FdsComplaintManagementTableActivity");
                }else if(TextUtils.equals("CJ00027",bean.getCode())){
                    //自营商品
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a027));
                    Router.getInstance().navigation(activity, "/goods/selfpurchase/SPCommodityListActivity");
                }else if(TextUtils.equals("CJ00029",bean.getCode())){
                    //预约管理
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a029));
                    Router.getInstance().navigation(activity, "/goods/selfpurchase/SPBookingManageActivity");
                }else if(TextUtils.equals("CJ00030",bean.getCode())){
                    //自营订单管理
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a028));
                    Router.getInstance().navigation(activity, "/goods/SelfPurcharsePurcharseListActivity");
                }else if(TextUtils.equals("CJ00031",bean.getCode())){
                    //营业数据
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a038));
                    // CJ00031 opens the same operation-data route that the LP_ and ysd_LP_ figures
                    // open in openStoreData.
                    Router.getInstance().navigation(activity, "/pinggou/OperationDataActivity");
                }else if(TextUtils.equals("CJ00032",bean.getCode())){
                    //商品
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a034));
                    activity.openActivity(OLProductMainActivity.class);
                }else if(TextUtils.equals("CJ00033",bean.getCode())){
                    //赔付单管理
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a033));
                    Bundle tabBundle = new Bundle();
                    tabBundle.putInt("tabPosition",0);
                    // tabPosition 0 is passed through the router bundle, so the compensation list
                    // receives it on normal navigation. navigateWithTab passes its index the same
                    // way.
                    Router.getInstance().navigation(activity, "/aftersale/epei/CompensationListActivity",tabBundle);
                }else if(TextUtils.equals("CJ00036",bean.getCode())){
                    //流量总览
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a025));
                    Router.getInstance().navigation(activity, "/shop/trafficoverview/DhMainActivity");
                }else if(TextUtils.equals("CJ00035",bean.getCode())){
                    //会员
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a026));
                    Router.getInstance().navigation(activity, "/financial/accountcenter/AcAccountCenterMainActivity");
                }else if(TextUtils.equals("CJ00037",bean.getCode())){
                    //库存
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a032));
                    Router.getInstance().navigation(activity, "/goods/stockment/StoreHomeActivity");
                }else if(TextUtils.equals("CJ00041",bean.getCode())){
                    //直播管理
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a031));
                    Router.getInstance().navigation(activity, "/shop/video/VideoMainActivity");
                }else if(TextUtils.equals("CJ00043",bean.getCode())){
                    //品牌数据
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a039));
                    activity.openActivity(BrandDataManagerActivity.class);
                }else if(TextUtils.equals("CJ00045",bean.getCode())){
                    //供应商账户中心
                    Router.getInstance().navigation(activity, "/financial/accountcenter/SupplierAccountCenterActivity");
                }else if(TextUtils.equals("CJ00047",bean.getCode())){
                    //新增自运营
                    Router.getInstance().navigation(activity, "/marketing/contentoperation/ShopSelfOperationMainActivity");
                }else if(TextUtils.equals("CJ00048",bean.getCode()) || TextUtils.equals("CJ00059",bean.getCode())){
                    // 财务结算-发票管理
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a041));
                    // This route serves both CJ00048 and CJ00059, and either code records the same
                    // element.
                    Router.getInstance().navigation(activity, "/financial/invoice/AcInvoiceManagementMainActivity");
                }else if(TextUtils.equals("CJ00049",bean.getCode())){
                    // 财务结算-成本管理
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a042));
                    Router.getInstance().navigation(activity, "/financial/cost/AcCostManagementMainActivity");
                }else if(TextUtils.equals("CJ00050",bean.getCode())){
                    // 财务结算-订单结算统计
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a043));
                    Router.getInstance().navigation(activity, "/financial/settle/AcOrderSettlementMainActivity");
                }else if(TextUtils.equals("CJ00051",bean.getCode())){
                    // 财务结算-结算对账管理
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a044));
                    Router.getInstance().navigation(activity, "/financial/settle/AcSettlementListActivity");
                }else if(TextUtils.equals("CJ00052",bean.getCode())){
                    // 财务结算-结算单管理
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a045));
                    Router.getInstance().navigation(activity, "/financial/settle/AcSettlementDetailsActivity");
                }else if(TextUtils.equals("CJ00053",bean.getCode())){
                    // 财务结算-开票数据管理
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a046));
                    Router.getInstance().navigation(activity, "/financial/invoice/AcInvoiceSynthesisMainActivity");
                }else if(TextUtils.equals("CJ00055",bean.getCode())){
                    //会员权益回切
                    Router.getInstance().navigation(activity, "/marketing/member/SsoMembershipInterestsTableActivity");
                }else if(TextUtils.equals("CJ00056",bean.getCode())){
                    //加盟商自消会员
                    Router.getInstance().navigation(activity, "/marketing/member/SsoGetGroupInfoServerTableActivity");
                }else if(TextUtils.equals("CJ00057",bean.getCode())){
                    //客户分析报表
                    Router.getInstance().navigation(activity, "/marketing/member/SsoCustomerAnalysisTableActivity");
                }else if(TextUtils.equals("CJ00058",bean.getCode())){
                    //C店换货管理
                    // 统计用户点击
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a048));
                    // CJ00058 and CJ00080 open the same exchange route with the same interrupt
                    // fallback, and differ only in tracking element. The d0018 to-do reaches this
                    // route too, but it sends tabIndex 2 and copies the postcard extras on
                    // interrupt.
                    Router.getInstance().navigation(activity, "/aftersale/replacement/CExchangeGoodsManageTableActivity", null, new NavigationCallback() {
                        @Override
                        public void onFound(Postcard postcard) {

                        }

                        @Override
                        public void onLost(Postcard postcard) {

                        }

                        @Override
                        public void onArrival(Postcard postcard) {

                        }

                        @Override
                        public void onInterrupt(Postcard postcard) {
                            activity.startActivity(new Intent(activity, postcard.getDestination()));
                        }
                    });

                }else if (TextUtils.equals("CJ00060",bean.getCode())){
                    // 前置中心
                    Router.getInstance().navigation(activity,"/shop/medicalcenter/MedicalCenterMainActivity");
                }else if(TextUtils.equals("CJ00061",bean.getCode())){
                    // 推荐问答
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a049));
                    Router.getInstance().navigation(activity, "/trade/qament/QAnswerTableActivity");
                }else if(TextUtils.equals("CJ00062",bean.getCode())){
                    // 残次品
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a050));
                    Router.getInstance().navigation(activity, "/goods/DefectiveProductsMainActivity");
                }else if(TextUtils.equals("CJ00063",bean.getCode())){
                    // 不可售预警
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a051));
                    activity.openActivity(UnSaleableWarnActivity.class);
                }else if(TextUtils.equals("CJ00066",bean.getCode())){
                    // 违规申诉管理
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a053));
                    // CJ00066 and CJ00075 share this route, each with its own tracking element.
                    Router.getInstance().navigation(activity, "/aftersale/violationappeal/ViolationAppealMainActivity");
                }else if(TextUtils.equals("CJ00067",bean.getCode())){
                    // 内容创作
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a052));
                    Router.getInstance().navigation(activity, "/marketing/duriancreation/AuthoringContentsActivity");
                }else if(TextUtils.equals("CJ00068",bean.getCode())){
                    //视频拍摄剪辑
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a065));
                    Bundle videoBundle = new Bundle();
                    videoBundle.putBoolean("content_edit",false);
                    // CJ00068 opens SplashActivity with content_edit false. CJ00116 further down
                    // opens the same activity with content_edit true, so the flag is the only
                    // difference the target sees.
                    activity.openActivity(SplashActivity.class,videoBundle);
                }else if(TextUtils.equals("CJ00069",bean.getCode())){
                    //客诉管理
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a058));
                    // CJ00069 shares this route with the ssd008 to-do. CJ00070 below shares its
                    // route with the ssd001, ssd005 and ssd006 to-dos.
                    Router.getInstance().navigation(activity, "/offline/SoComplaintManageTableActivity");
                }
                else if(TextUtils.equals("CJ00070",bean.getCode())){
                    //预约单管理
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a057));
                    Router.getInstance().navigation(activity, "/offline/GoodsOrderMainActivity");
                }else if(TextUtils.equals("CJ00071",bean.getCode())){
                    //交易管理
                   StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a054));
                    activity.openActivity(OrderMainActivity.class);
                }else if(TextUtils.equals("CJ00072",bean.getCode())){
                     // 线上退货单管理
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a056));
                     activity.openActivity(RefundMainActivity.class);
                }else if(TextUtils.equals("CJ00073",bean.getCode())){
                     // 线上客诉处理
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a055));
                     activity.openActivity(ComplaintManagementTableActivity.class);
                }else if(TextUtils.equals("CJ00075",bean.getCode())){
                    // CDS违规申诉
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a061));
                    Router.getInstance().navigation(activity, "/aftersale/violationappeal/ViolationAppealMainActivity");
                }else if(TextUtils.equals("CJ00079",bean.getCode())){
                    // 渠道码管理
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a062));
                    // CJ00079 sends three identity values through the router bundle, each read at
                    // tap time. The store code and store name come from AppOfflineUtil, and the
                    // supplier code from the login info. Each key is put with whatever those calls
                    // return, so a missing value is still sent under its key.
                    Bundle aiguangBundle = new Bundle();
                    aiguangBundle.putString("aiguang_verfication_store_code",AppOfflineUtil.getInstance().getStoreCode9(activity));
                    aiguangBundle.putString("aiguang_verfication_store_name",AppOfflineUtil.getInstance().getStoreName4(activity));
                    aiguangBundle.putString("aiguang_verfication_supplier_code", YTLoginInfoUtils.getSupplierCode(activity));
                    Router.getInstance().navigation(activity, "/scancheck/main/AiguangScanActivity", aiguangBundle);
                }else if(TextUtils.equals("CJ00080",bean.getCode())){
                    // B2B换货
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a063));
                    Router.getInstance().navigation(activity, "/aftersale/replacement/CExchangeGoodsManageTableActivity", null, new NavigationCallback() {
                        @Override
                        public void onFound(Postcard postcard) {

                        }

                        @Override
                        public void onLost(Postcard postcard) {

                        }

                        @Override
                        public void onArrival(Postcard postcard) {

                        }

                        @Override
                        public void onInterrupt(Postcard postcard) {
                            activity.startActivity(new Intent(activity, postcard.getDestination()));
                        }
                    });
                }else if(TextUtils.equals("CJ00084",bean.getCode())){
                    // 子账号管理
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a068));
                    Router.getInstance().navigation(activity, "/shop/subaccount/SubFunctionActivity");
                }else if (TextUtils.equals("CJ00086",bean.getCode())){
                    // 流量卡片
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a069));
                    // CJ00086 opens EasyDataManagerActivity, the same screen the g_ payment
                    // figures open in openStoreData.
                    activity.openActivity(EasyDataManagerActivity.class);
                }else if (TextUtils.equals("CJ00092",bean.getCode())){
                    // 日账单
                    Router.getInstance().navigation(activity,"/financial/dailybill/DailyBillListActivity");
                }else if(TextUtils.equals("CJ00087",bean.getCode())){
                    //渠道金额审核
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a067));
                    Router.getInstance().navigation(activity, "/marketing/surchargerate/SRAVListActivity");
                }else if(TextUtils.equals("CJ00088",bean.getCode())){
                    //门店小程序
                    openAppletsPage(activity);
                }else if(TextUtils.equals("CJ00089",bean.getCode())){
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a070));
                    //限定优惠活动管理
                    Router.getInstance().navigation(activity,"/marketing/orderdiscount/ODListActivity");
                }else if(TextUtils.equals("CJ00090",bean.getCode())){
                    //更多营销活动
                    bundle.putInt("pageType", 0);
                    // pageType 0 here, against 1 for the menu tile, is the only difference between
                    // the two PluginCategoryActivity launches. Both also carry the url extra set
                    // at the top of the method.
                    activity.openActivity(PluginCategoryActivity.class, bundle);
                }else if(TextUtils.equals("CJ00091",bean.getCode())){
                    //全部报表
                    Bundle temp = new Bundle();
                    // dispatchingMode is a static field of ShopHomeActivity, read at the moment of
                    // the tap. Its current value, set elsewhere, is what the order page receives
                    // as oneTab. A separate bundle is used, so no url extra goes along.
                    temp.putString("oneTab", ShopHomeActivity.dispatchingMode);
                    activity.openActivity(StoreTotalOrderMainActivity.class, temp);
                }else if(TextUtils.equals("CJ00093",bean.getCode())){
                    // 减满促销
                    Router.getInstance().navigation(activity,"/marketing/orderfullreducediscount/OFRDHomeActivity");
                }else if (TextUtils.equals("CJ00094", bean.getCode())){
                    // 工程机械订单提醒
                    Router.getInstance().navigation(activity, "/marketing/engineeringmachine/ui/EMOrderListActivity");
                }else if(TextUtils.equals("CJ00095",bean.getCode())) {
                    // CJ00095 to CJ00098 each record their own element and then route to four
                    // pages that share one path prefix.
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a072));
                    //优货我要，审核商品管理
                    Router.getInstance().navigation(activity, "/shop/youhuo/YouHuoMineExamineActivity");
                }else if(TextUtils.equals("CJ00096",bean.getCode())) {
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a073));
                    //优货我要，分销商管理
                    Router.getInstance().navigation(activity, "/shop/youhuo/YHDistributorActivity");
                }else if(TextUtils.equals("CJ00097",bean.getCode())) {
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a074));
                    //优货我要，等级价管理
                    Router.getInstance().navigation(activity, "/shop/youhuo/YouHuoLevelManageActivity");

                }else if(TextUtils.equals("CJ00098",bean.getCode())) {
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a075));
                    //优货我要，同上价管理
                    Router.getInstance().navigation(activity, "/shop/youhuo/DistributionPriceActivity");
                }else if(TextUtils.equals("CJ00099",bean.getCode())) {
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a076));
                    // 师徒到店
                    Router.getInstance().navigation(activity, "/marketing/storediscount/StoreDiscountListActivity");
                } else if(TextUtils.equals("CJ00101", bean.getCode())) {
                    // A number of codes launch without a tracking event: CJ00101 and CJ00110 here,
                    // and also CJ00045, CJ00047, CJ00055 to CJ00057, CJ00060, CJ00088, CJ00090 to
                    // CJ00094 and CJ00118. Adding tracking to one of them means adding a
                    // trackEvent call to that branch.
                    activity.openActivity(HandVerifyActivity.class);
                }else if(TextUtils.equals("CJ00110", bean.getCode())) {
                    activity.openActivity(DataEdaoMainActivity.class);
                }else if (TextUtils.equals("CJ00111",bean.getCode())){
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a080));
                    // 门店代采
                    Router.getInstance().navigation(activity, "/shop/goods/ShopGoodsManageActivity");
                }else if(TextUtils.equals("CJ00114",bean.getCode())) {
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a083));
                    Router.getInstance().navigation(activity, "/map/distribution/ShopMapSettingActivity");
                }else if(TextUtils.equals("CJ00115",bean.getCode())){
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a086));
                    // 商品关联
                    Router.getInstance().navigation(activity, "/shop/goodsconnect/ui/GoodsRelationManagerActivity");
                }else if (TextUtils.equals("CJ00113", bean.getCode())){
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a082));
                    activity.openActivity(StoreManagementActivity.class);
                } else if (TextUtils.equals("CJ00116", bean.getCode())){
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a085));
                    // 线上内容创作
                    Bundle videoBundle = new Bundle();
                    videoBundle.putBoolean("content_edit",true);
                    activity.openActivity(SplashActivity.class,videoBundle);
                } else if (TextUtils.equals("CJ00117", bean.getCode())){
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001a), activity.getString(R.string.click_code_001001a084));
                    Router.getInstance().navigation(activity, "/shop/ShopPageManageActivity");
                }else if(TextUtils.equals("CJ00118", bean.getCode())){
                    // 服务指示
                    activity.openActivity(ServiceIndicationActivity.class);
                }
            } else {
                // Any non-empty type other than WEB, SNMP and APP stops here with the not_web
                // toast. It opens nothing, and the url prepared in the bundle is dropped.
                activity.showGravityToast(R.string.not_web);
            }
        } else {
            // Fallback for a missing, empty or null-text type: the tile's linkUrl opens in the web
            // view with no tracking event.
            activity.openActivity(AppWebViewActivity.class, bundle);
        }
    }

    /**
     * Opens the detail behind a figure on the store-data card. With jumpType 2, the figure is
     * tracked and its link opens in the web view. With jumpType 1, most figures are tracked and a
     * native or routed page is chosen by dataCode. Any other jumpType does nothing. A figure
     * records the same element under both jump types; for example, t001 records b001 whether it
     * then opens a link or the complaint table.
     */
    public void openStoreData(HomeStoreDataItem.StoreDataBean bean, BaseActivity activity) {
        // Both values are compared with the constant on the left, so a null jumpType or dataCode
        // matches no branch instead of throwing.
        String jumpType = bean.getJumpType();
        String dataCode = bean.getDataCode();

        // Only the jumpType 2 path fills this bundle. Every page in the jumpType 1 path opens
        // without extras.
        Bundle bundle = new Bundle();
        if ("2".equals(jumpType)) {
            // This chain only records an event. Whichever code matches, or none, control goes on
            // to the url building below and the web view always opens. Example: dealRate records
            // element b018 and then opens its link.
            if ("t001".equals(dataCode)) {
                // 统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b001));
            } else if ("d001".equals(dataCode)) {
                // 统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b002));
            } else if ("d002".equals(dataCode)) {
                // 统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b003));
            } else if("browseNum".equals(dataCode)){
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b013));
            } else if("visitorNum".equals(dataCode)){
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b014));
            } else if("dealAmount".equals(dataCode)){
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b015));
            } else if("avgCustomerNum".equals(dataCode)){
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b016));
            } else if("dealOrderNum".equals(dataCode)){
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b017));
            }else if("dealRate".equals(dataCode)){
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b018));
            }else if("mob_browseNum".equals(dataCode)){
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b019));
            } else if("mob_visitorNum".equals(dataCode)){
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b020));
            } else if("mob_dealAmount".equals(dataCode)){
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b021));
            } else if("mob_avgCustomerNum".equals(dataCode)){
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b022));
            } else if("pc_browseNum".equals(dataCode)){
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b023));
            } else if("pc_visitorNum".equals(dataCode)){
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b024));
            } else if("pc_dealAmount".equals(dataCode)){
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b025));
            } else if("pc_avgCustomerNum".equals(dataCode)){
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b026));
            } else if ("ysd_browseNum".equals(dataCode)) {
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b007));
            } else if ("ysd_visitorNum".equals(dataCode)) {
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b008));
            } else if ("ysd_dealAmount".equals(dataCode)) {
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b009));
            } else if ("ysd_dealRate".equals(dataCode)) {
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b010));
            } else if ("ysd_avgCustomerNum".equals(dataCode)) {
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b011));
            } else if ("ysd_dealOrderNum".equals(dataCode)) {
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b012));
            }

            //shopCode
            String compaignParams = bean.getLinkUrl();
            // Square suppliers get the store code appended as shopCode, with the same ? or &
            // choice as the plugin links. Example: report?x=1 becomes report?x=1&shopCode=<store
            // code>. Other suppliers get the link untouched.
            if (YTLoginInfoUtils.isSquareSupplier(activity)) {
                if (!TextUtils.isEmpty(compaignParams)) {
                    if (compaignParams.contains("?")) {
                        bundle.putString("url", compaignParams + "&shopCode=" + AppOfflineUtil.getInstance().getStoreCode9(activity));
                    } else {

                        bundle.putString("url", compaignParams + "?shopCode=" + AppOfflineUtil.getInstance().getStoreCode9(activity));
                    }
                } else {
                    // An empty link gives an empty url, not a bare ?shopCode=... string, and the
                    // web view still opens with it. The non-square branch does the same, turning a
                    // null link into an empty string.
                    bundle.putString("url", "");
                }
            } else {
                bundle.putString("url", TextUtils.isEmpty(compaignParams) ? "" : compaignParams);
            }
            activity.openActivity(AppWebViewActivity.class, bundle);
        } else if ("1".equals(jumpType)) {
            // jumpType 1 pairs each figure with a target. The twenty plain, mob_, pc_ and ysd_
            // visitor and sales figures all open EasyDataCShopMainActivity. t001 opens the
            // complaint table, d001 the order list and d002 the refund list.
            if ("t001".equals(dataCode)) {
                // 统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b001));
                activity.openActivity(ComplaintManagementTableActivity.class);
            } else if ("d001".equals(dataCode)) {
                // 统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b002));
                // The same code can lead to different extras depending on the card. d001 opens the
                // order list here without a tab, while the d001 to-do in openTodo opens the same
                // activity with tabIndex 2.
                activity.openActivity(OrderMainActivity.class);
            } else if ("d002".equals(dataCode)) {
                // 统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b003));
                // 跳到订单页面的退货退款
                activity.openActivity(RefundMainActivity.class);
            } else if("browseNum".equals(dataCode)){
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b013));
                activity.openActivity(EasyDataCShopMainActivity.class);
            } else if("visitorNum".equals(dataCode)){
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b014));
                activity.openActivity(EasyDataCShopMainActivity.class);
            } else if("dealAmount".equals(dataCode)){
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b015));
                activity.openActivity(EasyDataCShopMainActivity.class);
            } else if("avgCustomerNum".equals(dataCode)){
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b016));
                activity.openActivity(EasyDataCShopMainActivity.class);
            } else if("dealOrderNum".equals(dataCode)){
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b017));
                activity.openActivity(EasyDataCShopMainActivity.class);
            }else if("dealRate".equals(dataCode)){
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b018));
                activity.openActivity(EasyDataCShopMainActivity.class);
            }else if("mob_browseNum".equals(dataCode)){
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b019));
                activity.openActivity(EasyDataCShopMainActivity.class);
            } else if("mob_visitorNum".equals(dataCode)){
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b020));
                activity.openActivity(EasyDataCShopMainActivity.class);
            } else if("mob_dealAmount".equals(dataCode)){
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b021));
                activity.openActivity(EasyDataCShopMainActivity.class);
            } else if("mob_avgCustomerNum".equals(dataCode)){
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b022));
                activity.openActivity(EasyDataCShopMainActivity.class);
            } else if("pc_browseNum".equals(dataCode)){
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b023));
                activity.openActivity(EasyDataCShopMainActivity.class);
            } else if("pc_visitorNum".equals(dataCode)){
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b024));
                activity.openActivity(EasyDataCShopMainActivity.class);
            } else if("pc_dealAmount".equals(dataCode)){
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b025));
                activity.openActivity(EasyDataCShopMainActivity.class);
            } else if("pc_avgCustomerNum".equals(dataCode)){
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b026));
                activity.openActivity(EasyDataCShopMainActivity.class);
            }else if ("ysd_browseNum".equals(dataCode)) {
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b007));
                activity.openActivity(EasyDataCShopMainActivity.class);
            } else if ("ysd_visitorNum".equals(dataCode)) {
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b008));
                activity.openActivity(EasyDataCShopMainActivity.class);
            } else if ("ysd_dealAmount".equals(dataCode)) {
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b009));
                activity.openActivity(EasyDataCShopMainActivity.class);
            } else if ("ysd_dealRate".equals(dataCode)) {
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b010));
                activity.openActivity(EasyDataCShopMainActivity.class);
            } else if ("ysd_avgCustomerNum".equals(dataCode)) {
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b011));
                activity.openActivity(EasyDataCShopMainActivity.class);
            } else if ("ysd_dealOrderNum".equals(dataCode)) {
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b012));
                activity.openActivity(EasyDataCShopMainActivity.class);
            }
            else if ("badQty".equals(dataCode)) {
                //库存预警-活动中
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b034));
                // The four stock figures badQty, sampleQty, unsaleQty and actQty share this route
                // and differ only in tracking element. In the same way, saleAmnt and totalNum
                // share the sales route, and uvNum, ratBuyTrans and ratOOS share the traffic
                // route.
                Router.getInstance().navigation(activity, "/shop/stockoverview/DhStockOverviewActivity");
            } else if ("sampleQty".equals(dataCode)) {
                //库存预警-试吃中
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b035));
                Router.getInstance().navigation(activity, "/shop/stockoverview/DhStockOverviewActivity");
            } else if ("unsaleQty".equals(dataCode)) {
                //库存预警-断货中
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b033));
                Router.getInstance().navigation(activity, "/shop/stockoverview/DhStockOverviewActivity");
            } else if ("actQty".equals(dataCode)) {
                //活动中-统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b029));
                Router.getInstance().navigation(activity, "/shop/stockoverview/DhStockOverviewActivity");
            }
            else if ("saleAmnt".equals(dataCode)) {
                //销售照览-借用
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b027));
                Router.getInstance().navigation(activity, "/shop/salesoverview/DhSalesOverviewActivity");
            } else if ("totalNum".equals(dataCode)) {
                //销售照览-运营看板
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b028));
                Router.getInstance().navigation(activity, "/shop/salesoverview/DhSalesOverviewActivity");
            }
            else if ("uvNum".equals(dataCode)) {
                //流量照览-预约
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b030));
                Router.getInstance().navigation(activity, "/shop/trafficoverview/DhTrafficOverviewActivity");
            } else if ("ratBuyTrans".equals(dataCode)) {
                //流量总览-运营看板
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b031));
                Router.getInstance().navigation(activity, "/shop/trafficoverview/DhTrafficOverviewActivity");
            }else if ("ratOOS".equals(dataCode)) {
                //流量总览-支付购买转化率
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b032));
                Router.getInstance().navigation(activity, "/shop/trafficoverview/DhTrafficOverviewActivity");
            }
            else if ("LP_pvNum".equals(dataCode)) {
                //平购C端：统计
                Router.getInstance().navigation(activity, "/pinggou/OperationDataActivity");
            }else if ("LP_uvNum".equals(dataCode)) {
                //平购C端：统计
                Router.getInstance().navigation(activity, "/pinggou/OperationDataActivity");
            }else if ("LP_payAmnt".equals(dataCode)) {
                //平购C端：统计
                Router.getInstance().navigation(activity, "/pinggou/OperationDataActivity");
            }else if ("LP_ratUvBuyer".equals(dataCode)) {
                //平购C端：统计
                Router.getInstance().navigation(activity, "/pinggou/OperationDataActivity");
            }else if ("LP_avgBuyerPay".equals(dataCode)) {
                //平购C端：统计
                Router.getInstance().navigation(activity, "/pinggou/OperationDataActivity");
            }else if ("LP_orderNum".equals(dataCode)) {
                //平购C端：统计
                Router.getInstance().navigation(activity, "/pinggou/OperationDataActivity");
            }else if ("LP_skuNum".equals(dataCode)) {
                //平购C端：统计
                Router.getInstance().navigation(activity, "/pinggou/OperationDataActivity");
            }else if ("LP_ratGdsSaleNum".equals(dataCode)) {
                //平购C端：统计
                Router.getInstance().navigation(activity, "/pinggou/OperationDataActivity");
            }else if ("LP_sCollectNum".equals(dataCode)) {
                //平购C端：统计
                Router.getInstance().navigation(activity, "/pinggou/OperationDataActivity");
            }
            //易速达平购C端
            else if ("ysd_LP_pvNum".equals(dataCode)) {
                //平购C端：统计
                Router.getInstance().navigation(activity, "/pinggou/OperationDataActivity");
            }else if ("ysd_LP_uvNum".equals(dataCode)) {
                //平购C端：统计
                Router.getInstance().navigation(activity, "/pinggou/OperationDataActivity");
            }else if ("ysd_LP_payAmnt".equals(dataCode)) {
                //平购C端：统计
                Router.getInstance().navigation(activity, "/pinggou/OperationDataActivity");
            }else if ("ysd_LP_ratUvBuyer".equals(dataCode)) {
                //平购C端：统计
                Router.getInstance().navigation(activity, "/pinggou/OperationDataActivity");
            }else if ("ysd_LP_avgBuyerPay".equals(dataCode)) {
                //平购C端：统计
                Router.getInstance().navigation(activity, "/pinggou/OperationDataActivity");
            }else if ("ysd_LP_orderNum".equals(dataCode)) {
                //平购C端：统计
                Router.getInstance().navigation(activity, "/pinggou/OperationDataActivity");
            }else if ("ysd_LP_skuNum".equals(dataCode)) {
                //平购C端：统计
                Router.getInstance().navigation(activity, "/pinggou/OperationDataActivity");
            }else if ("ysd_LP_ratGdsSaleNum".equals(dataCode)) {
                //平购C端：统计
                Router.getInstance().navigation(activity, "/pinggou/OperationDataActivity");
            }else if ("ysd_LP_sCollectNum".equals(dataCode)) {
                //平购C端：统计
                Router.getInstance().navigation(activity, "/pinggou/OperationDataActivity");
            }else if ("uswStockCount".equals(dataCode)) {
                // The LP_ and ysd_LP_ figures above all open the same operation-data route with no
                // tracking. The four usw stock figures here open UnSaleableWarnActivity, also
                // without tracking.
                activity.openActivity(UnSaleableWarnActivity.class);
            }else if ("uswStockMoney".equals(dataCode)) {
                activity.openActivity(UnSaleableWarnActivity.class);
            }else if ("uswStockCountLater".equals(dataCode)) {
                activity.openActivity(UnSaleableWarnActivity.class);
            }else if ("uswStockMoneyLater".equals(dataCode)) {
                activity.openActivity(UnSaleableWarnActivity.class);
            } else if ("g_pay_amnt".equals(dataCode)) {
                // 支付金额
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b043));
                // The g_ payment figures each record their own element and all open
                // EasyDataManagerActivity. Under jumpType 1, a dataCode outside every branch opens
                // nothing.
                activity.openActivity(EasyDataManagerActivity.class);
            } else if ("g_order_num".equals(dataCode)){
                //支付订单数
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b044));
                activity.openActivity(EasyDataManagerActivity.class);
            } else if ("g_p_num".equals(dataCode)){
                //支付人数
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b045));
                activity.openActivity(EasyDataManagerActivity.class);
            } else if ("g_avg_order_pay".equals(dataCode)){
                //人均消费
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_msop001001b), activity.getString(R.string.click_code_001001b046));
                activity.openActivity(EasyDataManagerActivity.class);
            }

        }
    }

    /**
     * Opens the target of a home to-do entry. For most codes, jumpType 0 does nothing, 1 opens a
     * native or routed page, and 2 opens linkUrl in the web view. Any other jumpType falls past
     * all three checks and does nothing. GD001 and every Z_ code ignore jumpType and always
     * navigate. Codes outside the switch open only a non-empty link, and only for jumpType 2.
     */
    public void openTodo(HomeTodoBean bean, BaseActivity activity) {
        String dataCode = bean.getDataCode();
        // Guards the switch: switching on a null String throws NullPointerException, and an empty
        // code could not match any case anyway.
        if(TextUtils.isEmpty(dataCode)){
            return;
        }
        // Stacked labels share one body: Z_d001 with Z_d010, Z_d012 with Z_d015, and ssd001 with
        // ssd005 and ssd006. Apart from those, the order of the cases does not affect which body
        // runs.
        switch (dataCode) {
            case "d004":
                // Returning here has the same effect as break, since nothing follows the switch.
                // Every case with this shape treats 0 as an entry that opens nothing.
                if ("0".equals(bean.getJumpType())) {
                    return;
                } else if ("1".equals(bean.getJumpType())) {
                    // 统计
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_MSOP001001E), activity.getString(R.string.click_code_MSOP001001E001));
                    // d004 opens the order list with no tab extra. d001 and d007 further down open
                    // the same activity with tabIndex 2 and tabIndex 1.
                    activity.openActivity(OrderMainActivity.class);
                } else if ("2".equals(bean.getJumpType())) {
                    // 统计
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_MSOP001001E), activity.getString(R.string.click_code_MSOP001001E001));
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getLinkUrl());
                    // The jumpType 2 paths in the named cases pass linkUrl without checking it, so
                    // an empty link still opens the web view. Only the default case checks the
                    // link first.
                    activity.openActivity(AppWebViewActivity.class, bundle);
                }
                break;
            case "d002":
                if ("0".equals(bean.getJumpType())) {
                    return;
                } else if ("1".equals(bean.getJumpType())) {
                    // 统计
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_MSOP001001E), activity.getString(R.string.click_code_MSOP001001E003));
                    // 跳到订单页面的退货退款
                    Bundle bundle = new Bundle();
                    // d002 passes tabIndex 1 to the refund list. d010 and d011 pass tabIndex 0
                    // plus interceptionStatus 1 or 2, so these three codes open one activity with
                    // three different sets of extras.
                    bundle.putInt("tabIndex",1);
                    activity.openActivity(RefundMainActivity.class, bundle);
                } else if ("2".equals(bean.getJumpType())) {
                    // 统计
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_MSOP001001E), activity.getString(R.string.click_code_MSOP001001E003));
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getLinkUrl());
                    activity.openActivity(AppWebViewActivity.class, bundle);
                }
                break;
            case "t001":
                if ("0".equals(bean.getJumpType())) {
                    return;
                } else if ("1".equals(bean.getJumpType())) {
                    // 统计
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_MSOP001001E), activity.getString(R.string.click_code_MSOP001001E002));
                    // t001 opens the complaint table under jumpType 1, the same target as the
                    // store-data t001 figure, and records E002 on both of its paths.
                    activity.openActivity(ComplaintManagementTableActivity.class);
                } else if ("2".equals(bean.getJumpType())) {

                    // 统计
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_MSOP001001E), activity.getString(R.string.click_code_MSOP001001E002));
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getLinkUrl());
                    activity.openActivity(AppWebViewActivity.class, bundle);
                }
                break;
            case "z004":
                if ("0".equals(bean.getJumpType())) {
                    return;
                } else if ("1".equals(bean.getJumpType())) {
                } else if ("2".equals(bean.getJumpType())) {
                    // 统计点击
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_MSOP001001E), activity.getString(R.string.click_code_MSOP001001E010));
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getLinkUrl());
                    activity.openActivity(AppWebViewActivity.class, bundle);
                }
                break;
            case "invoice001":
                if ("0".equals(bean.getJumpType())) {
                    return;
                } else if ("1".equals(bean.getJumpType())) {
                    // 统计
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_MSOP001001E), activity.getString(R.string.click_code_MSOP001001E004));
                    // The two invoice to-dos route to different invoice pages under jumpType 1.
                    // invoice001 records E004 and invoice002 records E005, on both the routed and
                    // the web-link paths.
                    Router.getInstance().navigation(activity, "/financial/invoice/AcInvoicesApplyActivity");
                } else if ("2".equals(bean.getJumpType())) {
                    // 统计
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_MSOP001001E), activity.getString(R.string.click_code_MSOP001001E004));
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getLinkUrl());
                    activity.openActivity(AppWebViewActivity.class, bundle);
                }
                break;
            case "invoice002":
                if ("0".equals(bean.getJumpType())) {
                    return;
                } else if ("1".equals(bean.getJumpType())) {
                    // 统计
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_MSOP001001E), activity.getString(R.string.click_code_MSOP001001E005));
                    Router.getInstance().navigation(activity, "/financial/invoice/AcInvoicesOpendActivity");
                } else if ("2".equals(bean.getJumpType())) {
                    // 统计
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_MSOP001001E), activity.getString(R.string.click_code_MSOP001001E005));
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getLinkUrl());
                    activity.openActivity(AppWebViewActivity.class, bundle);
                }
                break;
            // GD001 never reads jumpType. It always records an event and opens
            // ChangeOrderActivity, even when jumpType is 0.
            case"GD001":
                //统计
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_MSOP001001E), activity.getString(R.string.click_code_MSOP001001E011));
                activity.openActivity(ChangeOrderActivity.class);
                break;
            case "d0018":
                if ("0".equals(bean.getJumpType())) {
                    return;
                } else if ("1".equals(bean.getJumpType())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("tabIndex",2);
                    // tabIndex 2 goes through the router bundle here, so the exchange page
                    // receives it on a normal arrival too.
                    Router.getInstance().navigation(activity, "/aftersale/replacement/CExchangeGoodsManageTableActivity", bundle, new NavigationCallback() {
                        @Override
                        public void onFound(Postcard postcard) {

                        }

                        @Override
                        public void onLost(Postcard postcard) {

                        }

                        @Override
                        public void onArrival(Postcard postcard) {

                        }

                        @Override
                        public void onInterrupt(Postcard postcard) {
                            // The postcard's extras carry the bundle handed to the router, so the
                            // tabIndex 2 set above is copied onto the direct-start intent, along
                            // with anything else in that bundle.
                            Bundle bundle = postcard.getExtras();
                            Intent intent = new Intent(activity,postcard.getDestination());
                            // FLAG_ACTIVITY_NEW_TASK is set even though the context is an
                            // Activity, as in navigateWithTab. The other interrupt fallbacks in
                            // this class start without flags.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    });

                } else if ("2".equals(bean.getJumpType())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getLinkUrl());
                    activity.openActivity(AppWebViewActivity.class, bundle);
                }
                break;
            // Z_d001 and Z_d010 share tab 1 of the order management route. As with every
            // navigateWithTab call, the index goes through the router bundle.
            case"Z_d001"://自配送堂食预约
            case"Z_d010":
                navigateWithTab(activity, "/fsd/FdsOrderManageActivity",1);
                break;
            case"Z_d011":
                navigateWithTab(activity, "/fsd/FdsOrderManageActivity",2);
                break;
            // The Z_ refund and complaint codes route with a tab bundle but no callback, so unlike
            // navigateWithTab they have no direct-start fallback. Their tabs are: Z_d013 refund
            // tab 4, Z_d012 and Z_d015 refund tab 1, Z_t006 complaint tab 1, and Z_t007 complaint
            // tab 2.
            case "Z_d013":
                // Each Z_ case declares its own bundle variable because all case bodies of one
                // switch share a single scope. A second declaration of the same name at case level
                // would not compile.
                Bundle d013Bundle = new Bundle();
                d013Bundle.putInt("tabIndex",4);
                Router.getInstance().navigation(activity,"/fsd/FdsRefundMainActivity",d013Bundle);
                break;
            // Z_d012 falls through into Z_d015, so both codes build the same bundle and open the
            // same tab.
            case"Z_d012":
            case"Z_d015":
                Bundle z_d012Bundle = new Bundle();
                z_d012Bundle.putInt("tabIndex", 1);
                Router.getInstance().navigation(activity, "/fsd/FdsRefundMainActivity", z_d012Bundle);
                break;
            case"Z_t006":
                Bundle z_t006Bundle = new Bundle();
                z_t006Bundle.putInt("tabIndex",1);
                Router.getInstance().navigation(activity,"/fsd/FdsComplaintManagementTableActivity",z_t006Bundle);
                break;
            case"Z_t007":
                Bundle z_t007Bundle = new Bundle();
                z_t007Bundle.putInt("tabIndex",2);
                Router.getInstance().navigation(activity,"/fsd/FdsComplaintManagementTableActivity",z_t007Bundle);
                break;
            // d008 records no tracking event. Under jumpType 1 it reuses the route and interrupt
            // fallback of plugin CJ0008, with no extras on either path.
            case "d008": //待评价
                if ("0".equals(bean.getJumpType())) {
                    return;
                } else if ("1".equals(bean.getJumpType())) {
                    Router.getInstance().navigation(activity, "/trade/reviewment/CEvaluationManagementMainActivity", null, new NavigationCallback() {
                        @Override
                        public void onFound(Postcard postcard) {

                        }

                        @Override
                        public void onLost(Postcard postcard) {

                        }

                        @Override
                        public void onArrival(Postcard postcard) {

                        }

                        @Override
                        public void onInterrupt(Postcard postcard) {
                            activity.startActivity(new Intent(activity, postcard.getDestination()));
                        }
                    });
                } else if ("2".equals(bean.getJumpType())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getLinkUrl());
                    activity.openActivity(AppWebViewActivity.class, bundle);
                }
                break;
            case "d001": //堂食订单
                if ("0".equals(bean.getJumpType())) {
                    return;
                } else if ("1".equals(bean.getJumpType())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("tabIndex",2);
                    // d001 (tab 2) and d007 (tab 1) record no event, unlike d004, which records
                    // E001 on both of its paths.
                    activity.openActivity(OrderMainActivity.class, bundle);
                } else if ("2".equals(bean.getJumpType())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getLinkUrl());
                    activity.openActivity(AppWebViewActivity.class, bundle);
                }
                break;
            case "d007"://自配送预约
                if ("0".equals(bean.getJumpType())) {
                    return;
                } else if ("1".equals(bean.getJumpType())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("tabIndex",1);
                    activity.openActivity(OrderMainActivity.class, bundle);
                } else if ("2".equals(bean.getJumpType())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getLinkUrl());
                    activity.openActivity(AppWebViewActivity.class, bundle);
                }
                break;
            case "d010":
                if ("0".equals(bean.getJumpType())) {
                    return;
                } else if ("1".equals(bean.getJumpType())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("tabIndex", 0);
                    bundle.putString("interceptionStatus","1");
                    activity.openActivity(RefundMainActivity.class, bundle);
                } else if ("2".equals(bean.getJumpType())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getLinkUrl());
                    activity.openActivity(AppWebViewActivity.class, bundle);
                }
                break;
            case "d011":
                if ("0".equals(bean.getJumpType())) {
                    return;
                } else if ("1".equals(bean.getJumpType())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("tabIndex", 0);
                    bundle.putString("interceptionStatus","2");
                    activity.openActivity(RefundMainActivity.class, bundle);
                } else if ("2".equals(bean.getJumpType())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getLinkUrl());
                    activity.openActivity(AppWebViewActivity.class, bundle);
                }
                break;
            case "s001":
                if ("0".equals(bean.getJumpType())) {
                    return;
                } else if ("1".equals(bean.getJumpType())) {
                    // s001 and s002 open the product list at tabIndex 0 and tabIndex 1, while
                    // plugin tiles CJ0005 and CJ00032 open it without a tab.
                    Bundle bundle = new Bundle();
                    bundle.putInt("tabIndex",0);
                    activity.openActivity(OLProductMainActivity.class,bundle);
                } else if ("2".equals(bean.getJumpType())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getLinkUrl());
                    activity.openActivity(AppWebViewActivity.class, bundle);
                }
                break;
            case "s002":
                if ("0".equals(bean.getJumpType())) {
                    return;
                } else if ("1".equals(bean.getJumpType())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("tabIndex",1);
                    activity.openActivity(OLProductMainActivity.class,bundle);
                } else if ("2".equals(bean.getJumpType())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getLinkUrl());
                    activity.openActivity(AppWebViewActivity.class, bundle);
                }
                break;
            case "act001":
                //新增员工活动待办 审核
                if ("0".equals(bean.getJumpType())) {
                    return;
                } else if ("1".equals(bean.getJumpType())) {
                    Bundle bundle = new Bundle();
                    // act001 and act002 open the same route and differ only in the status string:
                    // 02 here and 01 for act002. Neither records an event.
                    bundle.putString("status","02");
                    Router.getInstance().navigation(activity, "/marketing/member/ActivitysStatisticsActivity", bundle);
                } else if ("2".equals(bean.getJumpType())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getLinkUrl());
                    activity.openActivity(AppWebViewActivity.class, bundle);
                }
                break;
            case "act002":
                //新增员工活动待办 待回复
                if ("0".equals(bean.getJumpType())) {
                    return;
                } else if ("1".equals(bean.getJumpType())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("status","01");
                    Router.getInstance().navigation(activity, "/marketing/member/ActivitysStatisticsActivity", bundle);
                } else if ("2".equals(bean.getJumpType())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getLinkUrl());
                    activity.openActivity(AppWebViewActivity.class, bundle);
                }
                break;
            // ssd001, ssd005 and ssd006 fall through to one shared body. The comments between the
            // labels sit on empty cases, not on separate code, and dataCode is read again inside
            // the body to tell the three apart.
            case "ssd001":
                //服务商售后审批待办 可派单
            case "ssd005":
                // 可恢复
            case "ssd006":
                // 可升级
                if ("0".equals(bean.getJumpType())) {
                    return;
                } else if ("1".equals(bean.getJumpType())) {
                    // For jumpType 1 the router gets no extras. The tracking event and tabPos are
                    // added only in onInterrupt, when the page is started by hand. Example: an
                    // interrupted ssd005 records E007 and starts the page with tabPos 4, while a
                    // normal arrival records nothing and sends no tabPos.
                    Router.getInstance().navigation(activity, "/offline/GoodsOrderMainActivity", null, new NavigationCallback() {
                        @Override
                        public void onFound(Postcard postcard) {

                        }

                        @Override
                        public void onLost(Postcard postcard) {

                        }

                        @Override
                        public void onArrival(Postcard postcard) {

                        }

                        @Override
                        public void onInterrupt(Postcard postcard) {
                            // dataCode can be used inside the callback because it is assigned once
                            // and is effectively final. The inner switch maps ssd001, ssd005 and
                            // ssd006 to tabPos 0, 4 and 5.
                            Intent subIntent = new Intent(activity, postcard.getDestination());
                            switch (dataCode){
                                case "ssd001":
                                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_MSOP001001E), activity.getString(R.string.click_code_MSOP001001E006));
                                    subIntent.putExtra("tabPos",0);
                                    break;
                                case "ssd005":
                                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_MSOP001001E), activity.getString(R.string.click_code_MSOP001001E007));
                                    subIntent.putExtra("tabPos",4);
                                    break;
                                case "ssd006":
                                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_MSOP001001E), activity.getString(R.string.click_code_MSOP001001E008));
                                    subIntent.putExtra("tabPos",5);
                                    break;
                                default:
                                    break;
                            }
                            activity.startActivity(subIntent);
                        }
                    });
                } else if ("2".equals(bean.getJumpType())) {
                    // On the web-link path each code records the same element as on the interrupt
                    // path (E006, E007 or E008) before its link opens.
                    switch (dataCode){
                        case "ssd001":
                            StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_MSOP001001E), activity.getString(R.string.click_code_MSOP001001E006));
                            break;
                        case "ssd005":
                            StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_MSOP001001E), activity.getString(R.string.click_code_MSOP001001E007));
                            break;
                        case "ssd006":
                            StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_MSOP001001E), activity.getString(R.string.click_code_MSOP001001E008));
                            break;
                        default:
                            break;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getLinkUrl());
                    activity.openActivity(AppWebViewActivity.class, bundle);
                }
                break;

            // ssd008 records E009 on both the routed and the web-link path.
            case "ssd008":
                //服务商售后审批待办 待服务单审核
                if ("0".equals(bean.getJumpType())) {
                    return;
                } else if ("1".equals(bean.getJumpType())) {
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_MSOP001001E), activity.getString(R.string.click_code_MSOP001001E009));
                    Router.getInstance().navigation(activity, "/offline/SoComplaintManageTableActivity");
                } else if ("2".equals(bean.getJumpType())) {
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop001001), activity.getString(R.string.click_code_MSOP001001E), activity.getString(R.string.click_code_MSOP001001E009));
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getLinkUrl());
                    activity.openActivity(AppWebViewActivity.class, bundle);
                }
                break;
            // Codes with no case of their own ignore jumpType 1 entirely. They open a link only
            // for jumpType 2 with a non-empty linkUrl, and record no event either way.
            default:
                if ("2".equals(bean.getJumpType())) {
                    if (!EmptyUtil.isEmptyString(bean.getLinkUrl())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", bean.getLinkUrl());
                        activity.openActivity(AppWebViewActivity.class, bundle);
                    }
                }
                break;
        }
    }
}
