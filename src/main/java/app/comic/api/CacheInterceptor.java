package app.comic.api;

import android.content.Context;
import android.text.TextUtils;

import com.ralnorix.kankan.common.ContextProvider;

import i.a0;
import i.f0;
import i.h0;
import i.k0.g.b_2;

import j.k_2;
import j.q;
import j.r;
import j.s;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * @description 为带有 Cache-Mode 请求头的请求缓存响应，在网络异常或响应不成功时返回缓存
 */
public class CacheInterceptor implements a0 {

    public final ResponseCache cache;

    public CacheInterceptor() {
        Context context = ContextProvider.getAppContext();
        cache = new ResponseCache(context.getCacheDir(), Integer.MAX_VALUE);
    }

    @Override
    public h0 a(a0.a_2 chain) throws IOException {
        f0 request = chain.o();

        h0 response = null;
        try {
            response = chain.a(request);
        } catch (IOException e) {
            if (TextUtils.isEmpty(request.a("Cache-Mode"))) {
                throw e;
            }
            response = cache.a(request);
            if (response != null) {
                return response;
            } else {
                throw e;
            }
        }

        if (TextUtils.isEmpty(request.a("Cache-Mode"))) {
            return response;
        }

        if (response.p()) {
            b_2 cacheRequest = cache.a(response);
            return wrapResponseForCache(cacheRequest, response);
        } else {
            h0 cached = cache.a(request);
            if (cached != null) {
                return cached;
            } else {
                return response;
            }
        }
    }

    public final h0 wrapResponseForCache(final b_2 cacheRequest, h0 response) {
        if (cacheRequest == null) {
            return response;
        }

        final q cacheBody = cacheRequest.a();
        if (cacheBody == null) {
            return response;
        }

        final j.e_2 source = response.a().p();
        final j.d_2 cacheSink = k_2.a(cacheBody);

        r wrapper = new r() {
            public boolean cacheClosed;

            @Override
            public long b(j.c_2 sink, long byteCount) throws IOException {
                long bytesRead;
                try {
                    bytesRead = source.b(sink, byteCount);
                } catch (IOException e) {
                    if (!cacheClosed) {
                        cacheClosed = true;
                        cacheRequest.b();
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

                sink.a(cacheSink.d(), sink.u() - bytesRead, bytesRead);
                cacheSink.j();
                return bytesRead;
            }

            @Override
            public void close() throws IOException {
                if (!cacheClosed && !i.k0.e_2.a(this, 100, TimeUnit.MILLISECONDS)) {
                    cacheClosed = true;
                    cacheRequest.b();
                }
                source.close();
            }

            @Override
            public s e() {
                return source.e();
            }
        };

        String contentType = response.b("Content-Type");
        long length = response.a().n();
        h0.a_2 builder = response.s();
        builder.a(new i.k0.i.h_2(contentType, length, k_2.a(wrapper)));
        return builder.a();
    }
}
