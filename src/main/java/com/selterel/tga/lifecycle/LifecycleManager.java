/*
 * Hands out one lifecycle delegate per Activity or Fragment. On first request it creates the
 * delegate by routing a request through MdRouter to the LifecycleContract provider, then caches
 * the result in static maps keyed by the object's toString(). Later calls for the same object
 * return the cached delegate until removeDelegate drops it, so callers remove it when the owner is
 * done. When the route yields nothing usable, an Empty delegate carrying a code and message is
 * returned instead, so callers never receive null.
 */
package com.selterel.tga.lifecycle;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.selterel.tga.core.MdRouter;
import com.selterel.tga.core.constant.LifecycleContract;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.core.router.RouterResponse;
import com.selterel.tga.util.CoreLog;

import java.util.HashMap;
import java.util.Map;

public class LifecycleManager {
    /**
     * Keyed by toString() rather than by the instance, so two objects whose toString() values
     * match would share one delegate.
     */
    private static final Map<String, ActivityDelegate> activityDelegateSparseArray = new HashMap();
    private static final Map<String, FragmentDelegate> fragmentDelegateSparseArray = new HashMap();

    public LifecycleManager() {

    }

    public static ActivityDelegate getActivityDelegate(Activity activity) {

        // A null activity gets a fresh Empty delegate with code 3 that is not cached, so nothing
        // is stored under a null key.
        if (activity == null) return new EmptyActivityDelegate(3, "the activity is null");

        ActivityDelegate delegate = activityDelegateSparseArray.get(activity.toString());
        if (delegate != null) return delegate;
        delegate = getInActivityDelegate(activity);
        // The result is cached even when it is an Empty delegate from a failed route. A failure is
        // therefore not retried until removeDelegate is called for this activity.
        activityDelegateSparseArray.put(activity.toString(), delegate);
        return delegate;


    }

    public static FragmentDelegate getFragmentDelegate(Fragment fragment) {
        if (fragment == null) return new EmptyFragmentDelegate(3, "the fragment is null");
        FragmentDelegate delegate = fragmentDelegateSparseArray.get(fragment.toString());
        if (delegate != null) return delegate;
        delegate = getInFragmentDelegate(fragment);
        fragmentDelegateSparseArray.put(fragment.toString(), delegate);
        return delegate;

    }


    private static ActivityDelegate getInActivityDelegate(Activity activity) {
        // Sends the activity under the object key "activity_delegate" and expects the same key
        // back in the response's objects. A null data, a null map or a value of another type each
        // yields an Empty delegate with code 1.
        RouterResponse.Data data = MdRouter.instance().route(new RouterRequest.Builder()
                .provider(LifecycleContract.PROVIDER)
                .action("activity_lifecycle")
                .obj("activity_delegate", activity)
                .build()).get();
        if (data == null) return new EmptyActivityDelegate(1, "the return data is null");
        Map<String, Object> map = data.getObjs();
        if (map == null) return new EmptyActivityDelegate(1, "the return map is null");
        Object object = map.get("activity_delegate");
        return object instanceof ActivityDelegate
                ? (ActivityDelegate) object : new EmptyActivityDelegate(1, "the return obj is not ActivityDelegate");
    }


    private static FragmentDelegate getInFragmentDelegate(Fragment fragment) {
        RouterResponse.Data data = MdRouter.instance().route(new RouterRequest.Builder()
                .provider(LifecycleContract.PROVIDER)
                .action("fragment_lifecycle")
                .obj("fragment_delegate", fragment)
                .build()).get();

        if (data == null) return new EmptyFragmentDelegate(1, "the return data is null");

        Map<String, Object> map = data.getObjs();
        if (map == null) return new EmptyFragmentDelegate(1, "the return map is null");

        Object object = map.get("fragment_delegate");


        return (object instanceof FragmentDelegate)
                ? (FragmentDelegate) object : new EmptyFragmentDelegate(1, "the return obj is not FragmentDelegate");
    }


    public static void removeDelegate(Fragment fragment) {
        if (fragment == null) {
            CoreLog.w("the remove source is null");
            return;
        }
        // Only an existing entry is removed and logged; an unknown fragment is ignored silently.
        if (fragmentDelegateSparseArray.containsKey(fragment.toString())) {
            fragmentDelegateSparseArray.remove(fragment.toString());
            CoreLog.i("remove the delegate " + fragment.toString());
        }
    }

    public static void removeDelegate(Activity activity) {
        if (activity == null) {
            CoreLog.w("the remove source is null");
            return;
        }
        if (activityDelegateSparseArray.containsKey(activity.toString())) {
            activityDelegateSparseArray.remove(activity.toString());
            CoreLog.i("remove the delegate " + activity.toString());
        }
    }

}
