/*
 * Connects the GalveDor push SDK to the app's servers and screens. initPush configures the SDK and
 * its callbacks. registerPush and unregisterPush post this device's token to the plain or store
 * endpoints, picked by whether a store code exists. Incoming messages become local notifications
 * that target PushPendingReceiver, and SDK taps and vendor intents go through handleYxMessage to
 * handleNotificationClick. There, buildPushIntents turns the PushResult into intents that are
 * started directly, passed to a restarted app as extras, or replaced by bringing the top screen
 * forward. The static pendingNavigation flag links buildPushIntents with its router callback.
 */
package com.mivaro.msop.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.mivaro.event.EventBus;
import com.mivaro.msop.controller.JsonController;
import com.mivaro.msop.entity.push.PushResult;
import com.mivaro.msop.miniprogram.MiniProgramHelp;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.push.event.PushEvent;
import com.mivaro.msop.ui.MainActivity;
import com.mivaro.msop.ui.webview.AppWebViewActivity;
import com.mivaro.msop.util.ActivityUtils;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.util.yunxin.YunXinChatUtils;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.router.Router;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.service.msop.service.user.UserService;
import com.mivaro.service.msop.utils.OpenplatformLog;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.galvedor.lib.GalveDorManager;
import com.galvedor.lib.bean.YxAppInfo;
import com.galvedor.lib.bean.YxMessage;
import com.galvedor.lib.bean.GalveDorConfig;
import com.galvedor.lib.inter.YxGatherInfoReceiver;
import com.galvedor.lib.inter.GalveDorReceiver;
import com.galvedor.lib.inter.GalveDorRegisterResultReceiver;
import com.galvedor.lib.inter.GalveDorSwitchResult;
import com.galvedor.lib.utils.YxLogUtils;
import com.galvedor.lib.utils.YxMessageUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.tsz.afinal.FinalHttp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云台推送管理类
 */

public class YTPushManager {

    /**
     * True while buildPushIntents still waits for a target intent; it is reset to true at the
     * start of each build and cleared by whichever branch adds the intent. It is volatile so that
     * a write from the router callback is seen by the polling loop, whatever thread makes it.
     */
    private static volatile boolean pendingNavigation = true;

