/*
 * Fills the injected field of a ReactNativeDialogFragment. injectMembers throws
 * NullPointerException for a null instance, runs the supertype injector for the
 * ReactDialogFragment members, and then sets options from its provider. The static create method
 * is a plain factory over the constructor.
 */
package cn.calvavel.sdk.react;

import cn.calvavel.sdk.react.base.react.ReactDialogFragment;
import cn.calvavel.sdk.react.dagger.component.CommonFragmentComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReactNativeDialogFragment_MembersInjector implements MembersInjector<ReactNativeDialogFragment> {
  private final MembersInjector<ReactDialogFragment<CommonFragmentComponent>> supertypeInjector;
  private final Provider<ReactOption> optionsProvider;

  public ReactNativeDialogFragment_MembersInjector(
      MembersInjector<ReactDialogFragment<CommonFragmentComponent>> supertypeInjector,
      Provider<ReactOption> optionsProvider) {
    this.supertypeInjector = supertypeInjector;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public final void injectMembers(ReactNativeDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class injection must finish before the fragment's own options field is set.
    supertypeInjector.injectMembers(instance);
    instance.options = optionsProvider.get();
  }

  public static MembersInjector<ReactNativeDialogFragment> create(
      MembersInjector<ReactDialogFragment<CommonFragmentComponent>> supertypeInjector,
      Provider<ReactOption> optionsProvider) {
    return new ReactNativeDialogFragment_MembersInjector(supertypeInjector, optionsProvider);
  }
}
