/*
 * Shared state for chain interceptors: a terminal flag, which TaskManager sets on the last
 * interceptor so it stops the chain instead of calling proceed, and an error code that defaults to
 * -1 until a subclass constructor sets it.
 */
package com.mivaro.video.common.task.taskchain.base;

public abstract class AbstractRxInterceptor<T extends BaseRequest> implements RxInterceptor<T> {
    private boolean terminal = false;
    private int errorCode = -1;

    public boolean isTerminal() {
        return terminal;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public AbstractRxInterceptor<T> setTerminal(boolean terminal) {
        this.terminal = terminal;
        return this;
    }

    @Override
    public int getErrorCode() {
        return this.errorCode;
    }

}
