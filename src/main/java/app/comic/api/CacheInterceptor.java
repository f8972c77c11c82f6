/*
 * Gives requests with a non-empty Cache-Mode header an offline fallback. Their successful
 * responses are saved to a disk cache while the caller reads them. The saved copy is served when
 * the network call throws or returns a non-2xx status. intercept chooses between network and
 * cache, and wrapResponseForCache tees the body into the CacheRequest from ResponseCache.put.
 * Requests without the header pass through untouched.
 */
package app.comic.api;

import android.content.Context;
import android.text.TextUtils;

import com.ralnorix.kankan.common.ContextProvider;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.cache.CacheRequest;

import okio.Okio;
import okio.Sink;
import okio.Source;
import okio.Timeout;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * @description 为带有 Cache-Mode 请求头的请求缓存响应，在网络异常或响应不成功时返回缓存
 */
public class CacheInterceptor implements Interceptor {

    public final ResponseCache cache;

    public CacheInterceptor() {
        Context context = ContextProvider.getAppContext();
        // Needs the application context at construction; entries live under the app cache
        // directory with the size limit set to Integer.MAX_VALUE.
        cache = new ResponseCache(context.getCacheDir(), Integer.MAX_VALUE);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        Response response = null;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            // Without Cache-Mode the network error propagates; with it, a cached copy replaces the
            // error, and the original exception is rethrown on a miss.
            if (TextUtils.isEmpty(request.header("Cache-Mode"))) {
                throw e;
            }
            response = cache.get(request);
            if (response != null) {
                return response;
            } else {
                throw e;
            }
        }

        if (TextUtils.isEmpty(request.header("Cache-Mode"))) {
            return response;
        }

        // isSuccessful covers codes 200 to 299; any other code, such as 404, falls back to a
        // cached copy when one exists.
        if (response.isSuccessful()) {
            CacheRequest cacheRequest = cache.put(response);
            return wrapResponseForCache(cacheRequest, response);
        } else {
            Response cached = cache.get(request);
            if (cached != null) {
                // The unused network response is closed so its body and connection are released.
                response.close();
                return cached;
            } else {
                return response;
            }
        }
    }

    public final Response wrapResponseForCache(final CacheRequest cacheRequest, Response response) throws IOException {
        // A null CacheRequest or body sink means nothing will be written, so the network response
        // is returned unchanged.
        if (cacheRequest == null) {
            return response;
        }

        final Sink cacheBody = cacheRequest.body();
        if (cacheBody == null) {
            return response;
        }

        final okio.BufferedSource source = response.body().source();
        final okio.BufferedSink cacheSink = Okio.buffer(cacheBody);

        Source wrapper = new Source() {
            // Ensures the cache entry is finished or aborted at most once across read errors, end
            // of stream and close.
            public boolean cacheClosed;

            @Override
            public long read(okio.Buffer sink, long byteCount) throws IOException {
                long bytesRead;
                try {
                    bytesRead = source.read(sink, byteCount);
                } catch (IOException e) {
                    if (!cacheClosed) {
                        cacheClosed = true;
                        cacheRequest.abort();
                    }
                    throw e;
                }

                if (bytesRead == -1) {
                    if (!cacheClosed) {
                        cacheClosed = true;
                        cacheSink.close();
                    }
                    return -1;
                }

                // The new bytes were appended to the end of sink, which may already hold data, so
                // copying starts at size minus bytesRead; a sink of 8192 bytes after reading 100
                // copies bytes 8092 to 8191.
                sink.copyTo(cacheSink.buffer(), sink.size() - bytesRead, bytesRead);
                // Pushes only full segments to the cache, keeping a partial one buffered until
                // more data arrives or the sink closes.
                cacheSink.emitCompleteSegments();
                return bytesRead;
            }

            @Override
            public void close() throws IOException {
                // If the caller closes early, the rest of the body is drained for up to 100 ms so
                // the entry can still complete; if draining fails, the partial entry is aborted.
                if (!cacheClosed && !okhttp3.internal.Util.discard(this, 100, TimeUnit.MILLISECONDS)) {
                    cacheClosed = true;
                    cacheRequest.abort();
                }
                source.close();
            }

            @Override
            public Timeout timeout() {
                return source.timeout();
            }
        };

        String contentType = response.header("Content-Type");
        long length = response.body().contentLength();
        Response.Builder builder = response.newBuilder();
        builder.body(new okhttp3.internal.http.RealResponseBody(contentType, length, Okio.buffer(wrapper)));
        return builder.build();
    }
}
