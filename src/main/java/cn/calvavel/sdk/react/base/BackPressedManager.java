package cn.calvavel.sdk.react.base;

/**
 * A page that lets one handler see its back key first.
 */
public interface BackPressedManager {

    void addBackPressedHandler(BackPressedHandler backPressedHandler);

    void removeBackPressedHandler();
}
