package com.ralnorix.kankan.ui.widget.glide;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.ralnorix.kankan.net.FileCrypto;

import d.b.a.b_2;
import d.b.a.m.c_2;
import app.image.glide.EncryptedUriLoaderFactory;

import java.io.InputStream;

public class MyGlideModule implements c_2 {
    @Override
    public void a(@NonNull Context context, @NonNull d.b.a.c_2 glideBuilder) {

    }

    @Override
    public void a(@NonNull Context context, @NonNull b_2 imageLoader, @NonNull Registry registry) {
        FileCrypto crypto = new FileCrypto();
        registry.b(Uri.class, InputStream.class, new EncryptedUriLoaderFactory(crypto));
    }
}
