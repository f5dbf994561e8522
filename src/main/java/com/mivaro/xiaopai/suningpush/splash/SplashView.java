package com.mivaro.xiaopai.suningpush.splash;

import com.selterel.base.mvp.base.MvpView;

/**
 * The splash screen as SplashPresenter drives it while it logs the user in.
 */
public interface SplashView extends MvpView {

    void onLogining();

    void onLoginFail(Throwable throwable);
}
