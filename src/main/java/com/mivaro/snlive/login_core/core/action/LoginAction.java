package com.mivaro.snlive.login_core.core.action;

import com.mivaro.snlive.login_core.service.usecase.LogoutUseCase;

/**
 * One way of logging in to the live app; logout ends its session.
 */
public abstract class LoginAction {
    public abstract void logout(LogoutUseCase.LogoutCallback callback);
}
