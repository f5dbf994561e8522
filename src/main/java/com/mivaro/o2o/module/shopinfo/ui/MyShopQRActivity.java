/*
 * Shows a shop's name and QR code image passed in by the caller, and lets the user save that
 * image. The name and image URL arrive as the 'shop_name' and 'qr_url' extras that
 * O2OShopInfoActivity puts in its bundle. initData writes them into the views that initView looks
 * up, so initView must have run first. Tapping the save view asks the base class for image
 * permission and, once it is granted, saves the displayed image on a new background thread.
 */
package com.mivaro.o2o.module.shopinfo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.mivaro.o2o.R;
import com.mivaro.o2o.base.O2OBaseActivity;
import com.mivaro.o2o.utils.ImageUtil;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * MyShopQRActivity:店铺二维码
 * 保存图片前先申请图片读写权限，有权限的时候才执行保存操作。
 * 保存图片的最低版本限制在API 16或以上
 *
 */
public class MyShopQRActivity extends O2OBaseActivity implements View.OnClickListener {
    /**
     * Set in getContentView to this activity and used as the context for image loading.
     */
    private Context activityContext;
    private HeaderBuilder headerBuilder;
    private TextView shopNameView;//店铺名
    private ImageView qrCodeView;//二维码图片
    private TextView savePhotoView;//保存图片

    private String qrUrl;
    private String shopName;
    //------------------生命周期初始化重写开始-----------------------

    @Override
    public int getContentView() {
        activityContext = this;
        return R.layout.activity_otwo_shop_qr;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        Bundle extra = intent.getExtras();
        shopName = extra.getString("shop_name");
        qrUrl = extra.getString("qr_url");

        // An empty or missing name leaves the layout's own text in place; likewise an empty URL
        // skips loading, so the image view keeps what the layout defines.
        if (!TextUtils.isEmpty(shopName)) {
            shopNameView.setText(shopName);
        }
        if (!TextUtils.isEmpty(qrUrl)) {
            ImageLoadUtils.loadBitmapWithPlaceholder(activityContext, qrCodeView, qrUrl,R.drawable.default_small);
        }
    }

    @Override
    protected void initView() {
        initHeader();
        shopNameView = (TextView)findViewById(R.id.tv_shop_name);
        qrCodeView = (ImageView)findViewById(R.id.iv_shop_qrcode);
        savePhotoView = (TextView)findViewById(R.id.save_photo);
        savePhotoView.setOnClickListener(this);
    }

    //------------------生命周期初始化重写结束-----------------------
    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.shop_qr_title);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }
    /**
     * Needs API 16 (Jelly Bean) because savePhoto is annotated the same way.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save_photo) {
            savePhoto();
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void savePhoto() {
        requestImagePermission(new HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                //在此加入一个子线程
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Passes the view rather than the URL, so ImageUtil works from what the
                        // view holds at that moment, with shopName passed along.
                        ImageUtil.saveImage(qrCodeView,MyShopQRActivity.this,shopName);
                    }
                });
                thread.start();
            }
        });
    }
    //------------------供子类重写的统计方法-----------------------

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