    /**
     * 初始化push
     */
    public static void initPush(final Application application) {
        final Context appContext = application.getApplicationContext();
        // The environment comes from manifest metadata and defaults to "prd", so it also decides
        // whether SDK logging is on.
        String env = getEnvironment(appContext);

        // This intent is only rendered as an intent: URI and written to the log; the SDK
        // configuration below does not receive it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ytpushscheme://com.mivaro.msop/galvedor?YXInfo={0}"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        YxLogUtils.i("YTPush", "[initSDKPush]:华为通知跳转data配置=" + intent.toUri(Intent.URI_INTENT_SCHEME));
        // Logging is enabled for every environment except "prd". For example, ENV_SERVICE "sit"
        // gives showLog(true), and a missing key gives "prd" and showLog(false).
        GalveDorManager.initPush(application, new GalveDorConfig.Builder("SNYT")
                .showLog(!"prd".equals(env))
                .setEnv(env)
                .supportOppoPush(true)
                .build(), new GalveDorRegisterResultReceiver() {
            @Override
            public void onPushRegisterFailure(String s, String s1) {
                YxLogUtils.i("YTPush", "[func#onPushRegisterFailure] 推送注册失败，s =" + s + "s1 = " + s1);
            }

            @Override
            public void onPushRegisterSuccess(String s) {
                YxLogUtils.i("YTPush", "[func#onPushRegisterSuccess] 推送注册成功，deviceToken = " + s);
                // Once the SDK reports a token, the chat config uploads it, and device info is
                // then gathered under the current customer number. Both happen only after a
                // successful registration.
                YunTaiChatConfig.getInstance(appContext).uploadToken();

                GalveDorManager.gatherDeviceInfo(appContext,
                        new YxAppInfo.DeviceInfoBuilder("1").custNo(UserService.getInstance().getCustNo(appContext)).build(), new YxGatherInfoReceiver() {
                            @Override
                            public void onGatherInfoFailure(String info) {
                                YxLogUtils.i("YTPush", "上传设备采集信息结果失败：" + info);
                            }

                            @Override
                            public void onGatherInfoSuccess(String info) {
                                YxLogUtils.i("YTPush", "上传设备采集信息结果：" + info);
                            }
                        });

            }
        });

        // 全局开关设置
        GalveDorManager.setPushSwitch(appContext, "1", new GalveDorSwitchResult() {
            @Override public void onSwitchFailure(String s) {
                YxLogUtils.i("YTPush", "[onSwitchFailure]" + s);
            }

            @Override public void onSwitchSuccess(String s) {
                YxLogUtils.i("YTPush", "[onSwitchSuccess]" + s);
            }
        });

        // 推送消息相关的操作的监听设置
        GalveDorManager.setPushReceiver(new GalveDorReceiver() {
            // Pass-through messages are only logged; nothing is displayed for them.
            @Override public void onMessageReceive(Context context, YxMessage yxMessage) {
                YxLogUtils.i("YTPush", "[onMessageReceive]" + yxMessage);
            }

            // A non-null message is turned into a local notification by showNotification, and null
            // is returned to the SDK in every case.
            @Override public Notification onNotification(Context context, YxMessage yxMessage) {
                YxLogUtils.i("YTPush", "[onNotification]" + yxMessage);
                if (yxMessage != null) {
                    showNotification(context, yxMessage);
                }
                return null;
            }

            // Taps on SDK notifications take the same path as vendor intents, through
            // handleYxMessage.
            @Override public void onNotificationClicked(Context context, YxMessage yxMessage) {
                YxLogUtils.i("YTPush", "[onNotificationClicked]" + yxMessage);
                handleYxMessage(context, yxMessage);
            }
        });
    }

    /**
     * 采集用户信息
     */
    public static void reportUserInfo(Context context) {
        // Reports the current customer number as user info; the result is only logged.
        String custNo = UserService.getInstance().getCustNo(context);
        GalveDorManager.gatherUserInfo(context, new YxAppInfo.UserInfoBuilder(custNo).build(), new YxGatherInfoReceiver() {
            @Override public void onGatherInfoFailure(String s) {
                YxLogUtils.d("YTPush", "[gatherUserInfo#onGatherInfoFailure] " + s);
            }

            @Override public void onGatherInfoSuccess(String s) {
                YxLogUtils.d("YTPush", "[gatherUserInfo#onGatherInfoSuccess] " + s);
            }
        });
    }

