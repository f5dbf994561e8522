package cn.calvavel.sdk.react.views.view.modal;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * The size a modal's content fills: the whole screen of the given context.
 */
class ModalHostHelper {

    public static Point getModalHostSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
