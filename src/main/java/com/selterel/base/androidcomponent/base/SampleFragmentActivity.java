/*
 * Hosts a single fragment whose class name arrives in the launching intent under "key_classname".
 * initView installs a FrameLayout with id android.R.id.content. initData creates the class through
 * its no-argument constructor, hands it all intent extras as arguments and replaces it into that
 * id. Key events and finish are forwarded to the fragment when it implements IActivityProxy.
 */
package com.selterel.base.androidcomponent.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Description：显示 Fragment 的 Activity
 */

public class SampleFragmentActivity extends BaseActivity {
    private Fragment contentFragment;
    private ViewGroup contentContainer;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 实现了 IActivityProxy 的 Fragment 优先处理按键
        if (contentFragment != null) {
            if (contentFragment instanceof IActivityProxy) {
                if (((IActivityProxy) contentFragment).dispatchKeyEvent(event)) {
                    return true;
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        // Forwarded after super.finish, so the fragment is told only once the activity has started
        // finishing.
        if (contentFragment != null) {
            if (contentFragment instanceof IActivityProxy) {
                ((IActivityProxy) contentFragment).finish();
            }
        }
    }

    @Override
    protected void initView() {
        contentContainer = new FrameLayout(this);
        contentContainer.setId(android.R.id.content);
        setContentView(contentContainer);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();

        if (intent == null) {
            finish();
            return;
        }

        String className = intent.getStringExtra("key_classname");
        // A missing or empty class name closes the activity at once.
        if (TextUtils.isEmpty(className)) {
            finish();
            return;
        }

        try {
            Object instance = Class.forName(className).newInstance();
            // A class that is not a Fragment leaves the activity open with an empty container.
            if (instance instanceof Fragment) {
                contentFragment = (Fragment) instance;
                contentFragment.setArguments(intent.getExtras());

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(android.R.id.content, contentFragment);
                // commitAllowingStateLoss lets the commit go ahead even after state was saved, at
                // the risk of losing the transaction on restore.
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Exception ex) {
            // An unknown class, a missing no-argument constructor or a constructor that throws
            // closes the activity.
            finish();
        }
    }


    @Override
    public int getLayout() {
        // Returning 0 makes BaseActivity skip setContentView; initView sets the container instead.
        return 0;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public String[] requiredPermissions() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
