/*
 * Resolves the type argument a class gives its generic superclass, walking up the chain until it
 * finds a parameterized superclass.
 */
package com.mivaro.openplatform.sdk.net.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public class ClassTypeReflect {

    /**
     * 沿父类链找到第一个带实际类型参数的父类，返回其第一个类型参数；
     * 没有泛型参数（原始类型）或参数仍是类型变量时按 String 处理。
     */
    public static Type getGenericType(Class<?> clazz) {
        Class<?> c = clazz;
        while (c != null && c != Object.class) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                // Only the first type argument counts; for a class extending Base<List<Foo>> it is
                // List<Foo>, returned as is by the check below.
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof ParameterizedType
                        && Map.class.isAssignableFrom((Class<?>) ((ParameterizedType) arg).getRawType())) {
                    // A map reply keeps its values' JSON shape (an object stays a map), as its
                    // callers read them.
                    return ((ParameterizedType) arg).getRawType();
                }
                if (arg instanceof Class || arg instanceof ParameterizedType) {
                    return arg;
                }
                // A type variable or wildcard, for example from a still-generic subclass of
                // Base<T>, ends the search here with String rather than looking further up.
                return String.class;
            }
            c = c.getSuperclass();
        }
        return String.class;
    }
}
