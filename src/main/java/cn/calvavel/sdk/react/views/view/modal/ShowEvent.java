/*
 * Event carrying a view tag, reported under the name topShow when dispatched.
 */
package cn.calvavel.sdk.react.views.view.modal;

import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

class ShowEvent extends Event<ShowEvent> {

  public static final String EVENT_NAME = "topShow";

  protected ShowEvent(int viewId) {
    super(viewId);
  }

  @Override
  public String getEventName() {
    return EVENT_NAME;
  }

  @Override
  public void dispatch(RCTEventEmitter rctEventEmitter) {
    // The payload is null, so listeners get only the tag and name.
    rctEventEmitter.receiveEvent(getViewTag(), getEventName(), null);
  }
}
