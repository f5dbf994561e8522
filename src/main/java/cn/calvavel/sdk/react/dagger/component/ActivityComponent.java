/*
 * Declares an activity-scoped Dagger subcomponent built from ActivityModule, whose one declared
 * method hands out a CommonActivityComponent.
 */
package cn.calvavel.sdk.react.dagger.component;

import cn.calvavel.sdk.react.dagger.base.BaseComponent;
import cn.calvavel.sdk.react.dagger.modules.ActivityModule;
import cn.calvavel.sdk.react.dagger.scope.ActivityScope;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = {ActivityModule.class})
public interface ActivityComponent extends BaseComponent {

    CommonActivityComponent provideCommonComponent();
}
