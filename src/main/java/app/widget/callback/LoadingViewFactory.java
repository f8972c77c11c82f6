/*
 * Builds the loading, empty and error views for LoadingLayout from shared layouts. The empty and
 * error views get a retry button whose click runs the layout's current retry task.
 */
package app.widget.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.ui.widget.LoadingLayout;

import app.paging.Reload;

import java.lang.ref.WeakReference;

public class LoadingViewFactory implements LoadingLayout.ViewFactory {
    public LayoutInflater inflater;

    public LoadingViewFactory(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View createView(ViewGroup parent, int type) {
        View view = null;
        if (type == LoadingLayout.LOADING) {
            view = inflater.inflate(R.layout.common_loading, parent, false);
        } else if (type == LoadingLayout.EMPTY) {
            view = inflater.inflate(R.layout.common_empty, parent, false);
            bindRetryButton(view, parent);
        } else if (type == LoadingLayout.ERROR) {
            view = inflater.inflate(R.layout.common_error, parent, false);
            bindRetryButton(view, parent);
        }
        // Any other type gives null.
        return view;
    }

    public final void bindRetryButton(View view, ViewGroup parent) {
        // The inflated layout must contain a Button with id android.R.id.button1, and parent must
        // be a LoadingLayout, or this throws.
        Button btnRetry = view.findViewById(android.R.id.button1);
        btnRetry.setOnClickListener(new RetryClickListener((LoadingLayout) parent));
    }

    public static class RetryClickListener implements View.OnClickListener {
        /**
         * The reference is weak, so the button's listener does not keep the layout alive.
         */
        public WeakReference<LoadingLayout> layoutRef;

        public RetryClickListener(LoadingLayout layout) {
            this.layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void onClick(View v) {
            LoadingLayout layout = layoutRef.get();
            if (layout != null) {
                // The task is read at click time, so the latest retry task is the one run. Nothing
                // happens if none is set.
                Reload task = layout.getRetryTask();
                if (task != null) {
                    task.reload();
                }
            }
        }
    }
}