    /**
     * Reads ENV_SERVICE from the application's meta-data. A failed package lookup, absent
     * meta-data or an absent key all end in the "prd" default.
     */
    private static String getEnvironment(Context context) {
        ApplicationInfo info = null;
        try {
            info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String service = null;
        if (info != null && info.metaData != null) {
            service = info.metaData.getString("ENV_SERVICE");
        }

        return service == null ? "prd" : service;
    }

    /**
     * 注册推送设备
     *
     * @param context Context
     */
    public static void registerPush(Context context) {

        // A non-empty store code sends registration to the store endpoint; otherwise the plain
        // device payload is posted.
        String storeCode = AppOfflineUtil.getInstance().getStoreCode9(context);
        if (!TextUtils.isEmpty(storeCode)) {
            registerPushForStore(context, storeCode);
        } else {
            // A JSONException only prints its trace, so the request is still sent with whatever
            // fields were put before the failure.
            JSONObject requestParams = new JSONObject();
            try {
                requestParams.put("custnum", UserService.getInstance().getCustNo(context));
                requestParams.put("deviceid", GalveDorManager.getCurrentToken(context));
                requestParams.put("clienttype", "0");
                requestParams.put("pushsdkversion", "2.3.9");
                requestParams.put("clientname", "com.mivaro.msop");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The whole JSON document is sent as one form field named "device".
            final AjaxParams params = new AjaxParams();
            params.put("device", requestParams.toString());
            FinalHttp finalHttp = new FinalHttp();
            finalHttp.postString(Constant.PUSH_REGISTER_URL, params, new AjaxCallBack<Object>() {
                @Override public void onFailure(VolleyNetError volleyNetError) {
                    super.onFailure(volleyNetError);
                    OpenplatformLog.error("YTPush", "推送注册失败");
                }

                @Override public void onSuccess(Object o) {
                    super.onSuccess(o);
                    OpenplatformLog.error("YTPush", "推送注册成功");
                }
            });
        }
    }

    /**
     * 注册门店的推送设备
     *
     * @param context Context
     */
    public static void registerPushForStore(Context context, String storeCode) {
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("custnum", UserService.getInstance().getCustNo(context));
            requestParams.put("storeCode", storeCode);
            requestParams.put("deviceid", GalveDorManager.getCurrentToken(context));
            requestParams.put("clienttype", "0");
            requestParams.put("pushsdkversion", "2.3.9");
            requestParams.put("clientname", "com.mivaro.msop");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final AjaxParams params = new AjaxParams();
        params.put("device", requestParams.toString());
        String registUrl = Constant.STORE_PUSH_REGISTER_URL;
        // Every "msopweb" in the store URL is replaced. For example, ".../msopweb/reg" becomes
        // ".../o2oweb/reg" before the post.
        registUrl = registUrl.replace("msopweb", "o2oweb");
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.postString(registUrl, params, new AjaxCallBack<Object>() {
            @Override public void onFailure(VolleyNetError volleyNetError) {
                super.onFailure(volleyNetError);
                OpenplatformLog.error("YTPush", "========****推送打印注册失败");
            }

            @Override public void onSuccess(Object o) {
                super.onSuccess(o);
                OpenplatformLog.error("YTPush", "========****推送打印注册成功");
            }
        });
    }

    /**
     * 设置Push解绑状态
     *
     * @param context Context
     */
    public static void unregisterPush(Context context) {
        String storeCode = AppOfflineUtil.getInstance().getStoreCode9(context);
        if (!TextUtils.isEmpty(storeCode)) {
            unregisterPushForStore(context, storeCode);
        } else {
            JSONObject requestParams = new JSONObject();
            try {
                requestParams.put("custnum", UserService.getInstance().getCustNo(context));
                requestParams.put("deviceid", GalveDorManager.getCurrentToken(context));
                requestParams.put("clienttype", "0");
                requestParams.put("clientname", "com.mivaro.msop");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Unlike registration, unregistration passes the JSON string straight to the
            // AjaxParams constructor instead of wrapping it in a "device" field.
            final AjaxParams params = new AjaxParams(requestParams.toString());
            String destroyUrl = Constant.PUSH_UNREGISTER_URL;
            FinalHttp finalHttp = new FinalHttp();
            finalHttp.postString(destroyUrl, params, new AjaxCallBack<Object>() {
                @Override public void onFailure(VolleyNetError volleyNetError) {
                    super.onFailure(volleyNetError);
                    OpenplatformLog.error("YTPush", "推送注销失败");
                }

                @Override public void onSuccess(Object o) {
                    super.onSuccess(o);
                    OpenplatformLog.error("YTPush", "推送注销成功");
                }
            });
        }
    }

    /**
     * 设置门店的推送Push解绑状态
     *
     * @param context   Context
     */
    public static void unregisterPushForStore(Context context, String storeCode) {
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("custnum", UserService.getInstance().getCustNo(context));
            requestParams.put("storeCode", storeCode);
            requestParams.put("deviceid", GalveDorManager.getCurrentToken(context));
            requestParams.put("clienttype", "0");
            requestParams.put("clientname", "com.mivaro.msop");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String unregistUrl = Constant.STORE_PUSH_UNREGISTER_URL;
        // The same "msopweb" to "o2oweb" rewrite as in store registration is applied to the store
        // unregister URL.
        unregistUrl = unregistUrl.replace("msopweb", "o2oweb");
        final AjaxParams params = new AjaxParams(requestParams.toString());
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.postString(unregistUrl, params, new AjaxCallBack<Object>() {
            @Override public void onFailure(VolleyNetError volleyNetError) {
                super.onFailure(volleyNetError);
                OpenplatformLog.error("YTPush", "========****推送注销失败");
            }

            @Override public void onSuccess(Object o) {
                super.onSuccess(o);
                OpenplatformLog.error("YTPush", "========****推送注销成功");
            }
        });
    }

    /**
     * 处理PUSH通知标题点击事件
     *
     * @param context Context
     * @param pushResult 推送消息内容
     */
    static void handleNotificationClick(Context context, PushResult pushResult) {
        /**
         * 处理推送通知的初始化Intents
         */
        OpenplatformLog.error("YTPush", "[yunTaiNotificationClick]:处理点击通知跳转云台消息");
        // The list may be empty, may hold one intent with no component (the snmp case), or may
        // hold an activity intent. This call can block for up to 2000 ms of thread time.
        List<Intent> pushIntents = buildPushIntents(context, pushResult);
        // When this check reports false, the intents are carried through restartApp as extras of
        // the launch intent instead of being started here.
        boolean isMainActivityRunning = ActivityUtils.isActivityRunning(null);
        if (!isMainActivityRunning) { // 应用未运行，需要重启
            restartApp(context, pushIntents);
        } else {
            boolean isRunning = ActivityUtils.isActivityRunning(MainActivity.class);
            // An empty list with MainActivity running, or MainActivity not running, falls through
            // to startTopActivity. For example, an unknown pageId yields no intents, so the
            // current top screen is shown.
            if (isRunning && !pushIntents.isEmpty()) {
                Intent intentWeb = pushIntents.get(0);
                Bundle bundle = intentWeb.getExtras();
                if (bundle != null) {
                    // The snmp intent has no component and cannot be started, so its url goes to
                    // MiniProgramHelp and the method returns before the event is posted.
                    boolean isSnmp = bundle.getBoolean("snmp", false);
                    String url = bundle.getString("url");
                    if (isSnmp) {
                        MiniProgramHelp.handleUrl(context, url);
                        return ;
                    }
                }
                // The event is posted before the activities start, and only on the path that
                // launches pushed intents.
                EventBus.getDefault().post(new PushEvent(9437185, Integer.valueOf(1)));
                context.startActivities(pushIntents.toArray(new Intent[pushIntents.size()]));
            } else {
                startTopActivity(context);
            }
        }
    }

    /**
     * Entry for callers that already hold a PushResult; null is ignored rather than passed on.
     */
    public static void handlePushResult(Context context, PushResult pushResult) {
        if (pushResult ==  null) {
            return ;
        }
        handleNotificationClick(context, pushResult);
    }

    public static void handleYxMessage(Context context, YxMessage yxMessage) {
        PushResult pushResult = null;
        // A message's actionParam is parsed as PushResult JSON. A parse failure is logged and
        // leaves pushResult null, which sends the tap to chat below.
        if (yxMessage != null && !TextUtils.isEmpty(yxMessage.getActionParam())) {
            try {
                pushResult = JsonController.getInstance().fromJson2(yxMessage.getActionParam(), PushResult.class);
                if (pushResult != null) {
                    // The message's action becomes the url, so any non-empty action makes
                    // buildPushIntents open the web view whatever the pageId is.
                    pushResult.setUrl(yxMessage.getAction());
                    pushResult.setActionParam(yxMessage.getActionParam());
                }
                YxLogUtils.i("YTPush", "[handleYxMessage]:接受到源消息数据转换为PushResult=" + pushResult);
            } catch (Exception e) {
                YxLogUtils.i("YTPush", "[handleYxMessage]:原始消息数据转换失败");
                e.printStackTrace();
            }
        }
        // Only a msgType that starts with "MF" reaches navigation. For example, "MF02" is handled,
        // while "AB01", an empty type or a failed parse opens chat instead.
        if (pushResult == null || TextUtils.isEmpty(pushResult.getMsgType()) || !pushResult.getMsgType().startsWith("MF")) {
            YunXinChatUtils.openChat(context);
            return;
        }
        handleNotificationClick(context, pushResult);
    }

    /**
     * 显示 缺省的PUSH通知
     *
     * @param context Context
     * @param yxMessage YxMessage
     */
    public static void showNotification(final Context context, final YxMessage yxMessage) {
        // 生成 NotificationManager
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // If the service is unavailable, nothing is shown and no error is raised.
        if (nm != null) {
            Intent intent = new Intent(context, PushPendingReceiver.class);
            Bundle args = new Bundle();
            // The whole message is stored as a Parcelable so the broadcast receiver can rebuild it
            // when the notification is tapped.
            args.putParcelable("YxMessage", yxMessage);
            intent.putExtras(args);

            // The request code comes from the current time in milliseconds. Notifications created
            // in different milliseconds therefore get separate PendingIntents, and
            // FLAG_UPDATE_CURRENT does not overwrite an earlier one's extras.
            PendingIntent pIntent = PendingIntent.getBroadcast(context, (int)System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "com.mivaro.msop")
                    .setContentTitle(yxMessage.getTitle())
                    .setContentText(yxMessage.getAlert())
                    .setSmallIcon(R.drawable.icon_info)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_info))
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pIntent)
                    .setAutoCancel(true);
            // 适配 8.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists with the same id does not add a second
                // one, so this can run for every notification.
                nm.createNotificationChannel(new NotificationChannel("com.mivaro.msop", "消息通知", NotificationManager.IMPORTANCE_DEFAULT));
                notificationBuilder.setChannelId("com.mivaro.msop");
            }
            Notification notification = notificationBuilder.build();
            // The id is also time-based, so a new notification is added beside earlier ones
            // instead of replacing them.
            nm.notify((int)System.currentTimeMillis(), notification);
        }
    }

    /**
     * 推送消息跳转页面重新启动
     * （1）应用被杀进程，需要重启Application，启动默认Activity
     * （2）启动指定Activity
     *
     * @param pushIntents 消息启动的Activity列表，如果无则跳转到默认Activity
     *            注意：pushIntents最后一个Intent是要跳转的Activity
     */
    public static void restartApp(Context context, List<Intent> pushIntents) {
        // pushIntents is cast to ArrayList, so callers must pass an ArrayList or null.
        // buildPushIntents returns an ArrayList.
        if (context == null) {
            return ;
        }

        OpenplatformLog.error("YTPush", "[startApp]:推送消息重新启动app");

        /**
         * defaultIntent 为启动的默认Activity
         */
        Intent defaultIntent = context.getPackageManager().getLaunchIntentForPackage("com.mivaro.msop");
        if (defaultIntent != null) {
            defaultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            // With null, as startTopActivity passes, the app is launched with no pushIntents or
            // pushToken extras.
            if (pushIntents != null) {
                Bundle args = new Bundle();
                args.putParcelableArrayList("pushIntents", (ArrayList<Intent>) pushIntents);
                args.putString("pushToken", PushRouter.PUSH_TOKEN);
                defaultIntent.putExtras(args);
            }
        }
        context.startActivity(defaultIntent);
    }

    /**
     * 处理双推消息
     */
    public static void handleVendorIntent(Context context, Intent intent) {
        // The device checks run in order, with the first check taking precedence. A message with a
        // non-empty error string is dropped, and other devices ignore the intent.
        if (intent != null) {
            // 如果是华为的设备
            if (GalveDorManager.isHuaweiDevice()) {
                YxMessage yxMessage = YxMessageUtils.initYxMessageFromHuaWei(context, intent);
                YxLogUtils.i("YTPush", "[handleYxMessage]:yxMessage=" + yxMessage);
                if (yxMessage != null && TextUtils.isEmpty(yxMessage.getError())) {
                    handleYxMessage(context, yxMessage);
                }
            } else if (GalveDorManager.isOppoDevice(context)) {
                YxMessage yxMessage = YxMessageUtils.initYxMessageFromOPPO(context, intent);
                if (yxMessage != null && TextUtils.isEmpty(yxMessage.getError())) {
                    handleYxMessage(context, yxMessage);
                }
            }
        }
    }

    /**
     * 跳转到MainActivity首页
     */
    public static void startMainActivity(Context context) {
        // Starts MainActivity in a new or reset task; a null context does nothing.
        if (context == null) {
            return ;
        }

        OpenplatformLog.error("YTPush", "[startMainActivity]:推送消息启动MainActivity页面");

        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    /**
     * 跳转到当前顶部页面
     */
    public static void startTopActivity(Context context) {
        if (context == null) {
            return ;
        }

        // With no top activity name known, the app is relaunched from its launcher intent with no
        // pushed intents.
        String topActivityName = ActivityUtils.getTopActivityName();
        if (TextUtils.isEmpty(topActivityName)) {
            restartApp(context, null);
            return ;
        }

        OpenplatformLog.error("YTPush", "[startTopActivity]:推送消息跳转当前页面" + topActivityName);

        // A launcher-style intent aimed at the named class in this package brings that screen
        // forward. RESET_TASK_IF_NEEDED lets an existing task be reused.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName cmp = new ComponentName(context.getPackageName(), topActivityName);
        intent.setComponent(cmp);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    /**
     * 根据推送内容处理跳转，并返回要启动的Activity列表。
     * 注意：其中最后一个Intent为需要跳转的Activity
     */
    private static List<Intent> buildPushIntents(final Context context, PushResult pushResult) {
        // Resetting here stops a false value left by an earlier call from ending the wait below at
        // once.
        pendingNavigation = true;

        final List<Intent> intents = new ArrayList<>();
        final Bundle extras = new Bundle();
        extras.putString("timestamp", pushResult.getTimestamp());

        // A url takes priority over pageId: the web view intent is added and the wait is released
        // straight away.
        if (!TextUtils.isEmpty(pushResult.getUrl())) {
            extras.putString("url", pushResult.getUrl());
            Intent webAct = new Intent(context, AppWebViewActivity.class);
            webAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            webAct.putExtras(extras);
            intents.add(webAct);
            pendingNavigation = false;
        } else {
            String pageId = pushResult.getPageId();
            // This page code (case-insensitive) yields an intent with no component that carries
            // the test or "prd" mini-program URL and snmp=true. It returns before the wait loop,
            // so it never blocks.
            if (!TextUtils.isEmpty(pageId) && "MSOPSK001".equalsIgnoreCase(pageId)) {
                String snmpUrl = TextUtils.equals("prd", getEnvironment(context))
                        ? Constant.MINI_PROGRAM_URL_PRD : Constant.MINI_PROGRAM_URL_TEST;
                extras.putString("url", snmpUrl);
                extras.putBoolean("snmp", true);
                Intent snmp = new Intent();
                snmp.putExtras(extras);
                intents.add(snmp);

                return intents;
            }

            // An unknown code gives an empty route. No intent is added and the flag stays true, so
            // the loop waits the full 2000 ms and returns an empty list.
            String route = PushPageInfo.getRouteByCode(pushResult.getPageId());
            if (!TextUtils.isEmpty(route)) {
                Router router = Router.getInstance();
                parseActionParam(extras, pushResult.getActionParam());
                // The action params are merged into extras before navigation, so the postcard
                // carries them. Only onInterrupt adds an intent and clears the flag; the other
                // three callbacks do nothing.
                router.navigation(context, route, extras, new NavigationCallback() {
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
                        /**
                         * 路由跳转中断，则直接跳转
                         */
                        Bundle destination = postcard.getExtras();
                        Intent targetActivity = new Intent(context, postcard.getDestination());
                        targetActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // The first switch adds a tab index for the listed page codes. For
                        // example, MSOPDD006 and MSOPTK003 give tabIndex 1, and MSOPPJ002 gives
                        // subTabIndex 3; other codes get none.
                        switch (pushResult.getPageId()) {
                            case "MSOPDD006":
                            case "MSOPTK003":
                                destination.putInt("tabIndex", 1);
                                break;
                            case "MSOPPJ002":
                                destination.putInt("subTabIndex", 3);
                                break;
                            case "MSOPDD002":
                                destination.putInt("tabIndex", 2);
                                break;
                            case "MSOPHH001":
                                destination.putInt("tabIndex", 2);
                                break;
                            case "MSOPHH002":
                                destination.putInt("tabIndex", 5);
                                break;
                        }
                        // The second switch sets a screen title per page code, independent of the
                        // tab index set above.
                        switch (pushResult.getPageId()) {
                            case "MSOPYX001":
                                destination.putString("title", "营销消息");
                                break;
                            case "MSOPTK002":
                                destination.putString("title", "退款消息");
                                break;
                            case "MSOPTS002":
                                destination.putString("title", "售后提醒");
                                break;
                            case "MSOPRZ001":
                                destination.putString("title", "商家入驻");
                                break;
                            case "MSOPTJ001":
                                destination.putString("title", "处罚及预警");
                                break;
                            case "MSOPDD005":
                                destination.putString("title", "交易消息");
                                break;
                        }

                        // The postcard's extras, including the router's copy of the parsed params
                        // and any tab or title added here, go on a new-task intent for the
                        // destination class.
                        targetActivity.putExtras(destination);
                        intents.add(targetActivity);
                        pendingNavigation = false;
                    }
                });
            }
        }

        //等待路由跳转调动
        long s = SystemClock.currentThreadTimeMillis();
        // Busy-polls until the flag clears or 2000 ms pass. currentThreadTimeMillis counts this
        // thread's running time, which keeps growing because the loop never sleeps.
        while (true) {
            if (!pendingNavigation) {
                break;
            }
            if (SystemClock.currentThreadTimeMillis() - s >= 2000) {
                break;
            }
        }

        return intents;
    }

    /**
     * Fills the given bundle from the actionParam JSON and returns that same bundle; the caller
     * ignores the return value. Invalid JSON only prints a trace and leaves the bundle as it was.
     */
    private static Bundle parseActionParam(Bundle bundle, String actionParam) {
        /**
         * 解析参数并配置Intent打开指定页面
         */
        try {
            JSONObject pushParams = new JSONObject(actionParam);
            Iterator<String> keys = pushParams.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // A pageId key, matched case-insensitively, only matters for MSOPDD006, which sets
                // tabIndex 1. Iteration then moves on to the next key.
                if ("pageId".equalsIgnoreCase(key)) {
                    if (TextUtils.equals(pushParams.optString(key), "MSOPDD006")) {
                        bundle.putInt("tabIndex", 1);
                    }
                    continue;
                }

                // Keys are read in the JSONObject's iteration order, and both branches below
                // break. Keys that come after entryPageParameter are never read, and a non-object
                // value ends parsing with nothing copied.
                if ("entryPageParameter".equals(key)) {
                    final JSONObject entryPageParams = pushParams.optJSONObject(key);
                    if (entryPageParams == null) {
                        break;
                    }
                    Iterator<String> names = entryPageParams.keys();
                    while (names.hasNext()) {
                        String name = names.next();
                        String value = entryPageParams.optString(name);
                        // Three names are renamed for the target screens, and the rest are copied
                        // as they are, all as strings. For example,
                        // {"b2corderno":"123","msgBigType":"7"} becomes orderCode="123" and
                        // categoryCode="7".
                        if ("b2corderno".equals(name)) {
                            name = "orderCode";
                        } else if ("msgBigType".equals(name)) {
                            name = "categoryCode";
                        } else if ("commodityCode".equals(name)) {
                            name = "productCode";
                        }

                        bundle.putString(name, value);
                    }

                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bundle;
    }
}
