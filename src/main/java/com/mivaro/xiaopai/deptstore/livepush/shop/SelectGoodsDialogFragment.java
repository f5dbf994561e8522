/*
 * Dialog that hosts a web page for picking goods to explain and passes the page's choices back to
 * an AddGoodsListener. The caller stores room, store and account values with updateParams. Each
 * onStart then builds the page URL from those values plus a JSON description of the store, which
 * is fetched through QueryRoomListUseCase until found and then reused from roomJson. Page script
 * calls the goodsDialog bridge, whose methods decode GoodsBean JSON and forward it to showGoods or
 * endShowGoods. bottomStyle picks whether the dialog opens from the bottom or the right.
 */
package com.mivaro.xiaopai.deptstore.livepush.shop;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.selterel.tga.res.UnUseResControlOwner;
import com.selterel.utils.android.ScreenUtil;
import com.mivaro.video.common.CommonConstant;
import com.mivaro.video.common.view.BaseDialogFragment;
import com.mivaro.video.common.view.BaseWebView;
import com.mivaro.xiaopai.deptstore.chatlist.msg.bean.GoodsBean;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.QueryStoreRoomInfoData;
import com.mivaro.xiaopai.deptstore.livesetting.service.usecase.QueryRoomListUseCase;
import com.mivaro.xiaopai.deptstore.shop.ShopUtil;
import com.mivaro.xiaopai.deptstore.webview.H5Address;
import com.mivaro.xiaopai.despstore.R;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 选择商品的弹窗
 */
public class SelectGoodsDialogFragment extends BaseDialogFragment {
    private BaseWebView webView;
    private String roomId = "";

    private String cid = "";

    private String storeCode = "";

    private String roomJson = "";

    private String custNo = "";

    private String lineId = "";

    private String tenantId = "";

    private String accountType = "";

    /**
     * Static, so all instances share the format last chosen by any constructor.
     */
    private static String urlFormat;

    public SelectGoodsDialogFragment() {
        // The base page depends on CommonConstant.extraInfo. For a value that matches none of the
        // cases, urlFormat keeps whatever an earlier instance set.
        switch (CommonConstant.extraInfo) {
            case "40000030":
                // Every loadUrl call in onStart fills the eight %s slots in this order: roomId,
                // cid, storeCode, custNo, store JSON, lineId, tenantId, accountType.
                urlFormat = H5Address.liveRoomUrl + "#/SelectGoods?roomId=%s&cid=%s&storeCode=%s&custNo=%s&store=%s&lineId=%s&tenantId=%s&accountType=%s";
                break;
            case "40000032":
            case "40000038":
                urlFormat = H5Address.noticeUrl + "#/SelectGoods?roomId=%s&cid=%s&storeCode=%s&custNo=%s&store=%s&lineId=%s&tenantId=%s&accountType=%s";
                break;
        }
    }

    public interface AddGoodsListener {
        /**
         * 开始讲解商品
         */
        void showGoods(GoodsBean goodsBean);

        /**
         * 结束讲解商品
         */
        void endShowGoods(GoodsBean goodsBean);
    }

    private AddGoodsListener addGoodsListener;

    boolean bottomStyle;//true 按照底部，false 按照右边

    public void setBottomStyle(boolean bottomStyle) {
        this.bottomStyle = bottomStyle;
    }

    private boolean useAltRoomType;

    /**
     * Only non-empty strings replace stored values, so passing null or "" keeps the earlier value.
     * useAltRoomType is always replaced.
     */
    public void updateParams(String roomId, String cid, String storeCode, String custNo, int liveType,
                             String lineId, String tenantId, String accountType, String roomJson, boolean useAltRoomType) {
        if (!TextUtils.isEmpty(roomId)) {
            this.roomId = roomId;
        }
        if (!TextUtils.isEmpty(cid)) {
            this.cid = cid;
        }
        if (!TextUtils.isEmpty(storeCode)) {
            this.storeCode = storeCode;
        }
        if (!TextUtils.isEmpty(custNo)) {
            this.custNo = custNo;
        }
        if (!TextUtils.isEmpty(lineId)) {
            this.lineId = lineId;
        }
        if (!TextUtils.isEmpty(tenantId)) {
            this.tenantId = tenantId;
        }
        if (!TextUtils.isEmpty(accountType)) {
            this.accountType = accountType;
        }
        this.useAltRoomType = useAltRoomType;
    }


