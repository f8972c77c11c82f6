/*
 * Sends profile edits to updateUser using the current name, avatar, gender and birthday values
 * held by the view model, not anything in params.
 */
package app.comic.request;

import com.ralnorix.kankan.data.entity.UserBase;
import com.ralnorix.kankan.data.vm.ProfileEditViewModel;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.ScopedLoader;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

public class ProfileEditRequest extends ScopedLoader<UserBase> {

    /**
     * Kept for the request's whole life and read again on each observe call, so edits made after
     * construction are still sent.
     */
    public final ProfileEditViewModel viewModel;

    public ProfileEditRequest(LifecycleProvider listener, ProfileEditViewModel viewModel) {
        super(listener);
        this.viewModel = viewModel;
    }

    @Override
    public Observable<UserBase> observe(Params params) {
        String name = viewModel.name.getValue();
        String avatar = viewModel.avatar.getValue();
        Integer gender = viewModel.gender.getValue();
        // birthday is an Integer rather than a date object and is forwarded as is.
        Integer birthday = viewModel.birthday.getValue();
        return ApiFactory.create().updateUser(name, avatar, gender, birthday);
    }
}
