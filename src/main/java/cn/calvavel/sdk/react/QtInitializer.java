/*
 * Supplies the two tables that PushReactLogic.onCreate registers: a map from page keys to activity
 * classes, and a list of IInject objects for AndJump.
 */
package cn.calvavel.sdk.react;

import android.app.Activity;

import com.prinerex.andjump.api.IInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QtInitializer {
    /**
     * Writes six entries into the caller's map and returns that same map, so any existing entries
     * with these keys are replaced.
     */
    public static Map<String,Class<? extends Activity>> getRouterTable(Map<String, Class<? extends Activity>> routerTable) {
        routerTable.put("page_react_dialog2", ReactDialog2Activity.class);
        routerTable.put("page_react_native1", ReactNative1Activity.class);
        routerTable.put("page_react_native2", ReactNative2Activity.class);
        routerTable.put("page_react_native", ReactNativeActivity.class);
        routerTable.put("page_react_dialog", ReactDialogActivity.class);
        routerTable.put("page_react_dialog1", ReactDialog1Activity.class);

        return routerTable;
    }
    public static List<IInject> getInjectTable(){
        // Each call returns a new list holding eight IInject objects, one from each class's
        // getInstance.
        List<IInject> injectTable = new ArrayList<>();
        injectTable.add(QtReactNativeFragment.getInstance());
        injectTable.add(QtReactNative1Activity.getInstance());
        injectTable.add(QtReactNativeDialogFragment.getInstance());
        injectTable.add(QtReactNativeActivity.getInstance());
        injectTable.add(QtReactNative2Activity.getInstance());
        injectTable.add(QtReactDialog2Activity.getInstance());
        injectTable.add(QtReactDialogActivity.getInstance());
        injectTable.add(QtReactDialog1Activity.getInstance());
        return injectTable;
    }
}
