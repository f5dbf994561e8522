/*
 * Shows the add-goods web page in the inherited web view and returns the goods id that the page
 * commits. initData fills the URL template's seven placeholders from intent extras and from
 * SopConstant.bizId and channelId, which LivePostActivity sets. A missing custNo falls back to
 * AnchorInfoUtil. The page calls back through the "liveAddGoods" JavaScript object, and that
 * callback sets the result for the calling screen.
 */
package com.mivaro.xiaopai.sop.livesetting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.mivaro.xiaopai.sop.SopConstant;
import com.mivaro.xiaopai.sop.init.EnviUrlUtil;
import com.mivaro.xiaopai.deptstore.util.AnchorInfoUtil;

import java.io.Serializable;

/**
 * 直播添加商品页面
 *
 */
public class LiveAddGoodsActivity extends ShowWebViewActivity {
    private static final String addGoodsUrlFormat = EnviUrlUtil.convertToEnvUrl("http://shop.example/sacp-web/notice/index.html#/AddGoods?storeCode=%s&custNo=%s&store=%s&lineId=%s&tenantId=%s&accountType=%s&oneKeyLive=1&oneKeyGoodsId=%s");
    private String storeCode;
    private String custNo;
    private String store;
    private String lineId;
    private String tenantId;
    private String oneKeyGoodsId = "";

    @Override
    protected void initData(Bundle bundle) {
        Intent intent = getIntent();
        storeCode = intent.getStringExtra("storeCode");
        custNo = intent.getStringExtra("custNo");
        store = intent.getStringExtra("store");
        lineId = SopConstant.bizId;
        tenantId = SopConstant.channelId;
        oneKeyGoodsId = intent.getStringExtra("oneKeyGoodsId");
        // A missing extra becomes an empty string, so oneKeyGoodsId goes into the URL as an empty
        // value rather than null.
        if (oneKeyGoodsId == null) {
            oneKeyGoodsId = "";
        }
        if (TextUtils.isEmpty(custNo)) {
            custNo = AnchorInfoUtil.getCustNo();
        }
        webView.applyDefaultSettings();

        webView.addJavascriptInterface(new JSAddContent(), "liveAddGoods");
        webView.setWebViewClient(new WebViewClient());
        // Six of the values are URL-encoded in template order, while platformType is inserted as
        // it is.
        webView.loadUrl(String.format(addGoodsUrlFormat, Uri.encode(storeCode), Uri.encode(custNo), Uri.encode(store),
                Uri.encode(lineId), Uri.encode(tenantId), SopConstant.platformType, Uri.encode(oneKeyGoodsId)));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void initView() {
        super.initView();
        titleView.setText("添加商品");
    }

    public class JSAddContent implements Serializable {

        @JavascriptInterface
        public void onGoodsCommit(String goodsId) {
            // The goods id is written into the launching intent and sent back with RESULT_OK, so
            // the caller gets the "oneKeyGoodsId" extra when this screen finishes. A later commit
            // overwrites an earlier id.
            oneKeyGoodsId = goodsId;
            Intent intent = getIntent();
            intent.putExtra("oneKeyGoodsId", oneKeyGoodsId);
            setResult(RESULT_OK,intent);
        }
    }
}
