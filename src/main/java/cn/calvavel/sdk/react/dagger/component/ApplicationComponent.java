/*
 * Declares the application-scoped root Dagger component assembled from the application, API and
 * React modules. It injects PushReactLogic and creates activity and fragment subcomponents, each
 * bound to the module passed in.
 */
package cn.calvavel.sdk.react.dagger.component;

import cn.calvavel.sdk.react.PushReactLogic;
import cn.calvavel.sdk.react.dagger.base.BaseComponent;
import cn.calvavel.sdk.react.dagger.modules.ActivityModule;
import cn.calvavel.sdk.react.dagger.modules.ApiModule;
import cn.calvavel.sdk.react.dagger.modules.ApplicationModule;
import cn.calvavel.sdk.react.dagger.modules.FragmentModule;
import cn.calvavel.sdk.react.dagger.modules.ReactModule;
import cn.calvavel.sdk.react.dagger.scope.ApplicationScope;

import dagger.Component;

@ApplicationScope
@Component(modules = {
        ApplicationModule.class
        , ApiModule.class
        , ReactModule.class
})

public interface  ApplicationComponent extends BaseComponent {
    // Fills the members of an existing PushReactLogic from this component's bindings.
    void inject(PushReactLogic reactLogic);

    ActivityComponent provideActivityComponent(ActivityModule module);

    FragmentComponent provideFragmentComponent(FragmentModule module);


}
