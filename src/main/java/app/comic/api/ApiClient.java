package app.comic.api;

import d.f.c.e_2;

import e.a.t.a_2;

import i.d0;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import l.s;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * @description 初始化Api Client
 */
public class ApiClient {

    public static e_2 gson;
    public static d0 okHttpClient;
    public static s retrofit;

    public static s createRetrofit(String baseUrl) {
        if (retrofit == null) {
            s.b_2 builder = new s.b_2();
            builder.a(baseUrl);
            builder.a(createOkHttpClient());
            builder.a(GsonConverterFactory.create(createGson()));
            builder.a(l.x.a.g_2.a(a_2.b()));
            retrofit = builder.a();
        }
        return retrofit;
    }

    public static e_2 createGson() {
        if (gson == null) {
            d.f.c.f_2 builder = new d.f.c.f_2();
            builder.b();
            gson = builder.a();
        }
        return gson;
    }

    public static HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.a(HttpLoggingInterceptor.Level.BASIC);
        return interceptor;
    }

    public static d0 createOkHttpClient() {
        if (okHttpClient == null) {
            d0.b_2 builder = new d0.b_2();
            builder.a(Proxy.NO_PROXY);
            builder.a(10L, TimeUnit.SECONDS);
            builder.b(10L, TimeUnit.SECONDS);
            builder.a(new SignInterceptor());
            builder.a(new CacheInterceptor());
            builder.a(createLoggingInterceptor());
            okHttpClient = builder.a();
        }
        return okHttpClient;
    }
}
