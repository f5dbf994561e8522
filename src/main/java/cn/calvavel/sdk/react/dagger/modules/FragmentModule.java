/*
 * Supplies a fragment's subcomponent with three @FragmentScope bindings: the fragment's Context,
 * the fragment as lifecycle provider, and a PresenterProvide over the account cache. Each is
 * created once per component.
 */
package cn.calvavel.sdk.react.dagger.modules;

import android.content.Context;

import androidx.fragment.app.Fragment;

import cn.calvavel.sdk.react.dagger.provide.PresenterProvide;
import cn.calvavel.sdk.react.dagger.scope.FragmentScope;

import com.selterel.tga.data.cache.AccountCache;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

import dagger.Module;
import dagger.Provides;

/**
 * What a fragment's component provides: its context, the fragment as lifecycle, and the
 * presenters' dependencies.
 */
@Module
public class FragmentModule {

    private final Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    @FragmentScope
    public Context proviedContext() {
        // Fragment.getContext() is null until the fragment is attached. Because the value is
        // scoped, the first request must come after onAttach, or null is kept.
        return fragment.getContext();
    }

    @Provides
    @FragmentScope
    public FragmentLifecycleProvider providerFragmentProvider() {
        // The fragment must implement FragmentLifecycleProvider, as RxFragment and
        // RxDialogFragment do. Otherwise this cast throws.
        return (FragmentLifecycleProvider) fragment;
    }

    @Provides
    @FragmentScope
    public PresenterProvide getPresenterProvide(AccountCache accountCache) {
        return new PresenterProvide(accountCache);
    }
}
