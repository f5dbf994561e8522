/*
 * Base fragment that mirrors BaseActivity's on-demand presenter handling. It forwards logout,
 * message and dialog-dismiss requests to the hosting activity when that host is a BaseActivity,
 * and does nothing otherwise. The presenter is created on the first getPresenter call and detached
 * in onDestroy.
 */
package com.mivaro.msop.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;
import com.mivaro.openplatform.framework.imvpbase.IPresent;
import com.mivaro.openplatform.framework.imvpbase.IView;

public abstract class BaseFragment<P extends IPresent> extends SuningPropertyFragment implements IView<P>
{
    public P presenter;

    @Override
    public P newP()
    {
        return null;
    }

    /**
     * Forwards to the host's logoutLegacy; it is skipped when there is no BaseActivity host.
     */
    public void logoutActivity()
    {
        BaseActivity activity = getSuningActivity();
        if (activity != null)
        {
            activity.logoutLegacy();
        }
    }

    public void onExtraDataReceived(String title, String message, String messageDetails)
    {

    }


    /**
     * getPresenter may create a presenter here only for it to be detached. The field is then
     * cleared so the next call builds a fresh one.
     */
    protected void detachPresenter()
    {
        if (getPresenter() != null)
        {
            getPresenter().detachV();
        }
        presenter = null;
    }


    public void showMessage(String message)
    {
        BaseActivity activity = getSuningActivity();
        if (activity != null)
        {
            activity.showMessageDialog(message);
        }
    }

    /**
     * newP is retried on every call while it returns null.
     */
    protected P getPresenter()
    {
        if (presenter == null)
        {
            presenter = newP();
            if (presenter != null)
            {
                presenter.attachV(this);
            }
        }
        return presenter;
    }

    /**
     * Returns null for any other host or when the fragment is detached, so every forwarding method
     * checks for null.
     */
    @Override
    public BaseActivity getSuningActivity()
    {
        FragmentActivity activity = getActivity();
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    /**
     * Dismisses only the host's message dialog, through dismissShownDialog.
     */
    public void dismissDialog()
    {
        BaseActivity aty = getSuningActivity();
        if (aty != null)
        {
            aty.dismissShownDialog();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        detachPresenter();
    }

}
