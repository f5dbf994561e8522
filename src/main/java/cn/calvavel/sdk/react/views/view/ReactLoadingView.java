package cn.calvavel.sdk.react.views.view;

import android.widget.ProgressBar;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Exposed to JS as "PluLoadingView": a turning progress wheel while a React page loads.
 */
public class ReactLoadingView extends SimpleViewManager<ProgressBar> {

    @Override
    public String getName() {
        return "PluLoadingView";
    }

    @Override
    protected ProgressBar createViewInstance(ThemedReactContext reactContext) {
        return new ProgressBar(reactContext);
    }
}
