package com.mivaro.harness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tabs whose content is an activity (a TabHost on a LocalActivityManager, as MainActivity builds its
 * tabs), hosted as on a device: Robolectric's own ShadowTabHost keeps tab specs in a list of its own
 * and starts no tab, and the framework's LocalActivityManager needs a running ActivityThread. With
 * {@code @Config(shadows = {TabActivities.class, TabActivities.Host.class, TabActivities.Spec.class})}
 * the framework's TabHost runs, and each tab's activity is created, started and resumed through
 * Robolectric with the host activity as its parent; its window's decor view is the tab's content.
 * As on a device, a tab whose intent names no activity of the manifest fails to open
 * (ActivityNotFoundException). Single mode: the tab shown is resumed, the one it replaces paused.
 */
@Implements(LocalActivityManager.class)
public class TabActivities {

    private Activity parent;
    private final Map<String, ActivityController<? extends Activity>> started = new LinkedHashMap<>();
    private String current;

    /** The framework's TabHost in place of ShadowTabHost. */
    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    /** The framework's TabSpec (its indicator and content strategies) in place of ShadowTabSpec. */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    @Implementation
    protected void __constructor__(Activity parent, boolean singleMode) {
        this.parent = parent;
    }

    @Implementation
    protected void dispatchCreate(Bundle state) {
    }

    @Implementation
    protected Window startActivity(String id, Intent intent) {
        ActivityController<? extends Activity> controller = started.get(id);
        if (controller == null) {
            if (parent.getPackageManager().resolveActivity(intent, 0) == null) {
                throw new ActivityNotFoundException("no activity in the manifest for " + intent);
            }
            Class<? extends Activity> type;
            try {
                type = Class.forName(intent.getComponent().getClassName(), true, parent.getClassLoader())
                        .asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("no activity " + intent.getComponent(), e);
            }
            controller = Robolectric.buildActivity(type, intent);
            shadowOf(controller.get()).setParent(parent);
            controller.create().start().postCreate(null);
            started.put(id, controller);
        }
        if (current != null && !current.equals(id) && started.containsKey(current)) {
            started.get(current).pause();
        }
        current = id;
        controller.resume();
        return controller.get().getWindow();
    }

    @Implementation
    protected Window destroyActivity(String id, boolean finish) {
        ActivityController<? extends Activity> controller = started.remove(id);
        if (controller == null) {
            return null;
        }
        if (finish) {
            controller.get().finish();
        }
        controller.pause().stop().destroy();
        if (id.equals(current)) {
            current = null;
        }
        return controller.get().getWindow();
    }

    @Implementation
    protected Activity getCurrentActivity() {
        return current == null ? null : started.get(current).get();
    }

    @Implementation
    protected String getCurrentId() {
        return current;
    }

    @Implementation
    protected Activity getActivity(String id) {
        ActivityController<? extends Activity> controller = started.get(id);
        return controller == null ? null : controller.get();
    }

    @Implementation
    protected Bundle saveInstanceState() {
        return null;
    }

    @Implementation
    protected void dispatchResume() {
        if (current != null) {
            started.get(current).resume();
        }
    }

    @Implementation
    protected void dispatchPause(boolean finishing) {
        if (current != null) {
            started.get(current).pause();
        }
    }

    @Implementation
    protected void dispatchStop() {
        if (current != null) {
            started.get(current).stop();
        }
    }

    @Implementation
    protected void removeAllActivities() {
        dispatchDestroy(true);
    }

    @Implementation
    protected void dispatchDestroy(boolean finishing) {
        for (String id : started.keySet().toArray(new String[0])) {
            destroyActivity(id, finishing);
        }
    }
}
