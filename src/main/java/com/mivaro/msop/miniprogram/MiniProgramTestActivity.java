/*
 * A test screen that opens mini programs, either from a fixed list of named entries or from the
 * text a scanner screen returns. Both paths end in handleUrl, which picks a launch route from the
 * URL's query parameters. Scanning first checks camera and storage permissions and asks for any
 * that are denied. The permission result either starts the scanner or shows a single reusable
 * dialog that points the user to the app's settings page. A separate handler measures and clears
 * the app cache.
 */
package com.mivaro.msop.miniprogram;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mivaro.mobile.mp.sloader.SMPLoader;
import com.mivaro.mobile.mp.snmodule.device.ScanActivity;
import com.mivaro.mobile.mp.util.CheckPermissionUtils;
import com.mivaro.mobile.mp.util.SMPLog;
import com.mivaro.mobile.mp.util.UrlUtil;
import com.mivaro.msop.util.DataCleanManager;
import com.mivaro.msopp.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public class MiniProgramTestActivity extends Activity {
    /**
     * Built on first use in showPermissionDialog and then reused for later denials, so its button
     * handlers can refer to it.
     */
    AlertDialog permissionDialog;

    /**
     * A LinkedHashMap keeps insertion order, so showMPList lists titles exactly as declared here.
     * Most values carry adTypeCode=100013 and a percent-encoded adId, so handleUrl routes them
     * through its first branch. The entry with a webUrl parameter adds one more query value to
     * that bundle.
     */
    private static HashMap<CharSequence, String> miniProgramUrls = new LinkedHashMap<CharSequence, String>(){

        {
            put("苏宁易购", "http://m.mall.example/index?adTypeCode=100013&adId=http%3A%2F%2Fmp.mall.example%2Fsnmps-web%2Fprogram%2Fget_APP_ID_01_%7BcurrVersion%7D_0_%7BclientVersion%7D.htm");
            put("榴莲视频", "http://m.mall.example/index?adTypeCode=100013&adId=http%3A%2F%2Fmp.mall.example%2Fsnmps-web%2Fprogram%2Fget_APP_ID_02_%7BcurrVersion%7D_0_%7BclientVersion%7D.htm");
            put("苏宁小店", "http://m.mall.example/index?adTypeCode=100013&adId=http%3A%2F%2Fmp.mall.example%2Fsnmps-web%2Fprogram%2Fget_APP_ID_03_%7BcurrVersion%7D_0_%7BclientVersion%7D.htm");
            put("苏宁汽车", "http://m.mall.example/index?adTypeCode=100013&adId=http%3A%2F%2Fmp.mall.example%2Fsnmps-web%2Fprogram%2Fget_APP_ID_04_%7BcurrVersion%7D_0_%7BclientVersion%7D.htm");
            put("生活家电", "http://m.mall.example/index?adTypeCode=100013&adId=http%3A%2F%2Fmp.mall.example%2Fsnmps-web%2Fprogram%2Fget_APP_ID_05_%7BcurrVersion%7D_0_%7BclientVersion%7D.htm");
            put("PP视频", "http://m.mall.example/index?adTypeCode=100013&adId=http%3A%2F%2Fmp.mall.example%2Fsnmps-web%2Fprogram%2Fget_APP_ID_06_%7BcurrVersion%7D_0_%7BclientVersion%7D.htm");
            put("红孩子", "http://m.mall.example/index?adTypeCode=100013&adId=http%3A%2F%2Fmp.mall.example%2Fsnmps-web%2Fprogram%2Fget_APP_ID_07_%7BcurrVersion%7D_0_%7BclientVersion%7D.htm");
            put("PP体育", "http://m.mall.example/index?adTypeCode=100013&adId=http%3A%2F%2Fmp.mall.example%2Fsnmps-web%2Fprogram%2Fget_APP_ID_08_%7BcurrVersion%7D_0_%7BclientVersion%7D.htm");
            put("苏宁国际", "http://m.mall.example/index?adTypeCode=100013&adId=http%3A%2F%2Fmp.mall.example%2Fsnmps-web%2Fprogram%2Fget_APP_ID_09_%7BcurrVersion%7D_0_%7BclientVersion%7D.htm");
            put("苏宁生鲜", "http://m.mall.example/index?adTypeCode=100013&adId=http%3A%2F%2Fmp.mall.example%2Fsnmps-web%2Fprogram%2Fget_APP_ID_10_%7BcurrVersion%7D_0_%7BclientVersion%7D.htm");
            put("苏宁特卖", "http://m.mall.example/index?adTypeCode=100013&adId=http%3A%2F%2Fmp.mall.example%2Fsnmps-web%2Fprogram%2Fget_APP_ID_11_%7BcurrVersion%7D_0_%7BclientVersion%7D.htm");
            put("新品首发", "http://m.mall.example/index?adTypeCode=100013&adId=http%3A%2F%2Fmp.mall.example%2Fsnmps-web%2Fprogram%2Fget_APP_ID_12_%7BcurrVersion%7D_0_%7BclientVersion%7D.htm");
            put("苏宁超市", "http://m.mall.example/index?adTypeCode=100013&adId=http%3A%2F%2Fmp.mall.example%2Fsnmps-web%2Fprogram%2Fget_APP_ID_13_%7BcurrVersion%7D_0_%7BclientVersion%7D.htm&webUrl=https%3a%2f%2fc.mall.example%2fnewcshome.html");
            put("苏宁帮客", "http://m.mall.example/index?adTypeCode=100013&adId=http%3A%2F%2Fmp.mall.example%2Fsnmps-web%2Fprogram%2Fget_APP_ID_14_%7BcurrVersion%7D_0_%7BclientVersion%7D.htm");
            put("垃圾分类", "http://m.mall.example/index?adTypeCode=100013&adId=http%3A%2F%2Fmp.mall.example%2Fsnmps-web%2Fprogram%2Fget_APP_ID_15_%7BcurrVersion%7D_0_%7BclientVersion%7D.htm");
            // These last two values have no adTypeCode, so handleUrl hands the whole string, with
            // its {currVersion} and {clientVersion} placeholders, straight to startMiniProgram.
            put("融合钱包", "https://mp.mall.example/snmps-web/program/get_APP_ID_16_{currVersion}_0_{clientVersion}.htm");
            put("一小时生活圈", "http://mp.mall.example/snmps-web/program/get_APP_ID_17_{currVersion}_0_{clientVersion}.htm");
        }
    };

    /**
     * Returns an empty string when the size lookup throws, so the toast then shows no size instead
     * of the action failing.
     */
    private String getCacheSize() {
        String cacheSize = "";
        try {
            cacheSize = DataCleanManager.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }

    /**
     * The size is read before clearing because it is what gets reported. Reading it after clearing
     * would show what is left, not what was removed.
     */
    public void clearCache(View view) {
        String cacheSize = getCacheSize();
        DataCleanManager.clearAllCache(this);
        Toast.makeText(this, "本次清理缓存：" + cacheSize, Toast.LENGTH_SHORT).show();
    }

    private boolean isPermissionDenied(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * Stops at the first denied permission. An empty array returns false, which lets scan start
     * the scanner at once.
     */
    public boolean hasDeniedPermission(String... permissions) {
        for (String permission : permissions) {
            if (isPermissionDenied(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runtime permissions exist only from API 23 (M). Below that they are granted at install time,
     * so the scanner starts directly. Request code 100 must match the check in
     * onRequestPermissionsResult.
     */
    public void scan(View view) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String [] permissions =
                    CheckPermissionUtils.getNeededPermission(this,Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (!hasDeniedPermission(permissions)) {
                startScanner();
            }else {
                ActivityCompat.requestPermissions(this,
                        permissions, 100);
            }

        } else {
            startScanner();
        }

    }

    /**
     * Request code 2 is one of the two codes onActivityResult accepts for a scan result.
     */
    public void startScanner() {
        Intent intent = new Intent(this, ScanActivity.class);

        // 扫描
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_load);
    }

    /**
     * Launches a fixed app id with a null third argument and an empty Bundle.
     */
    public void startMP(View view){
        SMPLoader.loadWithAppId(MiniProgramTestActivity.this, "testid", null, new Bundle());
    }

    /**
     * One denied entry is enough to show the settings dialog, and the scanner starts only when
     * nothing was denied. If grantResults is empty, as when the request is interrupted, the loop
     * finds no denial and the scanner starts anyway.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean showPermissionDialog = false;
        if (100 == requestCode) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    showPermissionDialog = true;
                }
            }
            if(showPermissionDialog){
                showPermissionDialog();
            }else{
                startScanner();
            }
        }
    }

    /**
     * The substring checks run in order and the first match wins. A URL containing both
     * "adTypeCode" and "com.mivaro.jr" takes the first branch. Inside the two typed branches, any
     * other type code does nothing.
     */
    private void handleUrl(String url ){
        if (url.contains("adTypeCode")) {
            Bundle bundle = UrlUtil.getParamsInBundle(url);
            String adTypeCode = bundle.getString("adTypeCode");
            if("100013".equals(adTypeCode)){//小程序
                String adId = bundle.getString("adId");
                String path = null;
                // path and extraData are optional, and each stays null when its key is absent.
                if(bundle.containsKey("path")){
                    path = bundle.getString("path");
                }
                String extraDataStr = null;
                if(bundle.containsKey("extraData")){
                    extraDataStr = bundle.getString("extraData");
                }
                // Values parsed from extraData are merged into the same bundle. Matching keys
                // overwrite the URL's own parameters, and a null parse result is skipped.
                Bundle extraBundle = UrlUtil.parserParamsInBundle(extraDataStr);
                if(extraBundle!=null){
                    bundle.putAll(extraBundle);
                }

                MiniProgram.startMiniProgram(this, adId, path, bundle);
            }
        } else if (url.contains("com.mivaro.jr")) {
            Bundle bundle = UrlUtil.getParamsInBundle(url);
            String key = bundle.getString("key");
            if ("snmp".equals(key)) {
                MiniProgram.startMiniProgram(this, bundle.getString("url"), null, null);
            }


        } else if (url.contains("snstoreTypeCode")){
            Bundle bundle = UrlUtil.getParamsInBundle(url);
            String snstoreTypeCode = bundle.getString("snstoreTypeCode");
            if("100006".equals(snstoreTypeCode)){//小程序
                String snstoreId = bundle.getString("snstoreId");
                String path = null;
                if(bundle.containsKey("path")){
                    path = bundle.getString("path");
                }
                String extraDataStr = null;
                if(bundle.containsKey("extraData")){
                    extraDataStr = bundle.getString("extraData");
                }
                Bundle extraBundle = UrlUtil.parserParamsInBundle(extraDataStr);
                if(extraBundle!=null){
                    bundle.putAll(extraBundle);
                }
                MiniProgram.startMiniProgram(this, snstoreId, path, bundle);
            }
        } else {
            MiniProgram.startMiniProgram(this, url, null, null);
        }

    }

    /**
     * Titles come out in map order. Item 0 is pre-checked, but nothing launches until a tap, and a
     * single-choice dialog stays open after each tap. For example, tapping the third title looks
     * up that title's URL and dispatches it.
     */
    public void showMPList(View view){
        CharSequence  emptyTitles[]= new CharSequence[]{};
        Set<CharSequence> titleSet = miniProgramUrls.keySet();
        final CharSequence[] titles = titleSet.toArray(emptyTitles);
        new AlertDialog.Builder(this).setSingleChoiceItems(titles, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String url = miniProgramUrls.get(titles[which]);
                handleUrl(url);
            }
        }).show();
    }

    public void toScanHistory(View view){

    }

    /**
     * Only successful results with request code 2 or 3 are handled. The scanned text in the
     * "result" extra is logged, then dispatched like a list entry.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            if (requestCode == 2 || requestCode == 3) {
                //处理扫描结果

                String result = data.getStringExtra("result");
                SMPLog.i(result);
                handleUrl(result);
            }
        }
    }

    /**
     * The dialog is created only when the field is null, so repeated denials show the same
     * instance. The positive button opens this app's details page in system settings, using a
     * package: URI built from getPackageName().
     */
    private void showPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new AlertDialog.Builder(MiniProgramTestActivity.this)
                    .setMessage("已禁用权限，请手动授予")
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            permissionDialog.cancel();
                            Uri packageURI = Uri.parse("package:" + getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            MiniProgramTestActivity.this.startActivity(intent);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            permissionDialog.cancel();
                        }
                    }).create();
        }
        permissionDialog.show();
    }

}
