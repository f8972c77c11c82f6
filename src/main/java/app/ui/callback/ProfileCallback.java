package app.ui.callback;

import com.ralnorix.kankan.data.entity.UserInfo;
import com.ralnorix.kankan.ui.activity.ProfileActivity;

import app.paging.LoadObserver;
import app.paging.ObserverKt;

public final class ProfileCallback implements LoadObserver<UserInfo> {
    private final ProfileActivity activity;

    public ProfileCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        ObserverKt.onStart(this);
    }

    @Override
    public final void onSuccess(UserInfo data) {
        activity.showUserInfo(data);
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
