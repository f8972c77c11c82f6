/*
 * Runs a load that a subclass describes in observe() as an RxJava stream, and sends each lifecycle
 * event to two listeners: first the loader's own hook methods, then an optional LoadObserver
 * passed by the caller. When a target is given, the stream is tied to its lifecycle, and results
 * are delivered on scheduler(). An ApiServiceException with code 2001 clears the stored access
 * token and opens a login dialog whose callback repeats the same subscription. Each subscribe call
 * returns a Reload that subscribes again with the same params and observer.
 */
package app.paging;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralnorix.kankan.common.ContextProvider;
import com.ralnorix.kankan.net.ApiServiceException;

import session.Session;

import app.util.AccessTokenStore;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public abstract class BaseLoader<T, R> implements LoadObserver<R> {
    /**
     * May be null, in which case the stream is not bound to any lifecycle and the application
     * context is used for the login dialog.
     */
    public final LifecycleProvider target;

    public BaseLoader(LifecycleProvider target) {
        this.target = target;
    }

    public Reload subscribe(Params params, LoadObserver<R> loadObserver) {

        io.reactivex.Observable<R> observable = observe(params);
        // Binding lets the target's lifecycle end the stream, so callbacks stop once the screen
        // that owns it goes away.
        if (target != null) {
            observable = observable.compose(target.bindToLifecycle());
        }
        // observeOn only moves emissions, so the onStart hooks run on the thread that calls
        // subscribe, while onNext, onError and onFinish arrive on scheduler().
        observable.observeOn(scheduler())
                .doOnSubscribe((Consumer<io.reactivex.disposables.Disposable>) disposable -> {
                    onStart();
                    if (loadObserver != null) {
                        loadObserver.onStart();
                    }
                })
                .doFinally(() -> {
                    onFinish();
                    if (loadObserver != null) {
                        loadObserver.onFinish();
                    }
                })
                .subscribe(data -> {
                    onNext(data);
                    if (loadObserver != null) {
                        loadObserver.onNext(data);
                    }
                }, throwable -> {
                    onError(throwable);
                    if (loadObserver != null) {
                        loadObserver.onError(throwable);
                    }
                    // The dialog's context is the activity itself, the fragment's host activity,
                    // or the app context; a fragment with no activity gives null and no dialog is
                    // shown, though the token is still cleared.
                    if (throwable instanceof ApiServiceException && ((ApiServiceException) throwable).getCode() == 2001) {
                        AccessTokenStore.clearAccessToken();
                        Context context;
                        if (target instanceof FragmentActivity) {
                            context = (FragmentActivity) target;
                        } else if (target instanceof Fragment) {
                            context = ((Fragment) target).getActivity();
                        } else {
                            context = ContextProvider.getAppContext();
                        }
                        if (context != null) {
                            Session.showLoginDialog(context, () -> subscribe(params, loadObserver));
                        }
                    }
                });
        // The same Params object is reused, so later changes to a mutable Params such as
        // MapParams, or to subclass state such as a page counter, show up in the next load.
        return new Reload() {
            @Override
            public void reload() {
                subscribe(params, loadObserver);
            }
        };
    }

    /**
     * Override to deliver results elsewhere; the default is the Android main thread.
     */
    public io.reactivex.Scheduler scheduler() {
        return AndroidSchedulers.mainThread();
    }

    /**
     * Called again on every subscribe and reload, so it must build a fresh stream each time.
     */
    public abstract io.reactivex.Observable<R> observe(Params params);

    @Override
    public void onStart() {}

    @Override
    public void onNext(R data) {}

    @Override
    public void onError(Throwable throwable) {}

    @Override
    public void onFinish() {}
}
