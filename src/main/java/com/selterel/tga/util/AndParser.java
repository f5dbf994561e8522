/*
 * Reads a typed value out of Intent extras or a Bundle by type name. The Intent overloads only
 * pick a Bundle, either the extras or a nested Bundle under retrieveBundle, and hand it to the
 * Bundle overload. That overload switches on primitive and boxed type names and otherwise tries
 * Serializable, then Parcelable, returning null on any failure.
 */
package com.selterel.tga.util;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.selterel.tga.core.Debug;

public class AndParser {


    /**
     * 以简单类型与serializable为主
     *
     * @param retrieveBundle 是否从某个Bundle里获取
     */
    public static <T> T parse(String type, Intent intent, String retrieveKey, String retrieveBundle) {
        // An empty or null retrieveBundle reads straight from the Intent extras.
        if (TextUtils.isEmpty(retrieveBundle)) {
            return parse(type, intent, retrieveKey);
        }
        // If no Bundle is stored under retrieveBundle, this is null and the Bundle overload then
        // returns null.
        Bundle bundle = intent.getBundleExtra(retrieveBundle);
        return parse(type, bundle, retrieveKey);
    }

    public static <T> T parse(String type, Intent intent, String retrieveKey) {
        Bundle bundle = intent.getExtras();
        return parse(type, bundle, retrieveKey);
    }

    /**
     * 暂不支持数组类型；其他类型依次尝试Serializable与Parcelable
     */
    public static <T> T parse(String type, Bundle bundle, String retrieveKey) {
        try {
            // A null type throws here and, like a null bundle, is caught below, so the call
            // returns null.
            switch (type) {
                case "int":
                case "java.lang.Integer":
                    // Missing numeric keys yield 0, not null, so callers cannot tell an absent
                    // value from a stored 0; a missing char yields the character '0'.
                    int result = bundle.getInt(retrieveKey, 0);
                    return (T) new Integer(result);
                case "long":
                case "java.lang.Long":
                    long longResult = bundle.getLong(retrieveKey, 0l);
                    return (T) new Long(longResult);
                case "float":
                case "java.lang.Float":
                    float floatresult = bundle.getFloat(retrieveKey, 0f);
                    return (T) new Float(floatresult);
                case "double":
                case "java.lang.Double":
                    double doubleResult = bundle.getDouble(retrieveKey, 0d);
                    return (T) new Double(doubleResult);
                case "byte":
                case "java.lang.Byte":
                    byte byteResult = bundle.getByte(retrieveKey, (byte) 0);
                    return (T) new Byte(byteResult);
                case "short":
                case "java.lang.Short":
                    short shortResult = bundle.getShort(retrieveKey, (short) 0);
                    return (T) new Short(shortResult);
                case "char":
                case "java.lang.Character":
                    char charResult = bundle.getChar(retrieveKey, '0');
                    return (T) new Character(charResult);
                case "java.lang.String":
                    // Unlike the numeric cases, a missing String key returns null.
                    String stringResult = bundle.getString(retrieveKey);
                    return (T) stringResult;
                default:
                    Object serializable = null;
                    try {
                        // Any other type name is not checked against the stored object. Because
                        // the cast to T is unchecked, a mismatch only fails where the caller
                        // assigns the result.
                        serializable = bundle.getSerializable(retrieveKey);
                        serializable = serializable == null ? null : serializable;
                        if (serializable != null) {
                            return (T) serializable;
                        }
                    } catch (Exception e) {
                        // Stack traces from the fallback lookups print only when Debug.isDebug()
                        // is true.
                        if (Debug.isDebug()) {
                            e.printStackTrace();
                        }
                    }
                    Object parcelable = null;
                    try {
                        parcelable = bundle.getParcelable(retrieveKey);
                        parcelable = parcelable == null ? serializable : parcelable;
                        if (parcelable != null) {
                            return (T) parcelable;
                        }
                    } catch (Exception e) {
                        if (Debug.isDebug()) {
                            e.printStackTrace();
                        }
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
