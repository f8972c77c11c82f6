/*
 * Lets a signed-in user view and edit their profile: avatar, name, gender and birthday. The values
 * live in ProfileEditViewModel's LiveData fields, and observeViewModel ties each one to its view.
 * The account loaded in onCreate, and every picker or upload result, reach the screen only by
 * setting a LiveData value. The name box writes back into the model through nameChanged. save
 * sends the whole view model to ProfileEditRequest; on a non-null reply it broadcasts a local
 * PROFILE intent and finishes with RESULT_OK.
 */
package com.ralnorix.kankan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Upload;
import com.ralnorix.kankan.data.entity.UserBase;
import com.ralnorix.kankan.data.entity.UserInfo;
import com.ralnorix.kankan.data.vm.ProfileEditViewModel;
import com.ralnorix.kankan.net.ApiServiceException;
import com.ralnorix.kankan.ui.widget.LoadingButton;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.entity.SexEntity;
import com.luck.picture.lib.entity.LocalMedia;

import model.AddressData;
import model.DateConverter;
import model.GenderMap;
import app.paging.BundleParams;
import app.paging.LoadObserver;
import app.comic.request.AvatarUploadRequest;
import app.comic.request.ProfileEditRequest;
import app.comic.request.UserInfoRequest;
import app.image.glide.CropLauncher;
import app.image.glide.GlideImageLoader;
import app.ui.callback.ProfileCallback;
import app.widget.outline.CircleOutlineProvider;
import app.util.ToastUtils;
import app.util.UriUtils;
import com.github.gzuliyujiang.wheelpicker.BirthdayPicker;
import com.github.gzuliyujiang.wheelpicker.SexPicker;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public class ProfileActivity extends CommonBaseActivity {
    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_gender)
    public TextView etGender;
    @BindView(R.id.et_birthday)
    public TextView etBirthday;
    @BindView(R.id.btn_save)
    public LoadingButton btnSave;

    /**
     * Turns the stored gender number into the display text shown in etGender.
     */
    public GenderMap genderPicker;
    /**
     * Converts between the Integer kept in viewModel.birthday and a DateEntity, both for display and
     * for the date picker.
     */
    public DateConverter birthdayConverter;

    public ProfileEditViewModel viewModel;

    /**
     * Must run after genderPicker and birthdayConverter exist, because the gender and birthday
     * observers call them.
     */
    public final void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(ProfileEditViewModel.class);
        viewModel.name.observe(this, text -> {
            etName.setText(text);
            // Moves the cursor to the end after text is filled in by code. It is skipped for null
            // or empty text, which has no length to use.
            if (!TextUtils.isEmpty(text)) {
                etName.setSelection(text.length());
            }
        });
        viewModel.avatar.observe(this, text -> {
            ivAvatar.setImageURI(UriUtils.parseUri(text));
        });
        viewModel.gender.observe(this, num -> {
            etGender.setText(genderPicker.getGenderName(num));
        });
        viewModel.birthday.observe(this, birthday -> {
            DateEntity entity = birthdayConverter.toDateEntity(birthday);
            // A null or unconvertible value leaves the birthday field blank.
            etBirthday.setText(entity == null ? null : entity.toString());
        });
    }

    @OnTextChanged(R.id.et_name)
    public void nameChanged(CharSequence text) {
        // The observer's setText comes back here through the text watcher. Comparing first stops a
        // loop, since setting an equal value would fire the observer and call setText again.
        if (!TextUtils.equals(viewModel.name.getValue(), text)) {
            viewModel.name.setValue(text.toString());
        }
    }

    public void updateProfile(UserInfo account) {
        // A null account from the request leaves the view model and the screen untouched.
        if (account == null) {
            return;
        }
        viewModel.avatar.setValue(account.getAvatar());
        viewModel.name.setValue(account.getName());
        viewModel.gender.setValue(account.getGender());
        viewModel.birthday.setValue(account.getBirthday());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);

        genderPicker = new GenderMap();
        birthdayConverter = new DateConverter();

        // created for its side effects only; the instance is not kept
        new AddressData(this);

        // Assigns viewModel before the request below, because that request's callback,
        // updateProfile, writes into it.
        observeViewModel();

        new UserInfoRequest(this).load(
                BundleParams.fromActivity(this), new ProfileCallback(this));

        // init ivAvatar
        ivAvatar.setClipToOutline(true);
        ivAvatar.setOutlineProvider(new CircleOutlineProvider());
    }

    @OnClick
    public void editAvatar() {
        PictureSelectionModel selectionModel = PictureSelector.create(this).openGallery(SelectMimeType.ofImage());
        selectionModel.setImageEngine(new GlideImageLoader());
        selectionModel.setCropEngine(new CropLauncher());
        selectionModel.forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // Only the first item of the returned list is used, and its string goes to the
                // upload under the "path" key.
                String path = result.get(0).getAvailablePath();

                Bundle arguments = new Bundle();
                arguments.putString("path", path);

                new AvatarUploadRequest(ProfileActivity.this).load(new BundleParams(arguments), new LoadObserver<Upload>() {
                    @Override
                    public void onNext(Upload upload) {
                        // The returned URL replaces the avatar value, and the avatar observer
                        // reloads ivAvatar from it.
                        viewModel.avatar.setValue(upload.getUrl());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only ApiServiceException messages are toasted; any other error shows
                        // nothing.
                        if (e instanceof ApiServiceException) {
                            String msg = ((ApiServiceException) e).getMsg();
                            ToastUtils.showToast(ProfileActivity.this, msg);
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @OnClick
    public void editGender() {
        Integer gender = viewModel.gender.getValue();
        SexPicker picker = new SexPicker(this);
        picker.setIncludeSecrecy(true);
        if (gender != null) {
            // Maps the stored number to the value passed here: 2 gives 1 and 3 gives 2, while 1, 0
            // or a negative number gives 0. Nothing is passed when no gender is stored.
            picker.setDefaultPosition(gender > 1 ? gender - 1 : 0);
        }
        picker.setOnOptionPickedListener((index, obj) -> {
            // The picked entity's id string is parsed back into the number kept in the view model.
            Integer value = Integer.valueOf(((SexEntity) obj).getId());
            viewModel.gender.setValue(value);
        });
        picker.show();
    }

    @OnClick
    public void editBirthday() {
        BirthdayPicker picker = new BirthdayPicker(this);
        Integer birthday = viewModel.birthday.getValue();
        DateEntity entity = birthdayConverter.toDateEntity(birthday);
        // Passes the stored date's year, month and day, or 2000, 1, 1 when the stored value yields
        // no date.
        if (entity != null) {
            picker.setDefaultValue(entity.getYear(), entity.getMonth(), entity.getDay());
        } else {
            picker.setDefaultValue(2000, 1, 1);
        }
        picker.setOnDatePickedListener((year, month, day) -> {
            DateEntity value = DateEntity.target(year, month, day);
            // Goes back through the converter so the model keeps its Integer form.
            Integer num = birthdayConverter.toInteger(value);
            viewModel.birthday.setValue(num);
        });
        picker.show();
    }

    @OnClick
    public void save() {
        // The whole view model is the request's data, so no BundleParams are given.
        new ProfileEditRequest(this, viewModel).load(
                null, new LoadObserver<UserBase>() {
                    @Override
                    public void onStart() {
                        btnSave.setLoading(true);
                    }

                    @Override
                    public void onFinish() {
                        btnSave.setLoading(false);
                    }

                    @Override
                    public void onNext(UserBase userBase) {
                        // A null reply neither broadcasts nor closes the screen.
                        if (userBase != null) {
                            // Notifies local receivers registered for the PROFILE action, then
                            // closes the screen with RESULT_OK.
                            LocalBroadcastManager.getInstance(ProfileActivity.this)
                                    .sendBroadcast(new Intent("com.ralnorix.kankan.PROFILE"));

                            ToastUtils.showToast(ProfileActivity.this, "保存成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                }
        );
    }
}
