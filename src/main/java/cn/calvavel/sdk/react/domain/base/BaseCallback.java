package cn.calvavel.sdk.react.domain.base;

/**
 * Marker for the callbacks of the React layer's use cases.
 */
public interface BaseCallback {
}
