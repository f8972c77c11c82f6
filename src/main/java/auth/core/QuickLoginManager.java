/*
 * Runs a one-tap phone-number login: it picks one or more token-fetching routes, waits for the
 * first usable result under a timeout and hands a single LoginInfo to the caller's
 * CompletionListener. A shared singleton loads remote config on a background executor while it is
 * being built, then each login call runs checks on a worker thread, starts a timeout thread and
 * launches operator-specific or server-side pre-login requests. Every route reports into
 * resultListener, which decides whether a success or error becomes the final result. The flags
 * preLoginTimeout and timeoutCancelled, the counter flowsLeft and the two monitors locker and
 * timer coordinate these threads. Results are also reported back to the server, and an optional
 * auth page sends its outcome back through a local broadcast.
 */
package auth.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.TextUtils;

import auth.core.common.codec.OperatorCodec;
import auth.core.common.error.ListenerRegistry;
import auth.core.common.error.ResultCode;
import auth.core.common.net.NetworkManager;
import auth.core.common.net.RequestCallback;
import auth.core.common.net.RequestDispatcher;
import auth.core.common.oaid.OaidCallback;
import auth.core.common.oaid.OaidHelper;
import auth.core.common.util.AppSettings;
import auth.core.common.util.DeviceIdStore;
import auth.core.common.util.Logger;
import auth.core.common.util.NetUtil;
import auth.core.sdk.callback.AuthCallback;
import auth.core.sdk.callback.TokenResult;
import app.carrier.auth.CmccAuthManager;
import auth.core.sdk.carrier.CtAuthManager;
import auth.core.sdk.config.OperatorConfig;
import auth.core.sdk.page.AuthConfigCache;
import auth.core.sdk.page.BroadcastManager;
import auth.core.sdk.request.CmTokenRequest;
import auth.core.sdk.request.CtAuthRequest;
import auth.core.sdk.request.CtTokenRequest;
import auth.core.sdk.request.KeyReportRequest;
import auth.core.sdk.request.OperatorTokenRequest;
import auth.core.sdk.request.PreLoginRequest;
import auth.core.sdk.request.ResultReportRequest;
import quicklogin.result.ActionGate;
import quicklogin.result.CompletionListener;
import quicklogin.result.InitCallback;
import quicklogin.result.LoginInfo;
import auth.core.sdk.store.TokenStore;
import quicklogin.util.AuthUrlBuilder;
import quicklogin.util.ConfigLoader;
import quicklogin.util.ConfigStore;
import quicklogin.util.OperatorHelper;

import cc.quicklogin.common.exception.WebException;
import cc.quicklogin.sdk.open.LoginAuthActivity;
import cc.quicklogin.sdk.open.OperatorType;

