/*
 * Header builder that adds a way to replace the back-button icon in the activity's header.
 */
package com.mivaro.cevaluationmanagement.widget;

import android.app.Activity;
import android.widget.ImageView;

import com.mivaro.openplatform.framework.R;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

public class CEVHeaderBuilder extends HeaderBuilder{

    public CEVHeaderBuilder(Activity activity) {
        super(activity);
    }
    public final void setBackIcon(int resid) {
        // A missing iv_back view, or a view with that id that is not an ImageView, raises an
        // exception that is logged and ignored, leaving the header unchanged.
        try {
            ((ImageView) activity.findViewById(R.id.iv_back)).setImageResource(resid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
