/*
 * Exposes key-value storage to JavaScript as promise-based methods backed by three stores: an
 * in-memory cache, an ACache instance for strings and lists, and SPStorageUtil for typed scalar
 * values, plus the logged-in account as JSON. Every method resolves its promise and none rejects,
 * and each setter resolves true once the store call returns. Reads of missing keys resolve a
 * type-specific default (empty string, 0 or false), so JavaScript callers cannot tell an absent
 * key from a stored default. The list methods keep whole ArrayLists in ACache and rewrite the
 * whole list on each change.
 */
package cn.calvavel.sdk.react.module;

import android.content.Context;

import cn.calvavel.sdk.react.PushReactLogic;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.selterel.tga.data.cache.ACache;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.data.cache.MemoryCache;
import com.selterel.tga.data.cache.MemoryCacheImpl;
import com.selterel.tga.data.cache.SPStorageUtil;

import java.util.ArrayList;

public class ReactDataManager extends ReactContextBaseJavaModule {

    private MemoryCache memoryCache;

    private ACache aCache;

    private SPStorageUtil sp;

    private AccountCache accountCache;

    private Context currentContext;

    /**
     * All stores are bound once here, and currentContext is the application context that every
     * SPStorageUtil call below receives.
     */
    public ReactDataManager(ReactApplicationContext reactContext, AccountCache accountCache) {
        super(reactContext);
        sp = SPStorageUtil.getInstance(reactContext);
        aCache = ACache.get(reactContext);
        memoryCache = MemoryCacheImpl.getInstance();
        this.accountCache = accountCache;
        currentContext = getReactApplicationContext();
    }

    /**
     * Resolves false when the user is not logged in or when reading or serialising the account
     * throws, and otherwise the account serialised to a JSON string, so JavaScript must check the
     * type of the result.
     */
    @ReactMethod
    public void getAccountInfo(Promise promise) {

        if (promise == null) {
            return;
        }
        try {
            if (!accountCache.isLogin()) {
                promise.resolve(false);
            } else {
                promise.resolve(PushReactLogic.getInstance().getGson().toJson(accountCache.getUserAccount()));
            }
        } catch (Exception e) {
            promise.resolve(false);
        }
    }

    @ReactMethod
    public void setMemoryCacheString(String mKey, String jsonStr, Promise promise) {

        memoryCache.put(mKey, jsonStr);
        if (promise != null){
            promise.resolve(true);
        }
    }

    @ReactMethod
    public void getMemoryCache(String mKey, Promise promise) {

        // Maps the stored object to a bridge value: null becomes an empty string, strings, numbers
        // and booleans pass through as their own types, and anything else is handed to
        // Arguments.makeNativeArray.
        Object obj = memoryCache.get(mKey);
        if (promise == null) {
            return;
        }else if (obj == null) {
            promise.resolve("");
        } else if (obj instanceof String) {
            promise.resolve(obj.toString());
        } else if (obj instanceof Number) {
            promise.resolve(obj);
        } else if (obj instanceof Boolean) {
            promise.resolve(Boolean.parseBoolean(obj.toString()));
        } else {
            promise.resolve(Arguments.makeNativeArray(obj));
        }
    }

    @ReactMethod
    public void setACacheString(String mKey, String jsonStr, Promise promise) {

        aCache.put(mKey, jsonStr);
        if (promise != null){
            promise.resolve(true);
        }
    }

    @ReactMethod
    public void getACacheString(String mKey, Promise promise) {

        // A key that was never written resolves to the empty string.
        String str = aCache.getAsString(mKey,"");
        if (promise != null){
            promise.resolve(str);
        }

    }

    @ReactMethod
    public void getSpFloatValue(String mKey, Promise promise) {

        // A key never written reads as 0, as it does in the int getter below; the string getter
        // defaults to empty and the boolean getter to false.
        float value = sp.getFloat(currentContext, mKey, 0);

        if (promise != null) {
            promise.resolve(value);
        }
    }

    @ReactMethod
    public void setSpFloatValue(String mKey, float value, Promise promise) {

        sp.saveFloat(currentContext, mKey, value);

        if (promise != null) {
            promise.resolve(true);
        }
    }


    @ReactMethod
    public void getSpIntValue(String mKey, Promise promise) {

        int value = sp.getInt(currentContext, mKey, 0);

        if (promise != null) {
            promise.resolve(value);
        }
    }

    @ReactMethod
    public void setSpIntValue(String mKey, int value, Promise promise) {
        sp.saveIntApply(currentContext, mKey, value);

        if (promise != null) {
            promise.resolve(true);
        }
    }


    @ReactMethod
    public void getSpStringValue(String mKey, Promise promise) {

        String value = sp.getString(currentContext, mKey, "");

        if (promise != null) {
            promise.resolve(value);
        }
    }

    @ReactMethod
    public void setSpStringValue(String mKey, String value, Promise promise) {
        sp.saveStringApply(currentContext, mKey, value);

        if (promise != null) {
            promise.resolve(true);
        }
    }

    @ReactMethod
    public void getSpBoolValue(String mKey, Promise promise) {

        boolean value = sp.getBoolean(currentContext, mKey, false);

        if (promise != null) {
            promise.resolve(value);
        }
    }


    @ReactMethod
    public void setSpBoolValue(String mKey, boolean value, Promise promise) {
        sp.saveBooleanApply(currentContext, mKey, value);

        if (promise != null) {
            promise.resolve(true);
        }
    }

    @ReactMethod
    public void setSpArrayValue(String mKey, ReadableArray array, Promise promise) {
        // The list goes into ACache as an ArrayList, not into SPStorageUtil, and
        // getSpArrayValueByKey reads it back under the same key.
        ArrayList<Object> data = array.toArrayList();

        aCache.put(mKey, data);

        if (promise != null) {
            promise.resolve(true);
        }
    }

    @ReactMethod
    public void getSpArrayValueByKey(String mKey, Promise promise) {

        // Reads the list written by setSpArrayValue or deleteSpArrayAtItem; the cast expects the
        // key to hold an ArrayList.
        ArrayList<Object> data = (ArrayList<Object>) aCache.getAsObject(mKey);

        if (promise != null) {
            promise.resolve(Arguments.makeNativeArray(data));
        }
    }

    @ReactMethod
    public void deleteSpArrayAtItem(String mKey, String str, Promise promise) {
        ArrayList<Object> linkHis = (ArrayList<Object>) aCache.getAsObject(mKey);
        // A missing key counts as already deleted and resolves true without writing anything.
        if (linkHis == null) {
            if (promise != null) {
                promise.resolve(true);
            }
            return;
        }
        ArrayList<Object> data = new ArrayList<>();

        // Builds a filtered copy that drops every element equal to str, not just the first:
        // ["a","b","a"] with str "a" is stored back as ["b"].
        for (int i = 0; i < linkHis.size(); i++) {
            if (!linkHis.get(i).equals(str)) {
                data.add(linkHis.get(i));
            }
        }

        aCache.put(mKey, data);

        if (promise != null) {
            promise.resolve(true);
        }

    }

    @ReactMethod
    public void deleteSpArrayAtLine(String mKey, Promise promise) {
        // Removes the whole list under mKey rather than a single entry.
        aCache.remove(mKey);

        if (promise != null) {
            promise.resolve(true);
        }
    }

    @Override
    public String getName() {
        // JavaScript looks the module up under this name.
        return "PluReactDataManager";
    }

}
