package cn.calvavel.sdk.react.base;

/**
 * Sees the back key before the page does; true when it has handled it.
 */
public interface BackPressedHandler {

    boolean onBackPressed();
}
