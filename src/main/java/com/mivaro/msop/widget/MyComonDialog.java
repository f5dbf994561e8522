/*
 * Shows a dialog whose content is a remote picture and a close view, over a transparent window
 * background. The picture loads from imgUrl with a default placeholder shown meanwhile. Both views
 * share one click handler that passes the clicked view to the listener, so the caller tells them
 * apart by id.
 */
package com.mivaro.msop.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

/**
 * The promotion popup of the home page: a picture (iv_scan) and a close button (iv_del_dialog);
 * both clicks go to the listener.
 */
public class MyComonDialog extends Dialog {

    public interface LeaveMyDialogListener {
        void onClick(View v);
    }

    private final String imgUrl;
    private final LeaveMyDialogListener listener;

    public MyComonDialog(Context context, String imgUrl, LeaveMyDialogListener listener) {
        super(context);
        this.imgUrl = imgUrl;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_promo_dialog);
        // Clears the window's default background so that only the layout's own drawing shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ImageView image = (ImageView) findViewById(R.id.iv_scan);
        ImageLoadUtils.loadImageWithPlaceholder(getContext(), image, imgUrl, R.drawable.app_img_default_small);
        // Neither click dismisses the dialog here; closing is left to the listener, and with a
        // null listener both clicks do nothing.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
        image.setOnClickListener(click);
        findViewById(R.id.iv_del_dialog).setOnClickListener(click);
    }
}
