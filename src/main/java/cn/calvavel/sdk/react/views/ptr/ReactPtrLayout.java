/*
 * Exposes a pull-to-refresh container to React Native JS under the name "PtrFrameLayout". Each
 * instance is inflated from a layout whose header view reports its pull offset into a shared
 * static field. A native refresh becomes a RefreshEvent that JS receives as onRefresh. JS drives
 * the container back through command ids that start a refresh or end it as success or failure.
 * Props are forwarded to the header view or to the frame, and every child insert re-runs the
 * frame's setupViews.
 */
package cn.calvavel.sdk.react.views.ptr;

import android.view.LayoutInflater;
import android.view.View;

import cn.calvavel.sdk.react.R;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.common.SystemClock;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.scroll.ReactScrollView;
import com.selterel.coreviews.ptrlayout.PluPtrHeaderView;
import com.selterel.coreviews.ptrlayout.PtrFrameLayout;
import com.selterel.coreviews.ptrlayout.PtrState;
import com.selterel.utils.android.PluLog;

import java.util.Map;

import javax.annotation.Nullable;

public class ReactPtrLayout extends ViewGroupManager<PtrFrameLayout> {


    /**
     * Command ids matched in receiveCommand; only START_REFRESH is exported to JS by name through
     * getCommandsMap.
     */
    private static final int START_REFRESH = 1;
    private static final int STOP_REFRESH = 2;
    private static final int FAILED_REFRESH = 3;
    /**
     * Every instance's header listener writes this one static field, so with several layouts it
     * holds whichever offset was reported last; it stays -1 until the first report.
     */
    public static int current_ptr_offset = -1;


    @Override
    public String getName() {
        return "PtrFrameLayout";
    }

    @Override
    protected PtrFrameLayout createViewInstance(ThemedReactContext reactContext) {
        // Inflated with a null parent because React Native attaches the returned view itself; the
        // header is then found by id inside the inflated layout.
        PtrFrameLayout ptrFrameLayout = (PtrFrameLayout) LayoutInflater.from(reactContext).inflate(R.layout.react_view_react_ptr,null);
        PluPtrHeaderView pluPtrHeaderView = (PluPtrHeaderView) ptrFrameLayout.findViewById(R.id.phv_headerView);
        pluPtrHeaderView.setHeaderOffsetChangeListener(new PluPtrHeaderView.HeaderOffsetChangeListener() {
            @Override
            public void onOffsetChange(int offset) {
                current_ptr_offset = offset;
            }
        });
        return ptrFrameLayout;
    }

    /**
     * Scrolls each direct ReactScrollView child back to the top before autoRefresh, so the header
     * appears above content that starts at its first row.
     */
    private void handleStartRefresh(PtrFrameLayout ptrFrameLayout) {
        for (int i = 0; i < ptrFrameLayout.getChildCount(); i++) {
            View child = ptrFrameLayout.getChildAt(i);
            if (child instanceof ReactScrollView) {
                ((ReactScrollView) child).smoothScrollTo(0, 0);
            }
        }
        ptrFrameLayout.autoRefresh();
    }

    /**
     * 监听刷新事件，并分发给JS
     */
    @Override
    protected void addEventEmitters(final ThemedReactContext reactContext, final PtrFrameLayout view) {
        super.addEventEmitters(reactContext, view);
        // The event carries view.getId(), the React tag, so the dispatcher delivers it to the JS
        // component that owns this view.
        view.setOnRefreshListener(new PtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher()
                        .dispatchEvent(new RefreshEvent(view.getId(), SystemClock.nanoTime()));
            }
        });
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Maps the native event name "topRefresh" to the JS prop onRefresh; RefreshEvent must
        // report "topRefresh" for this mapping to apply.
        return MapBuilder.<String, Object>builder()
                .put("topRefresh", MapBuilder.of("registrationName", "onRefresh"))
                .build();
    }

    /**
     * Each header-bound prop looks the header up by id on every call rather than keeping a
     * reference.
     */
    @ReactProp(name = "refreshKeyword")
    public void setRefreshKeyword(PtrFrameLayout ptrFrameLayout, String keyword) {
        ((PluPtrHeaderView) ptrFrameLayout.findViewById(R.id.phv_headerView)).setRefreshKeyword(keyword);
    }

    @ReactProp(name = "updateTimeKey")
    public void setUpdateTimeKey(PtrFrameLayout ptrFrameLayout, String updateTimeKey) {
        ((PluPtrHeaderView) ptrFrameLayout.findViewById(R.id.phv_headerView)).setSaveUpdateTimeKey(updateTimeKey);
    }

    @ReactProp(name = "disableRefresh")
    public void setDisableRefresh(PtrFrameLayout ptrFrameLayout, boolean disableRefresh) {
        ptrFrameLayout.setDisableRefresh(disableRefresh);
    }


    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.of("start_refresh", START_REFRESH);
    }

    @Override
    public void receiveCommand(PtrFrameLayout root, int commandId, @Nullable ReadableArray args) {
        PluLog.info("setRefresh" + commandId);
        // An unknown command id matches no case and does nothing.
        switch (commandId){
            case START_REFRESH:
                // A start that arrives during a refresh is ignored, so a repeated command does not
                // restart it.
                if (!root.isRefreshing()) {
                    handleStartRefresh(root);
                }
                break;
            case STOP_REFRESH:
                // Ends the running refresh with the success state for the header; FAILED_REFRESH
                // below does the same with the failure state.
                root.refreshComplete(PtrState.REFRESH_SUCCESS);
                break;
            case FAILED_REFRESH:
                root.refreshComplete(PtrState.REFRESH_FAILURE);
                break;
        }

    }


    @Override
    public void addView(PtrFrameLayout ptrFrameLayout, View child, int index) {
        // The child is added by super first, so setupViews sees it among the frame's children.
        super.addView(ptrFrameLayout, child, index);
        // Runs after every child insert.
        ptrFrameLayout.setupViews();
    }


}
