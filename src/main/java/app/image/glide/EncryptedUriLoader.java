/*
 * Glide model loader that accepts only Uris whose last path segment ends in ".bin". It serves them
 * through EncryptedUriFetcher with the shared FileCrypto.
 */
package app.image.glide;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnorix.kankan.net.FileCrypto;

import com.bumptech.glide.load.model.ModelLoader;

import java.io.InputStream;

public class EncryptedUriLoader implements ModelLoader<Uri, InputStream> {
    public final FileCrypto crypto;

    public EncryptedUriLoader(FileCrypto crypto) {
        this.crypto = crypto;
    }

    @Override
    @Nullable
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull Uri url, int width, int height, @NonNull com.bumptech.glide.load.Options options) {
        if (!handles(url)) {
            // Returning null lets Glide try its other loaders for this Uri.
            return null;
        }
        // The cache key is the full Uri, query included, even though the fetcher drops the query.
        return new ModelLoader.LoadData<>(new com.bumptech.glide.signature.ObjectKey(url), new EncryptedUriFetcher(url, crypto));
    }

    @Override
    public boolean handles(@NonNull Uri url) {
        String lastSegment = url.getLastPathSegment();
        return lastSegment != null && lastSegment.endsWith(".bin");
    }
}
