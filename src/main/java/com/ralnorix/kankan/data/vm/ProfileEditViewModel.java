/*
 * Holds four observable profile fields: avatar and name as strings, gender and birthday as
 * integers, each starting unset (null) until a screen writes it.
 */
package com.ralnorix.kankan.data.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 个人资料编辑
 *
 */
public class ProfileEditViewModel extends ViewModel {
    public final MutableLiveData<String> avatar = new MutableLiveData<>();
    public final MutableLiveData<String> name = new MutableLiveData<>();
    public final MutableLiveData<Integer> gender = new MutableLiveData<>();
    public final MutableLiveData<Integer> birthday = new MutableLiveData<>();
}
