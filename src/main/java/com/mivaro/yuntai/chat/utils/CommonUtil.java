/*
 * Static helpers for the chat screens: parsing product JSON, finding http(s) links in message text
 * and resolving them on a background thread, reading device brand, battery-optimization, network
 * and ringer state, comparing local calendar days, and opening the in-app web page or system
 * settings. Most methods catch exceptions and return a fixed fallback instead of throwing. The two
 * instance methods need the object from getInstance, whose constructor keeps nothing from its
 * context.
 */
package com.mivaro.yuntai.chat.utils;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.model.GoodsShadowResultEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.ProductEntity;
import com.mivaro.yuntai.chat.thread.runnable.GetGoodsShadowMsgRunnable;
import com.mivaro.yuntai.chat.ui.activity.YTWebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Description: 辅助类
 */
public class CommonUtil {

    /**
     * Created lazily by getInstance under the class lock; it holds no state, so all callers share
     * one empty object.
     */
    private static CommonUtil instance;


    private CommonUtil(Context context) {
    }

    public synchronized static CommonUtil getInstance(Context context) {
        if (instance == null) {
            instance = new CommonUtil(context);
        }
        return instance;
    }

    /**
     * Every key must be present; missing keys or malformed JSON make getString throw, which is
     * logged and yields null, as does empty input.
     */
    public static ProductEntity parseProductEntity(String productExtra) {
        if (TextUtils.isEmpty(productExtra)) {
            return null;
        }
        try {
            ProductEntity productEntity = new ProductEntity();
            JSONObject jsonObject = new JSONObject(productExtra);
            productEntity.setUrl(jsonObject.getString("gUrl"));
            productEntity.setImageUrl(jsonObject.getString("imageUrl"));
            productEntity.setGName(jsonObject.getString("gName"));
            productEntity.setQualityStar(jsonObject.getString("qualityStar"));
            productEntity.setPrice(jsonObject.getString("price"));
            productEntity.setHot(jsonObject.getString("hot"));
            productEntity.setTopTip(jsonObject.getString("topTip"));
            productEntity.setBottomTip(jsonObject.getString("bottomTip"));
            return productEntity;
        } catch (Exception ex) {
            YunTaiLog.logWarning("CommonUtil", "#fun:getCommodityProduct:ex=" + ex);
        }
        return null;
    }

    /**
     * 获取商品的影子请求参数
     */
    public static void fetchGoodsShadowMsg(MsgEntity msg, Context context) {
        // msg must be non-null; empty content or text without links returns before any thread is
        // started.
        List<GoodsShadowResultEntity> goodsShadowResultEntityList = extractGoodsUrls(msg.getMsgContent());
        //如果没有获取到url，则不走解析
        if (goodsShadowResultEntityList == null || goodsShadowResultEntityList.size() == 0) {
            return;
        }
        // The found links and the message go to the runnable on a new thread, so the caller is not
        // blocked.
        GetGoodsShadowMsgRunnable getGoodsShadowMsgRunnable = new GetGoodsShadowMsgRunnable(
                context, goodsShadowResultEntityList, msg);
        new Thread(getGoodsShadowMsgRunnable).start();
    }

    /**
     * Returns null for empty content but an empty list when no link is found; each match records
     * its [start, end) span and its order of appearance.
     */
    public static List<GoodsShadowResultEntity> extractGoodsUrls(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        int index = 0;
        List<GoodsShadowResultEntity> list = new ArrayList<>();
        Pattern p = Pattern.compile("((?i)(http://|https://)){1}([a-zA-Z0-9\\\\.\\-~!@#$%^&*+?:_/=<>]*)+");
        Matcher m = p.matcher(content);
        while (m.find()) {
            GoodsShadowResultEntity goodsShadowResultEntity = new GoodsShadowResultEntity();
            goodsShadowResultEntity.start = m.start();
            goodsShadowResultEntity.end = m.end();
            goodsShadowResultEntity.requestUrl = m.group();
            goodsShadowResultEntity.index = index;
            list.add(goodsShadowResultEntity);
            index++;
        }
        return list;
    }

    /**
     * 获取手机品牌
     */
    public static String getBrand() {
        String brand = Build.BRAND;
        // Lowercased so the contains checks in getBrandName match any case.
        brand = brand.toLowerCase();
        return brand;
    }

    /**
     * 获取品牌名称
     */
    public static String getBrandName() {
        // Substring match, first hit wins; honor maps to the same name as huawei, and unknown
        // brands give "".
        String brand = getBrand();
        if (brand.contains("huawei") || brand.contains("honor")) {
            return "华为";
        } else if (brand.contains("samsung")) {
            return "三星";
        } else if (brand.contains("xiaomi")) {
            return "小米";
        } else if (brand.contains("meizu")) {
            return "魅族";
        } else if (brand.contains("leeco")) {
            return "乐视";
        } else if (brand.contains("oppo")) {
            return "oppo";
        } else if (brand.contains("vivo")) {
            return "vivo";
        } else {
            return "";
        }
    }


