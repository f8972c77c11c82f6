/*
 * Forwards each LoadObserver event to a list of observers in the order given, so a caller's
 * observer and a UI observer can share one load.
 */
package app.paging.ui;

import app.paging.LoadObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CompositeObserver<T> implements LoadObserver<T> {
    /**
     * Each event calls every entry directly, so entries must not be null. Observers added to the
     * list later receive only later events.
     */
    public final List<LoadObserver<T>> observers = new ArrayList<>();

    public CompositeObserver(LoadObserver<T>... observers) {
        this.observers.addAll(Arrays.asList(observers));
    }

    @Override
    public void onStart() {
        // If one observer throws, the observers after it in the list do not receive that event.
        for (LoadObserver<T> observer : observers) {
            observer.onStart();
        }
    }

    @Override
    public void onFinish() {
        for (LoadObserver<T> observer : observers) {
            observer.onFinish();
        }
    }

    @Override
    public void onNext(T data) {
        for (LoadObserver<T> observer : observers) {
            observer.onNext(data);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        for (LoadObserver<T> observer : observers) {
            observer.onError(throwable);
        }
    }
}
