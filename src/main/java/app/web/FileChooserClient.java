/*
 * Answers a web page's file input by opening the system content picker and passing the chosen Uris
 * back to the page. onShowFileChooser hands off to openFileChooser, which keeps the page's
 * callback in a field, builds a GET_CONTENT chooser and starts it through DummyFragment, whose
 * result callback delivers the Uris. At most one callback is pending at a time; each result path
 * that finds one invokes it and then clears it.
 */
package app.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.ralnorix.kankan.ui.fragment.DummyFragment;

public class FileChooserClient extends WebChromeClient {
    public ValueCallback<Uri[]> filePathCallback;

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        openFileChooser(webView.getContext(), filePathCallback, fileChooserParams);
        // Returning true takes ownership of the callback, so it must be invoked later, even with
        // null, or the web view will not open another chooser.
        return true;
    }

    public void openFileChooser(Context context, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // An earlier request that is still pending is answered with null before the new callback
        // replaces it.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
        }
        this.filePathCallback = filePathCallback;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection is requested only when the page asked for it.
        if (fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        String[] accept = fileChooserParams.getAcceptTypes();
        if (accept != null && accept.length > 0) {
            // Only the first accepted MIME type is used; with none given, any type is allowed.
            intent.setType(accept[0]);
        } else {
            intent.setType("*/*");
        }
        DummyFragment.start(context, Intent.createChooser(intent, fileChooserParams.getTitle()), new DummyFragment.ActivityResultCallback() {
            @Override
            public void onResult(int requestCode, int resultCode, @Nullable Intent data) {
                // A cancelled picker or a result without data delivers null, which the web view
                // treats as no file chosen.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (FileChooserClient.this.filePathCallback != null) {
                        Uri[] uris = null;
                        try {
                            // A single pick arrives as the data Uri, and several picks arrive in
                            // ClipData with one Uri per item.
                            if (data.getDataString() != null) {
                                uris = new Uri[]{Uri.parse(data.getDataString())};
                            } else if (data.getClipData() != null) {
                                int size = data.getClipData().getItemCount();
                                uris = new Uri[size];
                                for (int i = 0; i < size; i++) {
                                    uris[i] = data.getClipData().getItemAt(i).getUri();
                                }
                            }
                        } catch (Exception e) {
                        } finally {
                            // This runs whether parsing succeeded or threw, so the page always
                            // gets an answer; uris stays null if neither form was present or
                            // parsing failed.
                            FileChooserClient.this.filePathCallback.onReceiveValue(uris);
                            // Clearing the field stops the next openFileChooser from answering an
                            // already-finished request.
                            FileChooserClient.this.filePathCallback = null;
                        }
                    }
                } else {
                    if (FileChooserClient.this.filePathCallback != null) {
                        FileChooserClient.this.filePathCallback.onReceiveValue(null);
                        FileChooserClient.this.filePathCallback = null;
                    }
                }
            }
        });
    }
}
