package com.mivaro.snlive.login_core.core.action;

import com.mivaro.snlive.login_core.service.usecase.LogoutUseCase;
import com.selterel.tga.data.DataCache;
import com.selterel.tga.data.DataManager;

/**
 * Password login. Logout forgets the saved login flag (read by the splash screen) and marks the
 * cached account logged out.
 */
public class PasswordLoginAction extends LoginAction {

    @Override
    public void logout(LogoutUseCase.LogoutCallback callback) {
        DataCache.instance().getSpCache().remove("suning_login_status");
        DataManager.instance().getAccountCache().updateLoginStatus(false);
        if (callback != null) {
            callback.onLogout();
        }
    }
}
