/*
 * Hosts a web page for picking store goods and relays the page's "explain goods" start and end
 * events to an AddGoodsListener. Before showing it, the caller sets the layout mode, the store
 * identifiers and the listener. onStart builds the page URL from cid, storeCode, custNo and a JSON
 * copy of the matching store room. That JSON is looked up through QueryStoreRoomInfoUseCase by
 * storeRoomId and cached in storeJson, so later starts load the page directly. The page calls a
 * JavaScript bridge object named "goodsDialog", which decodes each payload to a GoodsBean before
 * handing it to the listener.
 */
package com.mivaro.xiaopai.sop.livepush.shop;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.selterel.tga.res.UnUseResControlOwner;
import com.selterel.utils.android.ScreenUtil;
import com.mivaro.xiaopai.sop.R;
import com.mivaro.xiaopai.sop.chatlist.msg.bean.GoodsBean;
import com.mivaro.xiaopai.sop.init.EnviUrlUtil;
import com.mivaro.xiaopai.sop.livesetting.service.bean.QueryStoreRoomInfoData;
import com.mivaro.xiaopai.sop.livesetting.service.usecase.QueryStoreRoomInfoUseCase;
import com.mivaro.xiaopai.sop.livesetting.view.BaseWebView;
import com.mivaro.xiaopai.sop.view.BaseDialogFragment;

import java.io.Serializable;

public class AddGoodsDialogFragment extends BaseDialogFragment {
    /**
     * The four %s slots are filled in order with cid, storeCode, custNo and the store JSON, and
     * the environment conversion runs once, at class load.
     */
    private static final String goodsUrlFormat = EnviUrlUtil.convertToEnvUrl("http://sacp.example/sacp-web/notice/index.html#/SelectGoods?cid=%s&storeCode=%s&custNo=%s&store=%s");

    private String cid;

    private String storeCode;

    private String custNo;

    /**
     * Compared with each RoomInfo.storeRoomId to choose which room is serialized into storeJson.
     */
    private int storeRoomId;

    /**
     * Empty means no room JSON has been found yet. If no room ever matches, it stays empty and
     * onStart queries again on every start.
     */
    private String storeJson = "";

    private BaseWebView webView;

    private AddGoodsListener listener;

    /**
     * true gives a bottom sheet 4/5 of the screen tall, and the default false gives a full-height
     * panel sliding in from the right.
     */
    boolean fullScreen;

    public final void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /**
     * Must be called before the dialog starts, because onStart reads these values to build the
     * URL.
     */
    public final void setStoreInfo(String cid, String storeCode, String custNo, int storeRoomId) {
        this.cid = cid;
        this.storeCode = storeCode;
        this.custNo = custNo;
        this.storeRoomId = storeRoomId;
    }

    public final void setAddGoodsListener(AddGoodsListener listener) {
        this.listener = listener;
    }

    @Override
    protected final int getDialogWidth() {
        if (fullScreen) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return ScreenUtil.getScreenHeight(getActivity());
    }

    @Override
    protected final int getDialogHeight() {
        if (fullScreen) {
            // Example: a screen 1920px tall gives 1920 * 4 / 5 = 1536px.
            return ScreenUtil.getScreenHeight(getActivity()) * 4 / 5;
        }
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected final int getAnimationStyle() {
        if (fullScreen) {
            return R.style.BottomOutAnim;
        }
        return R.style.RightOutAnim;
    }

    @Override
    protected final int getGravity() {
        if (fullScreen) {
            return Gravity.BOTTOM;
        }
        return Gravity.RIGHT;
    }

    @Override
    protected final float getDimAmount() {
        // 0 means the content behind the dialog is not dimmed.
        return 0;
    }

    @Override
    protected final int getLayoutRes() {

        return R.layout.dialog_live_push_add_goods;
    }

    @Override
    protected final void initView(View view) {
        super.initView(view);
        webView = (BaseWebView) view.findViewById(R.id.ww_add_goods);
        webView.applyDefaultSettings();
        // Registered before any loadUrl call so the page's script finds the "goodsDialog" object.
        // WebView invokes these methods on its own background thread, not the UI thread.
        webView.addJavascriptInterface(new JSAddContent(), "goodsDialog");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reuses the JSON cached by an earlier start and skips the room query.
        if (!TextUtils.isEmpty(storeJson)) {
            webView.loadUrl(String.format(goodsUrlFormat, cid, storeCode, custNo, storeJson));
            return;
        }
        QueryStoreRoomInfoUseCase useCase = new QueryStoreRoomInfoUseCase(new UnUseResControlOwner());
        useCase.execute(new QueryStoreRoomInfoUseCase.Req(), new QueryStoreRoomInfoUseCase.Callback() {
            @Override
            public final void onSuccess(QueryStoreRoomInfoData data) {
                if (data != null && data.list != null) {
                    for (QueryStoreRoomInfoData.RoomInfo roomInfo : data.list) {
                        // The first room with the configured storeRoomId wins, and its whole
                        // RoomInfo is serialized to JSON.
                        if (roomInfo != null && roomInfo.storeRoomId == storeRoomId) {
                            storeJson = new Gson().toJson(roomInfo);
                            break;
                        }
                    }
                }
                // If nothing matched, storeJson is still "" and the page loads with an empty store
                // parameter.
                webView.loadUrl(String.format(goodsUrlFormat, cid, storeCode, custNo, storeJson));
            }

            @Override
            public final void onFailure() {
                // A failed query still opens the page, only without store data.
                webView.loadUrl(String.format(goodsUrlFormat, cid, storeCode, custNo, ""));
            }
        });
    }


    /**
     * Both bridge methods drop empty payloads, payloads that decode to null, and events that
     * arrive while no listener is set.
     */
    private class JSAddContent implements Serializable {
        @JavascriptInterface
        public void explainGoods(String value) {
            if (TextUtils.isEmpty(value)) {
                return;
            }
            GoodsBean bean = new Gson().fromJson(value, GoodsBean.class);
            if (bean == null) {
                return;
            }
            if (listener != null) {
                listener.onGoodsExplained(bean);
            }
        }

        @JavascriptInterface
        public void endExplainGoods(String value) {
            if (TextUtils.isEmpty(value)) {
                return;
            }
            GoodsBean bean = new Gson().fromJson(value, GoodsBean.class);
            if (bean == null) {
                return;
            }
            if (listener != null) {
                listener.onExplainEnded(bean);
            }
        }
    }

    /**
     * Implemented by the caller and called from the WebView bridge thread, so UI work in these
     * methods has to be moved to the main thread.
     */
    public interface AddGoodsListener {
        void onGoodsExplained(GoodsBean bean);

        void onExplainEnded(GoodsBean bean);
    }
}
