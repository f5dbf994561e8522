/*
 * Registers a React Native view manager that makes one centred TextView for each JS element.
 * createViewInstance gives it a fixed starting text, so the view shows something before JS sends a
 * text prop, and the setter then replaces that text.
 */
package cn.calvavel.sdk.react.views.view;

import android.view.Gravity;
import android.widget.TextView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * Exposed to JS as "PluErrorView": the page's error notice: the text it is given, centred.
 */
public class ReactErrorView extends SimpleViewManager<TextView> {

    @Override
    public String getName() {
        return "PluErrorView";
    }

    @Override
    protected TextView createViewInstance(ThemedReactContext reactContext) {
        return centredText(reactContext, "加载失败");
    }

    @ReactProp(name = "text")
    public void setText(TextView view, String text) {
        // React Native calls this each time the JS text prop changes; the new value replaces
        // whatever the view showed before.
        view.setText(text);
    }

    private static TextView centredText(ThemedReactContext context, String text) {
        TextView view = new TextView(context);
        // Gravity.CENTER centres the text both horizontally and vertically within the view's
        // bounds.
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }
}
