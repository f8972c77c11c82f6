package app.ui.callback;

import com.ralnorix.kankan.data.entity.Result;
import com.ralnorix.kankan.ui.activity.RegisterActivity;

import app.paging.LoadObserver;
import app.paging.ObserverKt;

public final class RegisterCallback implements LoadObserver<Result> {
    private final RegisterActivity activity;

    public RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        ObserverKt.onStart(this);
    }

    @Override
    public final void onSuccess(Result data) {
        activity.handleRegisterResult(data);
    }

    @Override
    public void onError(Throwable e) {
        ObserverKt.onError(this, e);
    }

    @Override
    public void onComplete() {
        ObserverKt.onComplete(this);
    }
}
