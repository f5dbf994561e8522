/*
 * Shows a scan-to-buy popup for one goods item: setData stores the goods image, name, prices,
 * status code, ids and QR code address, and show(Context) then inflates the popup layout into a
 * new styled Dialog, fills it from those stored fields and displays it. setData has to run before
 * show, since show reads only the fields. The status code chooses between a status text and the
 * price row. Goods tags come from a resolveGoodsFlags callback, and both images get a placeholder
 * before loading. The view fields are reassigned on every show call, so they point at the most
 * recently built popup.
 */
package com.mivaro.o2o.module.goodsdetail.weiget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.o2o.R;
import com.mivaro.o2o.module.goodsdetail.net.GoodsDetailNetUtil;
import com.mivaro.o2o.utils.EmptyUtil;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

/**
 * 扫码购弹框
 */
public class GoodsDetailQrcodeDialog extends Dialog {
    /**
     * Kept from the constructor. show uses it for the two price text calls, while its other
     * lookups use show's own context argument.
     */
    private Context context;
    private String goodsImageUrl;
    private String goodsName;
    private String price;
    private String usePrice;
    private String statusCode;
    private String goodsId;
    private String storeId;
    private String qrcodeUrl;

    private ImageView goodsImageView;
    private TextView goodsNameView;
    private TextView statusView;
    private LinearLayout priceLayout;
    private TextView priceView;
    private TextView usePriceView;
    private TextView flagView;
    private TextView flagOView;
    private ImageView qrcodeImageView;

    public GoodsDetailQrcodeDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Converts dp to pixels by screen density, adding 0.5 so the cast rounds to nearest: 300 dp at
     * density 3.0 gives 900.5, which the cast turns into 900.
     */
    private static int dp2px(Context context, float value) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5F);
    }

    /**
     * Only stores the values. Nothing is drawn until show is called, and calling this after show
     * does not update a popup that is already open.
     */
    public void setData(String goodsImageUrl, String goodsName, String price, String usePrice, String statusCode,
            String goodsId, String storeId, String qrcodeUrl) {
        this.goodsImageUrl = goodsImageUrl;
        this.goodsName = goodsName;
        this.price = price;
        this.usePrice = usePrice;
        this.statusCode = statusCode;
        this.goodsId = goodsId;
        this.storeId = storeId;
        this.qrcodeUrl = qrcodeUrl;
    }

    /**
     * Returns the Dialog it built and showed, which is a new instance and not this object. The
     * close panel dismisses that returned dialog.
     */
    public Dialog show(Context context) {
        final Dialog dialog = new Dialog(context, R.style.alertView_qrcode);
        View rlayout = LayoutInflater.from(context).inflate(R.layout.o2o_qrcode_dialog, null);
        LinearLayout close = (LinearLayout) rlayout.findViewById(R.id.panel_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        goodsImageView = (ImageView) rlayout.findViewById(R.id.iv_goods);
        goodsNameView = (TextView) rlayout.findViewById(R.id.txt_goods_name);
        statusView = (TextView) rlayout.findViewById(R.id.tv_goods_status);
        priceLayout = (LinearLayout) rlayout.findViewById(R.id.lin_goods_price);
        priceView = (TextView) rlayout.findViewById(R.id.tv_goods_price);
        usePriceView = (TextView) rlayout.findViewById(R.id.tv_goods_use_price);
        flagView = (TextView) rlayout.findViewById(R.id.tv_goods_flag);
        flagOView = (TextView) rlayout.findViewById(R.id.tv_goods_flag_o);
        qrcodeImageView = (ImageView) rlayout.findViewById(R.id.img_settle_qrcode);
        // An empty address skips loading and leaves the image as the inflated layout has it.
        // Otherwise the placeholder shows at once while the load runs.
        if (!EmptyUtil.isEmpty(goodsImageUrl)) {
            goodsImageView.setImageResource(R.drawable.default_small);
            ImageLoadUtils.getInstance(context).loadUrlImage(goodsImageUrl, goodsImageView, R.drawable.default_small);
        }
        // A missing or empty name sets an empty string.
        goodsNameView.setText(!EmptyUtil.isEmpty(goodsName) ? goodsName : "");
        // Codes 2 and 3 hide the price row and show their fixed status text. Any other non-empty
        // code shows both prices and hides the status. An empty code leaves both views as
        // inflated.
        if (!EmptyUtil.isEmpty(statusCode)) {
            if ("2".equals(statusCode)) {
                priceLayout.setVisibility(View.GONE);
                statusView.setVisibility(View.VISIBLE);
                statusView.setText("无货");
            } else if ("3".equals(statusCode)) {
                priceLayout.setVisibility(View.GONE);
                statusView.setVisibility(View.VISIBLE);
                statusView.setText("暂不销售");
            } else {
                priceLayout.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.GONE);
                // The list price and the usable price go through the same helper with different
                // flag and size arguments.
                GoodsDetailNetUtil.newInstance(this.context).setPriceText(false, price, priceView, 12);
                GoodsDetailNetUtil.newInstance(this.context).setPriceText(true, usePrice, usePriceView, 0);
            }
        }
        // The callback fills two tag views. With both tags, flagOView shows flag_o and flagView
        // shows flag. With only one tag, that one goes into flagOView and flagView is hidden. With
        // neither, both are hidden.
        GoodsDetailNetUtil.newInstance(context).resolveGoodsFlags(goodsId, storeId,
                new GoodsDetailNetUtil.MakeGoodsFlag() {
                    @Override
                    public void outGoodsFlag(String flag, String flag_o) {
                        if (!EmptyUtil.isEmpty(flag) && !EmptyUtil.isEmpty(flag_o)) {
                            flagOView.setVisibility(View.VISIBLE);
                            flagView.setVisibility(View.VISIBLE);
                            flagOView.setText(flag_o);
                            flagView.setText(flag);
                        } else {
                            if (!EmptyUtil.isEmpty(flag)) {
                                flagOView.setVisibility(View.VISIBLE);
                                flagView.setVisibility(View.GONE);
                                flagOView.setText(flag);
                            } else {
                                if (!EmptyUtil.isEmpty(flag_o)) {
                                    flagOView.setVisibility(View.VISIBLE);
                                    flagView.setVisibility(View.GONE);
                                    flagOView.setText(flag_o);
                                } else {
                                    flagOView.setVisibility(View.GONE);
                                    flagView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
        if (!EmptyUtil.isEmpty(qrcodeUrl)) {
            qrcodeImageView.setImageResource(R.drawable.default_small);
            ImageLoadUtils.getInstance(context).loadUrlImage(qrcodeUrl, qrcodeImageView, R.drawable.default_small);
        }
        // Keeps the popup content at least 300 dp wide, converted to pixels by dp2px.
        rlayout.setMinimumWidth(dp2px(context, 300.0F));
        // Tapping outside closes the popup, as the close panel also does.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(rlayout);
        dialog.show();
        return dialog;
    }

}
