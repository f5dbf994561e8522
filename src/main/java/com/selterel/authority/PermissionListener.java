package com.selterel.authority;

/**
 * Told how a permission request ended.
 */
public interface PermissionListener {

    void onAllowPermission();

    void onRefusePermission();

    void onError(Throwable throwable);
}
