/*
 * Shows one invoice image loaded from the URL passed under "picUrl", and saves it when the save
 * button is tapped. initView must run before initData, because initData loads the image into
 * picView. Saving passes a time-based file name and the same URL to SDFileHelper.downloadImage.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.utils.SDFileHelper;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 已开具发票详情 发票列表详情图片
 */

public class AcDetailInvoicesPicActivity extends AcBaseActivity implements View.OnClickListener {
    /**
     * 头部标题
     **/
    private HeaderBuilder headerBuilder;
    /**
     * 图片
     **/
    private ImageView picView;
    /**
     * 保存按钮
     **/
    private Button saveButton;
    /**
     * 图片地址
     **/
    private String picUrl;

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_invoice_pic_layout;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // When no extras were passed, picUrl stays null, and the load call below still runs with
        // that value.
        if (bundle != null) {
            picUrl = bundle.getString("picUrl");
        }
        ImageLoadUtils.loadBitmapWithPlaceholder(getSelfActivity(), picView, picUrl,
                R.drawable.ac_default_small);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected void initView() {
        initHeader();
        picView = (ImageView) findViewById(R.id.pic);
        saveButton = (Button) findViewById(R.id.save);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The activity itself is the save button's listener, so clicks are routed by view id.
        if (v.getId() == R.id.save) {
            saveImage(); //保存图片
        }
    }

    /**
     * 初始化头部
     */
    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.ac_has_open_invoice_list_title);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    /**
     * 保存图片
     */
    private void saveImage() {
        // The file name is the current time in milliseconds plus ".jpg", for example
        // 123456789.jpg, so two saves get different names unless they happen in the same
        // millisecond.
        String name = System.currentTimeMillis() + ".jpg";
        String url = picUrl;
        SDFileHelper helper = new SDFileHelper(getSelfActivity());
        helper.downloadImage(name, url);
    }

}
