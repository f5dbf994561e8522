/*
 * Fills the injectable fields of PushReactLogic from a set of providers. The supertype injector
 * runs first, so BaseApplicationLogic's own members are set, and then each of the seven subclass
 * fields is assigned from its provider. Fields outside this list, such as reactEmitter and gson,
 * are left untouched. create is a static shortcut to the constructor.
 */
package cn.calvavel.sdk.react;

import cn.calvavel.sdk.react.action.AccountEventAction;
import cn.calvavel.sdk.react.action.ReactEventObserverAction;
import cn.calvavel.sdk.react.action.ReactProvider;
import cn.calvavel.sdk.react.domain.usecase.ReactDownloadUseCase;

import com.facebook.react.ReactNativeHost;
import com.selterel.tga.core.BaseApplicationLogic;
import com.selterel.tga.data.cache.AccountCache;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushReactLogic_MembersInjector implements MembersInjector<PushReactLogic> {
    /**
     * Handles the injection declared on BaseApplicationLogic and runs before the subclass fields
     * are set.
     */
    private final MembersInjector<BaseApplicationLogic> supertypeInjector;

    private final Provider<ReactOption> reactOptionProvider;

    private final Provider<ReactNativeHost> reactNativeHostProvider;

    private final Provider<ReactProvider> providerProvider;

    private final Provider<AccountEventAction> accountEventActionProvider;

    private final Provider<ReactDownloadUseCase> reactDownloadUseCaseProvider;

    private final Provider<ReactEventObserverAction> reactEventObserverActionProvider;

    private final Provider<AccountCache> accountCacheProvider;

    /**
     * Only stores the providers; nothing is fetched until injectMembers is called.
     */
    public PushReactLogic_MembersInjector(
            MembersInjector<BaseApplicationLogic> supertypeInjector,
            Provider<ReactOption> reactOptionProvider,
            Provider<ReactNativeHost> reactNativeHostProvider,
            Provider<ReactProvider> providerProvider,
            Provider<AccountEventAction> accountEventActionProvider,
            Provider<ReactDownloadUseCase> reactDownloadUseCaseProvider,
            Provider<ReactEventObserverAction> reactEventObserverActionProvider,
            Provider<AccountCache> accountCacheProvider) {
        this.supertypeInjector = supertypeInjector;
        this.reactOptionProvider = reactOptionProvider;
        this.reactNativeHostProvider = reactNativeHostProvider;
        this.providerProvider = providerProvider;
        this.accountEventActionProvider = accountEventActionProvider;
        this.reactDownloadUseCaseProvider = reactDownloadUseCaseProvider;
        this.reactEventObserverActionProvider = reactEventObserverActionProvider;
        this.accountCacheProvider = accountCacheProvider;
    }

    @Override
    public void injectMembers(PushReactLogic instance) {
        // Rejects null at the start, before any injection happens.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // Each provider's get is called once per injection, so an unscoped binding gives every
        // injected instance its own object. These assignments reach package-private fields
        // directly, which works because this class is in the same package as PushReactLogic.
        instance.reactOption = reactOptionProvider.get();
        instance.reactNativeHost = reactNativeHostProvider.get();
        instance.provider = providerProvider.get();
        instance.accountEventAction = accountEventActionProvider.get();
        instance.reactDownloadUseCase = reactDownloadUseCaseProvider.get();
        instance.reactEventObserverAction = reactEventObserverActionProvider.get();
        instance.accountCache = accountCacheProvider.get();
    }

    /**
     * A static factory that forwards all eight arguments to the constructor unchanged.
     */
    public static MembersInjector<PushReactLogic> create(
            MembersInjector<BaseApplicationLogic> supertypeInjector,
            Provider<ReactOption> reactOptionProvider,
            Provider<ReactNativeHost> reactNativeHostProvider,
            Provider<ReactProvider> providerProvider,
            Provider<AccountEventAction> accountEventActionProvider,
            Provider<ReactDownloadUseCase> reactDownloadUseCaseProvider,
            Provider<ReactEventObserverAction> reactEventObserverActionProvider,
            Provider<AccountCache> accountCacheProvider) {
        return new PushReactLogic_MembersInjector(
                supertypeInjector,
                reactOptionProvider,
                reactNativeHostProvider,
                providerProvider,
                accountEventActionProvider,
                reactDownloadUseCaseProvider,
                reactEventObserverActionProvider,
                accountCacheProvider);
    }
}
