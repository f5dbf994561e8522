package com.mivaro.snlive.login_core.service.usecase;

/**
 * Logout of the live app's own login.
 */
public class LogoutUseCase {

    /** Told when the session has ended; by default nothing more happens. */
    public interface LogoutCallback {
        default void onLogout() {
        }
    }
}
