/*
 * Screen that displays one invoice picture loaded from a URL and saves it to a file when the save
 * button is tapped. initData takes the URL from the "picUrl" extra set by the detail screen. It
 * loads that URL into the ImageView with a default drawable as placeholder. onClick reuses the
 * same URL for the download, so both depend on initData having run first.
 */
package com.mivaro.accountcenter.module.invoicemanagement.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.utils.SDFileHelper;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

public class AcDetailInvoicesPicActivity extends AcBaseActivity implements View.OnClickListener{


    private HeaderBuilder headerBuilder;

    /**
     * Stays null when the activity starts without extras, and then both the image load and the
     * save receive null.
     */
    private String picUrl;
    private ImageView imageView;
    private Button saveButton;

    @Override
    protected void initViews() {
        headerBuilder = new HeaderBuilder(this);
        /**设置标题*/
        headerBuilder.setTitleRes(R.string.ac_has_open_invoice_list_title);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();

            }
        });
        imageView = (ImageView) findViewById(R.id.pic);
        saveButton = (Button) findViewById(R.id.save);
        saveButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the Intent carries no extras, so the guard avoids calling
        // getString on null.
        if (bundle != null) {
            picUrl=bundle.getString("picUrl");
        }

        ImageLoadUtils.loadImage(this, imageView, picUrl, R.drawable.ac_default_small);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_activity_invoice_pic_layout;
    }

    @Override
    protected OpenplatFormBaseActivity getPlatformActivity() {
        return this;
    }

    @Override
    public String getBuriedPointName() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // Only the save button is registered with this listener, but the id check keeps other
        // views from triggering a download if they are added later.
        if (view.getId() == R.id.save) {
            SDFileHelper sdFileHelper=new SDFileHelper(this);
            // The file name is the current time in milliseconds plus .jpg, for example
            // 123456789.jpg, so saves made in different milliseconds get distinct names.
            sdFileHelper.saveImageFromUrl(System.currentTimeMillis()+".jpg",picUrl);
        }
    }
}
