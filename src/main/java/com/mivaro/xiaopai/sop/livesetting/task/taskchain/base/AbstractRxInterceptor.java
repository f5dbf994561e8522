/*
 * A shared interceptor base holding the last flag, which subclasses check to end the chain instead
 * of calling proceed, and an error code set by subclass constructors.
 */
package com.mivaro.xiaopai.sop.livesetting.task.taskchain.base;

public abstract class AbstractRxInterceptor implements RxInterceptor {
    //是否为最后一个拦截者
    private boolean last = false;
    /**
     * Stays at -1 until setErrorCode is called.
     */
    private int errorCode = -1;

    public boolean isLast() {
        return last;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public AbstractRxInterceptor setLast(boolean last) {
        this.last = last;
        return this;
    }
}
