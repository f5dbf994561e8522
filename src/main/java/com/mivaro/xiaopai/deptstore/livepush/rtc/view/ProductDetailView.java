/*
 * Shows a product detail panel inflated from its layout, and holds one GetProductInfoUseCase whose
 * resources are released when the panel is closed or destroyed. The close button hides the view
 * and releases the use case, and onDestroy releases it again, so release can run twice for one
 * panel.
 */
package com.mivaro.xiaopai.deptstore.livepush.rtc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.selterel.base.androidcomponent.base.BaseLayout;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.image.SimpleImageView;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.usecase.GetProductInfoUseCase;
import com.mivaro.xiaopai.despstore.R;

/**
 * 商品详情界面
 */

public class ProductDetailView extends BaseLayout {

    /**
     * Created with each view even if it is never used; releaseUseCase is the only cleanup path.
     */
    private GetProductInfoUseCase useCase = new GetProductInfoUseCase(new UnUseResControlOwner());

    public ProductDetailView(Context context) {
        this(context, null);
    }

    public ProductDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.snlive_layout_productdetail;
    }

    @Override
    protected boolean initView() {
        super.initView();
        TextView tvName = (TextView) findViewById(R.id.tvName);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        SimpleImageView imgView = (SimpleImageView) findViewById(R.id.imgView);
        findViewById(R.id.img_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibility(GONE);
                releaseUseCase();
            }
        });
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseUseCase();
    }

    /**
     * 释放UseCase
     */
    private void releaseUseCase() {
        // Copied to a local of the base type so release goes through BaseUseCase; the null check
        // guards the field.
        BaseUseCase useCase = this.useCase;
        if (useCase != null) {
            useCase.release();
        }
    }
}
