/*
 * Builds the app's single Retrofit instance and the OkHttp client and Gson it uses, each created
 * lazily on first use and kept in a public static field for reuse. createRetrofit pulls in
 * createOkHttpClient and createGson, so its first call fixes all three; the client chains
 * SignInterceptor, CacheInterceptor and a logging interceptor, and responses are decoded by this
 * package's envelope-unwrapping GsonConverterFactory.
 */
package app.comic.api;

import com.google.gson.Gson;

import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * @description 初始化Api Client
 */
public class ApiClient {

    public static Gson gson;
    public static OkHttpClient okHttpClient;
    public static Retrofit retrofit;

    public static Retrofit createRetrofit(String baseUrl) {
        // Only the first call uses baseUrl; later calls return the cached instance whatever URL
        // they pass.
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(baseUrl);
            builder.client(createOkHttpClient());
            builder.addConverterFactory(GsonConverterFactory.create(createGson()));
            // Calls adapted to RxJava 2 types subscribe on the io scheduler.
            builder.addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
            retrofit = builder.build();
        }
        return retrofit;
    }

    public static Gson createGson() {
        if (gson == null) {
            com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
            // Characters such as <, > and & are written literally instead of as unicode escapes.
            builder.disableHtmlEscaping();
            gson = builder.create();
        }
        return gson;
    }

    public static HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return interceptor;
    }

    public static OkHttpClient createOkHttpClient() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.proxy(Proxy.NO_PROXY);
            builder.connectTimeout(10L, TimeUnit.SECONDS);
            builder.readTimeout(10L, TimeUnit.SECONDS);
            // Application interceptors run in the order added, so signing rewrites the request
            // before the cache and the logger see it.
            builder.addInterceptor(new SignInterceptor());
            builder.addInterceptor(new CacheInterceptor());
            builder.addInterceptor(createLoggingInterceptor());
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }
}
