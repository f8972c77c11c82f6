/*
 * A scheduled thread pool that wraps each task passed to its overridden methods so that any
 * Throwable the task throws is first reported to a fixed handler, on the worker thread. Runnables
 * are wrapped so the error is swallowed after it is reported. Callables report the error and then
 * rethrow it, so their futures still complete exceptionally. Every override (execute, both
 * schedule forms, the two periodic schedules and the three submit forms) passes its task through
 * one of the two wrappers before handing it to the base pool.
 */
package app.exception;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExceptionSafeExecutor extends ScheduledThreadPoolExecutor {
    public final Thread.UncaughtExceptionHandler handler;

    public ExceptionSafeExecutor(int corePoolSize, Thread.UncaughtExceptionHandler handler) {
        super(corePoolSize);
        this.handler = handler;
    }

    /**
     * Because the error is swallowed, a periodic task goes on running after a failed run. Its
     * future shows normal completion rather than the exception.
     */
    public final Runnable wrapRunnable(final Runnable command) {
        return new Runnable() {
            public void run() {
                try {
                    command.run();
                } catch (Throwable e) {
                    ExceptionSafeExecutor.this.handler.uncaughtException(Thread.currentThread(), e);
                }

            }
        };
    }

    /**
     * Rethrowing after the report keeps Future.get raising ExecutionException with the original
     * cause. The handler sees the error even if no caller ever calls get.
     */
    public final <T> Callable<T> wrapCallable(final Callable<T> callable) {
        return new Callable<T>() {
            public T call() throws Exception {
                try {
                    return callable.call();
                } catch (Throwable e) {
                    ExceptionSafeExecutor.this.handler.uncaughtException(Thread.currentThread(), e);
                    throw e;
                }
            }
        };
    }

    public void execute(Runnable command) {
        super.execute(this.wrapRunnable(command));
    }

    public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
        return super.schedule(this.wrapRunnable(command), delay, unit);
    }

    public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        return super.schedule(this.wrapCallable(callable), delay, unit);
    }

    public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        return super.scheduleAtFixedRate(this.wrapRunnable(command), initialDelay, period, unit);
    }

    public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        return super.scheduleWithFixedDelay(this.wrapRunnable(command), initialDelay, delay, unit);
    }

    public Future<?> submit(Runnable task) {
        return super.submit(this.wrapRunnable(task));
    }

    public <T> Future<T> submit(Runnable task, T result) {
        return super.submit(this.wrapRunnable(task), result);
    }

    public <T> Future<T> submit(Callable<T> task) {
        return super.submit(this.wrapCallable(task));
    }
}
