/*
 * Pull-to-refresh handler for the host activity: a(View) returns PtrDefaultHandler.b for the view,
 * and a() resets the adapter's delete state, reloads shop info and refreshes home data with TRUE.
 */
package com.mivaro.msop.ui;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

class RefreshHandler implements PtrHandler {
        final HomeActivity activity;

        RefreshHandler(HomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public final boolean a(View view) {
            return PtrDefaultHandler.b(view);
        }

        @Override
        public final void a() {
            activity.homeAdapter.resetDelState();
            activity.loadShopInfo();
            activity.refreshHomeData(Boolean.TRUE);
        }
    }
