package cn.calvavel.sdk.react;

import com.prinerex.andjump.api.QtRouter;

/**
 * The React page of ReactNativeActivity, for the app's process whose name has a "2" in it
 * (EntryReactAction opens page_react_native2 there).
 */
@QtRouter("page_react_native2")
public class ReactNative2Activity extends ReactNativeActivity {
}
