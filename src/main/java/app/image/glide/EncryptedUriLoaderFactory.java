/*
 * Gives Glide an EncryptedUriLoader for Uri-to-InputStream loads. Every loader it builds gets the
 * same FileCrypto.
 */
package app.image.glide;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.ralnorix.kankan.net.FileCrypto;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class EncryptedUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
    public final FileCrypto crypto;

    public EncryptedUriLoaderFactory(FileCrypto crypto) {
        this.crypto = crypto;
    }

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
        return new EncryptedUriLoader(crypto);
    }

    /**
     * Holds nothing beyond the FileCrypto reference, so there is nothing to release.
     */
    @Override
    public void teardown() {
    }
}
