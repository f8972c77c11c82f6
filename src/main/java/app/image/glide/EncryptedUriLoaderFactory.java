package app.image.glide;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.ralnorix.kankan.net.FileCrypto;

import d.b.a.k.k.n;
import d.b.a.k.k.o;
import d.b.a.k.k.r;

import java.io.InputStream;

public class EncryptedUriLoaderFactory implements o<Uri, InputStream> {
    public final FileCrypto crypto;

    public EncryptedUriLoaderFactory(FileCrypto crypto) {
        this.crypto = crypto;
    }

    @NonNull
    @Override
    public n<Uri, InputStream> a(@NonNull r r) {
        return new EncryptedUriLoader(crypto);
    }
}
