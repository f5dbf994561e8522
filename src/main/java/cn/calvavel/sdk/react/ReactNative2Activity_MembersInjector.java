/*
 * Builds the members injector for ReactNative2Activity by reusing ReactNativeActivity's injector
 * with the same supertype injector and providers. The subclass declares no fields of its own, so
 * the parent's injection fills it completely.
 */
package cn.calvavel.sdk.react;

import cn.calvavel.sdk.react.base.react.ReactActivity;
import cn.calvavel.sdk.react.dagger.component.CommonActivityComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects ReactNative2Activity's fields: they are ReactNativeActivity's, filled by its injector.
 */
public final class ReactNative2Activity_MembersInjector {
  private ReactNative2Activity_MembersInjector() {
  }

  public static MembersInjector<ReactNative2Activity> create(
      MembersInjector<ReactActivity<CommonActivityComponent>> supertypeInjector,
      Provider<ReactDependencies> reactDependenciesProvider,
      Provider<ReactOption> optionsProvider) {
    // The method reference adapts the MembersInjector of ReactNativeActivity to the subclass's
    // type, which a cast between the generic types would not allow.
    return ReactNativeActivity_MembersInjector.create(
        supertypeInjector, reactDependenciesProvider, optionsProvider)::injectMembers;
  }
}
