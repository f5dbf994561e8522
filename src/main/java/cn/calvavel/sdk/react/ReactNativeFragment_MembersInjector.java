/*
 * Dagger members injector for ReactNativeFragment. It first lets the supertype injector fill
 * ReactFragment's fields, then sets options from its provider.
 */
package cn.calvavel.sdk.react;

import cn.calvavel.sdk.react.base.react.ReactFragment;
import cn.calvavel.sdk.react.dagger.component.CommonFragmentComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReactNativeFragment_MembersInjector
  implements MembersInjector<ReactNativeFragment>
{
  private final MembersInjector<ReactFragment<CommonFragmentComponent>> supertypeInjector;
  private final Provider<ReactOption> optionsProvider;
  
  public ReactNativeFragment_MembersInjector(MembersInjector<ReactFragment<CommonFragmentComponent>> paramMembersInjector, Provider<ReactOption> paramProvider)
  {
    this.supertypeInjector = paramMembersInjector;
    this.optionsProvider = paramProvider;
  }
  
  public static MembersInjector<ReactNativeFragment> create(MembersInjector<ReactFragment<CommonFragmentComponent>> paramMembersInjector, Provider<ReactOption> paramProvider)
  {
    return new ReactNativeFragment_MembersInjector(paramMembersInjector, paramProvider);
  }
  
  public final void injectMembers(ReactNativeFragment paramReactNativeFragment)
  {
    // A null fragment fails fast with NullPointerException before any field is touched.
    if (paramReactNativeFragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class is injected first, so its fields are set before the subclass field.
    this.supertypeInjector.injectMembers(paramReactNativeFragment);
    // Each injection calls the provider again, so whether fragments share one ReactOption depends
    // on how that provider behaves.
    paramReactNativeFragment.options = ((ReactOption)this.optionsProvider.get());
  }
}
