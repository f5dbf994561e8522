/*
 * Stand-in for the framework's hidden interface com.android.internal.util.Predicate, which Android
 * shipped through API 25 and Robolectric's SDK 35 jar lacks. Fresco 1.3.0 (the version React Native
 * 0.55.4 needs) uses it when its image pipeline starts, so the app's start runs into it under
 * Robolectric; test class path only.
 */
package com.android.internal.util;

public interface Predicate<T> {

    boolean apply(T t);
}
