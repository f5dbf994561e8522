package cn.calvavel.sdk.react.views.view;

import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * Tells JS that the title bar's back button was clicked (JS prop onClickBack). The event's time is the dispatcher's own.
 */
public class TitleBarClickEvent extends Event<TitleBarClickEvent> {

    public static final String EVENT_NAME = "onClickBack";

    public TitleBarClickEvent(int viewId, long timestampNanos) {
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
