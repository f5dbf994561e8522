/*
 * Handler base class that holds its target only through a weak reference and checks it on every
 * message. It sends a message to handleMessageWhenServive while the target is alive, and to
 * handleMessageWhenNotServive once the target is gone. A Fragment target must also be added and
 * attached to an activity.
 */
package com.mivaro.content.editor.videoeditor.util;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public abstract class WeakHanlder<T> extends Handler {
    private WeakReference<T> weakReference;

    public WeakHanlder(T t) {
        weakReference = new WeakReference<T>(t);
    }

    public WeakReference<T> getWeakReference() {
        return weakReference;
    }

    /**
     * Declared final so subclasses cannot skip the liveness check and must use the two hooks.
     */
    @Override
    public final void handleMessage(Message msg) {
        if (weakReference.get() == null) {
            handleMessageWhenNotServive(msg);
        } else {
            if (weakReference.get() instanceof Fragment) {
                Fragment fragment = (Fragment) weakReference.get();
                if (fragment.isAdded() && fragment.getActivity() != null) {
                    handleMessageWhenServive(msg, weakReference.get());
                } else {
                    handleMessageWhenNotServive(msg);
                }
            } else {
                handleMessageWhenServive(msg, weakReference.get());
            }
        }
    }

    public abstract void handleMessageWhenServive(Message msg, T t);

    /**
     * By default it does nothing, so messages that arrive after the target is gone are dropped.
     */
    public void handleMessageWhenNotServive(Message msg) {
        //nothing todo
    }
}
