/*
 * Shows the checkout screen from the launching Intent's extras "mode", "qrcodeurl", "price" and
 * "nums". It displays the tip for the chosen mode, the total price, the goods count and a QR code
 * image. initView binds the views and sets context, and initData then fills them, so initData
 * relies on initView having run first. The header's back button leaves through defaultFinish.
 */
package com.mivaro.o2o.module.shoppingcart.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.o2o.R;
import com.mivaro.o2o.base.O2OBaseActivity;
import com.mivaro.o2o.module.goodsdetail.net.GoodsDetailNetUtil;
import com.mivaro.o2o.utils.EmptyUtil;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

public class O2OSettleActivity extends O2OBaseActivity {

    private HeaderBuilder headerBuilder;
    private Context context;

    private TextView priceView;
    private TextView goodsNumsView;
    private TextView tipView;
    private ImageView qrcodeView;

    private int mode;
    private String qrcodeUrl;
    private String price;
    private int nums;

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.o2o_shopcart_settle));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_o2o_settle;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        getThisActivity();
        return this;
    }

    protected O2OBaseActivity getThisActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.o2o_statistics_shopcart_qrcode);
    }

    @Override
    protected void initData() {
        // mode and nums default to 0 when the extra is absent, so a missing mode shows the live
        // tip. A mode other than 0 or 1 leaves the tip text untouched.
        mode = getIntent().getIntExtra("mode", 0);
        qrcodeUrl = getIntent().getStringExtra("qrcodeurl");
        price = getIntent().getStringExtra("price");
        nums = getIntent().getIntExtra("nums", 0);
        if (0 == mode) {
            tipView.setText(getString(R.string.o2o_settle_tip_live));
        } else if (1 == mode) {
            tipView.setText(getString(R.string.o2o_settle_tip_express));
        }

        // 设置价格
        if (EmptyUtil.isEmpty(price)) {
            // A null or empty price is shown as "0.00".
            price = "0.00";
        }
        GoodsDetailNetUtil.newInstance(this).setPriceText(false, price, priceView, 23);

        // 设置商品数量
        goodsNumsView.setText(String.format(getString(R.string.o2o_settle_goods_nums), String.valueOf(nums)));

        // 设置二维码
        if (!EmptyUtil.isEmpty(qrcodeUrl)) {
            // Loaded only when a URL is present, with default_small as the placeholder; this uses
            // the context set in initView.
            ImageLoadUtils.getInstance(context).loadUrlImage(qrcodeUrl, qrcodeView, R.drawable.default_small);
        }

    }

    @Override
    protected void initView() {
        this.context = this;
        initHeader();
        priceView = (TextView) findViewById(R.id.txt_settle_price);
        goodsNumsView = (TextView) findViewById(R.id.txt_settle_goods_nums);
        tipView = (TextView) findViewById(R.id.txt_settle_tip);
        qrcodeView = (ImageView) findViewById(R.id.img_settle_qrcode);
    }

}
