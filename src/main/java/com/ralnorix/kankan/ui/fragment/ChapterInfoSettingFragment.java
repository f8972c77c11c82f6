/*
 * A bottom sheet of reader settings: two image toggles whose selected state mirrors the auto-page
 * and auto-unlock preferences, and a spinner of image sources. onViewCreated seeds the toggles
 * from Prefs and starts an ImageSourceListRequest. ImageSourcesCallback fills the spinner,
 * preselects the stored source, and only then attaches the selection listener.
 */
package com.ralnorix.kankan.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.ImageSource;

import app.paging.LoadObserver;
import app.paging.ObserverKt;
import app.comic.request.ImageSourceListRequest;
import session.Prefs;
import app.fragment.callback.ImageSourceSelectionListener;

import java.util.List;

public class ChapterInfoSettingFragment extends BottomSheetBaseFragment {
    @BindView(R.id.iv_auto_page)
    public ImageView ivAutoPage;
    @BindView(R.id.iv_auto_unlock)
    public ImageView ivAutoUnlock;
    @BindView(R.id.sp_image_source)
    public Spinner spImageSource;

    public SourceSelectListener listener;

    public ChapterInfoSettingFragment() {
        super(R.layout.layout_chapter_setting);
    }

    public void setListener(SourceSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment takes its style before the dialog is created, which onCreate satisfies.
        this.setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        ivAutoPage.setSelected(Prefs.isAutoPage());
        ivAutoUnlock.setSelected(Prefs.isAutoUnlock());
        loadImageSources();
    }

    /**
     * Each toggle flips the clicked view and writes the new state to Prefs in the same step, so
     * the image and the preference agree.
     */
    @OnClick(R.id.iv_auto_page)
    public void onAutoPage(View view) {
        if (view.isSelected()) {
            view.setSelected(false);
            Prefs.setAutoPage(false);
        } else {
            view.setSelected(true);
            Prefs.setAutoPage(true);
        }
    }

    @OnClick(R.id.iv_auto_unlock)
    public void onAutoPay(View view) {
        if (view.isSelected()) {
            view.setSelected(false);
            Prefs.setAutoUnlock(false);
        } else {
            view.setSelected(true);
            Prefs.setAutoUnlock(true);
        }
    }

    public final void loadImageSources() {
        new ImageSourceListRequest(this).load(null, new ImageSourcesCallback());
    }

    public class ImageSourcesCallback implements LoadObserver<List<ImageSource>> {
        public final ChapterInfoSettingFragment outer = ChapterInfoSettingFragment.this;

        @Override
        public void onStart() {
            ObserverKt.defaultStart(this);
        }

        @Override
        public void onNext(List<ImageSource> data) {
            // Looks for the source whose id equals the stored one. With no match, or an empty
            // list, index stays 0; a stored id matching the third entry gives index 2.
            String host = Prefs.getImageSource();
            int index = 0;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getId().equals(host)) {
                    index = i;
                    break;
                }
            }
            // ArrayAdapter labels each entry with the item's toString().
            ArrayAdapter<ImageSource> adapter = new ArrayAdapter<>(requireContext(), R.layout.widget_setting_item, data);
            adapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
            spImageSource.setPrompt("切换线路");
            spImageSource.setAdapter(adapter);
            spImageSource.setSelection(index);
            // The listener is attached in a posted runnable, so the programmatic selection just
            // above is applied before any listener exists and is not taken as a user choice.
            spImageSource.post(() -> spImageSource.setOnItemSelectedListener(new ImageSourceSelectionListener(this, data)));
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

    /**
     * Receives the id of a chosen source; setListener stores the instance.
     */
    public interface SourceSelectListener {
        void onSourceSelected(String id);
    }
}
