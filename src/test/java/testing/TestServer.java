package testing;

import com.ralnorix.kankan.data.entity.AccountInfo;

import java.util.ArrayList;
import java.util.List;

import app.comic.api.ApiClient;
import app.comic.request.MobileLoginRequest;
import app.comic.request.MobileVerifyRequest;
import app.paging.BaseLoader;
import app.paging.LoadObserver;
import app.paging.MapParams;
import app.util.AccessTokenStore;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import server.ApiServer;

import org.robolectric.shadows.ShadowLooper;

/** Starts the API server's replacement with the app pointed at it, and drives loaders the way screens do. */
public final class TestServer {

    /** A fresh server; network calls run on the calling thread, results arrive when the main looper idles. */
    public static ApiServer start() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        ApiServer server = ApiServer.start(0);
        System.setProperty("kankan.api.url", server.baseUrl());
        ApiClient.retrofit = null;
        ApiClient.okHttpClient = null;
        AccessTokenStore.clearAccessToken();
        return server;
    }

    public static void stop(ApiServer server) {
        ShadowLooper.idleMainLooper(); // lets ButterKnife's debounced clicks enable again for the next test
        server.stop();
        RxJavaPlugins.reset();
    }

    /** Runs a loader and returns what reached its observer: the data or the error. */
    @SuppressWarnings("unchecked")
    public static <T> T run(BaseLoader<?, ?> loader, Object... keyValues) {
        MapParams params = new MapParams();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        List<Object> out = new ArrayList<>();
        ((BaseLoader<Object, Object>) loader).subscribe(params, new LoadObserver<Object>() {
            @Override
            public void onNext(Object data) {
                out.add(data);
            }

            @Override
            public void onError(Throwable e) {
                out.add(e);
            }
        });
        ShadowLooper.idleMainLooper();
        return (T) out.get(0);
    }

    /** Signs in with a mobile code from the server's outbox and keeps the token as the app does. */
    public static String login(ApiServer server, String mobile) {
        run(new MobileVerifyRequest(null), "mobile", mobile, "type", "login");
        AccountInfo account = run(new MobileLoginRequest(null), "mobile", mobile,
                "authcode", server.lastCode(mobile), "agent", "test");
        AccessTokenStore.saveAccessToken(account.getToken());
        return account.getToken();
    }
}
