/*
 * Network callback that overrides only failure handling, passing the error straight to the
 * superclass without touching the host activity.
 */
package com.mivaro.msop.ui;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

import net.tsz.afinal.http.AjaxCallBack;

class ErrorCallBack extends AjaxCallBack<String> {
    final HomeActivity activity;

    ErrorCallBack(HomeActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onFailure(VolleyNetError error) {
        super.onFailure(error);
    }
}