import java.security.SecureRandom;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickLoginManager {
    /**
     * Published through double-checked locking in getInstance, so it is volatile; the constructor
     * does not assign it, and peekInstance returns null until getInstance has run once.
     */
    public static volatile QuickLoginManager instance;
    /**
     * A single worker thread, so the startup OAID/config job and every LoginTask queued by
     * dispatchResult run one after another in submit order.
     */
    public static final ScheduledThreadPoolExecutor executor =
            (ScheduledThreadPoolExecutor) Executors.newScheduledThreadPool(1);
    public final InitCallback initCallback;
    public final String appId;
    public final Context context;
    public BroadcastReceiver bkReceiver;
    public LoginInfo preloginResult;
    /**
     * Source for the random fallback auth code built in resultListener.onSuccess.
     */
    public static final Random random = new SecureRandom();
    /**
     * Monitor the login thread waits on while config loads; notifyPreLoginDone wakes it.
     */
    public final Object locker = new Object();
    /**
     * Monitor the timeout thread waits on; a success in onSuccess or a non-timeout error in
     * handleError calls notifyAll on it to end the wait early.
     */
    public final Object timer = new Object();
    /**
     * Replaced by each login call, so only the most recent caller receives results.
     */
    public CompletionListener loginCallback;
    /**
     * Set once a TIMEOUT has been delivered; afterwards onSuccess and handleError drop late
     * results until the next login resets it.
     */
    public boolean preLoginTimeout = false;
    /**
     * Set when a real result or non-timeout error ends the login; the timeout thread reads it
     * after waking, onError uses it to drop leftover parallel failures, and the "1" CM route uses
     * it to skip prefetching.
     */
    public boolean timeoutCancelled = false;
    /**
     * True for login2: a success is handed straight to the callback and the auth page and
     * cached-result reuse are bypassed.
     */
    public boolean forceLogin = false;
    public OaidHelper helper;
    /**
     * Set by notifyPreLoginDone once config init has finished or failed; nothing in this class
     * clears it, so later logins skip the config wait unless config is uninitialized.
     */
    public boolean resultNotified;
    /**
     * Single funnel for every route's success and failure; the constructor also passes it to
     * TokenStore.
     */
    public AuthCallback resultListener;
    /**
     * Number of parallel routes still expected to report; onError decrements it so only the last
     * failure of a multi-route login becomes the final error.
     */
    public final AtomicInteger flowsLeft = new AtomicInteger();


    public QuickLoginManager(Context context, String appId, InitCallback initCallback) {
        // Keeps the application context so the long-lived singleton does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.initCallback = initCallback;

        // With an empty appId and a callback present, init fails immediately and construction
        // stops, leaving resultListener null and no receiver registered; with an empty appId and
        // no callback, construction continues and login later rejects the empty id.
        if (TextUtils.isEmpty(appId) && initCallback != null) {
            Logger.info(ResultCode.APP_ID_EMPTY.toString());
            initCallback.onInit(false, ResultCode.APP_ID_EMPTY.getMsg());
            return;
        }

        TokenStore mgr = TokenStore.getInstance();
        // Registers the token store with the listener registry before its callback is set below.
        ListenerRegistry.getInstance().register(mgr);
        resultListener = new AuthCallback() {
            @Override
            public void onSuccess(TokenResult result) {
                String msg = "";
                // Only a SUCCESS code while a login is active and not yet timed out is used;
                // anything else just logs the state.
                if (result != null && result.getCode() == ResultCode.SUCCESS.getCode()) {
                    if (loginCallback != null && !preLoginTimeout) {
                        // The flag is set before notifyAll so that the woken timeout thread sees
                        // it and does not also deliver TIMEOUT.
                        timeoutCancelled = true;
                        synchronized (timer) {
                            try {
                                Logger.info("成功，超时取消！");
                                timer.notifyAll();
                            } catch (Exception ignored) {
                            }
                        }
                        // The result is cached in preloginResult because the auth page, the 50104
                        // broadcast and later error recovery all read it after this method
                        // returns.
                        preloginResult = new LoginInfo();
                        preloginResult.setResultCode(result.getCode());
                        preloginResult.setMsg(result.getMsg());

                        preloginResult.setOperatorType(OperatorCodec.toName(result.getOperatorType()));
                        preloginResult.setMobile(result.getMobile());

                        preloginResult.setExpiredTime(result.getExpiredTime());
                        preloginResult.setTimestamp(result.getTimestamp());
                        preloginResult.setTraceId(result.getTraceId());

                        String authCode = result.getAuthCode();
                        if (TextUtils.isEmpty(authCode)) {
                            if (result.getOperatorType() == OperatorType.CT.getType()) {
                                // CT results without an auth code get a random four-digit one:
                                // nextInt(8999) yields 0..8998, so the code is 1000..9998; other
                                // operators get an empty code.
                                authCode = "" + (1000 + random.nextInt(8999));
                            } else {
                                authCode = "";
                            }
                        }
                        preloginResult.setAuthCode(authCode);
                        // The access code sent to the caller and reported to the server is a URL
                        // built from token, trace id, operator app id and the auth code chosen
                        // above.
                        preloginResult.setAccessCode(AuthUrlBuilder.buildAuthUrl(context,
                                result.getToken(), result.getTraceId(), result.getOperatorAppId(), authCode));

                        // 如果是登录流程，则直接回调
                        if (forceLogin) {
                            LoginInfo loginInfo = new LoginInfo();
                            loginInfo.setResultCode(preloginResult.getResultCode());
                            loginInfo.setMsg(preloginResult.getMsg());
                            loginInfo.setOperatorType(preloginResult.getOperatorType());
                            loginInfo.setMobile(preloginResult.getMobile());
                            loginInfo.setExpiredTime(preloginResult.getExpiredTime());
                            loginCallback.onComplete(loginInfo);
                        } else {
                            handleSuccess();
                        }
                        return;
                    } else {
                        msg = "" + loginCallback + ",preLoginTimeout:" + preLoginTimeout;
                    }
                }
                Logger.info(msg);
            }

            @Override
            public void onError(WebException error) {
                // 同时发起的各路取号中，尚有别路未回调或已有结果时，本路失败不作为结果
                if (ResultCode.TIMEOUT.getCode() != error.getCode() && flowsLeft.get() > 0
                        && (flowsLeft.decrementAndGet() > 0 || timeoutCancelled)) {
                    return;
                }
                // 已有同运营商且剩余有效期超过 30 秒的预取号结果时，沿用该结果
                if (!forceLogin && preloginResult != null) {
                    // Remaining lifetime in seconds: the stored expiry minus elapsed time.
                    // Example: expiry 120 and timestamp 100 000 ms ago gives 120 - 100 = 20, which
                    // is not above 30, so the error is reported instead.
                    int timeout = preloginResult.getExpiredTime() - (int) (System.currentTimeMillis()
                            - preloginResult.getTimestamp()) / 1000;
                    // Reuse also needs the cached operator name to match the device's current
                    // operator, compared case-insensitively.
                    if (timeout > 30 && preloginResult.getOperatorType().equalsIgnoreCase(
                            OperatorCodec.toName(OperatorHelper.getOperatorType(QuickLoginManager.this.context).getType()))) {
                        // The shortened lifetime is stored so the reused result reports its real
                        // remaining validity.
                        preloginResult.setExpiredTime(timeout);
                        handleSuccess();
                        return;
                    }
                }
                handleError(error);
            }
        };
        mgr.setCallback(resultListener);

        // Startup work runs off the caller's thread: request the OAID, store it when it arrives,
        // then load config. Any exception here is swallowed, which skips fetchConfig.
        if (executor != null) executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    helper = OaidHelper.getInstance();
                    helper.requestOaid(QuickLoginManager.this.context, new OaidCallback() {
                        @Override
                        public void onOaid(String oaid) {
                            Logger.debug("oaid: " + oaid);
                            DeviceIdStore.getInstance(QuickLoginManager.this.context).setOaid(oaid);
                        }
                    });
                    fetchConfig();
                } catch (Exception ignored) {
                }
            }
        });
        // The auth-page config cache and the broadcast receiver are set up synchronously, so the
        // auth page can report back before any login starts.
        AuthConfigCache.init(this.context);
        registerReceiver(this.context);
    }

    /**
     * Creates the singleton on first call with no InitCallback; later calls ignore the given
     * context and appId but still clear the config cache each time.
     */
    public static QuickLoginManager getInstance(Context context, String appId) {
        if (instance == null) synchronized (QuickLoginManager.class) {
            if (instance == null) {
                instance = new QuickLoginManager(context, appId, null);
            }
        }
        resetCache(context);
        return instance;
    }

    public static QuickLoginManager peekInstance() {
        return instance;
    }

    /**
     * @param context 上下文
     */
    public static void resetCache(Context context) {
        // Clears the cached config in ConfigStore.
        ConfigStore.getInstance(context.getApplicationContext()).clearCache();
    }

    // 预取号成功：上报结果，设置了授权页控制时打开授权页，否则直接回调
    public final void handleSuccess() {
        // Success is reported to the server before the caller or the auth page sees it.
        reportResultToServer(true, null, null);
        // With an ActionGate set, the result is held in preloginResult until the page broadcasts
        // code 50104; without one it is delivered now and the cache is cleared.
        if (AuthConfigCache.getInstance().getActionGate() != null) {
            Intent intent = new Intent(context, LoginAuthActivity.class);
            // NEW_TASK is required because the activity is started from the application context
            // rather than an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("mobile", preloginResult.getMobile());
            intent.putExtra("operatorType", preloginResult.getOperatorType());
            context.startActivity(intent);
        } else {
            loginCallback.onComplete(preloginResult);
            preloginResult = null;
        }
    }

    /**
     * Wraps a fetched token as a SUCCESS TokenResult, stamped with the current time, and feeds it
     * through resultListener.onSuccess so every route shares the same success handling.
     */
    public final void reportResult(int operatorType, String token, String url, String phoneNumber, String authCode, int expiredTime, String operatorAppId) {
        TokenResult maskedResult = new TokenResult();
        maskedResult.setCode(ResultCode.SUCCESS.getCode());
        maskedResult.setMsg(ResultCode.SUCCESS.getMsg());

        maskedResult.setOperatorType(operatorType);
        maskedResult.setStatus(1);
        maskedResult.setToken(token);
        // The url field holds a request id built from the given url and phone number.
        maskedResult.setUrl(AuthUrlBuilder.buildRequestId(url, phoneNumber));
        maskedResult.setMobile(phoneNumber);
        maskedResult.setAuthCode(authCode);
        maskedResult.setExpiredTime(expiredTime);
        maskedResult.setTimestamp(System.currentTimeMillis());
        maskedResult.setOperatorAppId(operatorAppId);
        resultListener.onSuccess(maskedResult);
    }

    // 电信取号，按配置选择取号方式
    public final void startAuthFlow(long beginTimestamp) {
        // The pre-login type from config picks the CT route: "3" and "1" use client libraries, "4"
        // asks the server for a CT token, "2" uses server pre-login, and any other value starts
        // nothing.
        switch (getPreLoginType()) {
            case "3":
                try {
                    // Checks that the required library class is present; if it is missing the
                    // route fails with FAILED instead of crashing.
                    Class.forName("cn.com.chinatelecom.account.api.Helper");
                    CtAuthRequest request = new CtAuthRequest(context, null, new RequestCallback() {
                        @Override
                        public void onError(WebException exception) {
                            resultListener.onError(exception);
                        }

                        @Override
                        public void onResponse(String result) {
                            try {
                                JSONObject json = new JSONObject(result);
                                String token = json.optString("token", "");
                                String maskedMobile = json.optString("mobile", "");
                                String authCode = json.optString("authCode", "");
                                // optInt yields 0 when expiredTime is absent, so the result then
                                // carries a zero lifetime.
                                int expirationTime = json.optInt("expiredTime");
                                String operatorAppId = json.optString("operatorAppId", "");

                                dispatchResult(token, maskedMobile, OperatorType.CT,
                                        authCode, expirationTime, operatorAppId, beginTimestamp);
                            } catch (JSONException e) {
                                resultListener.onError(ResultCode.FAILED.setMsg(""));
                            }
                        }
                    });
                    RequestDispatcher.getInstance(context).submit(request, true);
                } catch (ClassNotFoundException e) {
                    resultListener.onError(ResultCode.FAILED.setMsg(""));
                }
                break;

            case "4":
                CtTokenRequest request = new CtTokenRequest(context, null, new RequestCallback() {
                    @Override
                    public void onError(WebException exception) {
                        resultListener.onError(exception);
                    }

                    @Override
                    public void onResponse(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            String token = json.optString("token", "");
                            String maskedMobile = json.optString("mobile", "");
                            String operatorAppId = json.optString("operatorAppId", "");
                            int expirationTime = json.optInt("expiredTime");

                            // This server route carries no auth code, so onSuccess falls back to
                            // the random CT code.
                            dispatchResult(token, maskedMobile, OperatorType.CT,
                                    null, expirationTime, operatorAppId, beginTimestamp);
                        } catch (JSONException e) {
                            resultListener.onError(ResultCode.FAILED.setMsg(""));
                        }
                    }
                });
                RequestDispatcher.getInstance(context).submit(request, true);
                break;

            case "1":
                try {
                    Class.forName("cn.com.chinatelecom.account.sdk.CtAuth");
                    // Token fetch with a 5000 ms limit; its success goes through dispatchResult
                    // like the server routes.
                    CtAuthManager.getInstance(context, appId).fetchToken(new AuthCallback() {

                        @Override
                        public void onSuccess(TokenResult result) {
                            dispatchResult(result.getToken(), result.getMobile(), OperatorType.CT,
                                    result.getAuthCode(), result.getExpiredTime(), result.getOperatorAppId(), beginTimestamp);
                        }

                        @Override
                        public void onError(WebException e) {
                            // 取号失败操作
                            resultListener.onError(e);
                        }
                    }, 5000);
                } catch (ClassNotFoundException classNotFoundException) {
                    resultListener.onError(ResultCode.FAILED.setMsg(""));
                }
                break;

            case "2":
                requestPreLogin(beginTimestamp, false);
                break;

            default:
                break;
        }
    }

    // 依次发起移动取号、电信取号和服务端预取号，各路都失败才回调失败
    public final void runPreLoginFlows(long timestamp, boolean forceLogin) {
        // Routes are counted before any starts so that early failures see the full total. Example:
        // login type "1" and pre-login type "1" give 1 + 1 + 1 = 3; login type "3" and pre-login
        // type "2" give 1, server pre-login only.
        boolean cmFlow = !"3".equals(getLoginType());
        boolean authFlow = !"2".equals(getPreLoginType());
        flowsLeft.set(1 + (cmFlow ? 1 : 0) + (authFlow ? 1 : 0));
        if (cmFlow) {
            startPreLoginFlow(timestamp, forceLogin);
        }

        if (authFlow) {
            startAuthFlow(timestamp);
        }

        // Server pre-login always runs as the last route.
        requestPreLogin(timestamp, false);
    }

    public final void registerReceiver(Context context) {
        // Turns auth-page broadcasts, identified by the int extra "code", into final results.
        bkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                WebException error;
                switch (intent.getIntExtra("code", -1)) {
                    // 50102, 50103, 50106 and 50107 map to error codes that end the login through
                    // handleError; unknown codes and a missing extra (-1) are ignored.
                    case 50102:
                        error = ResultCode.AUTH_PAGE_ERROR;
                        break;
                    case 50103:
                        error = ResultCode.AUTH_PAGE_ERROR.setMsg("");
                        break;
                    // 50104 delivers the cached success; if nothing is cached it fails with
                    // FAILED, and with no active login it only logs.
                    case 50104:
                        if (loginCallback != null) {
                            if (preloginResult != null) {
                                loginCallback.onComplete(preloginResult);
                                preloginResult = null;
                            } else {
                                error = ResultCode.FAILED.setMsg("");
                                handleError(error);
                            }
                        } else {
                            Logger.warn("");
                        }
                        return;
                    case 50106:
                        error = ResultCode.DISABLED;
                        break;
                    case 50107:
                        error = ResultCode.AUTH_PAGE_CLOSED.setMsg("");
                        break;
                    default:
                        return;
                }
                handleError(error);
            }
        };
        IntentFilter filter = new IntentFilter();
        // Registered through BroadcastManager under one fixed action; release unregisters it.
        filter.addAction("cc.bitlib.quicklogin.MAIN_ACTION");
        BroadcastManager.getInstance(context).register(bkReceiver, filter);
    }

    /**
     * 一键登录方法
     *
     * @param loginCallback 登录请求监听
     * @param timeoutMs     超时时间
     */
    public void login(CompletionListener loginCallback, int timeoutMs) {
        // Default login: no auth-page gate, automatic route choice, no forced login.
        login(loginCallback, timeoutMs, null, null);
    }

    /**
     * 控制授权页动作，其他不变
     *
     * @param gate 授权页动作控制
     */
    public void login(CompletionListener loginCallback, int timeoutMs, ActionGate gate, OperatorType forced) {
        // Same as the basic login but allows an auth-page gate and a forced operator route.
        login(loginCallback, timeoutMs, gate, forced, false);
    }

    /**
     * Main entry. Quick checks run on the caller's thread; network, settings, config wait and
     * route start run on a new thread. The single outcome reaches loginCallback through
     * resultListener and handleError.
     */
    public void login(CompletionListener loginCallback, final int timeoutMs, final ActionGate gate, final OperatorType forcedType, boolean forceLogin) {
        // Taken before any waiting so that every route measures from the moment login was called.
        final long timestamp = System.currentTimeMillis();
        // A null callback ends the call with only a log line, since no result could be delivered.
        if (loginCallback == null) {
            Logger.info("LoginResultListener 不能为空！");
            return;
        }
        this.forceLogin = forceLogin;
        this.loginCallback = loginCallback;
        // Reset to 0 so that single-route logins, and the checks below, pass their errors straight
        // through onError.
        flowsLeft.set(0);

        if (TextUtils.isEmpty(getAppId())) {
            handleError(ResultCode.APP_ID_EMPTY);
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Boolean privacyEnabled = null;
                if (!NetUtil.isNetworkAvailable(context)) {
                    resultListener.onError(ResultCode.NO_NETWORK);
                    return;
                }


                if (!AppSettings.getInstance(context).isEnabled()) {
                    resultListener.onError(ResultCode.DISABLED);
                    return;
                }

                // A null privacy setting means no answer is stored and login proceeds; only an
                // explicit false blocks it.
                if ((privacyEnabled = AppSettings.getInstance(context).getPrivacyAccepted()) != null && !privacyEnabled) {
                    resultListener.onError(ResultCode.PRIVACY_DENIED);
                    return;
                }

                // Timeouts below 1500 ms or above 20000 ms are only logged; the given value is
                // still used.
                if (timeoutMs < 1500) {
                    Logger.warn("");
                }
                if (timeoutMs > 20000) {
                    Logger.warn("");
                }

                // Both flags are cleared before the timeout thread starts so that a previous
                // login's state cannot cancel or block this one.
                preLoginTimeout = false;
                timeoutCancelled = false;

                // 超时计时，到时仍未得到结果则回调超时
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // wait releases the monitor, so onSuccess and handleError can enter it and
                        // notify. When woken early by a result, timeoutCancelled is already true
                        // and no TIMEOUT is sent.
                        synchronized (timer) {
                            try {
                                Logger.debug("预取号超时等待 " + timeoutMs + "");
                                timer.wait(timeoutMs);
                                if (!timeoutCancelled) {
                                    resultListener.onError(ResultCode.TIMEOUT);
                                }
                            } catch (InterruptedException ignored) {
                            }
                        }
                    }
                }).start();

                // 等待配置初始化完成
                if (!getSettings().isConfigInitialized() || getSettings().needsUpdate() && !resultNotified) {
                    // Reached when config is uninitialized, or when an update is due and init has
                    // not yet signalled; precedence makes the condition read !initialized ||
                    // (needsUpdate && !resultNotified).
                    Logger.debug("");
                    Logger.debug("当前线程是否为主线程？" + (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()));
                    synchronized (locker) {
                        try {
                            // Waits at most 3000 ms for notifyPreLoginDone.
                            locker.wait(3000);
                        } catch (InterruptedException e) {
                            resultListener.onError(ResultCode.FAILED);
                        }
                    }

                    // If config is still missing but its request is still running, waits one more
                    // second, so the longest config wait is 4000 ms.
                    if (!getSettings().isConfigInitialized() &&
                            RequestDispatcher.getInstance(context).isRunning("uaid/v2/auth/precheck/config")) {
                        Logger.debug("");
                        synchronized (locker) {
                            try {
                                locker.wait(1000);
                            } catch (InterruptedException e) {
                                resultListener.onError(ResultCode.FAILED);
                            }
                        }
                    }
                }

                // Without config no route can be chosen, so the login fails with FAILED.
                if (!getSettings().isConfigInitialized()) {
                    resultListener.onError(ResultCode.FAILED);
                    return;
                }

                // Stored where handleSuccess reads it to decide whether to open the auth page.
                AuthConfigCache.getInstance().setActionGate(gate);

                if (forcedType == null) {
                    // onType "2" picks one route from the SIM's operator, falling back to all
                    // routes when the operator is unknown; any other value runs all routes.
                    switch (getStoredSettings().getOnType()) {
                        case "2":
                            OperatorType operatorType = OperatorHelper.getOperatorType(context);
                            if (OperatorType.CM.equals(operatorType)) {
                                startPreLoginFlow(timestamp, forceLogin);
                            } else if (OperatorType.CT.equals(operatorType)) {
                                startAuthFlow(timestamp);
                            } else if (OperatorType.CU.equals(operatorType)) {
                                requestPreLogin(timestamp, false);
                            } else {
                                runPreLoginFlows(timestamp, forceLogin);
                            }
                            break;
                        default:
                            runPreLoginFlows(timestamp, forceLogin);
                            break;
                    }
                } else switch (forcedType) {
                    case CM:
                        startPreLoginFlow(timestamp, forceLogin);
                        break;
                    case CT:
                        startAuthFlow(timestamp);
                        break;
                    case CU:
                        requestPreLogin(timestamp, false);
                        break;
                    default:
                        resultListener.onError(ResultCode.FAILED.setMsg(""));
                        break;
                }
            }
        }).start();
    }

    /**
     * Forced login: the first success goes straight to the callback, bypassing the auth page and
     * the reuse of cached results.
     */
    public void login2(CompletionListener loginCallback, int timeoutMs) {
        login(loginCallback, timeoutMs, null, null, true);
    }

    /**
     * 释放资源
     */
    public void release() {
        // Shuts down the network manager and unregisters the auth-page receiver; the singleton
        // stays in place.
        NetworkManager.getInstance(context).shutdown();
        BroadcastManager.getInstance(context).unregister(bkReceiver);
    }

    public void enableDebugLog() {
        Logger.setDebug(true);
    }

    /**
     * Final error handling; at most one error or timeout reaches the caller per login.
     */
    public final void handleError(WebException exception) {
        // A RETRYABLE error on a CU device starts server pre-login again with forceLogin true
        // instead of ending the login.
        if (ResultCode.RETRYABLE.getCode() == exception.getCode() && OperatorType.CU.equals(OperatorHelper.getOperatorType(context))) {
            requestPreLogin(System.currentTimeMillis(), true);
        } else if (loginCallback == null || preLoginTimeout) {
            Logger.warn("");
        } else {
            // A timeout marks the login as timed out so later results are dropped; any other error
            // cancels the timeout thread the same way onSuccess does.
            if (ResultCode.TIMEOUT.getCode() == exception.getCode()) {
                preLoginTimeout = true;
            } else {
                timeoutCancelled = true;
                synchronized (timer) {
                    try {
                        Logger.debug("失败，超时取消！");
                        timer.notifyAll();
                    } catch (Exception ignored) {
                    }
                }
            }
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.setResultCode(exception.getCode());
            loginInfo.setMsg(exception.getMsg());
            loginCallback.onComplete(loginInfo);

            // Clears the cache so a later failure cannot reuse a result from this login.
            preloginResult = null;
            reportResultToServer(false, exception.getCode(), exception.getMsg());

            // This code also releases the network manager and the receiver, after the caller and
            // the server have been told.
            if (exception.getCode() == ResultCode.RELEASE_REQUIRED.getCode()) {
                release();
            }
        }
    }

    /**
     * Chooses how a fetched token becomes a result: CU tokens, or any token when the config
     * direct-result flag is "1", are reported at once on the current thread; others run a
     * LoginTask on the executor.
     */
    public final void dispatchResult(String token, String mobile, OperatorType operatorType,
                                     String authCode, int expiredTime, String operatorAppId, long timestamp) {
        if (operatorType == OperatorType.CU || "1".equals(getSettings().getDirectResultFlag())) {
            reportResult(operatorType.getType(), token, null,
                    mobile, authCode, expiredTime, operatorAppId);
        } else {
            executor.execute(new LoginTask(this, operatorType, timestamp,
                    token, mobile, authCode, expiredTime, operatorAppId));
        }
    }

    /**
     * Builds the report body: state "0" for success or "-1" for failure, plus the init count taken
     * from settings.
     */
    public final void reportResultToServer(boolean success, Integer code, String msg) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", appId);
            params.put("state", success ? "0" : "-1");
            params.put("init_count", getSettings().takeInitCount());
            if (success) {
                // Success reports need preloginResult to be set and send its access code, operator
                // name and mobile.
                params.put("token", preloginResult.getAccessCode());
                params.put("operator_type", preloginResult.getOperatorType());
                params.put("mobile", preloginResult.getMobile());
            } else {
                // Failures report the device's current operator and the code and message as a
                // nested JSON string.
                params.put("operator_type", OperatorCodec.toName(getOperatorType(context).getType()));
                JSONObject message = new JSONObject();
                message.put("resultCode", code);
                message.put("msg", msg);
                params.put("msg", message.toString());
            }
        } catch (Exception e) {
            // A JSON error is only printed; the request is still sent with whatever fields were
            // added.
            e.printStackTrace();
        }
        ResultReportRequest request = new ResultReportRequest(context, params, null);
        RequestDispatcher.getInstance(context).send(request);
    }

    /**
     * Same store as getStoredSettings; both read ConfigStore for the application context.
     */
    public final ConfigStore getSettings() {
        return ConfigStore.getInstance(context);
    }

    // 移动取号，按配置选择取号方式
    public final void startPreLoginFlow(long timestamp, boolean forceLogin) {
        // The login type from config picks the CM route: "2" asks the server for a token, "3" uses
        // server pre-login, "1" uses the client library, and any other value starts nothing.
        switch (getLoginType()) {
            case "2":
                CmTokenRequest request = new CmTokenRequest(context, null, new RequestCallback() {
                    @Override
                    public void onError(WebException exception) {
                        resultListener.onError(exception);
                    }

                    @Override
                    public void onResponse(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            String token = json.optString("token", "");
                            String maskedPhone = json.optString("mobile", "");
                            String operatorAppId = json.optString("operatorAppId", "");

                            // CM tokens are given a fixed lifetime of 120 seconds on every route.
                            dispatchResult(token, maskedPhone, OperatorType.CM,
                                    null, 120, operatorAppId, timestamp);
                        } catch (JSONException e) {
                            resultListener.onError(ResultCode.FAILED.setMsg(""));
                        }
                    }
                });
                RequestDispatcher.getInstance(context).submit(request, true);
                break;

            case "3":
                requestPreLogin(timestamp, false);
                break;

            case "1":
                CmccAuthManager manager = CmccAuthManager.getInstance(context);
                Logger.debug("");
                // 超时已取消（已有结果）时直接取号，不再预取号
                if (!forceLogin && timeoutCancelled) {
                    // When a result has already ended the login, the token is fetched directly
                    // with a 5000 ms limit and the prefetch step is skipped.
                    CmccAuthManager.getInstance(context).fetchToken(new AuthCallback() {
                        @Override
                        public void onSuccess(TokenResult result) {
                            dispatchResult(result.getToken(), result.getMobile(), OperatorType.CM,
                                    null, 120, result.getOperatorAppId(), timestamp);
                        }

                        @Override
                        public void onError(WebException e) {
                            // 取号失败操作
                            resultListener.onError(e);
                        }
                    }, 5000);
                    return;
                }
                // Forced login dispatches the prefetch result itself; otherwise a successful
                // prefetch is followed by a token fetch, and that result is dispatched.
                manager.prefetch(forceLogin ? new AuthCallback() {
                    @Override
                    public void onSuccess(TokenResult result) {
                        dispatchResult(result.getToken(), result.getMobile(), OperatorType.CM,
                                null, 120, result.getOperatorAppId(), timestamp);
                    }

                    @Override
                    public void onError(WebException e) {
                        // 取号失败操作
                        resultListener.onError(e);
                    }
                } : new AuthCallback() {
                    @Override
                    public void onSuccess(TokenResult result) {
                        CmccAuthManager.getInstance(context).fetchToken(new AuthCallback() {
                            @Override
                            public void onSuccess(TokenResult result) {
                                dispatchResult(result.getToken(), result.getMobile(), OperatorType.CM,
                                        null, 120, result.getOperatorAppId(), timestamp);
                            }

                            @Override
                            public void onError(WebException e) {
                                // 取号失败操作
                                resultListener.onError(e);
                            }
                        }, 5000);
                    }

                    @Override
                    public void onError(WebException e) {
                        resultListener.onError(e);
                    }
                }, 5000);
                break;

            default:
                break;
        }
    }

    // 服务端预取号
    public final void requestPreLogin(long timestamp, boolean forceLogin) {
        // Server-side pre-login; forceLogin is passed to the request and is true only for the
        // RETRYABLE retry in handleError.
        PreLoginRequest request = new PreLoginRequest(context, null, forceLogin, new RequestCallback() {
            @Override
            public void onError(WebException exception) {
                resultListener.onError(exception);
            }

            @Override
            public void onResponse(String result) {
                Logger.info(result + "" + (System.currentTimeMillis() - timestamp) + "");
                try {
                    JSONObject json = new JSONObject(result);
                    String token = json.optString("token", "");
                    String mobile = json.optString("mobile", "");
                    String operatorTypeStr = json.optString("operatorTypeStr", "");
                    String operatorAppId = json.optString("operatorAppId", "");
                    String upperType = operatorTypeStr.toUpperCase();
                    // The upper-cased operator name selects the operator; an unmatched name leaves
                    // it null and FAILED is thrown.
                    int hashCode = upperType.hashCode();
                    OperatorType operator;
                    if (hashCode == 2154 && upperType.equals("")) {
                        operator = OperatorType.CM;
                    } else if (hashCode == 2162 && upperType.equals("")) {
                        operator = OperatorType.CU;
                    } else if (hashCode == 2161 && upperType.equals("")) {
                        operator = OperatorType.CT;
                    } else {
                        operator = null;
                    }

                    if (operator == null) {
                        throw ResultCode.FAILED.setMsg("预取号失败，无法确定当前运营商");
                    }

                    // A CM or CT answer is used only when config routes that operator through the
                    // server, login type "3" or pre-login type "2"; otherwise it returns without
                    // calling resultListener.
                    if (operator == OperatorType.CM) {
                        if (!"3".equals(getLoginType())) {
                            return;
                        }
                        // Server tokens get a suffix by operator and fixed lifetimes: 120 s for
                        // CM, 3600 s for CT, 1800 s for others.
                        dispatchResult(token + "3", mobile, operator, null, 120, operatorAppId, timestamp);
                    } else if (operator == OperatorType.CT) {
                        if (!getPreLoginType().equals("2")) {
                            return;
                        }
                        dispatchResult(token + "2", mobile, operator, null, 3600, operatorAppId, timestamp);
                    } else {
                        dispatchResult(token, mobile, operator, null, 1800, operatorAppId, timestamp);
                    }
                } catch (JSONException e) {
                    resultListener.onError(ResultCode.FAILED.setMsg(""));
                }
            }
        });
        RequestDispatcher.getInstance(context).submit(request, true);
    }

    /**
     * Runs on the executor at startup. An update is reported to the server first; with a valid
     * config it goes straight to onInitSuccess. With an empty appId it returns without signalling,
     * so a waiting login uses its full wait.
     */
    public final void fetchConfig() {
        if (getSettings().needsUpdate()) {
            if (TextUtils.isEmpty(getAppId())) {
                Logger.warn("");
                return;
            }
            JSONObject params = new JSONObject();
            try {
                params.put("key", getAppId());
            } catch (JSONException ignored) {
            }
            KeyReportRequest request = new KeyReportRequest(context, params, new RequestCallback() {
                @Override
                public void onError(WebException exception) {
                    // A failed config request still calls notifyPreLoginDone so a waiting login
                    // stops waiting and then checks isConfigInitialized itself.
                    if (initCallback != null) {
                        initCallback.onInit(false, exception.getMsg());
                    }
                    notifyPreLoginDone();
                }

                @Override
                public void onResponse(String result) {
                    onInitSuccess();
                }
            });
            RequestDispatcher.getInstance(context).send(request);
        } else {
            onInitSuccess();
        }
    }

    /**
     * Finishes init: on login type "2" with no stored operator token it requests one without a
     * callback, then reports init success and wakes waiting logins.
     */
    public final void onInitSuccess() {
        if ("2".equals(getLoginType()) && TextUtils.isEmpty(getSettings().getOperatorToken())) {
            OperatorTokenRequest request = new OperatorTokenRequest(context, null, null);
            RequestDispatcher.getInstance(context).send(request);
        }

        if (initCallback != null) {
            initCallback.onInit(true, ResultCode.SUCCESS.getMsg());
        }
        notifyPreLoginDone();
    }

    public final void notifyPreLoginDone() {
        // The flag is set before notifyAll so a login checking it afterwards skips the config
        // wait.
        resultNotified = true;
        synchronized (locker) {
            try {
                locker.notifyAll();
            } catch (Exception e) {
                if (resultListener != null) {
                    resultListener.onError(ResultCode.FAILED);
                }
            }
        }
    }

    public final ConfigStore getStoredSettings() {
        return ConfigStore.getInstance(context);
    }

    public final String getLoginType() {
        OperatorConfig operatorConfig = ConfigLoader.parse(getSettings().getOperatorInfo());
        // With no parsable operator config the CM route defaults to "2", server token.
        return operatorConfig != null ? operatorConfig.getLoginType() : "2";
    }

    public final String getPreLoginType() {
        OperatorConfig operatorConfig = ConfigLoader.parse(getSettings().getOperatorInfo());
        // With no parsable operator config the CT route defaults to "3", the library route that
        // first checks its class is present.
        return operatorConfig != null ? operatorConfig.getPreLoginType() : "3";
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Detects the device's operator from the application context; handleError and
     * reportResultToServer use it.
     */
    public static OperatorType getOperatorType(Context context) {
        return OperatorHelper.getOperatorType(context.getApplicationContext());
    }
}
