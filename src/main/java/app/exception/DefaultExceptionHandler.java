/*
 * Provides one process-wide uncaught-exception handler. Its only behavior is to forward each
 * reported exception to a replaceable delegate, and exceptions are dropped while the delegate is
 * null.
 */
package app.exception;

public class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler {
    public static DefaultExceptionHandler instance = null;
    public Thread.UncaughtExceptionHandler delegate;

    /**
     * Creates the shared instance lazily, checking twice around a class-level lock so that
     * concurrent first callers end up with the same object.
     */
    public static DefaultExceptionHandler getInstance() {
        if (instance == null) {
            synchronized (DefaultExceptionHandler.class) {
                if (instance == null) {
                    instance = new DefaultExceptionHandler();
                }
            }
        }

        return instance;
    }

    public void setDelegate(Thread.UncaughtExceptionHandler delegate) {
        this.delegate = delegate;
    }

    public void uncaughtException(Thread t, Throwable e) {
        if (this.delegate != null) {
            this.delegate.uncaughtException(t, e);
        }

    }
}
