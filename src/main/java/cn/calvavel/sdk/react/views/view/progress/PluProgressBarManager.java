/*
 * Exposes an Android ProgressBar to React as PluProgressBar. Views are inflated from a layout and
 * given a max of 1000, so the fractional progress prop is scaled onto that range. The
 * progressDrawable prop picks one of three drawables by its type string.
 */
package cn.calvavel.sdk.react.views.view.progress;

import android.view.LayoutInflater;
import android.widget.ProgressBar;

import cn.calvavel.sdk.react.R;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class PluProgressBarManager extends SimpleViewManager<ProgressBar> {
    private static final String PROGRESS = "progress";
    private static final String DRAWABLE = "progressDrawable";
    private static final String BACKGROUND_DRAWABLE = "backgroundDrawable";

    @ReactProp(name = PROGRESS)
    public void setProgress(ProgressBar view, float progress) {
        int max = 1000;
        // Fractions map onto the 0 to 1000 range set in createViewInstance, so 0.375 becomes 375.
        // The cast truncates, so 0.0005 gives 0.
        view.setProgress((int) (progress * max));
    }

    @ReactProp(name = BACKGROUND_DRAWABLE)
    public void setBackgroundDrawable(ProgressBar view, ReadableMap map) {

    }

    @ReactProp(name = DRAWABLE)
    public void setDrawable(ProgressBar progressBar, ReadableMap map) {
        // A null map leaves type null, which falls through to the gray drawable, as does any type
        // other than blue or red.
        String type = map == null ? null : map.getString("type");
        if ("blue".equals(type)) {
            progressBar.setProgressDrawable(
                    progressBar.getContext().getResources().getDrawable(R.drawable.react_bg_progress_blue)
            );
        } else if ("red".equals(type)) {
            progressBar.setProgressDrawable(
                    progressBar.getContext().getResources().getDrawable(R.drawable.react_bg_progress_red)
            );
        } else {
            progressBar.setProgressDrawable(
                    progressBar.getContext().getResources().getDrawable(R.drawable.react_bg_progress_gray)
            );
        }
    }

    @Override
    public String getName() {
        return "PluProgressBar";
    }

    @Override
    protected ProgressBar createViewInstance(ThemedReactContext reactContext) {
        ProgressBar progressBar = (ProgressBar) LayoutInflater.from(reactContext).inflate(R.layout.react_progress, null);

        // Must stay equal to the factor used in setProgress, or progress fractions will no longer
        // fill the bar correctly.
        progressBar.setMax(1000);

        return progressBar;
    }
}
