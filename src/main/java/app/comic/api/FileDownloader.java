package app.comic.api;

import android.os.Handler;
import android.os.Looper;

import i.a0;
import i.b0;
import i.d0;
import i.f0;
import i.h0;
import i.i0;
import i.j_2;
import i.k_2;

import j.r;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件下载
 */
public class FileDownloader {
    public d0 client;

    public void download(String url, File file, ProgressListener listener) {
        d0.b_2 builder = new d0.b_2();
        builder.b(new ProgressInterceptor(listener));
        client = builder.a();

        f0.a_2 requestBuilder = new f0.a_2();
        requestBuilder.b(url);
        f0 request = requestBuilder.a();

        j_2 call = client.a(request);
        call.a(new k_2() {
            @Override
            public void a(j_2 call, IOException e) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> listener.onFailure(e));
            }

            @Override
            public void a(j_2 call, h0 response) {
                if (!response.p()) {
                    a(call, new IOException("下载失败，状态码: " + response.c()));
                    return;
                }
                try (InputStream is = response.a().a();
                     FileOutputStream fos = new FileOutputStream(file)) {
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> listener.onSuccess(file));
                } catch (IOException e) {
                    a(call, e);
                }
            }
        });
    }

    /**
     * 进度拦截器
     */
    public static class ProgressInterceptor implements a0 {
        public ProgressListener listener;

        public ProgressInterceptor(ProgressListener listener) {
            this.listener = listener;
        }

        @Override
        public h0 a(a0.a_2 chain) throws IOException {
            f0 origin = chain.o();
            h0 response = chain.a(origin);
            h0.a_2 builder = response.s();
            builder.a(new ProgressResponseBody(response.a(), listener));
            return builder.a();
        }
    }

    /**
     * 带进度回调的 body
     */
    public static class ProgressResponseBody extends i0 {
        public final i0 body;
        public final ProgressListener listener;
        public j.e_2 bufferedSource;

        public ProgressResponseBody(i0 body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public b0 o() {
            return body.o();
        }

        @Override
        public long n() {
            return body.n();
        }

        @Override
        public j.e_2 p() {
            if (bufferedSource == null) {
                bufferedSource = j.k_2.a(wrapSource(body.p()));
            }
            return bufferedSource;
        }

        public final r wrapSource(r source) {
            return new j.g_2(source) {

                public long totalBytes = 0;
                public long contentLength = ProgressResponseBody.this.n();

                @Override
                public long b(j.c_2 sink, long byteCount) {
                    long result = super.b(sink, byteCount);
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
