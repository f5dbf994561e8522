/*
 * Dagger subcomponent whose inject methods fill the @Inject fields of six activity pages. Dagger
 * chooses the method by the static type of the argument, so each page class needs its own
 * overload.
 */
package cn.calvavel.sdk.react.dagger.component;

import cn.calvavel.sdk.react.ReactDialog1Activity;
import cn.calvavel.sdk.react.ReactDialog2Activity;
import cn.calvavel.sdk.react.ReactDialogActivity;
import cn.calvavel.sdk.react.ReactNative1Activity;
import cn.calvavel.sdk.react.ReactNative2Activity;
import cn.calvavel.sdk.react.ReactNativeActivity;
import cn.calvavel.sdk.react.dagger.base.BaseComponent;

import dagger.Subcomponent;

/**
 * Injects the React pages that are activities.
 */
@Subcomponent
public interface CommonActivityComponent extends BaseComponent {

    void inject(ReactNativeActivity activity);

    void inject(ReactNative1Activity activity);

    void inject(ReactNative2Activity activity);

    void inject(ReactDialogActivity activity);

    void inject(ReactDialog1Activity activity);

    void inject(ReactDialog2Activity activity);
}
