/*
 * Holds the current search keyword as an observable string, null until set.
 */
package com.ralnorix.kankan.data.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 搜索关键词
 *
 */
public class SearchViewModel extends ViewModel {
    public final MutableLiveData<String> keyword = new MutableLiveData<>();
}
