/*
 * Binds the head row of an exchange detail list. The parent body-detail holder binds the item's
 * fields, then this class sets the status title to the exchange-success text and sets up an eye
 * icon. The eye is hidden when sensitiveVisible is false. Otherwise it starts with the hide icon
 * and a click handler that notifies the listener and tags the view "1"; later binds then show the
 * show icon with no handler.
 */
package com.mivaro.folder.aftersale.replacement.module.holder;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.replacement.module.item.CExchangeHeadDetailItem;
import com.mivaro.folder.aftersale.replacement.module.item.CExchangeMultiItem;

public class CExchangeHeadDetailHolder extends CExchangeBodyDetailHolder {

    private ImageView eyeView;
    /**
     * Fixed at construction; when false, the eye icon is removed for every bind of this holder.
     */
    private boolean sensitiveVisible;
    private Context context;
    private TextView statusText;//换货状态
    private OnHandleListener listener;


    public CExchangeHeadDetailHolder(Context context, OnHandleListener listener, View itemView, boolean sensitiveVisible) {
        super(context, listener, itemView);
        this.context = context;
        this.sensitiveVisible = sensitiveVisible;
        this.listener = listener;
        statusText = itemView.findViewById(R.id.tv_exchange_detail_status);
        eyeView = itemView.findViewById(R.id.iv_sensitive_visibility);
    }

    /**
     * setBackground needs API 16, hence this annotation here and on bind.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void updateEyeIcon() {
        if (sensitiveVisible) {
            // The tag is kept on the view rather than on the item, so once a click sets it, every
            // later bind of this holder takes this branch.
            if (eyeView.getTag() != null && eyeView.getTag().toString().equals("1")) {
                eyeView.setOnClickListener(null);
                eyeView.setImageBitmap(null);
                eyeView.setBackground(context.getResources().getDrawable(R.drawable.login_icon_show_af));
            } else {
                eyeView.setVisibility(View.VISIBLE);
                eyeView.setBackground(context.getResources().getDrawable(R.drawable.login_icon_hide_af));
                eyeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.clickEye();
                        }
                        eyeView.setTag("1");
                        eyeView.setOnClickListener(null);
                        eyeView.setImageBitmap(null);
                        //显示解码的信息
                        eyeView.setBackground(context.getResources().getDrawable(R.drawable.login_icon_show_af));//显示
                    }
                });
            }
        } else {
            eyeView.setVisibility(View.GONE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void bind(CExchangeMultiItem headDetailItem) {
        // The cast throws ClassCastException unless the item is a CExchangeHeadDetailItem, which
        // has all the fields of the body detail item.
        super.bind((CExchangeHeadDetailItem) headDetailItem);
        statusText.setText(R.string.cegm_state_exchange_success);
        updateEyeIcon();
    }
}
