/*
 * Holds reader-screen chapter state as two observable values, the chapter index and an expanded
 * flag, which the setters update and the getters expose for observation.
 */
package com.ralnorix.kankan.data.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 阅读界面章节信息
 *
 */
public class ChapterInfoViewModel extends ViewModel {
    public final MutableLiveData<Integer> chapterIndex = new MutableLiveData<>();
    public final MutableLiveData<Boolean> expanded = new MutableLiveData<>();

    public MutableLiveData<Integer> getChapterIndex() {
        return chapterIndex;
    }

    public MutableLiveData<Boolean> getExpanded() {
        return expanded;
    }

    public void setChapterIndex(Integer value) {
        chapterIndex.setValue(value);
    }

    /**
     * LiveData.setValue must run on the main thread and notifies active observers at once; from a
     * background thread, postValue would be needed instead.
     */
    public void setExpanded(boolean value) {
        expanded.setValue(value);
    }
}
