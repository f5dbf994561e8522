/*
 * Adds two changes to a header built by HeaderBuilder: replacing the back-button image and showing
 * the right-hand action area. Both work on child views of the inherited headView.
 */
package com.mivaro.folder.trade.reviewment.widget;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ImageView;

import com.mivaro.folder.trade.R;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 类描述：header修改
 */
public class CEVHeaderBuilder extends HeaderBuilder {

    public CEVHeaderBuilder(Activity activity) {
        super(activity);
    }

    //修改回退icon
    public void setBackIcon(int icon) {
        // If iv_back is missing or is not an ImageView, the exception is caught and printed and
        // the header keeps its old icon.
        try {
            ImageView iv_back = (ImageView) headView.findViewById(R.id.iv_back);
            iv_back.setImageResource(icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Shows the right-hand action area of the header. */
    public void showRightView() {
        // Each call looks the container up again and stores it in the inherited rightActions
        // field.
        rightActions = (LinearLayout) headView.findViewById(R.id.rigth_actions);
        rightActions.setVisibility(View.VISIBLE);
    }

}
