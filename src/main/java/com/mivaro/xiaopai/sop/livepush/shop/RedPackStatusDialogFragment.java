/*
 * Shows a red envelope status web page in a dialog placed at the bottom or on the right, according
 * to bottomStyle. Callers set the envelope parameters and the style first. onStart formats the
 * parameters into the page URL, loads it and disables cancelling. The dialog then closes only
 * through its close button or through the page calling closeRedPack on the object registered as
 * redPackStatusDialog.
 */
package com.mivaro.xiaopai.sop.livepush.shop;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import com.selterel.utils.android.ScreenUtil;
import com.mivaro.xiaopai.sop.R;
import com.mivaro.xiaopai.sop.init.EnviUrlUtil;
import com.mivaro.xiaopai.sop.livesetting.view.BaseWebView;
import com.mivaro.xiaopai.sop.view.BaseDialogFragment;

import java.io.Serializable;

public class RedPackStatusDialogFragment extends BaseDialogFragment {

    private BaseWebView webView;
    private ImageView closeButton;
    boolean bottomStyle;

    /**
     * Five %s slots are filled in onStart in the order cid, custNo, redOrderNo, lineId, tenantId.
     */
    private final static String redPackStatusUrl =
            EnviUrlUtil.convertToEnvUrl("http://shop.example/web/notice/" +
                "index.html#/RedEnvelopeInfo?cid=%s&custNo=%s&redOrderNo=%s&lineId=%s&tenantId=%s");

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
        // In bottom style the width is four fifths of the screen height, so 2000 gives 1600; the
        // right-side style fills the parent.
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
        closeButton = view.findViewById(R.id.iv_dialog_fragment_close);
        closeButton.setVisibility(View.VISIBLE);
        webView.applyDefaultSettings();
        // The page reaches closeRedPack through this name.
        webView.addJavascriptInterface(new JSAddContent(), "redPackStatusDialog");
    }

    private String cid = "", custNo = "", redOrderNo = "";
    /**
     * Unlike the three fields above, these two have no default, so without setRedPackParams they
     * appear in the URL as the text null.
     */
    private String lineId;
    private String tenantId;

    public void setRedPackParams(String cid, String custNo, String redOrderNo, String lineId, String tenantId) {
        this.cid = cid;
        this.custNo = custNo;
        this.redOrderNo = redOrderNo;
        this.lineId = lineId;
        this.tenantId = tenantId;
    }

    public void setBottomStyle(boolean bottomStyle) {
        this.bottomStyle = bottomStyle;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start with whatever parameters are current.
        webView.loadUrl(String.format(redPackStatusUrl, cid, custNo, redOrderNo, lineId, tenantId));
        // From here on, back presses and outside taps no longer dismiss the dialog; the close
        // button and closeRedPack remain the only exits.
        setCancelable(false);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RedPackStatusDialogFragment.this.dismissAllowingStateLoss();
            }
        });
    }

    private class JSAddContent implements Serializable {

        @JavascriptInterface
        public void closeRedPack() {
            // This works even after the host has saved its state, where a plain dismiss would
            // throw.
            RedPackStatusDialogFragment.this.dismissAllowingStateLoss();
        }
    }

    @Override
    protected float getDimAmount() {
        return 0.0f;
    }
}
