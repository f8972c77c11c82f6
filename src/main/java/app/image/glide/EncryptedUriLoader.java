package app.image.glide;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnorix.kankan.net.FileCrypto;

import d.b.a.k.k.n;

import java.io.InputStream;

public class EncryptedUriLoader implements n<Uri, InputStream> {
    public final FileCrypto crypto;

    public EncryptedUriLoader(FileCrypto crypto) {
        this.crypto = crypto;
    }

    @Override
    @Nullable
    public n.a_2<InputStream> a(@NonNull Uri url, int width, int height, @NonNull d.b.a.k.e_2 options) {
        if (!a(url)) {
            return null;
        }
        return new n.a_2<>(new d.b.a.p.b_2(url), new EncryptedUriFetcher(url, crypto));
    }

    @Override
    public boolean a(@NonNull Uri url) {
        String lastSegment = url.getLastPathSegment();
        return lastSegment != null && lastSegment.endsWith(".bin");
    }
}