    public void setAddGoodsListener(AddGoodsListener addGoodsListener) {
        this.addGoodsListener = addGoodsListener;
    }

    private static String enc(String value) {
        try {
            // URLEncoder does form encoding, where a space becomes +. Replacing + with %20 turns
            // "a b" into a%20b, and a literal + in the input is already %2B, so it is unaffected.
            // String.valueOf turns null into the text null.
            return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    @Override
    protected int getWindowAnimStyle() {
        return bottomStyle ? R.style.BottomOutAnim : R.style.RightOutAnim;
    }

    @Override
    protected int getGravity() {
        return bottomStyle ? Gravity.BOTTOM : Gravity.RIGHT;
    }

    @Override
    protected float getDimAmount() {
        return 0f;
    }

    @Override
    protected int getDialogHeight() {
        // Bottom style takes four fifths of the screen height, so 1920 px gives 1536 px.
        return bottomStyle ? ScreenUtil.getScreenHeight(getActivity()) * 4 / 5 : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getDialogWidth() {
        return bottomStyle ? ViewGroup.LayoutParams.MATCH_PARENT : ScreenUtil.getScreenHeight(getActivity());
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_live_push_add_goods;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        webView = view.findViewById(R.id.ww_add_goods);
        webView.applySettings();
        // Page script reaches JSAddContent as window.goodsDialog. Android calls these methods on a
        // WebView thread, not the main thread.
        webView.addJavascriptInterface(new JSAddContent(), "goodsDialog");
    }

    private class JSAddContent implements Serializable {
        /**
         * 开始讲解商品
         */
        @JavascriptInterface
        public void explainGoods(String jsJson) {
            // Empty input, and JSON that Gson decodes to null such as the literal null, are
            // dropped before they reach the listener.
            if (TextUtils.isEmpty(jsJson)) {
                return;
            }
            GoodsBean goodsBean = new Gson().fromJson(jsJson, GoodsBean.class);
            if (goodsBean == null) {
                return;
            }
            if (addGoodsListener != null) {
                addGoodsListener.showGoods(goodsBean);
            }
        }

        /**
         * 结束讲解商品
         */
        @JavascriptInterface
        public void endExplainGoods(String jsJson) {
            if (TextUtils.isEmpty(jsJson)) {
                return;
            }
            GoodsBean goodsBean = new Gson().fromJson(jsJson, GoodsBean.class);
            if (goodsBean == null) {
                return;
            }
            if (addGoodsListener != null) {
                addGoodsListener.endShowGoods(goodsBean);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A cached store JSON skips the room query, so the query runs only until one call finds
        // the matching store.
        if (!TextUtils.isEmpty(roomJson)) {
            webView.loadUrl(String.format(urlFormat, enc(roomId), enc(cid), enc(storeCode), enc(custNo), enc(roomJson), enc(lineId), enc(tenantId), enc(accountType)));
            return;
        }
        //获取对应店铺的信息
        new QueryRoomListUseCase(new UnUseResControlOwner()).execute(new QueryRoomListUseCase.Req(useAltRoomType ? "2" : "1"), new QueryRoomListUseCase.Callback() {
            @Override
            public void onSuccess(QueryStoreRoomInfoData s) {
                String jsonFormat = "";
                if (s != null && s.list != null) {
                    for (QueryStoreRoomInfoData.RoomInfo dataBean : s.list) {
                        // The first room whose storeCode equals the dialog's storeCode wins. It is
                        // normalized, serialized to JSON and cached in roomJson for later onStart
                        // calls.
                        if (TextUtils.equals(dataBean.storeCode, storeCode)) {
                            //找到对应的店铺
                            roomJson = new Gson().toJson(ShopUtil.normalizeStoreFormat(dataBean));
                            jsonFormat = roomJson;
                            break;
                        }
                    }
                }
                // With no match, jsonFormat stays empty, so the page gets an empty store value.
                webView.loadUrl(String.format(urlFormat, enc(roomId), enc(cid), enc(storeCode), enc(custNo), enc(jsonFormat), enc(lineId), enc(tenantId), enc(accountType)));
            }


            @Override
            public void onFail() {
                // On failure the store slot gets an empty string and roomJson stays unset, so the
                // next onStart queries again.
                webView.loadUrl(String.format(urlFormat, enc(roomId), enc(cid), enc(storeCode), enc(custNo), "", enc(lineId), enc(tenantId), enc(accountType)));
            }
        });

    }
}
