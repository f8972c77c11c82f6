package app.comic.request;

import com.ralnorix.kankan.data.entity.UserBase;
import com.ralnorix.kankan.data.vm.ProfileEditViewModel;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.ScopedLoader;

import d.k.a.b_2;

import e.a.f_2;

public class ProfileEditRequest extends ScopedLoader<UserBase> {

    public final ProfileEditViewModel viewModel;

    public ProfileEditRequest(b_2 listener, ProfileEditViewModel viewModel) {
        super(listener);
        this.viewModel = viewModel;
    }

    @Override
    public f_2<UserBase> observe(Params params) {
        String signature = viewModel.signature.getValue();
        String nickname = viewModel.nickname.getValue();
        Integer gender = viewModel.gender.getValue();
        Integer age = viewModel.age.getValue();
        return ApiFactory.create().updateProfile(signature, nickname, gender, age);
    }
}
