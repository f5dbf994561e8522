/*
 * Hosts a product selection web page in a dialog and passes the page's explain and end-explain
 * events to an AddGoodsListener. Before loading, it needs a JSON description of the chosen store
 * room. onStart uses the cached storeJson if there is one. Otherwise it queries the store room
 * list, picks the entry whose storeRoomId matches the one from setSelectParams, caches it as JSON
 * and then loads the page. setSelectParams and setAddGoodsListener should be called before the
 * dialog starts, because onStart and the page callbacks read those fields.
 */
package com.mivaro.xiaopai.sop.livepush.shop;

import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.selterel.tga.res.UnUseResControlOwner;
import com.selterel.utils.android.ScreenUtil;
import com.mivaro.xiaopai.sop.R;
import com.mivaro.xiaopai.sop.SopConstant;
import com.mivaro.xiaopai.deptstore.chatlist.msg.bean.GoodsBean;
import com.mivaro.xiaopai.sop.init.EnviUrlUtil;
import com.mivaro.xiaopai.sop.livesetting.service.bean.QueryStoreRoomInfoData;
import com.mivaro.xiaopai.sop.livesetting.service.usecase.QueryStoreRoomInfoUseCase;
import com.mivaro.xiaopai.sop.livesetting.view.BaseWebView;
import com.mivaro.xiaopai.sop.view.BaseDialogFragment;

import java.io.Serializable;

/**
 * 带货
 */
public class SelectGoodsDialogFragment extends BaseDialogFragment {

    private BaseWebView webView;
    boolean bottomStyle;

    private final static String selectGoodsUrl
            = EnviUrlUtil.convertToEnvUrl("http://shop.example/web/notice/" +
            "index.html#/SelectGoods?roomId=%s&cid=%s&storeCode=%s" +
            "&custNo=%s&store=%s&lineId=%s&tenantId=%s&accountType=%s");
    /**
     * storeJson starts empty and is filled by the first successful lookup, which lets later starts
     * skip the query.
     */
    private String roomId, cid, storeCode, custNo, storeJson = "", lineId, tenantId;
    /**
     * Compared with each RoomInfo.storeRoomId; it stays 0 if setSelectParams is never called.
     */
    private int storeRoomId;
    private AddGoodsListener listener;

    @Override
    protected int getAnimStyle() {
        return bottomStyle ? R.style.BottomOutAnim : R.style.RightOutAnim;
    }

    @Override
    protected int getGravity() {
        return bottomStyle ? Gravity.BOTTOM : Gravity.RIGHT;
    }

    @Override
    protected int getWidth() {
        return bottomStyle ? ScreenUtil.getScreenHeight(getActivity()) * 4 / 5 : ViewGroup
                .LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sop_dialog_live_push_add_goods;
    }

    @Override
    protected int getHeight() {
        return bottomStyle ? ViewGroup.LayoutParams.MATCH_PARENT : ScreenUtil.getScreenHeight
                (getActivity());
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        webView = view.findViewById(R.id.ww_add_goods);
        webView.applyDefaultSettings();
        // Page JavaScript calls explainGoods and endExplainGoods on the object registered under
        // this name.
        webView.addJavascriptInterface(new JSAddContent(), "goodsDialog");
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!TextUtils.isEmpty(storeJson)) {
            // Every value, the JSON included, is percent-encoded so that braces, quotes and
            // ampersands cannot break the query string.
            webView.loadUrl(String.format(selectGoodsUrl, Uri.encode(roomId), Uri.encode(cid), Uri.encode(storeCode),
                    Uri.encode(custNo), Uri.encode(storeJson), Uri.encode(lineId), Uri.encode(tenantId),
                    Uri.encode(SopConstant.platformType)));
            return;
        }
        // Runs only when no store JSON is cached yet, as on the first start.
        new QueryStoreRoomInfoUseCase(new UnUseResControlOwner()).execute(new QueryStoreRoomInfoUseCase.Req(),
                new QueryStoreRoomInfoUseCase.Callback() {
                    @Override
                    public void onSuccess(QueryStoreRoomInfoData data) {
                        if (data != null && data.list != null) {
                            for (QueryStoreRoomInfoData.RoomInfo info : data.list) {
                                // Takes the first entry whose storeRoomId matches. If none
                                // matches, storeJson stays empty and the page loads with an empty
                                // store value.
                                if (info == null || info.storeRoomId != storeRoomId) continue;

                                // Caching the JSON here sends the next onStart down the fast path
                                // above.
                                storeJson = new Gson().toJson(info);
                                break;
                            }
                        }

                        webView.loadUrl(String.format(selectGoodsUrl, Uri.encode(roomId), Uri.encode(cid),
                                Uri.encode(storeCode), Uri.encode(custNo), Uri.encode(storeJson), Uri.encode(lineId),
                                Uri.encode(tenantId), Uri.encode(SopConstant.platformType)));
                    }

                    @Override
                    public void onFail() {
                        // On failure the store slot gets an empty string and storeJson stays
                        // empty, so the next start queries again.
                        webView.loadUrl(String.format(selectGoodsUrl, Uri.encode(roomId), Uri.encode(cid),
                                Uri.encode(storeCode), Uri.encode(custNo), "", Uri.encode(lineId),
                                Uri.encode(tenantId), Uri.encode(SopConstant.platformType)));
                    }
                });
    }

    public void setAddGoodsListener(AddGoodsListener listener) {
        this.listener = listener;
    }

    public void setBottomStyle(boolean bottomStyle) {
        this.bottomStyle = bottomStyle;
    }

    public void setSelectParams(String roomId, String cid, String storeCode, String custNo,
                                int storeRoomId, String lineId, String tenantId) {
        this.roomId = roomId;
        this.cid = cid;
        this.storeCode = storeCode;
        this.custNo = custNo;
        this.storeRoomId = storeRoomId;
        this.lineId = lineId;
        this.tenantId = tenantId;
    }

    private class JSAddContent implements Serializable {

        @JavascriptInterface
        public void endExplainGoods(String goodsJson) {
            if (TextUtils.isEmpty(goodsJson)) return;

            GoodsBean goods = new Gson().fromJson(goodsJson, GoodsBean.class);
            // Gson returns null for the JSON text null, and this guard keeps that null away from
            // the listener.
            if (goods == null) return;

            if (listener != null) listener.endShowGoods(goods);
        }

        @JavascriptInterface
        public void explainGoods(String goodsJson) {
            if (TextUtils.isEmpty(goodsJson)) {
                return;
            }
            GoodsBean goods = new Gson().fromJson(goodsJson, GoodsBean.class);
            if (goods == null) {
                return;
            }
            if (listener != null) {
                listener.showGoods(goods);
            }
        }
    }

    @Override
    protected float getDimAmount() {
        return 0.0f;
    }

    /**
     * Receives products parsed from the page: showGoods when an explanation starts and
     * endShowGoods when it ends.
     */
    public interface AddGoodsListener {

        void showGoods(GoodsBean data);

        void endShowGoods(GoodsBean data);
    }
}
