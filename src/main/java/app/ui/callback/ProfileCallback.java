/*
 * Connects a UserInfo load to ProfileActivity through LoadObserver, so each delivered UserInfo is
 * applied with updateProfile. The other three lifecycle callbacks add nothing of their own and
 * call the matching ObserverKt helper with this observer.
 */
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
        ObserverKt.defaultStart(this);
    }

    @Override
    public final void onNext(UserInfo data) {
        activity.updateProfile(data);
    }

    @Override
    public void onError(Throwable e) {
        ObserverKt.logError(this, e);
    }

    @Override
    public void onFinish() {
        ObserverKt.defaultFinish(this);
    }
}
