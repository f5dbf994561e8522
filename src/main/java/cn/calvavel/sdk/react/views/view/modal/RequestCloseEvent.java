/*
 * Event carrying a view tag, reported under the name topRequestClose when dispatched.
 */
package cn.calvavel.sdk.react.views.view.modal;

import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

class RequestCloseEvent extends Event<RequestCloseEvent> {

  public static final String EVENT_NAME = "topRequestClose";

  protected RequestCloseEvent(int viewId) {
    super(viewId);
  }

  @Override
  public String getEventName() {
    return EVENT_NAME;
  }

  @Override
  public void dispatch(RCTEventEmitter rctEventEmitter) {
    // The payload is null, so listeners receive only the tag and event name.
    rctEventEmitter.receiveEvent(getViewTag(), getEventName(), null);
  }
}
