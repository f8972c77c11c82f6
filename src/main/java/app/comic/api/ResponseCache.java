/*
 * Keeps one response per request in an OkHttp DiskLruCache and reads it back as a Response. key()
 * reduces the URL plus every form field except "nonce" to an MD5 hex string, so requests that
 * differ only in nonce share one entry. Each entry holds two values: value 0 has three text lines
 * (status code, message, content type) and value 1 has the raw body. put() writes the metadata at
 * once and returns a CacheRequest whose body sink commits the entry when it is closed. get()
 * rebuilds a Response from a snapshot and returns null on a miss or on any read failure.
 */
package app.comic.api;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.cache.CacheRequest;
import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.io.FileSystem;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;
import okio.Sink;

/**
 * 以请求地址和表单（不含 nonce）为键，在磁盘上保存最近一次成功的响应
 */
public class ResponseCache {
    private static final int ENTRY_META = 0;
    private static final int ENTRY_BODY = 1;

    public final DiskLruCache cache;

    public ResponseCache(File dir, long maxSize) {
        // The value count of 2 must match ENTRY_META and ENTRY_BODY. Entries live in an
        // "api-cache" folder under dir.
        cache = DiskLruCache.create(FileSystem.SYSTEM, new File(dir, "api-cache"), 1, 2, maxSize);
    }

    public static String key(Request request) {
        // Example: a form with a=1, nonce=x, b=2 gives "<url>&a=1&b=2", in field order and with
        // decoded names and values. Non-form bodies add nothing beyond the URL.
        StringBuilder key = new StringBuilder(request.url().toString());
        if (request.body() instanceof FormBody) {
            FormBody form = (FormBody) request.body();
            for (int i = 0; i < form.size(); i++) {
                if (!"nonce".equals(form.name(i))) {
                    key.append('&').append(form.name(i)).append('=').append(form.value(i));
                }
            }
        }
        // The 32 lowercase hex characters fit the key format that DiskLruCache accepts.
        return ByteString.encodeUtf8(key.toString()).md5().hex();
    }

    @Nullable
    public Response get(Request request) {
        try {
            DiskLruCache.Snapshot snapshot = cache.get(key(request));
            if (snapshot == null) {
                return null;
            }
            BufferedSource meta = Okio.buffer(snapshot.getSource(ENTRY_META));
            // A bad number or a truncated line throws, and the catch below turns that into a miss.
            int code = Integer.parseInt(meta.readUtf8LineStrict());
            String message = meta.readUtf8LineStrict();
            String contentType = meta.readUtf8LineStrict();
            // Only the metadata source is closed. The body source stays open and is read later
            // through the returned ResponseBody.
            meta.close();
            // An empty third line means no Content-Type header was stored.
            MediaType mediaType = contentType.isEmpty() ? null : MediaType.parse(contentType);
            ResponseBody body = ResponseBody.create(mediaType, snapshot.getLength(ENTRY_BODY),
                    Okio.buffer(snapshot.getSource(ENTRY_BODY)));
            // The protocol is not stored, so it is fixed. No headers are restored apart from the
            // content type carried by the body.
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                    .code(code).message(message).body(body).build();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    @Nullable
    public CacheRequest put(Response response) {
        DiskLruCache.Editor editor = null;
        try {
            // Null means the entry is already being edited, so this response is not cached.
            editor = cache.edit(key(response.request()));
            if (editor == null) {
                return null;
            }
            BufferedSink meta = Okio.buffer(editor.newSink(ENTRY_META));
            String contentType = response.header("Content-Type");
            // Example: 200, "OK" and "application/json" give three lines, with an empty third line
            // when the header is absent.
            meta.writeUtf8(response.code() + "\n" + response.message() + "\n"
                    + (contentType == null ? "" : contentType) + "\n");
            meta.close();
            final DiskLruCache.Editor entry = editor;
            final Sink body = editor.newSink(ENTRY_BODY);
            return new CacheRequest() {
                @Override
                public Sink body() {
                    // The caller must close this sink after writing the whole body so that the
                    // entry commits. If it is never closed, the edit stays open.
                    return new okio.ForwardingSink(body) {
                        @Override
                        public void close() throws IOException {
                            super.close();
                            entry.commit();
                        }
                    };
                }

                @Override
                public void abort() {
                    // This does nothing once close() has committed.
                    entry.abortUnlessCommitted();
                }
            };
        } catch (IOException e) {
            // The editor is non-null here when writing the metadata failed after edit() succeeded.
            // Aborting releases the entry for later edits.
            if (editor != null) {
                editor.abortUnlessCommitted();
            }
            return null;
        }
    }
}
