package com.mivaro.offlineplaza.util;

import android.view.View;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Amount text and view measuring of the goods order screens.
 */
public class SoUtility {

    /** An amount with two decimals, e.g. 12.5 gives "12.50". */
    public static String formatAmount(double amount) {
        return new DecimalFormat("0.00").format(new BigDecimal(String.valueOf(amount)));
    }

    /** The height that the view takes when laid out with no bounds, before it is shown. */
    public static int getViewHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}
