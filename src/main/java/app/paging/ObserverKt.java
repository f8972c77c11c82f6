package app.paging;

import session.RxErrors;

/**
 * Default bodies for LoadObserver: start and finish do nothing, and an error is only passed to
 * RxErrors.unwrap, whose result is ignored.
 */
public final class ObserverKt {
    public static void defaultStart(LoadObserver loadObserver) {

    }

    public static void logError(LoadObserver loadObserver, Throwable throwable) {
        RxErrors.unwrap(throwable);
    }

    public static void defaultFinish(LoadObserver loadObserver) {

    }
}
