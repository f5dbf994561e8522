/*
 * Dagger factory: each get() builds a new ReactToastManager from the context supplied by the
 * provider, then runs the members injector on it, so no instance is cached between calls.
 */
package cn.calvavel.sdk.react.module;

import com.facebook.react.bridge.ReactApplicationContext;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReactToastManager_Factory implements Factory<ReactToastManager> {

    private final MembersInjector<ReactToastManager> membersInjector;
    private final Provider<ReactApplicationContext> reactContextProvider;

    public ReactToastManager_Factory(MembersInjector<ReactToastManager> membersInjector,
                                     Provider<ReactApplicationContext> reactContextProvider) {
        this.membersInjector = membersInjector;
        this.reactContextProvider = reactContextProvider;
    }

    @Override
    public final ReactToastManager get() {
        ReactToastManager instance = new ReactToastManager(reactContextProvider.get());
        // Members are injected only after the constructor returns, so injected fields are not yet
        // set inside the constructor.
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static entry point for creating the factory; it only wraps the two arguments and resolves
     * nothing until get() is called.
     */
    public static Factory<ReactToastManager> create(MembersInjector<ReactToastManager> membersInjector,
                                                    Provider<ReactApplicationContext> reactContextProvider) {
        return new ReactToastManager_Factory(membersInjector, reactContextProvider);
    }
}
