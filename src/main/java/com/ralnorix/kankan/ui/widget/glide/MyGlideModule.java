/*
 * A Glide module that puts an EncryptedUriLoaderFactory, built around a new FileCrypto, in front
 * of the Uri-to-InputStream loaders. It leaves the builder options unchanged.
 */
package com.ralnorix.kankan.ui.widget.glide;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.ralnorix.kankan.net.FileCrypto;

import com.bumptech.glide.Glide;
import com.bumptech.glide.module.GlideModule;
import app.image.glide.EncryptedUriLoaderFactory;

import java.io.InputStream;

public class MyGlideModule implements GlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull com.bumptech.glide.GlideBuilder glideBuilder) {

    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide imageLoader, @NonNull Registry registry) {
        FileCrypto crypto = new FileCrypto();
        // prepend places this factory ahead of Glide's built-in Uri loaders, so Glide tries it
        // first for every Uri model.
        registry.prepend(Uri.class, InputStream.class, new EncryptedUriLoaderFactory(crypto));
    }
}
