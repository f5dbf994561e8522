/*
 * Dagger subcomponent that fills the @Inject fields of the two fragment pages. Each class has its
 * own overload, because injection goes by the declared type.
 */
package cn.calvavel.sdk.react.dagger.component;

import cn.calvavel.sdk.react.ReactNativeDialogFragment;
import cn.calvavel.sdk.react.ReactNativeFragment;
import cn.calvavel.sdk.react.dagger.base.BaseComponent;

import dagger.Subcomponent;

/**
 * Injects the React pages that are fragments.
 */
@Subcomponent
public interface CommonFragmentComponent extends BaseComponent {

    void inject(ReactNativeFragment fragment);

    void inject(ReactNativeDialogFragment fragment);
}
