/*
 * Registers a React Native view manager whose views are centred TextViews. Each view starts with a
 * fixed placeholder text, and the JS text prop replaces it whenever it changes.
 */
package cn.calvavel.sdk.react.views.view;

import android.view.Gravity;
import android.widget.TextView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * Exposed to JS as "PluNoDataView": the page's empty-list notice: the text it is given, centred.
 */
public class ReactNoDataView extends SimpleViewManager<TextView> {

    @Override
    public String getName() {
        return "PluNoDataView";
    }

    @Override
    protected TextView createViewInstance(ThemedReactContext reactContext) {
        // The starting text is shown until JS sets the text prop.
        return centredText(reactContext, "暂无数据");
    }

    @ReactProp(name = "text")
    public void setText(TextView view, String text) {
        // Each change to the JS prop overwrites the current text; nothing is appended.
        view.setText(text);
    }

    private static TextView centredText(ThemedReactContext context, String text) {
        TextView view = new TextView(context);
        // CENTER places the text in the middle of the view on both axes.
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }
}
