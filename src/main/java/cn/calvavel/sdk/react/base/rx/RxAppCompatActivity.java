/*
 * Turns each lifecycle callback of the activity into an ActivityEvent on one BehaviorSubject.
 * lifecycle() exposes that subject, and the two bind methods build transformers from it that end a
 * stream. Events that open a state are sent after the superclass callback, and events that close
 * one are sent before it.
 */
package cn.calvavel.sdk.react.base.rx;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * An AppCompat activity that publishes its lifecycle, so a stream can end with it
 * (bindToLifecycle) or at a given event (bindUntilEvent).
 */
public abstract class RxAppCompatActivity extends AppCompatActivity implements ActivityLifecycleProvider {

    /**
     * A BehaviorSubject replays its latest event, so a stream bound partway through the lifecycle
     * still learns the current state. Until onCreate runs it holds no event.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public final Observable<ActivityEvent> lifecycle() {
        // asObservable hides the subject, so callers can listen but cannot push events.
        return lifecycleSubject.asObservable();
    }

    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilActivityEvent(lifecycleSubject, event);
    }

    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // RxLifecycle ends the stream at the event that pairs with the latest one. For example, a
        // stream bound after RESUME ends at PAUSE, and one bound after CREATE ends at DESTROY.
        return RxLifecycle.bindActivity(lifecycleSubject);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        // PAUSE is sent before super.onPause, so streams bound to it stop while the activity is
        // still resumed.
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
