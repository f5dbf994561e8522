/*
 * Collects RxJava Disposables carried by ResObjects into one lazily created CompositeDisposable,
 * so they can be disposed together by releaseResource() or taken out singly by
 * releaseResource(ResObject). canDeal accepts a resource that is a Disposable instance or the
 * Disposable class itself.
 */
package com.selterel.base.clean.rx;

import com.selterel.tga.res.ResControl;
import com.selterel.tga.res.ResObject;
import com.selterel.tga.res.RxResObject;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RxControl implements ResControl {

    private CompositeDisposable compositeDisposable;


    @Override
    public void addResource(ResObject resObject) {
        // Created on first add and again after releaseResource() nulls it, since a disposed
        // CompositeDisposable disposes anything added to it later.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        Object res = resObject.getResource();
        if (res instanceof Disposable) {
            compositeDisposable.add((Disposable) res);
        }
    }

    @Override
    public boolean canDeal(ResObject resObject) {
        if (resObject == null) {
            return false;
        }
        Object obj = resObject.getResource();
        if (obj == null) {
            return false;
        }
        if (obj instanceof Class && obj == Disposable.class) {
            return true;
        }
        if (obj instanceof Disposable) {
            return true;
        }
        return false;
    }

    @Override
    public void releaseResource() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    @Override
    public void releaseResource(ResObject resObject) {
        if (resObject == null) {
            return;
        }
        Object t = resObject.getResource();
        // Defaults to remove, which disposes the Disposable as it leaves the container; only an
        // RxResObject whose cmd equals DELETE switches to delete, which takes it out without
        // disposing it.
        String cmd = RxResObject.REMOVE;
        if (resObject instanceof RxResObject) {
            String c = ((RxResObject) resObject).getCmd();
            if (RxResObject.DELETE.equals(c)) {
                cmd = c;
            }
        }

        if (t instanceof Disposable && compositeDisposable != null) {
            if (cmd.equals(RxResObject.DELETE)) {
                compositeDisposable.delete((Disposable) t);
            } else {
                compositeDisposable.remove((Disposable) t);
            }
        }
    }
}
