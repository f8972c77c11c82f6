package app.paging;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralnorix.kankan.common.ContextProvider;
import com.ralnorix.kankan.net.ApiServiceException;

import session.Session;

import app.util.AccessTokenStore;

import d.k.a.b_2;

import e.a.m.b.a_2;
import e.a.p.c_2;

public abstract class BaseLoader<T, R> implements LoadObserver<R> {
    public final b_2 target;

    public BaseLoader(b_2 target) {
        this.target = target;
    }

    public Reload subscribe(Params params, LoadObserver<R> loadObserver) {

        e.a.f_2<R> observable = observe(params);
        if (target != null) {
            observable = observable.a(target.b());
        }
        observable.a(scheduler())
                .a((c_2<e.a.n.b_2>) disposable -> {
                    onStart();
                    if (loadObserver != null) {
                        loadObserver.onStart();
                    }
                })
                .a(() -> {
                    onFinish();
                    if (loadObserver != null) {
                        loadObserver.onFinish();
                    }
                })
                .a(data -> {
                    onNext(data);
                    if (loadObserver != null) {
                        loadObserver.onNext(data);
                    }
                }, throwable -> {
                    onError(throwable);
                    if (loadObserver != null) {
                        loadObserver.onError(throwable);
                    }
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
        return new Reload() {
            @Override
            public void reload() {
                subscribe(params, loadObserver);
            }
        };
    }

    public e.a.j_2 scheduler() {
        return a_2.a();
    }

    public abstract e.a.f_2<R> observe(Params params);

    @Override
    public void onStart() {}

    @Override
    public void onNext(R data) {}

    @Override
    public void onError(Throwable throwable) {}

    @Override
    public void onFinish() {}
}
