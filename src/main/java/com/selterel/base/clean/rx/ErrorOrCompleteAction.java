/*
 * Routes both an RxJava error callback (accept) and a completion callback (run) to one onTerminate
 * hook, handing it the Disposable last given to setDisposable.
 */
package com.selterel.base.clean.rx;

import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public abstract class ErrorOrCompleteAction<T extends Throwable> implements Consumer<T>, Action {

    /**
     * Null until setDisposable is called, so onTerminate may receive null.
     */
    private Disposable disposable;

    @Override
    public void accept(T throwable) throws Exception {
        onTerminate(disposable);
    }


    public void setDisposable(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void run() throws Exception {
        onTerminate(disposable);
    }

    public abstract void onTerminate(@Nullable Disposable disposable);
}
