package com.mivaro.snlive.login_core;

import com.mivaro.snlive.login_core.core.action.LoginAction;

/**
 * Entry of the live app's own login: hands out the login actions (password login) by type.
 */
public class LoginModule {

    private static final LoginModule INSTANCE = new LoginModule();

    public static LoginModule get() {
        return INSTANCE;
    }

    /** A new action of the given type, or null when it can't be made. */
    public <T extends LoginAction> T createLoginAction(Class<T> type) {
        try {
            return type.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }
}
