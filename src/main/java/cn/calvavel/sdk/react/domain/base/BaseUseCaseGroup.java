package cn.calvavel.sdk.react.domain.base;

/**
 * Drives several use cases that belong together; execute keeps the parameter and callback for
 * them.
 */
public abstract class BaseUseCaseGroup<R extends BaseReqParameter, C extends BaseCallback> {

    protected R reqParameter;
    protected C callback;

    public void execute(R r, C callback) {
        this.reqParameter = r;
        this.callback = callback;
    }
}
