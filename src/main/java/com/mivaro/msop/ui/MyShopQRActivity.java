/*
 * Shows a shop's name and QR code image, taken from the "shop_name" and "qr_url" extras that
 * MyShopInfoActivity puts in its bundle. Either value that is empty leaves its view as laid out.
 */
package com.mivaro.msop.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

public class MyShopQRActivity extends IMBaseActivity implements BaseActivity.TopOnClickListener {

    private TextView shopNameView;
    private ImageView qrCodeView;

    @Override
    protected int getContentView() {
        return R.layout.activity_myshop_qr;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return getBaseActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setTopBarWithClicks(getString(R.string.shop_qr_title), true, this);
        shopNameView = (TextView) findViewById(R.id.tv_shop_name);
        qrCodeView = (ImageView) findViewById(R.id.iv_shop_qrcode);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        String shopName = bundle.getString("shop_name");
        String qrUrl = bundle.getString("qr_url");
        if (!EmptyUtil.isEmptyString(shopName)) {
            shopNameView.setText(shopName);
        }
        // The image is loaded only for a non-empty URL, with the small default image as
        // placeholder.
        if (!EmptyUtil.isEmptyString(qrUrl)) {
            ImageLoadUtils.getInstance(this).loadUrlImage(
                    qrUrl, qrCodeView,
                    R.drawable.app_img_default_small);
        }
    }

    protected BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void onMessageReceived(String event, Object... msg) {
    }

    @Override
    public void leftOnClickListener() {
        defaultFinish();
    }

    @Override
    public void middleOnClickListener() {

    }

    @Override
    public void rigthOnClickListener() {

    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
