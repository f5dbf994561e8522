/*
 * Dialog that presents refund trial figures from an AgreeRefundBean: the refundable amount, the
 * order number, the paid and coupon amounts, an optional reason warning and optional tips.
 * newInstance stores the bean in the arguments, onCreate reads it back, and onCreateView fills the
 * views from it. Each of the two buttons runs its optional listener and then closes the dialog.
 * onStart sizes the window to 85% of the display width.
 */
package com.mivaro.offlineplaza.widget;

import android.app.DialogFragment;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.base.GoodsOrderTypeManager;
import com.mivaro.offlineplaza.module.goodsorder.bean.AgreeRefundBean;
import com.mivaro.offlineplaza.module.goodsorder.bean.agreerefund.AgreeRefundInfo;
import com.mivaro.offlineplaza.module.goodsorder.tool.GoodsOrderTools;

public class GoodsOrderAgreeRefundFragment extends DialogFragment {

    /**
     * Read from the arguments in onCreate, so it is restored with them when the fragment is
     * recreated.
     */
    private AgreeRefundBean refundBean;

    /**
     * Optional callbacks held only in fields and not in the arguments, so a recreated fragment has
     * none and its buttons only dismiss.
     */
    private View.OnClickListener leftClickListener;

    private View.OnClickListener rightClickListener;

    /**
     * The bean is stored as a Serializable argument under agreeRefundBean, the key onCreate reads
     * back.
     */
    public static GoodsOrderAgreeRefundFragment newInstance(AgreeRefundBean refundBean) {
        GoodsOrderAgreeRefundFragment expressInfoDialogFragment = new GoodsOrderAgreeRefundFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("agreeRefundBean", refundBean);
        expressInfoDialogFragment.setArguments(bundle);
        return expressInfoDialogFragment;
    }

    /**
     * Codes reasonCode001 and reasonCode002 each show their own warning text, and any other code
     * hides the view; a null bean leaves the view as laid out.
     */
    private void showRefundReasonAlert(TextView refundReasonAlertView, AgreeRefundBean agreeRefundInfo) {
        if (agreeRefundInfo == null) {
            return;
        }
        String refundReason = agreeRefundInfo.getRefundReasonCode();
        if (GoodsOrderTypeManager.RefundReasonType.reasonCode001.equals(refundReason)) {
            refundReasonAlertView.setVisibility(View.VISIBLE);
            refundReasonAlertView.setText(R.string.so_goods_order_refund_merchant_no_goods_alert);
        } else if (GoodsOrderTypeManager.RefundReasonType.reasonCode002.equals(refundReason)) {
            refundReasonAlertView.setVisibility(View.VISIBLE);
            refundReasonAlertView.setText(R.string.so_goods_order_refund_part_no_goods_alert);
        } else {
            refundReasonAlertView.setVisibility(View.GONE);
        }
    }

    public void setRightClickListener(View.OnClickListener listener) {
        this.rightClickListener = listener;
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        this.leftClickListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No-frame style with the dialog_component theme; setStyle has to run before the dialog is
        // created, so it is called in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_component);
        Bundle arguments = getArguments();
        if (arguments != null) {
            refundBean = (AgreeRefundBean) arguments.getSerializable("agreeRefundBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(1);
        View rootView = inflater.inflate(R.layout.so_dialog_agree_refund, container, false);
        Button leftButton = rootView.findViewById(R.id.btn_left);
        Button rightButton = rootView.findViewById(R.id.btn_right);
        TextView orderPriceTv = rootView.findViewById(R.id.tv_dialog_price);
        TextView orderBn2corderno = rootView.findViewById(R.id.tv_dialog_b2corderno);
        TextView orderPayMoney = rootView.findViewById(R.id.tv_dialog_order_money);
        TextView orderCouponsMoney = rootView.findViewById(R.id.tv_dialog_coupon_money);
        TextView refundReasonAlertTv = rootView.findViewById(R.id.tv_refund_reason_alert);
        TextView orderTipTv = rootView.findViewById(R.id.tv_dialog_tips);
        // refundBean is used without a check, so the fragment has to be built through newInstance
        // with a non-null bean.
        AgreeRefundInfo agreeRefundInfo = refundBean.getAgreeRefundTrial();
        // Without trial data, the amounts, order number, warning and tips all keep their layout
        // defaults.
        if (agreeRefundInfo != null) {
            orderPriceTv.setText(GoodsOrderTools.getInstance().formatMoney(getActivity(), agreeRefundInfo.getCanMaxReturnTotalMoney()));
            // An empty or null order number shows as empty text.
            orderBn2corderno.setText(TextUtils.isEmpty(agreeRefundInfo.getOrderNo()) ? "" : agreeRefundInfo.getOrderNo());
            orderPayMoney.setText(GoodsOrderTools.getInstance().formatMoney(getActivity(), agreeRefundInfo.getDealPayMoney()));
            orderCouponsMoney.setText(GoodsOrderTools.getInstance().formatMoney(getActivity(), agreeRefundInfo.getCouponTotalMoney()));
            // The reason code is read from the outer bean, not from the trial info.
            showRefundReasonAlert(refundReasonAlertTv, refundBean);
            // Tips are only made visible when present; no path hides them again.
            if (!TextUtils.isEmpty(refundBean.getOrderTips())) {
                orderTipTv.setText(refundBean.getOrderTips());
                orderTipTv.setVisibility(View.VISIBLE);
            }
        }
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The callback runs before dismissal; dismissAllowingStateLoss also closes the
                // dialog after state has been saved, where dismiss would throw.
                if (leftClickListener != null) leftClickListener.onClick(v);
                dismissAllowingStateLoss();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) rightClickListener.onClick(v);
                dismissAllowingStateLoss();
            }
        });
        setCancelable(true);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置dialog左右间距
        Window window = getDialog().getWindow();
        WindowManager wm = window.getWindowManager();
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        // 85% of the display width, for example 918 px on a 1080 px wide screen; the height wraps
        // the content.
        float width = point.x * 0.85f;
        window.getAttributes().width = (int) width;
        window.getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setGravity(Gravity.CENTER);
    }

}
