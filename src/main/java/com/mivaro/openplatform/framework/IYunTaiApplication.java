/*
 * Declares how an application object supplies the login service and the logout service.
 */
package com.mivaro.openplatform.framework;

import com.mivaro.openplatform.framework.publicmodular.login.LoginService;
import com.mivaro.service.msop.service.user.LogoutService;

public interface IYunTaiApplication {
    LoginService getLoginService();

    LogoutService getLogoutService();
}
