/*
 * Shows an H5 add-goods page in the inherited WebView and hands the goods the page picks back to
 * the caller as an activity result. initData gathers store and customer values from launch extras
 * and takes line, tenant and account type from shared CommonConstant fields. It then picks a base
 * address by line id and loads the filled-in page. The page answers through the JSAddContent
 * bridge registered as "liveAddGoods", whose methods store the returned id on the launching
 * intent, set RESULT_OK and close the activity.
 */
package com.mivaro.xiaopai.deptstore.livesetting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.mivaro.video.common.CommonConstant;
import com.mivaro.video.common.activity.ShowWebViewActivity;
import com.mivaro.xiaopai.deptstore.util.AnchorInfoUtil;
import com.mivaro.xiaopai.deptstore.webview.H5Address;

import java.io.Serializable;

public class LiveAddGoodsActivity extends ShowWebViewActivity {

    /**
     * Static, so it outlives the activity: a line id that matches no case in the switch leaves
     * whatever template an earlier launch stored.
     */
    private static String addGoodsUrlTemplate;
    private String storeCode, custNo, storeName;
    /**
     * Only oneKeyGoodsId has an initializer; the other three start as null until initData assigns
     * them.
     */
    private String lineId, tenantId, accountType, oneKeyGoodsId = "";

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        storeCode = intent.getStringExtra("storeCode");
        custNo = intent.getStringExtra("custNo");
        storeName = intent.getStringExtra("store");

        lineId = CommonConstant.extraInfo;
        tenantId = CommonConstant.extraData;
        accountType = CommonConstant.extraTag;

        // A missing extra keeps the id empty.
        oneKeyGoodsId = intent.getStringExtra("oneKeyGoodsId");
        if (oneKeyGoodsId == null)
            oneKeyGoodsId = "";
        // An empty or missing custNo extra falls back to the anchor's stored customer number.
        if (TextUtils.isEmpty(custNo))
            custNo = AnchorInfoUtil.getCustNo();

        // the H5 base address depends on the line id
        switch (CommonConstant.extraInfo) {
            case "40000030":
                addGoodsUrlTemplate = H5Address.noticeUrl +
                        "#/AddGoods?oneKeyLive=1&storeCode=%s&custNo=%s&store=%s&lineId=%s&tenantId=%s&accountType=%s&oneKeyGoodsId=%s";
                break;
            case "40000032":
            case "40000038":
                addGoodsUrlTemplate = H5Address.liveRoomUrl +
                        "#/AddGoods?oneKeyLive=1&storeCode=%s&custNo=%s&store=%s&lineId=%s&tenantId=%s&accountType=%s&oneKeyGoodsId=%s";
                break;
            default:
                break;
        }
        webView.applySettings();
        webView.addJavascriptInterface(new JSAddContent(), "liveAddGoods");
        // A plain WebViewClient keeps followed links inside this WebView instead of passing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // The seven %s slots take these values in this order, each URL-encoded.
        webView.loadUrl(String.format(addGoodsUrlTemplate, Uri.encode(storeCode), Uri.encode(custNo),
                Uri.encode(storeName), Uri.encode(lineId), Uri.encode(tenantId), Uri.encode(accountType),
                Uri.encode(oneKeyGoodsId)));
    }


    @Override
    protected void initView() {
        super.initView();
        // The title text means "Add goods".
        titleView.setText("添加商品");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }


    /**
     * The page calls these overloads by name. The one-argument form returns only the goods id, and
     * the two-argument form also returns the selected-goods count string. Both write onto the
     * intent that started this activity and reuse it as the result, so the caller's original
     * extras come back with it.
     */
    public class JSAddContent implements Serializable {
        @JavascriptInterface
        public void onGoodsCommit(final String result) {
            oneKeyGoodsId = result;
            Intent intent = getIntent();
            intent.putExtra("oneKeyGoodsId", oneKeyGoodsId);
            setResult(RESULT_OK, intent);
            finish();
        }

        @JavascriptInterface
        public void onGoodsCommit(final String result, final String selectGoodsNumber) {
            oneKeyGoodsId = result;
            Intent intent = getIntent();
            intent.putExtra("oneKeyGoodsId", oneKeyGoodsId);
            intent.putExtra("selectGoodsNumber", selectGoodsNumber);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
