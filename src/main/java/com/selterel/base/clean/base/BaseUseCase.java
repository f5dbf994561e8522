package com.selterel.base.clean.base;

import androidx.annotation.Nullable;

import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.net.DataRepository;
import com.selterel.tga.net.RepositoryMgr;
import com.selterel.tga.res.ResControlOwner;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One request against the repository D (registered in RepositoryMgr): buildObservable makes the
 * request, buildSubscriber turns the answer into calls on the callback C. The owner, when given,
 * holds the use case and its subscriptions and releases them with itself.
 */
public abstract class BaseUseCase<D extends DataRepository, R extends BaseReqParameter, C extends BaseCallback, T> {

    protected D dataRepository;
    protected ResControlOwner<Object> resControlOwner;
    private SimpleSubscriber<T> subscriber;

    public BaseUseCase(@Nullable ResControlOwner<Object> resControlOwner) {
        this.resControlOwner = resControlOwner;
        this.dataRepository = RepositoryMgr.instance().getRepository(repositoryClass());
        if (resControlOwner != null) {
            resControlOwner.addResource(this);
        }
    }

    @SuppressWarnings("unchecked")
    private Class<D> repositoryClass() {
        Class<?> c = getClass();
        while (c.getSuperclass() != BaseUseCase.class) {
            c = c.getSuperclass();
        }
        Type t = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
        if (t instanceof ParameterizedType) {
            t = ((ParameterizedType) t).getRawType();
        }
        return (Class<D>) t;
    }

    public abstract Observable<T> buildObservable(R r, C callback);

    public abstract SimpleSubscriber<T> buildSubscriber(R r, C callback);

    /** Work on the io threads, answer on the main thread. */
    public ObservableTransformer<T, T> buildTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /** Cancels the request still running, then starts this one. */
    public void execute(R r, C callback) {
        cancel();
        SimpleSubscriber<T> s = buildSubscriber(r, callback);
        subscriber = s;
        if (resControlOwner != null) {
            resControlOwner.addResource(s);
        }
        buildObservable(r, callback).compose(buildTransformer()).subscribe(s);
    }

    public boolean isRunning() {
        return subscriber != null && !subscriber.isDisposed();
    }

    public void cancel() {
        if (subscriber != null) {
            subscriber.dispose();
            subscriber = null;
        }
    }

    public void release() {
        cancel();
    }
}
