/*
 * Shows a coupon web page in a dialog that slides in from the bottom or from the right, depending
 * on bottomStyle. The caller sets the style and the coupon parameters before the dialog starts.
 * onStart then formats those parameters into the page URL and loads it into the web view bound in
 * bindViews. Back presses and outside taps cannot cancel the dialog, so it closes only through the
 * close button or through the page calling closeCoupon on the object registered as couponDialog.
 */
package com.mivaro.xiaopai.sop.livepush.shop;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import com.selterel.utils.android.ScreenUtil;
import com.mivaro.xiaopai.sop.R;
import com.mivaro.xiaopai.sop.SopConstant;
import com.mivaro.xiaopai.sop.init.EnviUrlUtil;
import com.mivaro.xiaopai.sop.livesetting.view.BaseWebView;
import com.mivaro.xiaopai.sop.view.BaseDialogFragment;

import java.io.Serializable;

public class CouponDialogFragment extends BaseDialogFragment {

    private BaseWebView webView;
    private ImageView closeButton;
    /**
     * Chooses between bottom and right placement in the animation, gravity, width and height
     * getters below.
     */
    boolean bottomStyle;

    /**
     * Nine %s slots are filled in onStart in this order: custNo, redOrderNo, cid, storeRoomId,
     * roomId, storeCode, lineId, tenantId and the platform type. The base address passes through
     * EnviUrlUtil once, when the class is loaded.
     */
    private static final String couponUrl = EnviUrlUtil.convertToEnvUrl
            ("http://shop.example/web/notice/index.html#/Coupon" +
                    "?custNo=%s&redOrderNo=%s&cid=%s&storeRoomId=%s&roomId=%s&storeCode=%s&lineId=%s&tenantId=%s&accountType=%s");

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
        // In bottom style the width is four fifths of the screen height, so a screen height of
        // 1080 gives 864; otherwise the dialog fills the parent.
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
        // Exposes JSAddContent to page JavaScript under the name couponDialog, which is how the
        // page closes this dialog.
        webView.addJavascriptInterface(new JSAddContent(), "couponDialog");
    }

    /**
     * lineId and tenantId have no default, so if setCouponParams is never called they appear in
     * the URL as the text null, while the other fields appear empty.
     */
    private String
            custNo = "",redOrderNo = "",cid = "",storeRoomId = "",roomId = "",storeCode = "", lineId, tenantId;

    public void setCouponParams(String custNo, String redOrderNo, String cid,
                                String storeRoomId, String roomId, String storeCode, String lineId, String tenantId) {
        this.custNo = custNo;
        this.redOrderNo = redOrderNo;
        this.cid = cid;
        this.storeRoomId = storeRoomId;
        this.roomId = roomId;
        this.storeCode = storeCode;
        this.lineId = lineId;
        this.tenantId = tenantId;
    }

    public void setBottomStyle(boolean bottomStyle){
        this.bottomStyle = bottomStyle;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the page reloads with the current parameters each time the
        // dialog becomes visible again.
        webView.loadUrl(String.format(couponUrl, custNo, redOrderNo, cid,
                storeRoomId, roomId, storeCode, lineId, tenantId, SopConstant.platformType));
        // From here on, back presses and outside taps no longer dismiss the dialog; the close
        // button and closeCoupon remain the only exits.
        setCancelable(false);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismissAllowingStateLoss still closes the dialog after the host has saved its
                // state, where a plain dismiss would throw.
                CouponDialogFragment.this.dismissAllowingStateLoss();
            }
        });
    }

    private class JSAddContent implements Serializable {

        @JavascriptInterface
        public void closeCoupon() {
            CouponDialogFragment.this.dismissAllowingStateLoss();
        }
    }

    @Override
    protected float getDimAmount() {
        return 0.0f;
    }

}
