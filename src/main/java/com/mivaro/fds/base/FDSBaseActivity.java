/*
 * Base screen that creates its MVP presenter lazily, detaches it on destroy, and launches the
 * gallery picker for an image. Subclasses supply the presenter through newP, and getPresenter
 * builds and attaches it on first use.
 */
package com.mivaro.fds.base;

import android.content.Intent;
import android.provider.MediaStore;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.imvpbase.IPresent;
import com.mivaro.openplatform.framework.imvpbase.IView;

import java.io.File;

public abstract class FDSBaseActivity <P extends IPresent> extends OpenplatFormBaseActivity implements IView<P> {

    public P presenter;

    public ActivityResultListener resultListener;


    /**
     * 强制退出
     */
    @Deprecated
    public void logoutDeprecated() {
        logout();
    }

    protected void detachPresenter() {
        if (getPresenter() != null) {
            getPresenter().detachV();
        }
        // Clearing the field after detach lets a later getPresenter call build and attach a fresh
        // presenter.
        presenter = null;
    }

    /** The screen as the fds base type; each screen answers itself. */
    protected FDSBaseActivity getBaseActivity() {
        return this;
    }

    protected P getPresenter() {
        if (presenter == null) {
            // While newP yields null the field stays null, so every later call tries again.
            presenter = newP();
            if (presenter != null) {
                presenter.attachV(this);
            }
        }
        return presenter;
    }

    @Override
    public P newP() {
        return null;
    }


    public void pickImage(ActivityResultListener listener){
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 0x3002 marks this pick, and each call replaces resultListener, so only the
        // latest listener is kept.
        startActivityForResult(pickIntent, 0x3002);
        resultListener = listener;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        detachPresenter();
    }

    public interface ActivityResultListener{

        void  onSuccess(File file, String imgName);

        void onError();
    }
}
