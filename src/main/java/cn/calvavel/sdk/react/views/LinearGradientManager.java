/*
 * A view manager that creates GradientView instances and copies the colors, locations, startPoint
 * and endPoint props onto their fields. Each setter then calls invalidate. onDraw rebuilds the
 * shader from those fields and the current size on every pass, so a prop change or a resize is
 * redrawn.
 */
package cn.calvavel.sdk.react.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * Exposed to JS as "BVLinearGradient": a view filled with a linear gradient through the given
 * colours (at the given locations, 0..1) from start to end (fractions of the view's size; top to
 * bottom by default).
 */
public class LinearGradientManager extends SimpleViewManager<LinearGradientManager.GradientView> {

    @Override
    public String getName() {
        return "BVLinearGradient";
    }

    @Override
    protected GradientView createViewInstance(ThemedReactContext reactContext) {
        return new GradientView(reactContext);
    }

    @ReactProp(name = "colors")
    public void setColors(GradientView view, ReadableArray colors) {
        // A null array gives an empty array, which onDraw treats as nothing to draw.
        int[] values = new int[colors == null ? 0 : colors.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = colors.getInt(i);
        }
        view.colors = values;
        view.invalidate();
    }

    @ReactProp(name = "locations")
    public void setLocations(GradientView view, ReadableArray locations) {
        float[] values = null;
        if (locations != null) {
            values = new float[locations.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = (float) locations.getDouble(i);
            }
        }
        view.locations = values;
        view.invalidate();
    }

    @ReactProp(name = "startPoint")
    public void setStartPosition(GradientView view, ReadableArray point) {
        // The prop needs at least two numbers: x then y, as fractions of the width and height.
        view.start = new float[]{(float) point.getDouble(0), (float) point.getDouble(1)};
        view.invalidate();
    }

    @ReactProp(name = "endPoint")
    public void setEndPosition(GradientView view, ReadableArray point) {
        view.end = new float[]{(float) point.getDouble(0), (float) point.getDouble(1)};
        view.invalidate();
    }

    public static class GradientView extends View {

        int[] colors;
        float[] locations;
        /**
         * The default start and end points run from the top-left corner (0,0) to the bottom-left
         * corner (0,1), a vertical gradient.
         */
        float[] start = {0, 0};
        float[] end = {0, 1};
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public GradientView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // LinearGradient needs at least two colours, so fewer leaves the view blank.
            if (colors == null || colors.length < 2) {
                return;
            }
            int w = getWidth();
            int h = getHeight();
            // Locations are used only when their count matches the colours. Otherwise null spaces
            // the colours evenly.
            float[] positions = locations != null && locations.length == colors.length ? locations : null;
            // For example, on a 200x100 view with the default points, the gradient runs from (0,0)
            // to (0,100). CLAMP repeats the end colours beyond the points.
            paint.setShader(new LinearGradient(start[0] * w, start[1] * h, end[0] * w, end[1] * h,
                    colors, positions, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, w, h, paint);
        }
    }
}
