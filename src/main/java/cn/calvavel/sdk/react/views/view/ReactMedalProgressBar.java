/*
 * Registers a React Native view manager for a horizontal ProgressBar. The JS max and progress
 * props are each passed straight into the bar by their own setter.
 */
package cn.calvavel.sdk.react.views.view;

import android.widget.ProgressBar;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * Exposed to JS as "PluMedalProgressBar": a horizontal bar of a medal's progress (0..max).
 */
public class ReactMedalProgressBar extends SimpleViewManager<ProgressBar> {

    @Override
    public String getName() {
        return "PluMedalProgressBar";
    }

    @Override
    protected ProgressBar createViewInstance(ThemedReactContext reactContext) {
        // The style attribute makes the bar horizontal; a ProgressBar built with only the context
        // is the indeterminate wheel, which shows no progress value.
        return new ProgressBar(reactContext, null, android.R.attr.progressBarStyleHorizontal);
    }

    @ReactProp(name = "max")
    public void setMax(ProgressBar progressBar, int max) {
        progressBar.setMax(max);
    }

    @ReactProp(name = "progress")
    public void setProgress(ProgressBar progressBar, int progress) {
        // ProgressBar clamps progress to its current max, so order matters: progress 150 arriving
        // while max is still the default 100 is stored as 100.
        progressBar.setProgress(progress);
    }
}
