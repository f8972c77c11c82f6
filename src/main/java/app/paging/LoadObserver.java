/*
 * Callbacks for one load: onStart, then any onNext values, onError on failure, then onFinish. Only
 * onNext has no default.
 */
package app.paging;

public interface LoadObserver<T> {

    default void onStart() {
        ObserverKt.defaultStart(this);
    }

    void onNext(T t);

    default void onError(Throwable e) {
        ObserverKt.logError(this, e);
    }

    default void onFinish() {
        ObserverKt.defaultFinish(this);
    }

}
