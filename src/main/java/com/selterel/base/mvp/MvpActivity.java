/*
 * Combines BaseActivity with the MvpView contract so subclasses can be passed to presenters.
 */
package com.selterel.base.mvp;

import com.selterel.base.androidcomponent.base.BaseActivity;
import com.selterel.base.mvp.base.MvpView;

public abstract class MvpActivity  extends BaseActivity  implements MvpView {

}
