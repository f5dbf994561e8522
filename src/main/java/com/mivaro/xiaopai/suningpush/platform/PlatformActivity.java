/*
 * Hosts the platform-choice screen: a white title bar above a content area that holds a
 * PlatformListReplaceFragment. Tapping the title bar's left button routes a "LogoutAction" request
 * to the "SuningPushProvider" provider and then closes the screen; the other title bar callbacks
 * do nothing.
 */
package com.mivaro.xiaopai.suningpush.platform;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.selterel.base.androidcomponent.base.BaseActivity;
import com.selterel.coreviews.TitleBarView;
import com.selterel.tga.core.MdRouter;
import com.selterel.tga.core.router.RouterRequest;
import com.mivaro.xiaopai.suningpush.R;
import com.mivaro.xiaopai.suningpush.platform.replace.PlatformListReplaceFragment;

public class PlatformActivity extends BaseActivity {
    TitleBarView titleBar;

    @Override
    public int getLayout() {
        return R.layout.activity_platform;
    }

    @Override
    protected void initListener() {
        // titleBar is assigned only in initView, so this listener setup relies on initView having
        // run first.
        titleBar.setTitleBarListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onClickLeft() {
                MdRouter.instance().route(new RouterRequest.Builder().provider("SuningPushProvider")
                        .action("LogoutAction").build());
                finish();
            }

            @Override
            public void onClickRight() {
            }

            @Override
            public void onClickTitle() {
            }

            @Override
            public void onDoubleClickTitle() {
            }

            @Override
            public void onMoreViewClick(View v) {

            }
        });
    }

    @Override
    protected void initView() {
        titleBar = (TitleBarView) findViewById(R.id.titleBar);
        titleBar.setTileBarBackgroundColor(Color.WHITE);
        PlatformListReplaceFragment fragment = PlatformListReplaceFragment.newInstance();
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved, but then the transaction may be missing when that state is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_content, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }
}
