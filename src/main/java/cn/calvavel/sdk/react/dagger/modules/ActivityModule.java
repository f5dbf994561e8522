/*
 * Supplies an activity's subcomponent with three @ActivityScope bindings: the activity as Context,
 * the same activity as lifecycle provider, and a PresenterProvide built from the account cache.
 * Each is created once per component.
 */
package cn.calvavel.sdk.react.dagger.modules;

import android.app.Activity;
import android.content.Context;

import cn.calvavel.sdk.react.dagger.provide.PresenterProvide;
import cn.calvavel.sdk.react.dagger.scope.ActivityScope;

import com.selterel.tga.data.cache.AccountCache;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import dagger.Module;
import dagger.Provides;

/**
 * What an activity's component provides: the activity as context and as lifecycle, and the
 * presenters' dependencies.
 */
@Module
public class ActivityModule {

    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    @ActivityScope
    public Context proviedContext() {
        return activity;
    }

    @Provides
    @ActivityScope
    public ActivityLifecycleProvider providerActivityProvider() {
        // The activity passed in must implement ActivityLifecycleProvider, for example by
        // extending RxAppCompatActivity. Otherwise this cast throws ClassCastException.
        return (ActivityLifecycleProvider) activity;
    }

    @Provides
    @ActivityScope
    public PresenterProvide getPresenterProvide(AccountCache accountCache) {
        return new PresenterProvide(accountCache);
    }
}
