/*
 * Contract for a use case: it builds an RxJava 1 Observable, a transformer and a subscriber from a
 * request and a callback, then executes or releases.
 */
package cn.calvavel.sdk.react.domain.base;

import rx.Observable;
import rx.Subscriber;

public interface UseCase<R extends BaseReqParameter, C extends BaseCallback, T> {

    Observable<T> buildObservable(R r, C callback);

    Observable.Transformer<T, T> buildTransformer();

    Subscriber<T> buildSubscriber(R r, C callback);

    void execute(R r, C callback);

    void release();
}
