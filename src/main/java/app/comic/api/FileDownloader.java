/*
 * Downloads one URL into a local file over OkHttp and reports byte progress while the body streams
 * in. The final success or failure is posted to the Android main thread. download builds a client
 * whose network interceptor replaces each response body with a ProgressResponseBody. That body
 * wraps the network source, so every read updates a running byte count and notifies the listener
 * while the callback copies the stream into the file.
 */
package app.comic.api;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;
import okhttp3.Callback;

import okio.Source;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件下载
 */
public class FileDownloader {
    /**
     * Replaced by a fresh client on every download call, so it refers only to the client of the
     * most recent download.
     */
    public OkHttpClient client;

    public void download(String url, File file, ProgressListener listener) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // As a network interceptor it counts the bytes read off the connection, before OkHttp's
        // transparent gzip decoding, and its total is the length of the network response.
        builder.addNetworkInterceptor(new ProgressInterceptor(listener));
        client = builder.build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Request request = requestBuilder.build();

        Call call = client.newCall(request);
        // enqueue runs these callbacks on an OkHttp worker thread. Only onSuccess and onFailure
        // are posted to the main looper; onProgress is called directly on the reading thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> listener.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx response is closed unread and reported through the same onFailure
                // path, with the status code in the message.
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("下载失败，状态码: " + response.code()));
                    return;
                }
                // The file is opened for overwrite. Try-with-resources closes both streams before
                // success is posted, so the listener sees a fully flushed file.
                try (InputStream is = response.body().byteStream();
                     FileOutputStream fos = new FileOutputStream(file)) {
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> listener.onSuccess(file));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    /**
     * 进度拦截器
     */
    public static class ProgressInterceptor implements Interceptor {
        public ProgressListener listener;

        public ProgressInterceptor(ProgressListener listener) {
            this.listener = listener;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request origin = chain.request();
            Response response = chain.proceed(origin);
            Response.Builder builder = response.newBuilder();
            builder.body(new ProgressResponseBody(response.body(), listener));
            return builder.build();
        }
    }

    /**
     * 带进度回调的 body
     */
    public static class ProgressResponseBody extends ResponseBody {
        public final ResponseBody body;
        public final ProgressListener listener;
        public okio.BufferedSource bufferedSource;

        public ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public okio.BufferedSource source() {
            // Built once and cached so that every call returns the same buffered source; a new one
            // would lose already-buffered bytes and restart the count.
            if (bufferedSource == null) {
                bufferedSource = okio.Okio.buffer(wrapSource(body.source()));
            }
            return bufferedSource;
        }

        public final Source wrapSource(Source source) {
            return new okio.ForwardingSource(source) {

                public long totalBytes = 0;
                // Captured once when the source is wrapped. It is -1 when the length is unknown,
                // and that value is passed on unchanged as total.
                public long contentLength = ProgressResponseBody.this.contentLength();

                @Override
                public long read(okio.Buffer sink, long byteCount) throws IOException {
                    long result = super.read(sink, byteCount);
                    // A -1 at end of stream adds nothing. For example, reads of 8192, 1808 and
                    // then -1 on a 10000-byte body report (8192,10000,false), (10000,10000,false)
                    // and (10000,10000,true).
                    totalBytes += (result != -1) ? result : 0;

                    listener.onProgress(totalBytes, contentLength, result == -1);

                    return result;
                }
            };
        }
    }

    public interface ProgressListener {
        void onProgress(long downloaded, long total, boolean done);

        void onSuccess(File file);

        void onFailure(Exception e);
    }
}
