/*
 * Supplies the keys that MdObservable reads, plus a request builder that stores the subscriber as
 * an object and the subscribe or unsubscribe type as data.
 */
package com.selterel.tga.core.router;

import com.selterel.tga.core.action.MdSubscriber;

public class ObserverRouterRequest {
    public static String SUBSCRIBER = "ObserverRouterRequest_subscriber";
    public static String UN_SUBSCRIBER = "ObserverRouterRequest_un_subscriber";
    public static String TYPE = "ObserverRouterRequest_type";
    public static String LISTENER = "ObserverRouterRequest_listener";

    private ObserverRouterRequest() {

    }

    /**
     * Pass SUBSCRIBER or UN_SUBSCRIBER to type; any other value gets an error result from
     * MdObservable.
     */
    public static class Builder extends RouterRequest.Builder {
        public Builder listener(MdSubscriber subscriber) {
            obj(LISTENER, subscriber);
            return this;
        }

        public Builder type(String type) {
            data(TYPE, type);
            return this;
        }
    }

}
