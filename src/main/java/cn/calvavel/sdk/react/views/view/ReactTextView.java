/*
 * Exposes a plain Android TextView to JS as "PluTextView", with props for HTML text, size, color,
 * line limit, width bounds and alignment. Each setter applies its value straight to the view. The
 * view is created to ellipsize at the end, so text cut off by lineNumber ends in an ellipsis.
 */
package cn.calvavel.sdk.react.views.view;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.selterel.utils.android.PluLog;
import com.selterel.utils.android.ScreenUtil;

public class ReactTextView extends SimpleViewManager<TextView> {
    private static final String MODULE_NAME = "PluTextView";


    @ReactProp(name = "textSize")
    public void setTextSize(TextView textView, int textSize) {
        // The sp value is converted to pixels by ScreenUtil and applied as pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.getInstance().spToPx(textSize));
    }

    @ReactProp(name = "text")
    public void setText(TextView textView, String text) {
        PluLog.info("ttt-------" + text);
        // Null or empty text clears the previous text.
        if (!TextUtils.isEmpty(text)) {
            // The text is parsed as HTML, so markup such as bold tags is rendered and entities are
            // decoded.
            textView.setText(Html.fromHtml(text));
        } else {
            textView.setText("");
        }
    }


    @ReactProp(name = "textColor")
    public void setTextColor(TextView textView, String textColor) {
        // Only values starting with '#' are parsed; any other value leaves the current color
        // unchanged.
        if (!TextUtils.isEmpty(textColor)
                && textColor.startsWith("#")) {
            textView.setTextColor(Color.parseColor(textColor));
        }

    }


    @ReactProp(name = "lineNumber")
    public void setLineNumber(TextView textView, int lineNumber) {
        // Works with the end ellipsize set in createViewInstance to mark truncated text.
        textView.setMaxLines(lineNumber);

    }


    @ReactProp(name = "maxWidth")
    public void setMaxWidth(TextView textView, int maxWidth) {
        // Passed through as raw pixels with no dp conversion, unlike textSize; minWidth below does
        // the same.
        textView.setMaxWidth(maxWidth);
    }

    @ReactProp(name = "minWidth")
    public void setWidth(TextView textView, int minWidth) {
        textView.setMinWidth(minWidth);
    }

    @ReactProp(name = "direction")
    public void setTextAlign(TextView textView, int direction) {
        // 0 gives left, 1 center and 2 right; any other value leaves the gravity as it was.
        if (direction == 0) {
            textView.setGravity(Gravity.LEFT);
        } else if (direction == 1) {
            textView.setGravity(Gravity.CENTER);
        } else if (direction == 2) {
            textView.setGravity(Gravity.RIGHT);
        }
    }

    @Override
    protected TextView createViewInstance(ThemedReactContext reactContext) {
        TextView textView = new TextView(reactContext);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
