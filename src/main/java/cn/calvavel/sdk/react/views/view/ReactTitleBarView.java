/*
 * Wraps an inflated TitleBarView for JS as "ReactTitleBarView". Clicking the bar's left view
 * dispatches a TitleBarClickEvent tagged with the view's React id, which JS receives as
 * onClickBack. The title prop sets the bar's title text.
 */
package cn.calvavel.sdk.react.views.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.calvavel.sdk.react.R;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.common.SystemClock;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.selterel.coreviews.TitleBarView;

import java.util.Map;

public class ReactTitleBarView extends SimpleViewManager<TitleBarView> {

    @Override
    protected TitleBarView createViewInstance(ThemedReactContext reactContext) {
        return (TitleBarView) LayoutInflater.from(reactContext).inflate(R.layout.react_title_barview, null);
    }

    @Override
    protected void addEventEmitters(final ThemedReactContext reactContext, final TitleBarView view) {
        super.addEventEmitters(reactContext, view);
        // Only the left view gets a listener, so clicks elsewhere on the bar send nothing to JS.
        view.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher()
                       .dispatchEvent(new TitleBarClickEvent(view.getId(), SystemClock.nanoTime()));
            }
        });
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // The key "onClickBack" must match the name TitleBarClickEvent reports for JS to receive
        // it.
        return MapBuilder.<String, Object>builder()
                .put("onClickBack", MapBuilder.of("registrationName", "onClickBack"))
                .build();
    }

    @Override
    public String getName() {
        return "ReactTitleBarView";
    }

    @ReactProp(name = "title")
    public void setTitle(TitleBarView titleBarView, String title) {
        // A null or empty title is ignored, so the previously shown title stays.
        if (!TextUtils.isEmpty(title)) {
            titleBarView.setTitleText(title);
        }
    }




}
