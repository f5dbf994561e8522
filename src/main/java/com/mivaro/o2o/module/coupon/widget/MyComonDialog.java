/*
 * Dialog that shows a title, an explanation and an image loaded from a URL, and closes when its
 * close area is tapped. The constructor only stores the three values and applies the CouponDialog
 * style. The views exist only after onCreate inflates the layout, and that is where the stored
 * values are applied to them.
 */
package com.mivaro.o2o.module.coupon.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.o2o.R;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

/**
 * 普通优惠券的dialog
 */
public class MyComonDialog extends Dialog {
    private TextView titleView;
    private TextView explainView;
    private ImageView scanImage;
    private RelativeLayout closeLayout;
    private Context context;
    private String title;
    private String explain;
    private String imageUrl;

    public MyComonDialog(Context context, String title, String explain, String imageUrl) {
        super(context, R.style.CouponDialog);  //选择样式
        this.context=context;
        this.title=title;
        this.explain=explain;
        this.imageUrl=imageUrl;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_comon_dialog);
        //获取屏幕的宽度
        Display             defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params          = getWindow().getAttributes();
        //设置dialog的宽度为屏幕宽度的90%
        params.width = (int) (defaultDisplay.getWidth() * 0.9);
        getWindow().setAttributes(params);
        titleView = (TextView) findViewById(R.id.tv_title);
        explainView = (TextView) findViewById(R.id.tv_explain);
        scanImage= (ImageView) findViewById(R.id.iv_scan);
        closeLayout= (RelativeLayout) findViewById(R.id.iv_del_dialog);
        // A null or empty title or explanation leaves whatever text the layout defines.
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
        if(!TextUtils.isEmpty(explain)){
            explainView.setText(explain);
        }
        // The default small image is used as the placeholder for the URL load.
        ImageLoadUtils.getInstance(context).loadUrlImage(imageUrl, scanImage,R.drawable.ic_default_small_o2o);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
