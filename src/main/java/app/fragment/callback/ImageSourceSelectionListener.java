/*
 * Handles picks in an image-source spinner. The chosen entry's id is saved to Prefs and then
 * passed to the owning fragment's listener, if one is set.
 */
package app.fragment.callback;

import android.view.View;
import android.widget.AdapterView;

import com.ralnorix.kankan.data.entity.ImageSource;
import com.ralnorix.kankan.ui.fragment.ChapterInfoSettingFragment;

import session.Prefs;

import java.util.List;

public class ImageSourceSelectionListener implements AdapterView.OnItemSelectedListener {
    public final ChapterInfoSettingFragment.ImageSourcesCallback owner;
    public final List imageSources;

    public ImageSourceSelectionListener(ChapterInfoSettingFragment.ImageSourcesCallback owner, List imageSources) {
        this.owner = owner;
        this.imageSources = imageSources;
    }

    @Override
    public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        // position indexes imageSources directly, so the list must follow the adapter's order and
        // hold ImageSource items.
        String source = ((ImageSource)imageSources.get(position)).getId();
        Prefs.setImageSource(source);
        // The listener is read on every selection, so one that is set after this object was built
        // is still reached.
        ChapterInfoSettingFragment.SourceSelectListener listener = owner.outer.listener;
        if (listener != null) {
            listener.onSourceSelected(source);
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
        // When nothing is selected, null is stored as the source.
        Prefs.setImageSource((String)null);
    }
}
