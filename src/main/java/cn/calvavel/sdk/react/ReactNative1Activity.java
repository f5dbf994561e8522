package cn.calvavel.sdk.react;

import com.prinerex.andjump.api.QtRouter;

/**
 * The React page of ReactNativeActivity, for the app's process whose name has a "1" in it
 * (EntryReactAction opens page_react_native1 there).
 */
@QtRouter("page_react_native1")
public class ReactNative1Activity extends ReactNativeActivity {
}