    public static void openGoodsDetailPage(YunTaiChatBaseActivity yunTaiChatBaseActivity, String gUrl) {
        if (yunTaiChatBaseActivity == null || TextUtils.isEmpty(gUrl)) {
            return;
        }
        try {
            Intent intent = new Intent(yunTaiChatBaseActivity, YTWebViewActivity.class);
            intent.putExtra("url", gUrl);
            yunTaiChatBaseActivity.startActivity(intent);
        } catch (Exception e) {
            YunTaiLog.logError("CommonUtil", "fun#goCommdityDetailPage :" + e);
        }
    }

    /**
     * The PowerManager query needs API 23, so older devices report true; any exception also yields
     * true.
     */
    public static boolean isBatteryOptimizationIgnored(Context context) {
        try {
            boolean isIgnored = true;
            if (Build.VERSION.SDK_INT >= 23) {
                String packageName = context.getPackageName();
                PowerManager powerManager = (PowerManager) context.getSystemService(Context
                        .POWER_SERVICE);
                isIgnored = powerManager.isIgnoringBatteryOptimizations(packageName);
            }
            return isIgnored;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * the method that check if the network is connected,it includes the mobile network and the
     * wifi
     */
    public static boolean isNetworkConnected(Context context) {
        // Only mobile and Wi-Fi are checked, so a device connected only through another transport
        // returns false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context
                .CONNECTIVITY_SERVICE);
        NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager
                .TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager
                .TYPE_WIFI);
        return (mobileNetInfo != null && mobileNetInfo.isConnected()) || (wifiNetInfo != null &&
                wifiNetInfo.isConnected());
    }


    public static boolean isSpecialMsg(MsgEntity msgEntity) {
        if (msgEntity == null) {
            return false;
        }
        // Comparing from the literal side keeps a null type from throwing.
        return "100".equals(msgEntity.getMsgType()) || "604".equals(msgEntity.getMsgType());
    }

    /**
     * Shifts UTC millis by the local zone offset, then divides by a day's millis, so equal indices
     * mean the same local date; in UTC+8, 15:00 and 16:00 UTC on one UTC date are 23:00 and 00:00
     * local and get different indices.
     */
    private static long getDayIndex(long dateTime) {
        return (dateTime + TimeZone.getDefault().getOffset(dateTime)) / (86400 * 1000);// 24*60*60*1000
    }

    public static boolean isSameDay(long time1, long time2) {
        long temp = time1 - time2;
        // Times a full day or more apart are rejected at once; closer ones can still straddle
        // midnight, which the index comparison catches.
        if (temp < (86400 * 1000) && temp > -(86400 * 1000)) { // 24*60*60*1000
            return getDayIndex(time1) == getDayIndex(time2);
        }
        return false;
    }

    // 打开指定的系统设置页，失败时改为打开系统设置首页
    public void startSettingsAction(Context context, String action) {
        try {
            Intent intent = new Intent();
            intent.setAction(action);
            // NEW_TASK lets a non-activity context start the page.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            startSettingsAction(context, Settings.ACTION_SETTINGS);
        }
    }

    /**
     * From API 23 on, asks the system to exempt this package, or opens the main settings page when
     * it is already exempt; older versions do nothing, and failures fall back to settings.
     */
    public void requestIgnoreBatteryOptimization(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                String packageName = context.getPackageName();
                PowerManager powerManager = (PowerManager) context.getSystemService(Context
                        .POWER_SERVICE);
                boolean isIgnored = powerManager.isIgnoringBatteryOptimizations(packageName);
                if (!isIgnored) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    // The request action reads the target app from a package: URI.
                    intent.setData(Uri.parse("package:" + packageName));
                    context.startActivity(intent);
                } else {
                    startSettingsAction(context, Settings.ACTION_SETTINGS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            startSettingsAction(context, Settings.ACTION_SETTINGS);
        }
    }

    public static boolean isVolumeLow(Context context) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
            // Low means under half the ring stream maximum: with a maximum of 15, 7 is low (14 <
            // 15) and 8 is not. Errors yield false.
            if (currentVolume * 2 < maxVolume) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    public static boolean isSoundEnabled(Context context) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            // Silent mode or zero ring volume means no sound; vibrate with some volume counts as
            // enabled, and errors default to true.
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT || currentVolume == 0) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Unlike openGoodsDetailPage, this neither checks its inputs nor catches, so failures reach
     * the caller.
     */
    public static void openWebView(Context context, String url) {
        Intent intent =new Intent(context, YTWebViewActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    /**
     * Returns the matching ringer constant; any other mode or any exception gives SILENT.
     */
    public static int getRingerMode(Context context) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.getStreamVolume(AudioManager.STREAM_RING);
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                return AudioManager.RINGER_MODE_SILENT;
            } else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                return AudioManager.RINGER_MODE_VIBRATE;
            } else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                return AudioManager.RINGER_MODE_NORMAL;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return AudioManager.RINGER_MODE_SILENT;
    }
}
