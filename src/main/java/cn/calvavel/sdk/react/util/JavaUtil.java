package cn.calvavel.sdk.react.util;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.util.Map;

/**
 * Java values handed to the JS side.
 */
public class JavaUtil {

    /**
     * The entries of a router answer as a JS object of strings; null gives an empty object.
     */
    public static WritableMap makeNativeMap(Map<String, String> map) {
        WritableMap writableMap = Arguments.createMap();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                writableMap.putString(entry.getKey(), entry.getValue());
            }
        }
        return writableMap;
    }
}
