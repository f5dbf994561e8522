/*
 * Declares a fragment-scoped Dagger subcomponent built from FragmentModule, whose one declared
 * method hands out a CommonFragmentComponent.
 */
package cn.calvavel.sdk.react.dagger.component;

import cn.calvavel.sdk.react.dagger.base.BaseComponent;
import cn.calvavel.sdk.react.dagger.modules.FragmentModule;
import cn.calvavel.sdk.react.dagger.scope.FragmentScope;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(modules = {FragmentModule.class})
public interface FragmentComponent extends BaseComponent {

    CommonFragmentComponent provideCommonComponent();
}
