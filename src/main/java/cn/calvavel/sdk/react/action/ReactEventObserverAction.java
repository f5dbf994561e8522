package cn.calvavel.sdk.react.action;

import com.selterel.tga.core.action.MdObservable;
import com.selterel.tga.core.action.MdSubscriber;
import com.selterel.tga.core.router.RouterRequest;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lets native pages subscribe (through the router) to the events the React pages post: each
 * posted event goes to every subscriber as a request with the event's type, its parameters and,
 * when they are a JSON object, each of their keys other than "type" and "params".
 */
public class ReactEventObserverAction extends MdObservable {

    private final List<MdSubscriber> subscribers = new ArrayList<>();

    @Override
    public synchronized void register(MdSubscriber subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    @Override
    public synchronized void unRegister(MdSubscriber subscriber) {
        subscribers.remove(subscriber);
    }

    public void postEvent(String eventName, String eventParams) {
        List<MdSubscriber> all;
        synchronized (this) {
            all = new ArrayList<>(subscribers);
        }
        RouterRequest.Builder builder = new RouterRequest.Builder()
                .data("type", eventName)
                .data("params", eventParams);
        try {
            JSONObject params = new JSONObject(eventParams);
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if ("type".equals(key) || "params".equals(key)) {
                    continue;
                }
                builder.data(key, params.optString(key));
            }
        } catch (Exception notAnObject) {
            // the parameters stay as one string under "params"
        }
        RouterRequest request = builder.build();
        for (MdSubscriber subscriber : all) {
            subscriber.invoke(request);
        }
    }
}
