package cn.calvavel.sdk.react.views.ptr;

import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * Tells JS that the pull-to-refresh layout started refreshing (JS prop onRefresh). The event's time is the dispatcher's own.
 */
public class RefreshEvent extends Event<RefreshEvent> {

    public static final String EVENT_NAME = "topRefresh";

    public RefreshEvent(int viewId, long timestampNanos) {
        super(viewId);
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), null);
    }
}
